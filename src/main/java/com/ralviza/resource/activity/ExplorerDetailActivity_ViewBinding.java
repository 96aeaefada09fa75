/*
 * Binds ExplorerDetailActivity's header, image, name, description and movie list, and turns clicks
 * on the iv_right2 view into onClickShare calls. That same view fills the ivRight field, so it is
 * both a bound field and the share button. unbind clears the activity's fields first and then
 * removes that view's listener.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ExplorerDetailActivity_ViewBinding implements Unbinder {
    private ExplorerDetailActivity target;

    /**
     * Held here because unbind still needs the view after target.ivRight has been set to null.
     */
    private View ivRight2View;

    @UiThread
    public ExplorerDetailActivity_ViewBinding(ExplorerDetailActivity target) {
        // Must run after setContentView, because the views are looked up under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExplorerDetailActivity_ViewBinding(final ExplorerDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // Looked up as a plain View and then cast separately, so one lookup serves both the
        // listener and the typed ivRight field.
        View ivRight2View = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight' and method 'onClickShare'");
        target.ivRight = Utils.castView(ivRight2View, R.id.iv_right2, "field 'ivRight'", ImageView.class);
        this.ivRight2View = ivRight2View;
        // Debouncing drops a second tap that arrives before the first has been handled, so a
        // double tap calls onClickShare only once.
        ivRight2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.viewMovieList = Utils.findRequiredViewAsType(source, R.id.view_movie_list, "field 'viewMovieList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExplorerDetailActivity target = this.target;
        // A binding can be released only once; calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivLeft = null;
        target.layoutHeader = null;
        target.ivRight = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvDesc = null;
        target.viewMovieList = null;

        ivRight2View.setOnClickListener(null);
        ivRight2View = null;
    }
}
