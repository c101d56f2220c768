/*
 * Abstract base for scanners that turns raw BluetoothDevice results into YJBluetoothDeviceBean
 * objects through filterDevice, reporting each address at most once while it is held in
 * mAddressList. filterDeviceByName maps a device name to a YJBluetoothDef id. Subclasses implement
 * starting, stopping and tearing down the scan and report to the observers in
 * mScanResultCallbackList.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;

public abstract class YJBluetoothScanHandlerImpl {
    Context mContext;
    ArrayList<YJBluetoothScanCallback> mScanResultCallbackList = new ArrayList<>();
    protected static final long SCAN_PERIOD = 10000;
    ArrayList<String> mAddressList = new ArrayList<>();

    /**
     * Ignores null and duplicates, so each observer is held once.
     */
    public void registerScanCallback(YJBluetoothScanCallback scanResultCallback) {
        if (null != scanResultCallback) {
            if (!mScanResultCallbackList.contains(scanResultCallback)) {
                mScanResultCallbackList.add(scanResultCallback);
            }
        }
    }

    public void removeScanCallback(YJBluetoothScanCallback scanResultCallback) {
        if (null != scanResultCallback) {
            if (mScanResultCallbackList.contains(scanResultCallback)) {
                mScanResultCallbackList.remove(scanResultCallback);
            }
        }
    }

    /**
     * Prefixes are matched case-sensitively in this order: CV gives 1, CM or ACP 2, RM 4, TL 5,
     * Printer 3, KEY 6, anything else -1. E.g. "ACP1600" gives 2 and "cv01" gives -1. The name
     * must not be null; filterDevice checks this first.
     */
    public static int filterDeviceByName(String name) {
        if (name.startsWith("CV")) {
            return YJBluetoothDef.BLUETOOTH_CV_ID;
        } else {
            if (name.startsWith("CM") || name.startsWith("ACP")) {
                return YJBluetoothDef.BLUETOOTH_DISP_ID;
            } else if (name.startsWith("RM")) {
                return YJBluetoothDef.BLUETOOTH_RM_ID;
            } else if(name.startsWith("TL")){
                return YJBluetoothDef.BLUETOOTH_TL_ID;
            }else {
                if (name.startsWith("Printer")) {
                    return YJBluetoothDef.BLUETOOTH_PRINTER_ID;
                }else if(name.startsWith("KEY")){
                    return YJBluetoothDef.BLUETOOTH_KB_ID;
                } else {
                    return YJBluetoothDef.BLUETOOTH_NONE_ID;
                }
            }
        }
    }

    public abstract void startScan(boolean needFilterByName);

    public abstract void stopScan();

    public abstract void destroyScan();

    /**
     * With isBLE true classic-only devices are dropped, with false LE-only ones; dual-mode and
     * unknown types pass either way.
     */
    protected YJBluetoothDeviceBean filterDevice(BluetoothDevice deviceBean, int rssi, boolean isBLE, boolean needFilterByName) {
        if (mAddressList.contains(deviceBean.getAddress())) {
            return null;
        }
        if (isBLE) {
            if (deviceBean.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                return null;
            }
        } else {
            if (deviceBean.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                return null;
            }
        }
        // The address is recorded before the name check, so a device rejected for its name is also
        // skipped on later results.
        mAddressList.add(deviceBean.getAddress());

        // Without name filtering the type stays -1 and the name may be null.
        int deviceType = YJBluetoothDef.BLUETOOTH_NONE_ID;
        if (needFilterByName) {
            if (deviceBean.getName() == null) {
                return null;
            }
            deviceType = filterDeviceByName(deviceBean.getName());
            if (deviceType < 0) {
                return null;
            }
        }

        YJBluetoothDeviceBean device = new YJBluetoothDeviceBean();
        device.setName(deviceBean.getName());
        device.setAddress(deviceBean.getAddress());
        device.setRssi(rssi);
        device.setDeviceType(deviceType);

        return device;
    }

}
