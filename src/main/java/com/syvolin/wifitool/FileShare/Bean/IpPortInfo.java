/*
 * Pairs an InetAddress with a port, both fixed at construction and only read back through the two
 * getters.
 */
package com.syvolin.wifitool.FileShare.Bean;

import java.net.InetAddress;

/**
 * 发送方的UDP地址，接收方回复它“可以接收”
 */
public class IpPortInfo {
    private InetAddress inetAddress;
    private int port;

    public IpPortInfo(InetAddress inetAddress, int port) {
        this.inetAddress = inetAddress;
        this.port = port;
    }

    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public int getPort() {
        return port;
    }
}
