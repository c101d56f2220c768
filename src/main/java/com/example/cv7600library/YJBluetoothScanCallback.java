package com.example.cv7600library;

/**
 * 扫描回调接口
 */
public interface YJBluetoothScanCallback {
    /**
     * 位置服务未开启
     */
    void locationServiceNotOpen();

    /**
     * 蓝牙服务未开启
     */
    void bluetoothServiceNotOpen();

    /**
     * 设备更新
     *
     * @param device
     */
    void deviceUpdate(YJBluetoothDeviceBean device);

    /**
     * 扫描结束
     */
    void scanFinished();
}
