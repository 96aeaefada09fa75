/*
 * Creates a ViewVideoLoginTipFragment whose arguments Bundle carries the given video id under the
 * key "videoId".
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;

public class ViewVideoLoginTipBuilder {

    public ViewVideoLoginTipFragment build() {
        // The no-argument form still writes the "videoId" key, with a null value.
        return build(null);
    }

    public ViewVideoLoginTipFragment build(String videoId) {
        ViewVideoLoginTipFragment fragment = new ViewVideoLoginTipFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }
}
