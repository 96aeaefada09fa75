/*
 * Describes one coin entry by amount, date text and description.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class GoldList implements Serializable {
    /**
     * A long here, unlike the int in GoldBalance, so the two types do not share a numeric width.
     */
    private long coin;
    /**
     * Kept as a String; no parsing or format check happens in this class.
     */
    private String date;
    private String description;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
