/*
 * Serializable bundle of one video's descriptive metadata together with its playable entries,
 * per-source play lists, recommended items, uploader and download link. It only stores values:
 * every setter assigns the given object and every getter returns it unchanged, so lists and nested
 * objects are shared with whoever passed them in. Because it implements Serializable, writing an
 * instance with Java serialization also needs VideoPlay, Movie and VideoDetailUploadUser to be
 * serializable whenever those fields are set; otherwise a NotSerializableException is thrown at
 * runtime.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetail implements Serializable {

    private String actor;
    private String area;
    private String category;
    private String director;
    private String imgUrl;
    private String introduction;
    /**
     * A top-level list of plays, separate from the plays held inside each VideoDetailSource in
     * sources. Nothing here keeps the two lists in step.
     */
    private List<VideoPlay> plays;
    private List<Movie> recommend;
    /**
     * Score and year are plain strings, so the caller must parse them before sorting or doing
     * arithmetic on them.
     */
    private String score;
    private List<VideoDetailSource> sources;
    private String subTitle;
    private String title;
    private String type;
    private String updateText;
    private VideoDetailUploadUser uploadUser;
    private long videoId;
    private String year;
    /**
     * The only field with an initializer: a fresh instance reports cid 2 until setCid assigns
     * another value.
     */
    private int cid = 2;
    private String downloadUrl;
    /**
     * Raw string kept alongside the structured plays and sources lists. This class never parses it
     * or derives one from the other.
     */
    private String playJson;
    private int source;
    /**
     * An integer read back exactly as it was set, with no range check; it is 0 when never set.
     */
    private int vip_is_enable;

    public String getActor() {
        return actor;
    }

    public String getArea() {
        return area;
    }


    public String getCategory() {
        return category;
    }

    public int getCid() {
        return cid;
    }

    public String getDirector() {
        return director;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPlayJson() {
        return playJson;
    }

    public List<VideoPlay> getPlays() {
        return plays;
    }

    public List<Movie> getRecommend() {
        return recommend;
    }

    public String getScore() {
        return score;
    }

    public int getSource() {
        return source;
    }

    public List<VideoDetailSource> getSources() {
        return sources;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdateText() {
        return updateText;
    }

    public VideoDetailUploadUser getUploadUser() {
        return uploadUser;
    }

    public long getVideoId() {
        return videoId;
    }

    public int getVip_is_enable() {
        return vip_is_enable;
    }

    public String getYear() {
        return year;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPlayJson(String playJson) {
        this.playJson = playJson;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through getPlays.
     */
    public void setPlays(List<VideoPlay> plays) {
        this.plays = plays;
    }

    public void setRecommend(List<Movie> recommend) {
        this.recommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSources(List<VideoDetailSource> sources) {
        this.sources = sources;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setUploadUser(VideoDetailUploadUser uploadUser) {
        this.uploadUser = uploadUser;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVip_is_enable(int vip_is_enable) {
        this.vip_is_enable = vip_is_enable;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
