/*
 * Runs an Android bound service that, when created, picks either the BLE or the socket pair of
 * scan and deal handlers based on the ble_enable setting. Clients bind to get YJBluetoothBinder,
 * whose methods pass each call to a private deal_ method, which forwards it to one of the two
 * handlers. The service also registers its own status observer on the deal handler. That observer
 * saves connected devices to history by channel and sets the device type from the device name.
 * Starting a scan first checks the location and Bluetooth services, and any service that is off is
 * reported to the last registered scan callback.
 */
package com.example.cv7600library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YJBluetoothService extends Service {

    /**
     * isScanning returns this static flag as it stands; this class only reads it, so its value
     * depends on whatever code assigns it.
     */
    public static boolean isBluetoothScanning = false;
    /**
     * Both handlers are assigned in onCreate and are null before it runs, so every binder call
     * relies on the service having been created.
     */
    private YJBluetoothScanHandlerImpl mBluetoothScanHandler;
    private YJBluetoothDealHandlerImpl mBluetoothDealHandler;
    private YJBluetoothBinder mBinder = new YJBluetoothBinder();
    /**
     * Only the most recently registered scan callback is kept here, and it is used just to report
     * services that are off; the scan handler receives every registered callback itself.
     */
    private YJBluetoothScanCallback mScanCallback;
    protected Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // A value of 0 selects the BLE handlers, and any other value, for example 1, selects the
        // socket handlers.
        if(YJSetting.getInstance().ble_enable == 0){
            mBluetoothScanHandler = new YJBluetoothBleScanHandler(mContext);
            mBluetoothDealHandler = new YJBluetoothBleDealHandler(mContext);
        }else{
            mBluetoothScanHandler = new YJBluetoothSocketScanHandler(mContext);
            mBluetoothDealHandler = new YJBluetoothSocketDealHandler(mContext);
        }
        // The service's own observer is registered before any client can bind, so devices are
        // saved to history even when no client has registered a status callback.
        mBluetoothDealHandler.registerObserver(mYJBluetoothDealCallback);
    }

    @Override
    public void onDestroy() {
        // Once the last client has unbound, the scan ends and every link and loop is released.
        mBluetoothScanHandler.destroyScan();
        mBluetoothDealHandler.removeObserver(mYJBluetoothDealCallback);
        mBluetoothDealHandler.destroy();
        super.onDestroy();
    }

    /**
     * Clients get this object from onBind and call its methods directly; send without a rate
     * passes a rate of 0.
     */
    public class YJBluetoothBinder extends Binder {

        public void registerScanCallback(YJBluetoothScanCallback callback) {
            deal_registerScanCallback(callback);
        }

        public void removeScanCallback(YJBluetoothScanCallback callback) {
            deal_removeScanCallback(callback);
        }

        public void startScan(boolean isContinue) {
            deal_startScan(isContinue);
        }

        public void stopScan() {
            deal_stopScan();
        }

        public boolean isScanning() {
            return deal_isScanning();
        }

        public List<YJBluetoothDeviceBean> getHistoryDevice() {
            return deal_getHistoryDevice();
        }

        public List<YJBluetoothDeviceBean> getConnectedDevice() {
            return deal_getConnectedDevice();
        }

        public void connect(int channel, YJBluetoothDeviceBean bean) {
            deal_connect(channel, bean);
        }

        public void disconnect(int channel) {
            deal_disconnect(channel);
        }

        public void disconnectWithoutSave(int channel){
            deal_disconnectWithoutSave(channel);
        }

        public void registerStatusCallback(YJBluetoothDealCallback callback) {
            deal_registerStatusCallback(callback);
        }

        public void removeStatusCallback(YJBluetoothDealCallback callback) {
            deal_removeStatusCallback(callback);
        }

        public void send(int channel, byte[] data){
            deal_send(channel, data, 0);
        }

        public void send(int channel, byte[] data, int rate){
            deal_send(channel, data, rate);
        }

    }

    private YJBluetoothDealCallback mYJBluetoothDealCallback = new YJBluetoothDealCallback() {
        @Override
        public void statuesChanged(int channel, YJBluetoothDeviceBean deviceBean) {
            // A null bean carries no status, so the event is ignored.
            if(deviceBean == null)
                return;
            if(deviceBean.getStatus() == YJBluetoothDef.bt_connected_status){
                saveHistoryBluetoothDevice(channel, deviceBean);
                checkCVType(channel, deviceBean);
            }
            // An unconnected device is saved only when both its continue and auto-connect flags
            // are off; if either flag is on, the stored history entry is left as it was.
            if(!deviceBean.getContinue() && !deviceBean.getAutoConnect() && deviceBean.getStatus() == YJBluetoothDef.bt_unconnected_status) {
                deviceBean.setContinue(false);
                saveHistoryBluetoothDevice(channel, deviceBean);
            }
        }

        @Override
        public void receiveData(int channel, byte[] data) {
        }
    };


    /**
     * Location is checked before Bluetooth, so when both are off only locationServiceNotOpen is
     * reported. The method returns true only when both services are on.
     */
    private boolean checkLocalServiceOpen() {
        boolean isServiceOpen = YJLocalServiceManager.isLocationServiceOpen(mContext);
        if(!isServiceOpen){
            if(mScanCallback!= null){
                mScanCallback.locationServiceNotOpen();
            }
            return false;
        }
        boolean isBluetoothServiceOpen = YJLocalServiceManager.isBluetoothServiceOpen();
        if(!isBluetoothServiceOpen) {
            if (mScanCallback != null) {
                mScanCallback.bluetoothServiceNotOpen();
            }
            return false;
        }
        return true;
    }

    /**
     * History is stored per channel, so saving a device replaces the previous entry for that
     * channel.
     */
    private void saveHistoryBluetoothDevice(int channel, YJBluetoothDeviceBean bean) {
        YJSPManager.getInstance().setHistoryBluetoothDevice(channel, bean);
    }

    /**
     * A new callback replaces the stored one, and it is also added to the scan handler.
     */
    private void deal_registerScanCallback(YJBluetoothScanCallback callback) {
        mScanCallback = callback;
        mBluetoothScanHandler.registerScanCallback(callback);
    }

    private void deal_removeScanCallback(YJBluetoothScanCallback callback) {
        // The field is cleared only when the same callback is being removed, but the handler is
        // always told to remove it.
        if (mScanCallback == callback)
            mScanCallback = null;
        mBluetoothScanHandler.removeScanCallback(callback);
    }

    private boolean deal_isScanning() {
        return isBluetoothScanning;
    }

    private void deal_startScan(boolean isContinue) {
        boolean canScan = checkLocalServiceOpen();
        if(!canScan)
            return;
        // This line is reached only when both services are on; isContinue is passed through
        // unchanged.
        mBluetoothScanHandler.startScan(isContinue);
    }

    /**
     * A service that is off is reported, and the stop is still passed on, so a running scan ends.
     */
    private void deal_stopScan() {
        checkLocalServiceOpen();
        mBluetoothScanHandler.stopScan();
    }

    private List<YJBluetoothDeviceBean> deal_getHistoryDevice() {
        List<YJBluetoothDeviceBean> list = YJSPManager.getInstance().getHistoryDevice();
        return list;
    }

    private List<YJBluetoothDeviceBean> deal_getConnectedDevice() {
        // The result is null when the handler has no map and an empty list when the map is empty;
        // the list is new, but it holds the same bean objects.
        if(mBluetoothDealHandler.deviceMap == null)
            return null;
        List<YJBluetoothDeviceBean> list = new ArrayList<>();
        Iterator<Map.Entry<Integer, YJBluetoothDeviceBean>> iterator = mBluetoothDealHandler.deviceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, YJBluetoothDeviceBean> mapEntry = iterator.next();
            list.add(mapEntry.getValue());
        }
        return list;
    }

    private void deal_connect(int channel, YJBluetoothDeviceBean bean) {
        // A null device is dropped without any callback, so the caller gets no status event for
        // it.
        if (bean == null)
            return;
        mBluetoothDealHandler.do_connect(channel, bean);
    }

    private void deal_disconnect(int channel) {
        mBluetoothDealHandler.do_disconnect(channel);
    }

    private void deal_disconnectWithoutSave(int channel){
        mBluetoothDealHandler.do_disconnectWithoutSave(channel);
    }

    private void deal_registerStatusCallback(YJBluetoothDealCallback callback) {
        mBluetoothDealHandler.registerObserver(callback);
    }

    private void deal_removeStatusCallback(YJBluetoothDealCallback callback) {
        mBluetoothDealHandler.removeObserver(callback);
    }

    private void deal_send(int channel, byte[] data, int rate){
        // The handler takes the data before the channel, which is the reverse of this method's
        // parameter order. A frame for a device that is not connected is not queued, on either
        // path, so it cannot hold the shared send queue.
        if (!mBluetoothDealHandler.isConnected(channel)) return;
        mBluetoothDealHandler.sendCmd(data, channel, rate);
    }

    // Sets the device type from the name prefix of a device connected on channel 1
    private void checkCVType(int channel, YJBluetoothDeviceBean bean) {
        // A name that matches none of the prefixes, or a device on any other channel, leaves the
        // current type unchanged.
        if(channel == YJBluetoothDef.BLUETOOTH_CV_ID && bean != null && bean.getName()!=null){
            if(bean.getName().startsWith("CV7800")){
                YJDevice.getInstance().setCVType(YJDeviceCVDef.YJ_CV_TYPE_CV7800);
            }else if(bean.getName().startsWith("CV7600")){
                YJDevice.getInstance().setCVType(YJDeviceCVDef.YJ_CV_TYPE_CV7600);
            }else if(bean.getName().startsWith("CV70")){
                YJDevice.getInstance().setCVType(YJDeviceCVDef.YJ_CV_TYPE_CV70);
            }
        }
    }
}
