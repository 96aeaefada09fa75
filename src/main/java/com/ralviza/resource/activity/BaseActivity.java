/*
 * Base for the app's activities. Each instance is registered with ActivityManager from onCreate
 * until onDestroy, and any header back buttons are wired to finish. It also owns two independent
 * progress dialogs, one with tips and one for plain loading; showing either again replaces the old
 * dialog rather than stacking a new one.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralviza.resource.R;
import com.ralviza.resource.fragment.ProgressDialogFragment;
import com.ralviza.resource.lifecycle.AppLifeObserver;
import com.ralviza.resource.util.ActivityManager;
import com.ralviza.resource.util.ToastManager;

public abstract class BaseActivity extends AppCompatActivity implements AppLifeObserver.IObserver {
    private ProgressDialogFragment progressDialog;
    private ProgressDialogFragment loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set, so findViewById can find the back buttons.
        bindBackButtons();
    }

    protected void bindBackButtons() {
        // Both ids are optional: a layout with neither gets no back handling, and a layout with
        // both gets the same handler on each.
        for (int id : new int[]{R.id.iv_left, R.id.layout_back}) {
            View back = findViewById(id);
            if (back != null) {
                back.setOnClickListener(v -> onClickBack());
            }
        }
    }

    /**
     * Subclasses override this to change what both back buttons do.
     */
    public void onClickBack() {
        finish();
    }

    public void initBaseView() {
        bindBackButtons();
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAppBackground() {
    }

    public void showToast(String message) {
        ToastManager.showToast(message);
    }

    public void showProgressDialog() {
        showProgressDialogWithMessage(0, null);
    }

    public void showProgressDialogWithMessage(String tips) {
        showProgressDialogWithMessage(0, tips);
    }

    public void showProgressDialogWithMessage(int timeoutMs, String tips) {
        // Dismissing first keeps at most one progress dialog tracked; otherwise the earlier one
        // would stay on screen with no reference left to close it.
        dismissProgressDialog();
        progressDialog = ProgressDialogFragment.createWithTimeoutAndTips(timeoutMs, tips);
        progressDialog.show(getSupportFragmentManager(), "progress");
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public void showLoading() {
        hideLoading();
        // Uses its own field and tag, so the loading and progress dialogs are shown and hidden
        // independently.
        loadingDialog = ProgressDialogFragment.createWithTimeout(0);
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
