/*
 * Activity whose creation only runs the base setup and sets no layout; its private helpers build a
 * label for an unrecognized type code and log the screen width in dp.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;

public class RewardVideoActivity extends BaseActivity {

    private boolean loaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    private String describeUnknownType(int type) {
        // For type 7 this returns "未知类型+type=7".
        return "未知类型" + "+" + "type=" + type;
    }

    private void logPlayWidth() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            AppInfoSPManager.getInstance().getUserId();
        }
        MyLog.log("mine play widthDp:" + AppUtil.pxToDp(this, AppUtil.getScreenWidth(this)));
    }

}
