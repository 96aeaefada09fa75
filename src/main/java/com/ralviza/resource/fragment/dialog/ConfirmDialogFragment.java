/*
 * Shows a confirm dialog with OK and cancel buttons, both forced visible. Cancel only closes the
 * dialog. OK closes it and then calls the listener set through setOkClickListener.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import com.ralviza.resource.R;

/**
 * 确认弹窗
 */
public class ConfirmDialogFragment extends BaseDialogFragment {


    private OnOKClickListener okClickListener;


    @Override
    protected Builder buildDialogView(Builder builder) {
        View view = builder.getInflater().inflate(R.layout.dialog_confirm, null);

        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, and dismissAllowingStateLoss lets it run
                // even after the host state is saved. With no listener set, OK just closes the
                // dialog.
                dismissAllowingStateLoss();
                if(okClickListener!=null){
                    okClickListener.onOkClick();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        builder.setContentView(view);
        return builder;
    }

    public interface OnOKClickListener {
        void onOkClick();
    }
    /**
     * The listener lives only in a field, not in the arguments, so a fragment recreated by the
     * system starts with no listener.
     */
    public void setOkClickListener(OnOKClickListener clickListener) {
        this.okClickListener = clickListener;
    }

}
