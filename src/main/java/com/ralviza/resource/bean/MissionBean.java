/*
 * Describes one task by coin amount, description, name and an int task type.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MissionBean implements Serializable {
    /**
     * A long amount, matching GoldList and ShopCenterBean rather than the int in GoldBalance.
     */
    private long coin;
    private String taskDesc;
    private String taskName;
    /**
     * An int code with no meaning assigned here; no range check is made, so any value, negatives
     * included, is stored.
     */
    private int taskType;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
