/*
 * Plain entity holding one downloaded video's metadata. DownloadMovieService fills it from a
 * VideoDetail and keeps one row per videoId. It removes that row once the video has no episode
 * rows left.
 */
package com.ralviza.resource.model;

/**
 * A downloaded video's details (table DOWNLOAD_MOVIE), read back when playing offline.
 */
public class DownloadMovie {
    /**
     * Row key, null on a new object; DownloadMovieService copies an existing row's id in before
     * insertOrReplace, so a re-save overwrites that row rather than adding a second one.
     */
    private Long id;
    /**
     * Lookup key for the video; DownloadMovieService finds this row by it, and DownloadMoviePlay
     * rows carry the same value.
     */
    private long videoId;
    private String title;
    private String imgUrl;
    private String actor;
    private String area;
    private String year;
    private String director;
    private String introduction;
    private String category;
    private String updateText;
    /**
     * Play data kept as a JSON string, copied unchanged from the VideoDetail when the video is
     * saved.
     */
    private String playJson;

    public DownloadMovie() {
    }

    /**
     * Full constructor over every stored column in order; DownloadMovieService passes null or an
     * existing row's id first.
     */
    public DownloadMovie(Long id, long videoId, String title, String imgUrl, String actor, String area,
                         String year, String director, String introduction, String category,
                         String updateText, String playJson) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.actor = actor;
        this.area = area;
        this.year = year;
        this.director = director;
        this.introduction = introduction;
        this.category = category;
        this.updateText = updateText;
        this.playJson = playJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getPlayJson() {
        return playJson;
    }

    public void setPlayJson(String playJson) {
        this.playJson = playJson;
    }
}
