/*
 * Connects a SettingActivity's header views and its update text to fields. It also attaches click
 * handlers to six rows: update, agreement, policy, tv_tuiguang, privacy and quit. Only tv_update
 * is both a field and a click target. The other five rows exist only as listener hosts, so the
 * activity never gets a reference to them. Every listener-bearing view is stored on this binding
 * so unbind can detach it. The constructor throws on the first missing or mistyped view, and
 * unbind throws if called a second time.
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

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Its null state is what makes a repeated unbind throw instead of silently
     * succeeding.
     */
    private SettingActivity target;

    /**
     * One field per clickable row. These hold the only references outside the view tree to the
     * five rows that have no activity field.
     */
    private View tvUpdateView;
    private View tvAgreementView;
    private View tvPolicyView;
    private View tvTuiguangView;
    private View tvPrivacyView;
    private View tvQuitView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Relies on the decor view already containing the settings layout. Otherwise the first
        // required lookup, iv_left, throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // tv_update is found once and then cast to TextView for tvUpdate, and the same instance
        // receives the onClickVersion listener.
        View tvUpdateView = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClickVersion'");
        target.tvUpdate = Utils.castView(tvUpdateView, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        this.tvUpdateView = tvUpdateView;
        // The debouncing wrapper ignores repeat clicks until the main thread has run the first
        // one, so onClickVersion is not called twice for a double tap.
        tvUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVersion();
            }
        });
        // The message names only a method, because this row has no matching field on the activity
        // and is bound just for its click.
        View tvAgreementView = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClickAgreement'");
        this.tvAgreementView = tvAgreementView;
        tvAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreement();
            }
        });
        // The tv_policy row is routed to onClickInfo, not to a policy-named handler, so renaming
        // either side must keep this pairing.
        View tvPolicyView = Utils.findRequiredView(source, R.id.tv_policy, "method 'onClickInfo'");
        this.tvPolicyView = tvPolicyView;
        tvPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInfo();
            }
        });
        // The tv_tuiguang row calls onClickInvite.
        View tvTuiguangView = Utils.findRequiredView(source, R.id.tv_tuiguang, "method 'onClickInvite'");
        this.tvTuiguangView = tvTuiguangView;
        tvTuiguangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite();
            }
        });
        // The tv_privacy row calls onClickPrivacy. Like the rows above, it is looked up only to
        // attach the listener.
        View tvPrivacyView = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClickPrivacy'");
        this.tvPrivacyView = tvPrivacyView;
        tvPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacy();
            }
        });
        // The tv_quit row calls onClickQuit. This is the last required lookup, so a layout without
        // tv_quit fails only after all earlier bindings succeeded.
        View tvQuitView = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClickQuit'");
        this.tvQuitView = tvQuitView;
        tvQuitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a double unbind by checking the cleared-state marker before anything else
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        // Only four activity fields are nulled here, because the five click-only rows were never
        // assigned to the activity.
        target.tvUpdate = null;

        // Detaching all six listeners drops each anonymous listener's reference to the activity
        // before the stored views are released.
        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvPolicyView.setOnClickListener(null);
        tvPolicyView = null;
        tvTuiguangView.setOnClickListener(null);
        tvTuiguangView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
        tvQuitView.setOnClickListener(null);
        tvQuitView = null;
    }
}
