/*
 * Builds a dialog whose apply button only shows a toast saying applications are paused because too
 * many users are applying, and whose cancel button closes it. The view goes back to
 * BaseDialogFragment through buildDialogView.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;

import com.ralviza.resource.R;
import com.ralviza.resource.util.ToastManager;

/**
 * 申请视频编辑弹窗
 */
public class ApplyOnlineVideoEditorFragment extends BaseDialogFragment {

    /**
     * No arguments Bundle is set here. BaseDialogFragment.onCreateDialog therefore skips its
     * gravity, animation, back-key and offset setup for this instance.
     */
    public static ApplyOnlineVideoEditorFragment newInstance() {
        return new ApplyOnlineVideoEditorFragment();
    }

    @Override
    protected Builder buildDialogView(Builder builder) {
        View view = builder.getInflater().inflate(R.layout.dialog_apply_online_video_editor, null);
        view.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastManager.showToast("非常抱歉，当前申请用户过多，已暂停申请");
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        builder.setContentView(view);
        return builder;
    }

}
