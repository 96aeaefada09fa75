/*
 * Describes one playable entry of a video: a long sub id, title, episode name, play and download
 * addresses, and int fields for source, selection, download state, download progress and episode
 * number, plus a vip_plays string. All fields are independent plain values; no setter checks
 * ranges or updates another field, so setting downloadProgress does not change download.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class VideoDetailPlay implements Serializable {
    private long subId;
    private String title;
    private String episodeName;
    private String playUrl;
    private String downloadUrl;
    /**
     * An int code; this class interprets none of its values.
     */
    private int source;
    /**
     * An int marker, not a boolean, with no meaning given here.
     */
    private int selected;
    private int download;
    /**
     * No range check: any int, negative included, is stored as given.
     */
    private int downloadProgress;
    /**
     * Snake-case name, so its accessors are getVip_plays and setVip_plays.
     */
    private String vip_plays;
    /**
     * A number kept apart from episodeName; nothing ties the two together.
     */
    private int episode;

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getVip_plays() {
        return vip_plays;
    }

    public void setVip_plays(String vip_plays) {
        this.vip_plays = vip_plays;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
