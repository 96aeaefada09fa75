/*
 * Represents one comment on a video: a long id, the poster's id, name and avatar, a date, content,
 * a list of nested Reply objects and a select flag. Reply is a static nested bean for one reply,
 * holding user id, name, content and date. The six-argument constructor fills the scalar fields
 * only, so replys and select must be set afterwards through their setters. Lists are stored by
 * reference, so changes to a list after setReplys show through getReplys.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailComment implements Serializable {

    /**
     * Static, so replies exist without an outer comment; it is Serializable on its own, so a
     * serialized comment also carries its replies.
     */
    public static class Reply implements Serializable {
        private String userId;
        private String userName;
        private String content;
        private String date;

        public Reply() {
        }

        /**
         * Takes no date; date stays null until setDate is called.
         */
        public Reply(String userId, String userName, String content) {
            this.userId = userId;
            this.userName = userName;
            this.content = content;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
    /**
     * Snake-case field names give accessors such as getComment_id, and the bean property names
     * follow those accessors.
     */
    private long comment_id;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String date;
    private String content;
    /**
     * Null until setReplys is called; neither constructor creates a list, so callers must check
     * for null before iterating.
     */
    private List<Reply> replys;
    /**
     * Defaults to false and is not set by either constructor.
     */
    private boolean select;

    public VideoDetailComment() {
    }

    /**
     * Parameters are assigned in order; replys stays null and select stays false.
     */
    public VideoDetailComment(long comment_id, String user_id, String user_name, String user_avatar, String date, String content) {
        this.comment_id = comment_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_avatar = user_avatar;
        this.date = date;
        this.content = content;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Reply> getReplys() {
        return replys;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setReplys(List<Reply> replys) {
        this.replys = replys;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
