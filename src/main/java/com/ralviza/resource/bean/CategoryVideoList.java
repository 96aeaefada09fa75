/*
 * Holds one page of category video results. It carries paging values (page, count, totalCount,
 * totalPages and the first/last flags), the page's VideoItem entries, and String arrays named
 * area, sort, subType, tag, type and year. Everything is a plain getter or setter except
 * VideoItem.getUpdateText, which prefers the subtitle over the stored update text.
 */
package com.ralviza.resource.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 分类视频 数据bean
 */

public class CategoryVideoList {
    /**
     * Each String array is stored and returned by reference and is null until it is set.
     */
    private String[] area;
    private int count;
    /**
     * The boolean fields isFirst and isLast get the accessors isFirst()/setFirst and
     * isLast()/setLast, so their bean-style property names are first and last.
     */
    private boolean isFirst;
    private boolean isLast;
    private List<VideoItem> items;
    private int page;
    private String[] sort;
    private String[] subType;
    private String[] tag;
    /**
     * totalCount is a long, while count, page and totalPages are ints.
     */
    private long totalCount;
    private int totalPages;
    private String[] type;
    private String[] year;

    public String[] getArea() {
        return area;
    }

    public void setArea(String[] area) {
        this.area = area;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Returns the stored list reference, or null if setItems was never called.
     */
    public List<VideoItem> getItems() {
        return items;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String[] getSort() {
        return sort;
    }

    public void setSort(String[] sort) {
        this.sort = sort;
    }

    public String[] getSubType() {
        return subType;
    }

    public void setSubType(String[] subType) {
        this.subType = subType;
    }

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String[] getType() {
        return type;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public String[] getYear() {
        return year;
    }

    public void setYear(String[] year) {
        this.year = year;
    }



    /**
     * One video in the page. It keeps id and videoId as separate longs, score as a String, and
     * ishot and vtype as ints, with no checks on any of them.
     */
    public static class VideoItem{
        private String actor;
        private String area;
        private String category;
        private String director;
        private long id;
        private String imgUrl;
        private String introduction;
        private int ishot;
        private String score;
        private String subTitle;
        private String title;
        private String updateText;
        private long videoId;
        private int vtype;
        private String year;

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

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        /**
         * Returns the raw subtitle, which can differ from what getUpdateText shows.
         */
        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns subTitle whenever it is non-null and non-empty, otherwise the stored updateText.
         * For example, subTitle "EP 12" with updateText "Updated" gives "EP 12"; subTitle null or
         * "" with updateText "Updated" gives "Updated"; both null gives null.
         */
        public String getUpdateText() {
            if (!TextUtils.isEmpty(subTitle)) {
                return subTitle;
            }
            return updateText;
        }

        /**
         * getUpdateText hides the value set here whenever subTitle is non-empty, and no getter
         * returns this value on its own.
         */
        public void setUpdateText(String updateText) {
            this.updateText = updateText;
        }

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public int getVtype() {
            return vtype;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

}
