/*
 * Subclasses supply self() and prepareArguments(). The setters return self(), so chained calls
 * keep the subclass type. show() instantiates the fragment class by reflection, adds the shared
 * flag, and displays the dialog under its simple class name.
 */
package com.ralviza.resource.fragment.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/** Collects a dialog's options into its arguments Bundle and shows it. */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    protected final Context context;
    private final FragmentManager fragmentManager;
    private final Class<? extends BaseDialogFragment> fragmentClass;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> fragmentClass) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentClass = fragmentClass;
    }

    protected abstract T self();

    protected abstract Bundle prepareArguments();

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return self();
    }

    public BaseDialogFragment show() {
        BaseDialogFragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor; any reflection failure is
            // rethrown as IllegalStateException.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // prepareArguments must not return null, and the flag put on the next line overwrites any
        // "cancelable_oto" entry it already set.
        Bundle args = prepareArguments();
        args.putBoolean("cancelable_oto", canceledOnTouchOutside);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        // DialogFragment.show commits a transaction, so calling it after the fragment manager has
        // saved its state throws IllegalStateException.
        fragment.show(fragmentManager, fragmentClass.getSimpleName());
        return fragment;
    }
}
