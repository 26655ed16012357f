/*
 * Plain holder for a name, an IP address and a MAC address as strings. Nothing is validated, and
 * each field stays null until it is set.
 */
package com.syvolin.wifitool.Bean;

public class DevBean {
    private String Name;
    private String IP;
    private String mac;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
