package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

/** Hand-written stand-in for the M3U8PeerListenerProxy that Aria's annotation processor generates for DownloadingFragment. */
public final class DownloadingFragment$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {
    private DownloadingFragment obj;

    @Override
    public void onPeerFail(String m3u8Url, String peerPath, int peerIndex) {
        obj.onPeerFail(m3u8Url, peerPath, peerIndex);
    }

    @Override
    public void setListener(Object obj) {
        this.obj = (DownloadingFragment) obj;
    }
}
