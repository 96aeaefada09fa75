/*
 * Receives broadcasts and, whenever AppUtil reports no connected network, posts a NoNetworkEvent
 * to the default EventBus. Nothing is posted while a network is available.
 */
package com.ralviza.resource.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviza.resource.event.NoNetworkEvent;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		MyLog.log("TEST---------");
		if (!AppUtil.isNetworkConnected(context)) {
			EventBus.getDefault().post(new NoNetworkEvent());
		}
	}
}
