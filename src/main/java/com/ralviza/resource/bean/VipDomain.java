/*
 * Holds a coin amount, an int vip code, and a start and an end as long values.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class VipDomain implements Serializable {
    private long coin;
    private int vip;
    /**
     * Longs with no unit applied here; nothing checks that vipEnd is not before vipStart.
     */
    private long vipEnd;
    private long vipStart;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getVipEnd() {
        return vipEnd;
    }

    public void setVipEnd(long vipEnd) {
        this.vipEnd = vipEnd;
    }

    public long getVipStart() {
        return vipStart;
    }

    public void setVipStart(long vipStart) {
        this.vipStart = vipStart;
    }
}
