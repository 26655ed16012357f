/*
 * Holds a phone's brand, model, IP and port, fixed at construction; ChooseFileActivity shows all
 * four and sends both its UDP messages and its TCP stream to that IP and port.
 */
package com.syvolin.wifitool.FileShare.Bean;

/**
 * 局域网内一台手机：组播发出的就是它的JSON
 */
public class DevBean {
    private String phoneBrand;
    private String phoneModel;
    private String ip;
    private int port;

    public DevBean(String phoneBrand, String phoneModel, String ip, int port) {
        this.phoneBrand = phoneBrand;
        this.phoneModel = phoneModel;
        this.ip = ip;
        this.port = port;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
