/*
 * Five hooks that report an ad's shown, closed, clicked and failed events, plus a generic
 * callback.
 */
package com.ralviza.resource.callback;

public interface AdShowCallback {
    void onAdShown();
    void onAdClosed();
    void onAdClicked();
    void onAdFailed();
    void callback();
}
