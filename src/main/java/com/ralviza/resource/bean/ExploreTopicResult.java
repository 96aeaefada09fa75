/*
 * Wraps a list of ExploreTopic entries; the list reference is stored and returned as given, so a
 * null or empty list passes through unchanged.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class ExploreTopicResult implements Serializable {
    private List<ExploreTopic> topics;

    public List<ExploreTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<ExploreTopic> topics) {
        this.topics = topics;
    }
}
