package com.ralviza.resource.activity;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

/** Hand-written stand-in for the M3U8PeerListenerProxy that Aria's annotation processor generates for DownloadService. */
public final class DownloadService$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {
    private DownloadService obj;

    @Override
    public void onPeerFail(String m3u8Url, String peerPath, int peerIndex) {
        obj.onM3u8PeerFail(m3u8Url, peerPath, peerIndex);
    }

    @Override
    public void setListener(Object obj) {
        this.obj = (DownloadService) obj;
    }
}
