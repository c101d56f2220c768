/*
 * Declares the shared state and abstract operations of a device object that implements
 * YJDeviceGEImpl, YJDeviceCVImpl and YJDeviceLCDImpl. The context, callback list, handler,
 * controllers, decoder with its callback, keyboard parts and the RM and TL data models are fields
 * here for a subclass to fill. setOutsideDataIn and decode both take a dev_id with a byte array.
 */
package com.example.cv7600library;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public abstract class YJDevice implements YJDeviceGEImpl, YJDeviceCVImpl, YJDeviceLCDImpl{
    protected Context mContext;
    protected List<YJDeviceCallback> callbackList;

    protected Handler mHandler;

    //CV控制器
    protected YJDeviceCVControllerImpl mCVController;
    //数据解码器
    protected YJDeviceReceiveDataDecoder mDecoder;
    //LCD控制器
    protected YJDeviceLCDControllerImpl mLCDController;
    //蓝牙数据处理callback
    protected YJBluetoothDealCallback mBluetoothDealCallback;
    //用于使用键盘
    public YJDeviceKeyBoardController mKBController;
    //数据解码器callback函数
    protected YJDeviceReceiveDataDecoderCallback mDecoderCallback;
    //键盘callback函数
    protected YJDeviceKeyBoardCallback mKBCallback;
    //RM信息
    protected YJDeviceCVDataModelSimple mRMDataModel;
    //TL信息
    protected YJDeviceCVDataModelSimple mTlDataModel;


    //单例
    public static YJDevice getInstance(){
        // Every caller gets whatever YJDeviceImpl.sharedInstance returns; this class creates no
        // instance itself.
        return YJDeviceImpl.sharedInstance();
    }

    //an abstraction init() function
    public abstract void init(Context ctx);

    public abstract void refresh();

    //接受外部传入的数据
    public abstract void setOutsideDataIn(int dev_id, byte[] b_data);

    //注册callback
    public abstract void registerDeviceCallback(YJDeviceCallback callback);

    //移除callback
    public abstract void removeDeviceCallback(YJDeviceCallback callback);

    public abstract YJDeviceCVDataModelSimple getTLDataModel();

    public abstract YJDeviceCVDataModelSimple getRMDataModel();

    protected abstract void setRMDataToSwitchRM();

    protected abstract void setTLDataToSwitchTL();

    //清除TL或者RM数据
    public abstract void clearRMDataModel();

    public abstract void clearTLDataModel();

    public abstract void setTLDataToSwitchCV();

    public abstract void setRMDataToSwitchCV();

    /**
     * Protected, so only subclasses and classes in this package can call it.
     */
    protected abstract void decode(int dev_id, byte[] b_data);
}
