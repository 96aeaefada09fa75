/*
 * Turns a clicked span of text into a callback to OnLinkClickListener. The stored url is available
 * through getUrl and is not passed to the callback.
 */
package com.ralviza.resource.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** A link span whose click goes to a listener instead of the system browser. */
public class CustomClickUrlSpan extends ClickableSpan {

    /**
     * Receives the view that was clicked, not the url. A handler needs getUrl on the span to learn
     * the target.
     */
    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }

    private final String url;
    private final OnLinkClickListener listener;

    /**
     * The listener may be null, in which case clicks on the span do nothing.
     */
    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Skips the callback when no listener was given, so a span built with a null listener is
     * inert.
     */
    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onLinkClick(widget);
        }
    }
}
