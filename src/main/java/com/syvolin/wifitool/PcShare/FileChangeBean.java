/*
 * Carries one flag, set at construction and changeable later, that tells whether data has changed.
 */
package com.syvolin.wifitool.PcShare;

public class FileChangeBean {

    private boolean isChange;// 数据是否更改

    public FileChangeBean(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
