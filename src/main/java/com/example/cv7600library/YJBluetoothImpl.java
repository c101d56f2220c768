/*
 * Process-wide singleton the app talks to, forwarding each call to YJBluetoothService through its
 * binder. Call init with a context, then bindService; when the service connects, one scan
 * forwarder and one deal forwarder are registered with it and saved devices are auto-connected.
 * The forwarders fan each event out to the app callbacks in scanCallbackList and dealCallbackList,
 * so app callbacks can be added before or after binding. While unbound, actions do nothing, lists
 * come back empty and single lookups return null; destroy unregisters the forwarders and unbinds.
 */
package com.example.cv7600library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 高拍仪蓝牙接口中间对象
 */
public class YJBluetoothImpl extends YJBluetooth {
    protected Context mContext;
    /**
     * Null before onServiceConnected and after destroy; the public calls check it first.
     */
    protected YJBluetoothService.YJBluetoothBinder mBluetoothBinder;
    /**
     * Single forwarder registered with the service; it relays status and data events to
     * dealCallbackList.
     */
    protected YJBluetoothDealCallback mYJBluetoothDealCallback;
    /**
     * Single forwarder registered with the service; it relays scan events to scanCallbackList.
     */
    protected YJBluetoothScanCallback mYJBluetoothScanCallback;
    protected ArrayList<YJBluetoothScanCallback> scanCallbackList = new ArrayList<>();
    protected ArrayList<YJBluetoothDealCallback> dealCallbackList = new ArrayList<>();

    /**
     * Builds both forwarders here so they exist before onServiceConnected registers them.
     */
    protected YJBluetoothImpl() {
        initDealCallBack();
        initScanCallback();
    }

    private static YJBluetoothImpl sInstance;

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * instance; init is still needed before bindService.
     */
    public static YJBluetooth sharedInstance() {
        synchronized (YJBluetoothImpl.class) {
            if (sInstance == null) {
                sInstance = new YJBluetoothImpl();
            }
            return sInstance;
        }
    }

    /**
     * Unbinds through destroy, then drops the instance; the next sharedInstance builds a fresh one
     * with no context or app callbacks.
     */
    public static void destroySharedInstance() {
        synchronized (YJBluetoothImpl.class) {
            if (sInstance != null) {
                sInstance.destroy();
                sInstance = null;
            }
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Takes the forwarders back from the service and releases the binding.
     */
    public void destroy() {
        // Nothing was bound, so there is nothing to undo.
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.removeScanCallback(mYJBluetoothScanCallback);
        mBluetoothBinder.removeStatusCallback(mYJBluetoothDealCallback);
        // The forwarders are removed before unbinding so the service stops calling them.
        mContext.unbindService(mServerConnection);
        mBluetoothBinder = null;
    }

    /**
     * 服务连接对象
     */
    private ServiceConnection mServerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast relies on the service handing back its YJBluetoothBinder.
            mBluetoothBinder = ((YJBluetoothService.YJBluetoothBinder) iBinder);
            //初始化回调对象
            mBluetoothBinder.registerScanCallback(mYJBluetoothScanCallback);
            mBluetoothBinder.registerStatusCallback(mYJBluetoothDealCallback);
            // Runs after both forwarders are registered so status changes from these connects
            // reach the app callbacks.
            autoConnectHistoryDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    public void bindService() {
        Intent intent = new Intent();
        intent.setClass(mContext, YJBluetoothService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // onServiceConnected.
        mContext.bindService(intent, mServerConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean isScanning() {
        if (null == mBluetoothBinder) {
            return false;
        }
        return mBluetoothBinder.isScanning();
    }

    @Override
    public void startScan(boolean needPermission) {
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.startScan(needPermission);
    }

    @Override
    public void stopScan() {
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.stopScan();
    }

    @Override
    public void registerScanCallback(YJBluetoothScanCallback callback) {
        // The contains check keeps each callback in once, so it gets each event once.
        if (!scanCallbackList.contains(callback)) {
            scanCallbackList.add(callback);
        }
    }

    @Override
    public void removeScanCallback(YJBluetoothScanCallback callback) {
        scanCallbackList.remove(callback);
    }

    @Override
    public List<YJBluetoothDeviceBean> getHistoryDevice() {
        if (null == mBluetoothBinder) {
            // Empty list rather than null when unbound.
            return new ArrayList<>();
        }
        return mBluetoothBinder.getHistoryDevice();
    }

    @Override
    public List<YJBluetoothDeviceBean> getConnectedDevice() {
        if (null == mBluetoothBinder) {
            return new ArrayList<>();
        }
        return mBluetoothBinder.getConnectedDevice();
    }

    /**
     * Returns the first history bean whose type matches, or null when unbound or none matches.
     */
    @Override
    public YJBluetoothDeviceBean getHistoryDevice(int deviceType) {
        if (null == mBluetoothBinder) {
            return null;
        }
        List<YJBluetoothDeviceBean> deviceBeans = mBluetoothBinder.getHistoryDevice();
        for (YJBluetoothDeviceBean deviceBean : deviceBeans) {
            if (deviceBean.getDeviceType() == deviceType) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * Same lookup as above, over the connected devices.
     */
    @Override
    public YJBluetoothDeviceBean getConnectedDevice(int deviceType) {
        if (null == mBluetoothBinder) {
            return null;
        }
        List<YJBluetoothDeviceBean> deviceBeans = mBluetoothBinder.getConnectedDevice();
        for (YJBluetoothDeviceBean deviceBean : deviceBeans) {
            if (deviceBean.getDeviceType() == deviceType) {
                return deviceBean;
            }
        }
        return null;
    }

    @Override
    public void connect(int deviceType, YJBluetoothDeviceBean deviceBean) {
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.connect(deviceType, deviceBean);
    }

    @Override
    public void disconnect(int deviceType) {
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.disconnect(deviceType);
    }

    @Override
    public void disconnectWithoutSave(int deviceType) {
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.disconnectWithoutSave(deviceType);
    }

    @Override
    public void registerDealCallback(YJBluetoothDealCallback callback) {
        if (!dealCallbackList.contains(callback)) {
            dealCallbackList.add(callback);
        }
    }

    @Override
    public void removeDealCallback(YJBluetoothDealCallback callback) {
        dealCallbackList.remove(callback);
    }

    @Override
    public void send(int deviceType, byte[] data, int sendMode) {
        if (null == mBluetoothBinder) {
            return;
        }
        mBluetoothBinder.send(deviceType, data, sendMode);
    }

    @Override
    public void autoConnectHistoryDevice() {
        autoConnectHistoryDevice(null);
    }

    /**
     * A null typeList means every type; otherwise only listed types are tried. E.g. typeList [2]
     * with auto-connect history beans of types 1 and 2 connects only type 2.
     */
    @Override
    public void autoConnectHistoryDevice(List<Integer> typeList) {
        if (null == mBluetoothBinder) {
            return;
        }
        List<YJBluetoothDeviceBean> deviceBeans = getHistoryDevice();
        if (null != deviceBeans) {
            for (YJBluetoothDeviceBean deviceBean : deviceBeans) {
                if (null != typeList) {
                    if (!typeList.contains(deviceBean.getDeviceType())) {
                        continue;
                    }
                }
                if (null == deviceBean) {
                    continue;
                }
                if (!deviceBean.getAutoConnect()) {
                    continue;
                }
                // Sets the continue flag and resets status to unconnected, the fields
                // checkReconnectDevice in the deal handler tests, before asking the service to
                // connect.
                deviceBean.setContinue(true);
                deviceBean.setStatus(YJBluetoothDef.bt_unconnected_status);
                connect(deviceBean.getDeviceType(), deviceBean);
            }
        }
    }

    /**
     * The forwarder reads dealCallbackList at event time, so callbacks registered later still
     * receive events.
     */
    private void initDealCallBack() {
        mYJBluetoothDealCallback = new YJBluetoothDealCallbackAdapter() {
            @Override
            public void statuesChanged(int deviceType, YJBluetoothDeviceBean deviceBean) {
                for (YJBluetoothDealCallback callback : dealCallbackList) {
                    callback.statuesChanged(deviceType, deviceBean);
                }
            }

            @Override
            public void receiveData(int devId, byte[] data) {
                for (YJBluetoothDealCallback callback : dealCallbackList) {
                    callback.receiveData(devId, data);
                }
            }
        };
    }

    /**
     * Each scan event is relayed to every entry of scanCallbackList in registration order.
     */
    private void initScanCallback() {
        mYJBluetoothScanCallback = new YJBluetoothScanCallback() {
            @Override
            public void locationServiceNotOpen() {

                for (YJBluetoothScanCallback callback : scanCallbackList) {
                    callback.locationServiceNotOpen();
                }

            }

            @Override
            public void bluetoothServiceNotOpen() {

                for (YJBluetoothScanCallback callback : scanCallbackList) {
                    callback.bluetoothServiceNotOpen();
                }

            }

            @Override
            public void deviceUpdate(YJBluetoothDeviceBean device) {

                for (YJBluetoothScanCallback callback : scanCallbackList) {
                    callback.deviceUpdate(device);
                }

            }

            @Override
            public void scanFinished() {
                for (YJBluetoothScanCallback callback : scanCallbackList) {
                    callback.scanFinished();
                }
            }
        };
    }

}
