/*
 * Binds ExchangeCenterActivity's header views, exchange list and coin count by id. There are no
 * click handlers, so unbind only clears fields.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ExchangeCenterActivity_ViewBinding implements Unbinder {
    private ExchangeCenterActivity target;

    @UiThread
    public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target) {
        // Looks views up under the window's decor view, which holds them only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.viewExchangeList = Utils.findRequiredViewAsType(source, R.id.view_exchange_list, "field 'viewExchangeList'", RecyclerView.class);
        // The id tv_coincount fills the field tvCoinCount.
        target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coincount, "field 'tvCoinCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeCenterActivity target = this.target;
        // A binding can be released only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivLeft = null;
        target.layoutHeader = null;
        target.viewExchangeList = null;
        target.tvCoinCount = null;
    }
}
