/*
 * Wraps a list of AppConf.AppNotice items, a nested type of AppConf, stored and returned by
 * reference without copying.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class IndexNoticeResult implements Serializable {
    private List<AppConf.AppNotice> items;

    public List<AppConf.AppNotice> getItems() {
        return items;
    }

    public void setItems(List<AppConf.AppNotice> items) {
        this.items = items;
    }
}
