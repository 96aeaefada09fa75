/*
 * Holds an uploader's avatar, user id and name as Strings, each stored and returned unchanged by
 * its accessor pair.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class VideoDetailUploadUser implements Serializable {
    private String userAvatar;
    /**
     * A String id, matching the type of the user ids in VideoDetailComment and Reply.
     */
    private String userId;
    private String userName;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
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
}
