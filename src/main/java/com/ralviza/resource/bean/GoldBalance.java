/*
 * Holds a single int coin count, read and written through one getter and setter pair.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class GoldBalance implements Serializable {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
