/*
 * Describes a shop item by long coin amount, a service id string, a description and a name.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class ShopCenterBean implements Serializable {
    private long coin;
    /**
     * Snake-case name, so its accessors are getService_id and setService_id; renaming the field
     * without renaming them changes the bean property.
     */
    private String service_id;
    private String taskDesc;
    private String taskName;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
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
}
