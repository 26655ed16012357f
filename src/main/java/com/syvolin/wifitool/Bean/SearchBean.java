/*
 * Pairs an IP string with a flag saying whether the search has finished. Both are set in the
 * constructor and can be changed later through setters.
 */
package com.syvolin.wifitool.Bean;

public class SearchBean {

    private boolean isFinish;

    private String IP;

    public SearchBean(boolean isFinish, String ip) {
        this.isFinish = isFinish;
        IP = ip;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }
}
