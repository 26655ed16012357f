/*
 * Carries one int speed, fixed at construction, to whoever reads getSpeed.
 */
package com.syvolin.wifitool.Bean;

/**
 * 测速事件：当前下载速度（字节/秒），由 SpeedTaskUtil 发出
 */
public class SpeedBean {
    private int mSpeed;

    public SpeedBean(int speed) {
        mSpeed = speed;
    }

    public int getSpeed() {
        return mSpeed;
    }
}
