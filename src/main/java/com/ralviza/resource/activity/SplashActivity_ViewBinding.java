/*
 * Connects a SplashActivity's image, jump text and ad container to fields. A click on the jump
 * text calls onClickJump, and a click on the ad container calls onClickAd. Both clickable views
 * are found once, cast into their fields and stored here, so unbind can remove their listeners. If
 * either view is missing from the layout or has another class, construction throws.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. Checked at the start of unbind to reject a repeated call.
     */
    private SplashActivity target;

    /**
     * Keep the two clickable views so unbind can clear their listeners without going through the
     * activity.
     */
    private View tvJumpView;
    private View layoutAdView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Requires the splash layout to be attached to the window before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        // A single lookup supplies both the tvJump field and the view that gets the onClickJump
        // listener.
        View tvJumpView = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClickJump'");
        target.tvJump = Utils.castView(tvJumpView, R.id.tv_jump, "field 'tvJump'", TextView.class);
        this.tvJumpView = tvJumpView;
        tvJumpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJump();
            }
        });
        // The activity field is spelled layouAd while the local and stored view use layoutAdView.
        // The error messages use the field's spelling.
        View layoutAdView = Utils.findRequiredView(source, R.id.layout_ad, "field 'layouAd' and method 'onClickAd'");
        target.layouAd = Utils.castView(layoutAdView, R.id.layout_ad, "field 'layouAd'", FrameLayout.class);
        this.layoutAdView = layoutAdView;
        // A debounced listener calls onClickAd once per burst of taps on the ad container.
        layoutAdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAd = null;
        target.tvJump = null;
        target.layouAd = null;

        // Listeners are removed before the references are dropped, so neither view keeps the
        // activity reachable through its listener.
        tvJumpView.setOnClickListener(null);
        tvJumpView = null;
        layoutAdView.setOnClickListener(null);
        layoutAdView = null;
    }
}
