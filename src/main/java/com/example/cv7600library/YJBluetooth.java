/*
 * Declares the library's public Bluetooth API as an abstract class that also implements
 * YJDeviceSendImpl. Callers get the implementation through getInstance. They then manage history
 * and connected devices keyed by an integer device type, register scan and data callbacks, run
 * scans, and connect or disconnect each device type.
 */
package com.example.cv7600library;

import android.content.Context;

import java.util.List;

public abstract class YJBluetooth implements YJDeviceSendImpl
{
    /**
     * Delegates to YJBluetoothImpl.sharedInstance(), so callers obtain the implementation here
     * instead of constructing one.
     */
    public static  YJBluetooth getInstance()
    {
        return YJBluetoothImpl.sharedInstance();
    }

    public abstract void autoConnectHistoryDevice();

    public abstract void autoConnectHistoryDevice(List<Integer> deviceTypeList);

    public abstract YJBluetoothDeviceBean getHistoryDevice(int device_type);

    public abstract List<YJBluetoothDeviceBean> getHistoryDevice();

    public abstract YJBluetoothDeviceBean getConnectedDevice(int device_type);

    public abstract List<YJBluetoothDeviceBean> getConnectedDevice();

    public abstract void registerScanCallback(YJBluetoothScanCallback callback);

    public abstract void removeScanCallback(YJBluetoothScanCallback callback);

    public abstract void registerDealCallback(YJBluetoothDealCallback callback);

    public abstract void removeDealCallback(YJBluetoothDealCallback callback);

    public abstract void startScan(boolean isFilter);

    public abstract boolean isScanning();

    public abstract void stopScan();

    public abstract void init(Context mContext);

    public abstract void bindService();


    public abstract void disconnect(int device_type);

    public abstract void disconnectWithoutSave(int device_type);

    public abstract void connect(int device_type, YJBluetoothDeviceBean device);
}
