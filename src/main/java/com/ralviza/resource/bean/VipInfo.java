/*
 * Holds membership info: an invite count, two int flags, a day count, and start and end as text.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class VipInfo implements Serializable {
    private int invite_count;
    /**
     * Int flags, not booleans; the class does not check them against each other, so isLifeVip and
     * isVip can hold any combination.
     */
    private int isLifeVip;
    private int isVip;
    /**
     * Set independently of vipStart and vipEnd; nothing recomputes it from them.
     */
    private int vipDay;
    /**
     * Strings here, while VipDomain keeps start and end as longs, so moving values between the two
     * needs conversion by the caller.
     */
    private String vipEnd;
    private String vipStart;

    public int getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    public int getIsLifeVip() {
        return isLifeVip;
    }

    public void setIsLifeVip(int isLifeVip) {
        this.isLifeVip = isLifeVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getVipDay() {
        return vipDay;
    }

    public void setVipDay(int vipDay) {
        this.vipDay = vipDay;
    }

    public String getVipEnd() {
        return vipEnd;
    }

    public void setVipEnd(String vipEnd) {
        this.vipEnd = vipEnd;
    }

    public String getVipStart() {
        return vipStart;
    }

    public void setVipStart(String vipStart) {
        this.vipStart = vipStart;
    }
}
