/*
 * A Serializable record that ties a video id and an int jishu to a stored file path and an
 * m3u8KeyName string, with plain accessors and no validation.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

/**
 * @class: DownloadFileBean
 * @description: 下载变成文件存贮
 */
public class DownloadFileBean implements Serializable {

    private long videoId;
    private int jishu;
    private String filePath;

    private String m3u8KeyName;


    /**
     * Leaves videoId and jishu at 0 and both strings null until the setters run.
     */
    public DownloadFileBean() {
    }

    /**
     * Sets all four fields at once, storing the strings as given.
     */
    public DownloadFileBean(long videoId, int jishu, String filePath, String m3u8KeyName) {
        this.videoId = videoId;
        this.jishu = jishu;
        this.filePath = filePath;
        this.m3u8KeyName = m3u8KeyName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getJishu() {
        return jishu;
    }

    public String getM3u8KeyName() {
        return m3u8KeyName;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setJishu(int jishu) {
        this.jishu = jishu;
    }


    public void setM3u8KeyName(String m3u8KeyName) {
        this.m3u8KeyName = m3u8KeyName;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
