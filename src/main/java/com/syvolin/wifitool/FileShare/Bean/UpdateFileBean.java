/*
 * Wraps one boolean set in the constructor, with no getter.
 */
package com.syvolin.wifitool.FileShare.Bean;

/**
 * EventBus消息：接收文件列表有变化
 */
public class UpdateFileBean {
    private boolean update;

    public UpdateFileBean(boolean update) {
        this.update = update;
    }
}
