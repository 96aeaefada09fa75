/*
 * Builds two AlertDialogs over the same view: a tip line, then one icon, name and description row
 * per PermissionGroup. The rationale dialog passes the user's choice to a PermissionsDispatcher
 * PermissionRequest, proceeding or cancelling it. The settings dialog opens this app's system
 * details page. Both are shown at once and need a live Activity.
 */
package com.ralviza.resource.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviza.resource.permission.bean.PermissionGroup;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialogs that explain the permission groups an action needs: the rationale before the system
 * prompt, and the way to the app's settings page once the user chose never-ask-again.
 */
public class PermissionGuardDialogUtil {

    /**
     * Called right after the settings page is launched, not when the user comes back from it.
     */
    public interface OpenSettingCallback {
        void callback();
    }

    /**
     * Same dialog with no callback.
     */
    public static void showSettingDialog(Activity activity, List<PermissionGroup> groups) {
        showSettingDialog(activity, groups, null);
    }

    public static void showSettingDialog(final Activity activity, List<PermissionGroup> groups,
                                         final OpenSettingCallback callback) {
        // The negative button has no listener, so it only dismisses.
        new AlertDialog.Builder(activity)
                .setTitle("权限未开启")
                .setView(buildGroupView(activity, "请在设置 - 应用权限中开启以下权限：", groups))
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package URI with this app's package name targets its own details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        if (callback != null) {
                            callback.callback();
                        }
                    }
                })
                .show();
    }

    /**
     * Cancelable by default.
     */
    public static void showRationaleDialog(Activity activity, PermissionRequest request, List<PermissionGroup> groups) {
        showRationaleDialog(activity, request, groups, true);
    }

    public static void showRationaleDialog(Activity activity, final PermissionRequest request,
                                           List<PermissionGroup> groups, boolean cancelable) {
        // Each way out settles the request once. Cancelling the dialog, such as by back press,
        // cancels it through the cancel listener. The negative button cancels it and the positive
        // button proceeds. Button clicks dismiss rather than cancel, so the cancel listener does
        // not fire a second time.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setView(buildGroupView(activity, "为了正常使用该功能，需要以下权限：", groups))
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Lets PermissionsDispatcher go on to the system permission prompt.
                        request.proceed();
                    }
                })
                .show();
    }

    private static View buildGroupView(Activity activity, String tip, List<PermissionGroup> groups) {
        // 20dp left and right, 12dp top, 0 at the bottom.
        int pad = dp(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, dp(activity, 12), pad, 0);
        TextView tipView = new TextView(activity);
        tipView.setText(tip);
        root.addView(tipView);
        // An empty list leaves only the tip line.
        for (PermissionGroup group : groups) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(activity, 12), 0, 0);
            ImageView icon = new ImageView(activity);
            // getIcon must return a drawable resource id.
            icon.setImageResource(group.getIcon());
            // The icon is a fixed 32dp square, with the text column 12dp to its right.
            int size = dp(activity, 32);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(activity, 12), 0, 0, 0);
            TextView name = new TextView(activity);
            name.setText(group.getName());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            TextView desc = new TextView(activity);
            desc.setText(group.getDescription());
            desc.setTextColor(Color.GRAY);
            // Gray 12sp description under the bold name.
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(name);
            texts.addView(desc);
            row.addView(texts);
            root.addView(row);
        }
        return root;
    }

    /**
     * Converts dp to whole pixels by truncation: at density 1.5, 12dp gives 18px and 15dp gives
     * 22px (22.5 cut down).
     */
    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
