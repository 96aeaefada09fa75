/*
 * Serializable group of plays that belong to one named source, together with that source's type
 * code, a selection marker and a count.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailSource implements Serializable {
    private List<VideoPlay> plays;
    /**
     * Stored as an int rather than a boolean; this class gives no meaning to particular values.
     */
    private int selected;
    private String source_name;
    private int source_type;
    /**
     * Set independently of plays, so it is not guaranteed to equal plays.size().
     */
    private int vod_count;


    public List<VideoPlay> getPlays() {
        return plays;
    }

    public int getSelected() {
        return selected;
    }

    public String getSource_name() {
        return source_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getVod_count() {
        return vod_count;
    }

    public void setPlays(List<VideoPlay> plays) {
        this.plays = plays;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setVod_count(int vod_count) {
        this.vod_count = vod_count;
    }
}
