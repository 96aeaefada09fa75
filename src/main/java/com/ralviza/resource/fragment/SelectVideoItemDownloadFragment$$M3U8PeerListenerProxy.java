/*
 * Forwards the start, failure and completion of single M3U8 peer downloads to
 * SelectVideoItemDownloadFragment, passing the playlist URL, peer file path and peer index through
 * unchanged. setListener has to be called before the first event, because each callback
 * dereferences obj.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

/** Hand-written stand-in for the M3U8PeerListenerProxy that Aria's annotation processor generates for SelectVideoItemDownloadFragment. */
public final class SelectVideoItemDownloadFragment$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {
    private SelectVideoItemDownloadFragment obj;

    @Override
    public void onPeerStart(String m3u8Url, String peerPath, int peerIndex) {
        obj.onPeerStart(m3u8Url, peerPath, peerIndex);
    }

    @Override
    public void onPeerFail(String m3u8Url, String peerPath, int peerIndex) {
        obj.onPeerFail(m3u8Url, peerPath, peerIndex);
    }

    @Override
    public void onPeerComplete(String m3u8Url, String peerPath, int peerIndex) {
        obj.onPeerComplete(m3u8Url, peerPath, peerIndex);
    }

    @Override
    public void setListener(Object obj) {
        // Passing an object of any other type throws ClassCastException here.
        this.obj = (SelectVideoItemDownloadFragment) obj;
    }
}
