/*
 * Serializable record that pairs a submitted question and contact with the reply given to it. Its
 * six string fields each have a plain getter and setter, with no checks.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class UserReply implements Serializable {
    private String contact;
    private String feedback_id;
    /**
     * Identifiers are kept as strings, so id and feedback_id must be compared with equals rather
     * than ==.
     */
    private String id;
    private String question;
    private String reply_content;
    /**
     * Stored as text exactly as it was set; nothing here parses it as a date or orders by it.
     */
    private String reply_date;

    public String getContact() {
        return contact;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }
}
