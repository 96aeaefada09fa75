/*
 * Binds a UserInfoActivity's header, avatar image, nickname and sex texts into its fields. It also
 * attaches click handlers to four rows: avatar, nickname, sex and cl_account_safe. The fields and
 * the clickable rows are separate views: the texts and image show values, while the rows that
 * contain them receive the taps. The four rows are stored only on this binding, and unbind uses
 * them to remove the listeners. Construction throws on the first missing or mistyped view, and
 * unbind may run only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. Null means the bindings were already cleared.
     */
    private UserInfoActivity target;

    /**
     * The four clickable rows. The activity has no fields for them, so these are the only
     * references unbind can use to detach their listeners.
     */
    private View layoutAvatorView;
    private View layoutNicknameView;
    private View layoutSexView;
    private View clAccountSafeView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Requires the activity's layout to be in place, because the lookups start from the
        // window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // The six display fields are bound first. A missing one stops construction before any
        // click handler is attached.
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        // The avatar row is bound only for its click, which goes to onClickAvator. The iv_avator
        // field is a different view.
        View layoutAvatorView = Utils.findRequiredView(source, R.id.layout_avator, "method 'onClickAvator'");
        this.layoutAvatorView = layoutAvatorView;
        // Each listener captures the final target and debounces taps, so a quick double tap calls
        // the handler once.
        layoutAvatorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvator();
            }
        });
        // The nickname row routes its clicks to onClickNickname. The tv_nickname field only holds
        // the displayed text.
        View layoutNicknameView = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClickNickname'");
        this.layoutNicknameView = layoutNicknameView;
        layoutNicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNickname();
            }
        });
        // The sex row routes its clicks to onClickSex, separately from the tv_sex display field.
        View layoutSexView = Utils.findRequiredView(source, R.id.layout_sex, "method 'onClickSex'");
        this.layoutSexView = layoutSexView;
        layoutSexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSex();
            }
        });
        // The cl_account_safe view calls onClickAccountSafe. It is the last required lookup in the
        // constructor.
        View clAccountSafeView = Utils.findRequiredView(source, R.id.cl_account_safe, "method 'onClickAccountSafe'");
        this.clAccountSafeView = clAccountSafeView;
        clAccountSafeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAccountSafe();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // Throws on a second unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six display fields are nulled on the activity. The clickable rows were never
        // assigned to it.
        target.layoutHeader = null;
        target.tvTitle = null;
        target.ivLeft = null;
        target.ivAvator = null;
        target.tvNickname = null;
        target.tvSex = null;

        // Every row listener is removed before its reference is dropped, so none of them keeps the
        // activity reachable.
        layoutAvatorView.setOnClickListener(null);
        layoutAvatorView = null;
        layoutNicknameView.setOnClickListener(null);
        layoutNicknameView = null;
        layoutSexView.setOnClickListener(null);
        layoutSexView = null;
        clAccountSafeView.setOnClickListener(null);
        clAccountSafeView = null;
    }
}
