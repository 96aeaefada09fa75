/*
 * Builds a dialog telling a guest that playback is limited to ConstantConfig.maxTabCount minutes
 * and offering two choices. Confirming opens the login screen and leaves the dialog up. Cancelling
 * dismisses the dialog and finishes the hosting activity, so the guest leaves the video.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.TextView;

import com.ralviza.resource.R;
import com.ralviza.resource.fragment.dialog.BaseDialogFragment;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.IntentManager;

public class ViewVideoLoginTipFragment extends BaseDialogFragment {

    @Override
    protected Builder buildDialogView(Builder builder) {
        View inflate = builder.getInflater().inflate(R.layout.dialog_viewvideo_logintip, null);
        TextView tvTip = inflate.findViewById(R.id.tv_tip);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        // Embeds the configured minute limit in the text; for example, a value of 5 reads
        // 游客只能试看5分钟哦.
        tvTip.setText("游客只能试看" + ConstantConfig.maxTabCount + "分钟哦");
        getArguments().getString("videoId");
        tvCancel.setVisibility(View.VISIBLE);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startLogin(getActivity());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // getActivity is null once the fragment is detached, so finish is only called
                // while an activity is attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        builder.setContentView(inflate);
        return builder;
    }

}
