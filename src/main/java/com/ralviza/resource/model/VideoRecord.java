/*
 * Plain entity for one watched video in the history list. VideoService stores one row per videoId.
 * It also builds unsaved instances of this class as day headers for the grouped list.
 */
package com.ralviza.resource.model;

/**
 * A watch-history row of table VIDEO_RECORD. type and select are list-only fields, not columns.
 */
public class VideoRecord {
    /**
     * Null for new records and for header rows; VideoService fills it from an existing row before
     * saving and deletes only records that have it.
     */
    private Long id;
    private String videoId;
    private String imgUrl;
    private String title;
    /**
     * Kept as text; VideoService sorts on it as a string and takes the part before the first space
     * as the day.
     */
    private String viewTime;
    private String userId;
    /**
     * This and the following play fields are stored as the caller gives them.
     */
    private long lastViewTime;
    private int lastViewJi;
    private String lastPlayUrl;
    private long totalTime;
    private int lastSourceType;

    /**
     * Set to 1 on day headers built by getAllMoviesByTime; stored records keep 0.
     */
    private int type;
    private boolean select;

    public VideoRecord() {
    }

    /**
     * Full constructor over the stored columns; type and select start at 0 and false.
     */
    public VideoRecord(Long id, String videoId, String imgUrl, String title, String viewTime, String userId,
                       long lastViewTime, int lastViewJi, String lastPlayUrl, long totalTime, int lastSourceType) {
        this.id = id;
        this.videoId = videoId;
        this.imgUrl = imgUrl;
        this.title = title;
        this.viewTime = viewTime;
        this.userId = userId;
        this.lastViewTime = lastViewTime;
        this.lastViewJi = lastViewJi;
        this.lastPlayUrl = lastPlayUrl;
        this.totalTime = totalTime;
        this.lastSourceType = lastSourceType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public int getLastViewJi() {
        return lastViewJi;
    }

    public void setLastViewJi(int lastViewJi) {
        this.lastViewJi = lastViewJi;
    }

    public String getLastPlayUrl() {
        return lastPlayUrl;
    }

    public void setLastPlayUrl(String lastPlayUrl) {
        this.lastPlayUrl = lastPlayUrl;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getLastSourceType() {
        return lastSourceType;
    }

    public void setLastSourceType(int lastSourceType) {
        this.lastSourceType = lastSourceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
