/*
 * Shows a two-button dialog whose title, message and cancel-button visibility are read from the
 * fragment's arguments, written under the keys of TipOkCancelBuilder.prepareArguments. When the
 * message contains an http or https address, it is parsed as HTML and each link span is replaced
 * by a CustomClickUrlSpan that opens the address through IntentManager. If anything in that step
 * throws, the raw message is shown instead. Callers attach the OK and cancel listeners to the
 * fragment. Cancel dismisses the dialog before calling its listener, while OK only calls its
 * listener and never dismisses.
 */
package com.ralviza.resource.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.CustomClickUrlSpan;
import com.ralviza.resource.util.IntentManager;

public class RetryDialogFragment extends BaseDialogFragment {

    /**
     * Runs when OK is tapped. If it is null, the tap does nothing, and the dialog stays open
     * either way.
     */
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * Returns a builder bound to this class. Set the title, message and cancel visibility on it,
     * and they are packed into the arguments this fragment reads.
     */
    public static TipOkCancelBuilder newTipOkCancelBuilder(Context context, FragmentManager fragmentManager) {
        return new TipOkCancelBuilder(context, fragmentManager, RetryDialogFragment.class);
    }

    @Override
    protected Builder buildDialogView(Builder builder) {
        LayoutInflater inflater = builder.getInflater();
        View view = inflater.inflate(R.layout.dialog_retry, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTitle.setText(getArguments().getString(TipOkCancelBuilder.TITLE_KEY));
        String tip = getArguments().getString(TipOkCancelBuilder.MSG_KEY);

        // contains is called on the message directly, so the builder must have been given a
        // non-null message.
        if (tip.contains("http://") || tip.contains("https://")) {
            try {
                tvTip.setText(Html.fromHtml(tip));
                tvTip.setMovementMethod(LinkMovementMethod.getInstance());

                CharSequence text = tvTip.getText();
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) tvTip.getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    // The copy keeps the same characters, so the offsets read from sp still line
                    // up with it. Clearing it also drops any non-link formatting the HTML
                    // produced.
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();//should clear old spans

                    // Each original link is rebuilt at its old start and end, with the same URL,
                    // and with a click handler.
                    for (URLSpan span : urls) {
                        CustomClickUrlSpan l = new CustomClickUrlSpan(span.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {

                            @Override
                            public void onLinkClick(View tv) {
                                // Passes an empty title string along with the link's own URL.
                                IntentManager.openWebPage(getActivity(), "", span.getURL());
                            }
                        });
                        style.setSpan(l, sp.getSpanStart(span), sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvTip.setText(style);
                }
            } catch (Exception e) {
                // Any failure while parsing or rebuilding spans falls back to the raw message, so
                // markup tags show up as literal text.
                e.printStackTrace();

                tvTip.setText(tip);
            }
        } else {
            tvTip.setText(tip);
        }

        // When the key is missing, the value defaults to true and the cancel button is shown.
        Boolean isShow = getArguments().getBoolean(TipOkCancelBuilder.IS_SHOW_KEY, true);
        TextView tvOK = view.findViewById(R.id.tv_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener cannot keep it
                // open.
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });
        // GONE removes the cancel button from the layout, leaving OK as the only action.
        if (!isShow) {
            tvCancel.setVisibility(View.GONE);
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


    public static class TipOkCancelBuilder extends BaseDialogBuilder<TipOkCancelBuilder> {

        private final static String TITLE_KEY = "title";
        private final static String MSG_KEY = "msg";
        private final static String IS_SHOW_KEY = "isShow";
        private String title;
        private String msg;
        /**
         * Starts as true, so the cancel button appears unless setShow(false) is called.
         */
        private Boolean isShow = true;

        public TipOkCancelBuilder(Context context, FragmentManager fm, Class<? extends BaseDialogFragment> clazz) {
            super(context, fm, clazz);
        }

        @Override
        protected TipOkCancelBuilder self() {
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE_KEY, title);
            bundle.putString(MSG_KEY, msg);
            bundle.putBoolean(IS_SHOW_KEY, isShow);
            return bundle;
        }

        public TipOkCancelBuilder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public TipOkCancelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * This must not be null, because prepareArguments unboxes it into putBoolean.
         */
        public TipOkCancelBuilder setShow(Boolean show) {
            isShow = show;
            return this;
        }
    }
}
