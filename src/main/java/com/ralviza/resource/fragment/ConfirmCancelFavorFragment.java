/*
 * Confirmation dialog that, on OK, asks the server to cancel the favor on one video and reports
 * the outcome through EventBus. The video id comes from the "videoId" String argument set by
 * ConfirmCancelFavorBuilder. It is parsed to a long for the API call, and the original String is
 * posted back in a RefreshFavorEvent. Success, server failure and exception each post one event
 * and close the dialog; only success posts true.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.event.RefreshFavorEvent;
import com.ralviza.resource.fragment.dialog.BaseDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

public class ConfirmCancelFavorFragment extends BaseDialogFragment {

    @Override
    protected BaseDialogFragment.Builder buildDialogView(Builder builder) {
        LayoutInflater inflater = builder.getInflater();
        View view = inflater.inflate(R.layout.dialog_confirm_cancel_favor, null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        final Bundle args = getArguments();
        // videoId is captured by the OK listener and must be a decimal number string such as
        // "123", which cancelFavor parses to 123L; anything else makes Long.parseLong throw
        // NumberFormatException.
        final String videoId = args.getString("videoId");

        cancel.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelFavor(videoId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog even if the host has already saved
                // its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        builder.setContentView(view);
        return builder;
    }

    //取消赞方法
    private void cancelFavor(final String videoId) {
        // Without a network connection, the method shows a toast and returns without posting an
        // event or dismissing, so the dialog stays open for another try.
        if(!AppUtil.isNetworkConnected(getActivity())) {
            ToastManager.showToast("当前无网络");
            return;
        }
        // The result arrives through ApiResultCallBack, which routes it to exactly one of the
        // three hooks below.
        RalviZaApiProvider.getInstance().provideApiService().cancelFavor(Long.parseLong(videoId))
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onFail(int code, String errMsg, JsonElement data) {
                        // Failure still posts an event, carrying false, so listeners hear about
                        // every attempt that reached the server.
                        EventBus.getDefault().post(new RefreshFavorEvent(false, videoId));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String desc) {
                        EventBus.getDefault().post(new RefreshFavorEvent(true, videoId));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onException(Throwable exception) {
                        EventBus.getDefault().post(new RefreshFavorEvent(false, videoId));
                        dismissAllowingStateLoss();
                    }
                });
    }
}
