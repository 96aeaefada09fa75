/*
 * Holds a reply's message id, title and text with getters only, so a new instance reports 0 and
 * two nulls, since the class has no setters and no constructor that assigns them.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class UserReplyMsg implements Serializable {
    private long message_id;
    private String title;
    private String text;

    public long getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
