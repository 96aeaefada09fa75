/*
 * Pairs a date string with a week string for one entry, both stored as given with no parsing and
 * no consistency check between them.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MainMovieDate implements Serializable {
    private String date;
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
