/*
 * Serializable holder for three prize fields; toString prints each one as name=value inside
 * PrizeInfo{...}.
 */
package com.daltedex.module_pixelpaint.bean;

import java.io.Serializable;

public class PrizeInfo implements Serializable {
    public int prize;
    public float prize_count;
    public int win_count;

    @Override
    public String toString() {
        return "PrizeInfo{" +
                "prize=" + prize +
                ", prize_count=" + prize_count +
                ", win_count=" + win_count +
                '}';
    }
}
