/*
 * Holds one int count passed at construction. The setter can replace it and no range is enforced,
 * so a negative value passes through.
 */
package com.syvolin.wifitool.Bean;

/**
 *
 *  刷新未读消息个数
 */

public class FreshUnReadNumBean {
    private int unFinishNum;

    public FreshUnReadNumBean(int unFinishNum) {
        this.unFinishNum = unFinishNum;
    }

    public int getUnFinishNum() {
        return unFinishNum;
    }

    public void setUnFinishNum(int unFinishNum) {
        this.unFinishNum = unFinishNum;
    }
}
