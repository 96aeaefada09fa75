/*
 * A Serializable holder for one ad record: an id, an image url, a target url, an adkey string and
 * an integer type, with plain getters and setters that do no validation.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class Adver implements Serializable {
    /**
     * Numeric fields default to 0 and string fields to null until they are set.
     */
    private int id;
    private String adImgUrl;
    private String adUrl;
    private String adkey;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdkey() {
        return adkey;
    }

    public void setAdkey(String adkey) {
        this.adkey = adkey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
