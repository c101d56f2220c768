/*
 * No-op bodies for all four scan callbacks, so a listener can override just the events it needs.
 */
package com.example.cv7600library;

public class YJBluetoothScanCallbackAdapter implements YJBluetoothScanCallback {
    @Override
    public void locationServiceNotOpen() {

    }

    @Override
    public void bluetoothServiceNotOpen() {

    }

    @Override
    public void deviceUpdate(YJBluetoothDeviceBean device) {

    }

    @Override
    public void scanFinished() {

    }
}
