package com.example.cv7600library;

import java.io.Serializable;

/**
 * One Bluetooth device as the SDK keeps it: found by a scan, connected, or stored as history
 * (YJSPManager serializes it). Status is 0 unconnected, 1 connecting, 2 connected.
 */
public class YJBluetoothDeviceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String address;
    private int rssi;
    private int deviceType;
    private int status;
    // keep the link alive: reconnect when it drops
    private boolean isContinue;
    // connect again at the next start; only a user's disconnect clears it
    private boolean autoConnect = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public boolean getAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }
}
