/*
 * Confirmation dialog for cancelling the favor on an album, or subject, rather than a single
 * video. It follows the same flow as ConfirmCancelFavorFragment. The id is read as a long from the
 * "albumId" argument and passed to cancelFavorSubject without parsing. It is converted to a String
 * only for the RefreshFavorEvent, so album 57 is posted as "57". Listeners therefore get the id in
 * the same String form as video ids.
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

/**
 * 取消专题点赞
 *
 */

public class ConfirmCancelFavorSubjectFragment extends BaseDialogFragment {

    @Override
    protected BaseDialogFragment.Builder buildDialogView(Builder builder) {
        LayoutInflater inflater = builder.getInflater();
        View view = inflater.inflate(R.layout.dialog_confirm_cancel_favor, null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        final Bundle args = getArguments();
        // Bundle.getLong returns 0 when "albumId" is absent, so a dialog built without
        // ConfirmCancelFavorBuilder would request album 0.
        final long albumId = args.getLong("albumId");

        cancel.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSubjectFavor(albumId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is made and no event is posted.
                dismissAllowingStateLoss();
            }
        });
        builder.setContentView(view);
        return builder;
    }

    //取消赞方法
    private void cancelSubjectFavor(final long albumId) {
        // Offline, the method shows a toast and returns, leaving the dialog open and posting
        // nothing.
        if(!AppUtil.isNetworkConnected(getActivity())) {
            ToastManager.showToast("当前无网络");
            return;
        }
        // The response is routed by ApiResultCallBack to exactly one of the hooks below, and each
        // of them dismisses the dialog.
        RalviZaApiProvider.getInstance().provideApiService().cancelFavorSubject(albumId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onFail(int code, String errMsg, JsonElement data) {
                        // Server-side failure posts false so listeners can restore the favored
                        // state for this album id.
                        EventBus.getDefault().post(new RefreshFavorEvent(false, String.valueOf(albumId)));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String desc) {
                        // Only success posts true, telling listeners the album is no longer
                        // favored.
                        EventBus.getDefault().post(new RefreshFavorEvent(true, String.valueOf(albumId)));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onException(Throwable exception) {
                        EventBus.getDefault().post(new RefreshFavorEvent(false, String.valueOf(albumId)));
                        dismissAllowingStateLoss();
                    }
                });
    }
}
