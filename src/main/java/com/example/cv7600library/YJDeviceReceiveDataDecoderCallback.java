package com.example.cv7600library;

/**
 * 解码器回调
 * 回调的类参数中，使用的是单位为0.125、对应lsb这样的单位
 ****************************************************************************/
public interface YJDeviceReceiveDataDecoderCallback {

    /**
     * 收到牛眼的数据
     * isCancel为true，表示取消
     * isError为true时，err_info为初始化错误信息
     * @param isError
     * @param isCancel
     * @param err_info
     */
    void receiveCVData(boolean isError,boolean isCancel,byte err_info);

    /**
     * 接收到TL数据
     * @param cvDataModel
     */
    void receiveTLData(boolean ret,YJDeviceCVDataModelSimple cvDataModel);

    /**
     * 接收到RM数据
     * @param cvDataModel
     */
    void receiveRMData(boolean ret,YJDeviceCVDataModelSimple cvDataModel);

    /**
     * 收到电视的休眠数据
     * @param cmd
     */
    void receiveLcdData(byte cmd);

    /**
     * 收到键盘的命令
     * @param cmd
     */
    void receiveKBData(int cmd);

}
