/*
 * Creates a ConfirmDialogFragment and sets the caller's Bundle, as given, as its arguments.
 */
package com.ralviza.resource.fragment.dialog;

import android.os.Bundle;

public class ConfirmBuilder {

    public ConfirmDialogFragment build(Bundle args) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
