/*
 * Reports the outcome of a scan as a success flag plus a list of DevBean entries. The list
 * reference is stored as given, so the sender and the receiver share the same list object.
 */
package com.syvolin.wifitool.Bean;

import java.util.List;

/*
扫描网络IP
 */
public class ScanEvenBean {

    private boolean isSuccess;

    private List<DevBean> devBeanList;


    public ScanEvenBean(boolean isSuccess, List<DevBean> devBeanList) {
        this.isSuccess = isSuccess;
        this.devBeanList = devBeanList;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public List<DevBean> getDevBeanList() {
        return devBeanList;
    }

    public void setDevBeanList(List<DevBean> devBeanList) {
        this.devBeanList = devBeanList;
    }
}
