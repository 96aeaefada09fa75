// Stand-in for Umeng's share SDK (com.umeng.socialize), which Maven Central doesn't serve: the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text = "";
    private SHARE_MEDIA[] medias = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        text = web.toText();
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... medias) {
        this.medias = medias;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the system share sheet; the platforms' own clients aren't there, so no platform reports a result. */
    public void open() {
        SHARE_MEDIA media = medias.length > 0 ? medias[0] : null;
        if (listener != null) {
            listener.onStart(media);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
        if (listener != null) {
            listener.onError(media, new UnsupportedOperationException("no share client for " + media));
        }
    }
}
