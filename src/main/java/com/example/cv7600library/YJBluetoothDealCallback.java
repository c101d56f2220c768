package com.example.cv7600library;

/**
 * The status codes listed below are the same values as the bt_*_status constants in
 * YJBluetoothDef.
 */
public interface YJBluetoothDealCallback {
    /**
     * 连接状态改变
     * 【1】为正在连接
     * 【2】为已经连接
     * 【0】为未连接
     * @param deviceType
     * @param deviceBean
     */
    void statuesChanged(int deviceType, YJBluetoothDeviceBean deviceBean);

    /**
     * 接收到数据
     *
     * @param devId  设备ID
     * @param data 接收到的数据
     */
    void receiveData(int devId, byte[] data);
}
