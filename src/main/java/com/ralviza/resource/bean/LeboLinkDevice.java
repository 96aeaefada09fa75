/*
 * Holds the address details of one device: name, channel, ip, pin code and port, settable either
 * all at once through the five-argument constructor or one by one through the setters.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class LeboLinkDevice implements Serializable {
    private String name;
    private String channel;
    /**
     * Kept as text, so both dotted and colon-separated address forms fit; no format check is made.
     */
    private String ip;
    /**
     * A String, so leading zeros in a code such as 0123 survive, which an int would drop.
     */
    private String pinCode;
    /**
     * An int with no range check; values outside 0 to 65535 are stored as given.
     */
    private int port;

    /**
     * Leaves every string null and port 0; callers must set ip and port before the object holds a
     * usable address.
     */
    public LeboLinkDevice() {
    }

    public LeboLinkDevice(String name, String channel, String ip, String pinCode, int port) {
        this.name = name;
        this.channel = channel;
        this.ip = ip;
        this.pinCode = pinCode;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
