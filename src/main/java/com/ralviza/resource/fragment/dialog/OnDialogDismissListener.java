/*
 * Single no-argument callback for code that wants to react when a dialog closes.
 */
package com.ralviza.resource.fragment.dialog;

public interface OnDialogDismissListener {
    void onDismiss();
}
