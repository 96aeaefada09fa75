/*
 * Holds the descriptive fields of one video: a long id, a cid string, title, image address, actor,
 * area, category, two director fields, introduction, a hot marker, score, update text, year and a
 * color string. Every field is a plain value set and read through its own getter and setter pair,
 * with no validation, defaulting or derived values. Lists of Movie are carried by
 * FavorMovieResult, SearchMovieResult and MovieAlbum.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class Movie implements Serializable {
    /**
     * A long, unlike the String videoId in MovieFavor, so converting between the two is left to
     * callers.
     */
    private long videoId;
    private String cid;
    private String title;
    private String imgUrl;
    private String actor;
    private String area;
    private String category;
    /**
     * Two separate director fields exist; neither setter touches the other, so they can hold
     * different values and callers choose which one to read.
     */
    private String director;
    private String vod_director;
    private String introduction;
    /**
     * An int, not a boolean; this class reads no meaning into particular values.
     */
    private int ishot;
    /**
     * Kept as text, so a score such as 8.5 is not parsed and cannot be compared numerically
     * without conversion.
     */
    private String score;
    private String updateText;
    /**
     * A String rather than an int, so non-numeric or empty years are stored as given.
     */
    private String year;
    /**
     * A String with no format check.
     */
    private String vod_color;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getVod_director() {
        return vod_director;
    }

    public void setVod_director(String vod_director) {
        this.vod_director = vod_director;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVod_color() {
        return vod_color;
    }

    public void setVod_color(String vod_color) {
        this.vod_color = vod_color;
    }
}
