/*
 * Empty bodies for both deal callbacks, so a subclass overrides only statuesChanged or receiveData
 * as needed.
 */
package com.example.cv7600library;

public abstract class YJBluetoothDealCallbackAdapter implements YJBluetoothDealCallback {
    @Override
    public void statuesChanged(int deviceType, YJBluetoothDeviceBean deviceBean) {

    }

    @Override
    public void receiveData(int devId, byte[] data) {

    }
}
