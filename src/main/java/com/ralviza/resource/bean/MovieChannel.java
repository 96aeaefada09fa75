/*
 * Describes a channel by id and title, with an ad key string and two ad counters.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MovieChannel implements Serializable {
    private int id;
    private String title;
    private String adkey;
    /**
     * This field and ad_min_minutes have getters only; neither constructor nor any setter assigns
     * them, so an instance made through either constructor reports 0 for both.
     */
    private int ad_free_num;
    private int ad_min_minutes;

    public MovieChannel() {
    }

    /**
     * Sets only id and title; adkey stays null and both ad counters stay 0.
     */
    public MovieChannel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdkey() {
        return adkey;
    }

    public void setAdkey(String adkey) {
        this.adkey = adkey;
    }

    public int getAd_free_num() {
        return ad_free_num;
    }

    public int getAd_min_minutes() {
        return ad_min_minutes;
    }
}
