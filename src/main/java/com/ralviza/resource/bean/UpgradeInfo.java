/*
 * Carries upgrade details: a description, an int force code, a url and a version string.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    private String desc;
    /**
     * An int code; none of its values are interpreted in this class.
     */
    private int force;
    private String url;
    /**
     * Kept as a String, so ordering versions needs parsing by the caller: a plain string compare
     * puts 1.10 before 1.9.
     */
    private String version;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
