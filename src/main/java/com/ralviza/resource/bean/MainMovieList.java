/*
 * Holds a list of MovieItem entries, where MovieItem is a static nested bean of image address,
 * title and date; because the nested class is static, items can be created without an outer
 * MainMovieList.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class MainMovieList implements Serializable {

    /**
     * Serializable on its own, so serializing a MainMovieList also serializes each item in its
     * list.
     */
    public static class MovieItem implements Serializable {
        private String imgurl;
        private String title;
        private String date;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
    /**
     * Stored by reference; a null list stays null.
     */
    private List<MovieItem> items;

    public List<MovieItem> getItems() {
        return items;
    }

    public void setItems(List<MovieItem> items) {
        this.items = items;
    }
}
