/*
 * Runs a classic Bluetooth discovery and reports it to the scan callbacks. startScan registers
 * mReceiver, posts a 10-second stop and starts discovery. Each found device goes through
 * filterDevice with its RSSI, and if a bean comes back it goes to every callback's deviceUpdate.
 * Whether discovery ends by itself, by the timeout or through stopScan, deal_scan_finished
 * unregisters the receiver, clears the address list, clears the shared scanning flag and calls
 * scanFinished.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

public class YJBluetoothSocketScanHandler extends YJBluetoothScanHandlerImpl {
    private final String TAG = "QXB";
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Saved by startScan and passed to filterDevice for every found device.
     */
    boolean mIsFilter;

    // Stops scanning after a pre-defined scan period.
    public final Handler mHandler;

    //设备搜索广播接收器
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            String action = intent.getAction();

            //找到设备后获取其设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Log.i(TAG, "传统蓝牙发现一个设备 name:" + device.getName() + " address:" + device.getAddress() + " type:" + device.getType());
                Log.i(TAG, "RSSI:" + intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI));

                // The RSSI extra is read as a short; a null bean from filterDevice means the
                // device is skipped.
                YJBluetoothDeviceBean bean = filterDevice(device, intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI), false, mIsFilter);
                if(bean == null)
                    return;

                for (YJBluetoothScanCallback callback : mScanResultCallbackList) {
                    callback.deviceUpdate(bean);
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //完成扫描操作
                Log.i(TAG, "传统蓝牙扫描结束");
                deal_scan_finished();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

            }
        }
    };

    /**
     * Fires 10 seconds after startScan; the flag check skips it when the scan has already been
     * reported finished.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (YJBluetoothService.isBluetoothScanning) {
                stopScan();
            }
        }
    };

    YJBluetoothSocketScanHandler(Context context) {
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // new Handler() binds to the looper of the constructing thread, so the timeout runs on
        // that thread.
        mHandler = new Handler();
    }

    @Override
    public void startScan(boolean is_filter) {
        mIsFilter = is_filter;

        // A running scan is finished first, which unregisters the receiver and sends scanFinished,
        // before the receiver is registered again.
        if (YJBluetoothService.isBluetoothScanning) {
            stopScan();
        }
        registerBroadcast();

        mAddressList.clear();

        // 10秒后停止扫描. A timeout left from a scan the system ended early is removed first.
        mHandler.removeCallbacks(stopRunnable);
        mHandler.postDelayed(stopRunnable, 10000L);
        // The flag is set before startDiscovery; YJBluetoothSocketDealHandler's receiver also sets
        // it when the started broadcast arrives.
        YJBluetoothService.isBluetoothScanning = true;
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    public void stopScan() {
        // With the shared flag clear nothing happens, so a second stopScan, or destroyScan after
        // the end, does nothing.
        if (!YJBluetoothService.isBluetoothScanning) {
            return;
        }

        mHandler.removeCallbacks(stopRunnable);
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();  // 取消搜索
        }

        // The receiver is removed here, so the finished broadcast that cancelling produces does
        // not reach deal_scan_finished a second time.
        deal_scan_finished();
    }

    @Override
    public void destroyScan() {
        stopScan();
    }

    //开启广播
    private void registerBroadcast(){
        // The same receiver is registered under three filters, and the one unregisterReceiver call
        // in removeBroadcast removes all of them; exceptions are ignored.
        try {
            // Register the BroadcastReceiver
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            this.mContext.registerReceiver(mReceiver, filter);

            //用BroadcastReceiver来取得搜索结果
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            this.mContext.registerReceiver(mReceiver, filter);

            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            this.mContext.registerReceiver(mReceiver, filter);
        }catch (Exception e){
        }
    }

    //注销广播
    private void removeBroadcast(){
        try {
            // unregisterReceiver throws when the receiver is not registered, for example after an
            // earlier finish; that exception is ignored.
            this.mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }


    //搜索结束
    public void deal_scan_finished() {
        // Reached both from the discovery-finished broadcast and from stopScan.
        removeBroadcast();

        mAddressList.clear();
        YJBluetoothService.isBluetoothScanning = false;

        for (YJBluetoothScanCallback callback : mScanResultCallbackList) {
            callback.scanFinished();
        }
    }

}
