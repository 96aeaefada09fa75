/*
 * Shows a two-choice dialog. One choice starts a rewarded video ad through AdRewardVideoUtil, and
 * only if the ad fails does it post an UrgeChangeEvent on the default EventBus and close. The
 * other choice simply closes the dialog. The shown, clicked, closed and generic callbacks do
 * nothing, so the dialog stays open while the ad runs.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.ralviza.resource.R;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.UrgeChangeEvent;
import com.ralviza.resource.util.AdRewardVideoUtil;

import de.greenrobot.event.EventBus;

public class UrgeToChangeDialogFragment extends BaseDialogFragment {

    /**
     * No arguments are stored, because the layout and actions are fixed.
     */
    public static UrgeToChangeDialogFragment newInstance() {
        return new UrgeToChangeDialogFragment();
    }

    @Override
    protected Builder buildDialogView(Builder builder) {
        LayoutInflater inflater = builder.getInflater();
        View dv = inflater.inflate(R.layout.dialog_urge_to_change, null);
        dv.findViewById(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展示激励广告
                AdRewardVideoUtil.startPlayRewardVideo(getActivity(), new AdShowCallback() {
                    @Override
                    public void onAdFailed() {
                        // Failing to show the ad is the only path that posts the event, and the
                        // post comes before the dialog is dismissed.
                        EventBus.getDefault().post(new UrgeChangeEvent());
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void callback() {
                    }
                });
            }
        });

        dv.findViewById(R.id.tv_wait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //知道了
                dismissAllowingStateLoss();
            }
        });
        builder.setContentView(dv);
        return builder;
    }

}
