package com.example.cv7600library;

/**
 * Implementers forward data to the device given by deviceId.
 */
public interface YJDeviceSendImpl {

    /**
     * 将数据转发到某设备
     * @param deviceId
     * @param data
     */
    void send(int deviceId,byte[] data,int cmdlen);

}
