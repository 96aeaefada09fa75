/*
 * Runs the parent's onCreate, then lets the window draw under a transparent status bar; the flags
 * are set after super, so they replace any system UI flags set earlier.
 */
package com.ralviza.resource.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/** The hot-start splash and interstitial of BaseSplashAdNoStatusBarActivity, under a transparent status bar. */
public class BaseSplashAdActivity extends BaseSplashAdNoStatusBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
