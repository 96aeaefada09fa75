/*
 * Base for dialogs whose content a subclass supplies by filling a Builder in buildDialogView;
 * onCreateView calls it and returns the Builder's content view as the fragment view.
 * onCreateDialog makes the Dialog with the dialog_style theme. Only when an arguments Bundle
 * exists does it also apply outside-touch cancelling, gravity, a scale animation, a back-key block
 * and a vertical offset from that Bundle. Subclasses add Rx subscriptions to the shared
 * subscriptions field, which is released in onDestroy. getListenersOfType finds callbacks on the
 * target fragment and the host activity.
 */
package com.ralviza.resource.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralviza.resource.R;
import com.ralviza.resource.fragment.IDialogViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {
    private static final String ARG_DIALOG_GRAVITY = "arg_dialog_gravity";
    /**
     * Holds the subclasses' Rx subscriptions and is unsubscribed in onDestroy. RxJava's
     * CompositeSubscription unsubscribes at once any subscription added after that point.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    private OnDialogDismissListener dismissListener;

    public void setOnDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme is overridden below, so every subclass gets R.style.dialog_style unless it
        // overrides getTheme as well.
        Dialog rootDialog = new Dialog(getActivity(), getTheme());

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "cancelable_oto" key reads as false, so touching outside does not cancel
            // the dialog unless the caller sets that key.
            rootDialog.setCanceledOnTouchOutside(arguments.getBoolean("cancelable_oto"));
            rootDialog.getWindow().setGravity(arguments.getInt(ARG_DIALOG_GRAVITY, Gravity.CENTER));
            rootDialog.getWindow().getAttributes().windowAnimations = R.style.ScaleAnimation;  // 添加动画
            // Returns true for KEYCODE_BACK, which consumes the key so back never dismisses the
            // dialog. Any other key returns false and gets normal handling.
            rootDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            // Zero is both the default and the skip value, so an offset is applied only when the
            // caller stores a non-zero y. For example, 200 moves the window 200 px from its
            // gravity position.
            int windowAttributesY = arguments.getInt("window_attributes_y", 0);
            if (windowAttributesY != 0) {
                WindowManager.LayoutParams attributes = rootDialog.getWindow().getAttributes();
                attributes.y = windowAttributesY;
                rootDialog.getWindow().setAttributes(attributes);
            }
        }
        rootDialog.setOnShowListener(this);
        return rootDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed in, but Builder keeps only the context and the inflater. The
        // view that the subclass stores with setContentView becomes this fragment's view, and the
        // result is null if the subclass never stores one.
        Builder builder = new Builder(this.getActivity(), inflater, container);
        return buildDialogView(builder).getContentView();
    }

    protected List<IDialogViewClickListener> getViewClickListeners() {
        return getListenersOfType(IDialogViewClickListener.class);
    }

    /**
     * Returns an unmodifiable list of at most two entries: the target fragment first, then the
     * host activity. Each is added only if its runtime class implements or extends theClass. The
     * list is empty when neither matches, or when there is no target and the fragment is detached.
     */
    protected <T> List<T> getListenersOfType(final Class<T> theClass) {
        List<T> listeners = new ArrayList<>(2);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && theClass.isAssignableFrom(targetFragment.getClass())) {
            listeners.add((T) targetFragment);
        }
        if (getActivity() != null && theClass.isAssignableFrom(getActivity().getClass())) {
            listeners.add((T) getActivity());
        }
        return Collections.unmodifiableList(listeners);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract Builder buildDialogView(Builder builder);

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getTheme() {
        return R.style.dialog_style;
    }

    /**
     * Carries the inflater that onCreateView received and collects the content view the subclass
     * inflates with it.
     */
    public static class Builder {
        private final Context context;
        private final LayoutInflater inflater;
        private View contentView;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            this.context = context;
            this.inflater = inflater;
        }

        private void setTextOrHide(TextView textView, CharSequence text, Typeface font) {
            if (text != null) {
                textView.setText(text);
                textView.setTypeface(font);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        public View getContentView() {
            return this.contentView;
        }

        public LayoutInflater getInflater() {
            return this.inflater;
        }

        /**
         * Returns the same builder, so the calls can be chained and the builder handed back from
         * buildDialogView.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

    }
}
