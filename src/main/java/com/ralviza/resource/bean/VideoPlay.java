/*
 * Describes one play entry by long sub id, an int collect code, collect name, play address, title
 * and a vip_plays string, all set and read without checks.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class VideoPlay implements Serializable {
    /**
     * Snake-case here, while VideoDetailPlay names a long of the same kind subId; this class does
     * no conversion between the two types.
     */
    private long sub_id;
    /**
     * An int code whose values carry no meaning in this class; collect_name is set separately and
     * is not kept in step with it.
     */
    private int collect;
    private String collect_name;
    private String playUrl;
    private String title;
    /**
     * Stored as a String with no parsing.
     */
    private String vip_plays;

    public long getSub_id() {
        return sub_id;
    }

    public void setSub_id(long sub_id) {
        this.sub_id = sub_id;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getCollect_name() {
        return collect_name;
    }

    public void setCollect_name(String collect_name) {
        this.collect_name = collect_name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVip_plays() {
        return vip_plays;
    }

    public void setVip_plays(String vip_plays) {
        this.vip_plays = vip_plays;
    }
}
