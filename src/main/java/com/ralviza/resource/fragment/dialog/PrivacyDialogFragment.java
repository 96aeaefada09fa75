/*
 * Shows a privacy dialog whose title, message and cancel-button visibility come from the keys that
 * TipOkCancelBuilder writes. When the message contains the user-agreement or privacy-terms marker,
 * buildDialogView turns the markers into recoloured links that open the matching web page.
 * Otherwise the message is shown as plain text. OK only forwards to the OK listener, while cancel
 * closes the dialog and then forwards to the cancel listener, so closing on OK is up to that
 * listener.
 */
package com.ralviza.resource.fragment.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;

/**
 * 隐私弹窗
 */
public class PrivacyDialogFragment extends BaseDialogFragment {

    /**
     * Both listeners are held only in fields, not in the arguments, so they must be set on the
     * same instance that is shown.
     */
    private View.OnClickListener okClickListener;

    private View.OnClickListener cancelClickListener;

    /**
     * Creates the builder tied to this class and the given fragment manager.
     */
    public static TipOkCancelBuilder newBuilder(Context context, FragmentManager manager) {
        return new TipOkCancelBuilder(context, manager, PrivacyDialogFragment.class);
    }

    @Override
    protected Builder buildDialogView(Builder builder) {
        View view = builder.getInflater().inflate(R.layout.dialog_privacy, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        // Reads the keys that TipOkCancelBuilder.prepareArguments writes: title, msg and isShow.
        tvTitle.setText(getArguments().getString("title"));

        String msg = getArguments().getString("msg");

        // Either marker enables linking, but the code below uses both indexes. If one marker is
        // missing, its indexOf is -1, setSpan throws, and the catch shows the plain message
        // instead.
        if (msg.contains("《用户协议》") || msg.contains("《隐私条款》")) {
            try {
                SpannableString spannableString = new SpannableString(msg);

                ClickableSpan userAgreementSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        IntentManager.openWebPage(getActivity(), "用户协议", AppInfoSPManager.getInstance().getUserAgreementUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link in the paint's link colour without an underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };

                ClickableSpan userPrivacySpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        IntentManager.openWebPage(getActivity(), "隐私政策", AppInfoSPManager.getInstance().getUserPrivacyUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };

                int firstIndexUserAgreement = msg.indexOf("《用户协议》");
                // Six is each marker's length including its two brackets, so the span ends just
                // after the closing bracket. A marker at index 10, for example, spans 10 to 16.
                int lastIndexUserAgreement = firstIndexUserAgreement + 6;

                int firstIndexPrivacy = msg.indexOf("《隐私条款》");
                int lastIndexPrivacy = firstIndexPrivacy + 6;


                spannableString.setSpan(userAgreementSpan, firstIndexUserAgreement, lastIndexUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(spannableString);
                spannableString.setSpan(userPrivacySpan, firstIndexPrivacy, lastIndexPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(spannableString);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#588ce9")), firstIndexUserAgreement, lastIndexUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#588ce9")), firstIndexPrivacy, lastIndexPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick
                // methods.
                tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                tvTip.setHighlightColor(Color.TRANSPARENT); //点击后的高亮色设为透明
                // This last setText, made after both links and both colour spans are attached, is
                // the one the view keeps.
                tvTip.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                tvTip.setText(msg);
            }

        } else {
            tvTip.setText(msg);
        }

        // Defaults to true, so the cancel button is hidden only when isShow is stored as false.
        Boolean isShow = getArguments().getBoolean("isShow", true);
        TextView ok = view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not dismiss; the listener must close the dialog if that is wanted.
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });

        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the listener runs.
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }

            }
        });
        if (!isShow) {
            cancel.setVisibility(View.GONE);
        }
        builder.setContentView(view);
        return builder;

    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * Collects the title, message and cancel visibility and turns them into a Bundle under the
     * keys that buildDialogView reads. Each setter returns this for chaining, and self returns the
     * builder as its own type.
     */
    public static class TipOkCancelBuilder extends BaseDialogBuilder<TipOkCancelBuilder> {

        private static final String MSG_KEY = "msg";
        private static final String TITLE_KEY = "title";

        private static final String IS_SHOW_KEY = "isShow";
        private String message;
        private String title;

        /**
         * Starts true, so the cancel button shows unless setShow(false) is called.
         */
        private Boolean isShow=true;


        public TipOkCancelBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        @Override
        protected TipOkCancelBuilder self() {
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            // A title or message that was never set is stored as null.
            Bundle bundle = new Bundle();
            bundle.putString(TITLE_KEY, title);
            bundle.putString(MSG_KEY, message);
            bundle.putBoolean(IS_SHOW_KEY,isShow);
            return bundle;
        }

        public TipOkCancelBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TipOkCancelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TipOkCancelBuilder setShow(Boolean show) {
            isShow = show;
            return this;
        }
    }

}
