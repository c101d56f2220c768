/*
 * Keeps the lists of device type numbers used to filter automatic connection, starts that
 * connection, and closes every open device before the app restarts or exits. The close-and-restart
 * and close-and-exit paths set a flag, register a status callback with YJBluetooth, and disconnect
 * devices. Each later status change checks whether any connected device remains, and once none
 * does, the callback exits or reloads through ActivityPageManager. init must run before
 * startAutoConnect, since the filter is empty until then.
 */
package com.example.my_control_pannel.model.device;

import android.content.Context;
import android.os.Handler;

import com.example.cv7600library.YJBluetooth;
import com.example.cv7600library.YJBluetoothDealCallback;
import com.example.cv7600library.YJBluetoothDealCallbackAdapter;
import com.example.cv7600library.YJBluetoothDef;
import com.example.cv7600library.YJBluetoothDeviceBean;
import com.example.cv7600library.YJDevice;
import com.example.my_control_pannel.ui.ActivityPageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理
 */
public class MSDeviceManager {
    private static MSDeviceManager mMSDeviceManager;
    public static MSDeviceManager getInstance() {
        if(mMSDeviceManager == null) {
            synchronized (MSDeviceManager.class) {
                if(mMSDeviceManager == null) {
                    mMSDeviceManager = new MSDeviceManager();
                }
            }
        }
        return mMSDeviceManager;
    }

    private Context mContext;
    private Handler handler = new Handler();
    private List<Integer> bluetoothFilter = new ArrayList<>();
    private List<Integer> networkFilter = new ArrayList<>();
    private List<Integer> serialPortFilter = new ArrayList<>();

    private boolean isRestartAfterCloseAllDevice = false;
    private boolean isExitAfterCloseAllDevice = false;

    /**
     * Appends to the list, so calling init a second time adds each type number again.
     */
    public void init(Context context) {
        mContext = context;
        // 设备过滤（蓝牙设备类型编号）
        bluetoothFilter.add(1);
        bluetoothFilter.add(2);
        bluetoothFilter.add(4);
        bluetoothFilter.add(5);
        bluetoothFilter.add(3);
        bluetoothFilter.add(6);
    }

    /**
     * These getters return the live lists, not copies, so a caller's changes are seen here;
     * nothing in this class adds to the network or serial-port lists.
     */
    public List<Integer> getBluetoothFilter() {return bluetoothFilter;}

    public List<Integer> getNetworkFilter() {
        return networkFilter;
    }

    public List<Integer> getSerialPortFilter() {
        return serialPortFilter;
    }

    private YJBluetoothDealCallback mYJBluetoothDealCallback = new YJBluetoothDealCallbackAdapter(){
        @Override
        public void statuesChanged(int typeS, YJBluetoothDeviceBean deviceBean) {
            // Runs on every status change of any device and acts only once the connected list is
            // empty. Exit wins when both flags are set, and neither flag is ever cleared.
            if(YJBluetooth.getInstance().getConnectedDevice().isEmpty()) {
                if(isExitAfterCloseAllDevice) {
                    ActivityPageManager.getInstance().exitApp();
                } else {
                    if(isRestartAfterCloseAllDevice) {
                        ActivityPageManager.getInstance().reloadApp();
                    }
                }
            }
        }
    };

    // 关闭所有设备
    public void closeAllDevice() {
        List<YJBluetoothDeviceBean> deviceBeanList = YJBluetooth.getInstance().getConnectedDevice();
        for(YJBluetoothDeviceBean deviceBean:deviceBeanList) {
            // 状态2：已连接. A device still connecting or waiting to reconnect is closed too.
            if(deviceBean.getStatus() == YJBluetoothDef.bt_connected_status || deviceBean.getContinue()) {
                YJBluetooth.getInstance().disconnectWithoutSave(deviceBean.getDeviceType());
            }
        }
    }

    // 关闭所有设备并重启
    public void closeAllDeviceAndRestart() {
        isRestartAfterCloseAllDevice = true;
        YJBluetooth.getInstance().registerDealCallback(mYJBluetoothDealCallback);
        closeAllDeviceThenCheck();
    }

    // 关闭所有设备并退出
    public void closeAllDeviceAndExit() {
        isExitAfterCloseAllDevice = true;
        YJBluetooth.getInstance().registerDealCallback(mYJBluetoothDealCallback);
        closeAllDeviceThenCheck();
    }

    // With no device to close, no status change follows, so the check runs here once.
    private void closeAllDeviceThenCheck() {
        // Read before closeAllDevice runs, so it records whether there was anything to disconnect
        // at all.
        boolean noDevice = YJBluetooth.getInstance().getConnectedDevice().isEmpty();
        closeAllDevice();
        if(noDevice) {
            // The callback ignores its arguments, so 0 and null serve only to call it directly.
            mYJBluetoothDealCallback.statuesChanged(0, null);
        }
    }

    // 开始连接设备
    public void startAutoConnect() {
        // 启动配对
        YJBluetooth.getInstance().autoConnectHistoryDevice(bluetoothFilter);
        // Send paths are wired only for types 1 and 2; after init both are in the filter, so both
        // are set.
        if (bluetoothFilter.contains(1)){
            YJDevice.getInstance().setCVSendImpl(YJBluetooth.getInstance());
        }
        if (bluetoothFilter.contains(2)) {
            YJDevice.getInstance().setLcdSendImpl(YJBluetooth.getInstance());
        }
    }

}
