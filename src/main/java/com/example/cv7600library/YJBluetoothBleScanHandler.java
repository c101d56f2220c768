/*
 * Runs BLE scans. startScan begins a low-latency scan with no filters and arms a 10-second
 * timeout. Each result passes through the inherited filterDevice, and accepted devices go to every
 * registered scan callback. stopScan ends the scan and reports scanFinished; it is called by the
 * timeout, by destroyScan, or before a restart. Scan state lives in the static
 * YJBluetoothService.isBluetoothScanning flag, which guards both start and stop.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class YJBluetoothBleScanHandler extends YJBluetoothScanHandlerImpl {

    private final String TAG = "QXB";
    BluetoothAdapter mBluetoothAdapter;
    BluetoothManager mBluetoothManager;
    BluetoothLeScanner mBleScanner;
    ScanSettings scanSettings;
    boolean mIsFilter = false;

    /**
     * Bound to the Looper of the constructing thread; it carries the scan timeout.
     */
    public Handler mHandler = new Handler();

    YJBluetoothBleScanHandler(Context context) {

        mContext = context;

        ScanSettings.Builder scanSettingBuilder = new ScanSettings.Builder();
        // Low latency with no report delay, so each result reaches onScanResult as soon as it is
        // seen instead of in batches.
        scanSettingBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        scanSettingBuilder.setReportDelay(0);
        scanSettings = scanSettingBuilder.build();

        //尝试进行蓝牙适配器的初始化，避免启动即崩溃的问题
        try {
            // If Bluetooth is unavailable, these fields stay null. The scanner is null too while
            // Bluetooth is off, so startScan asks for it again.
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
        } catch (Exception e) {
        }
    }

    @Override
    public void destroyScan() {
        stopScan();
    }

    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 10 seconds after startScan; the flag check makes it do nothing when the scan
            // has already stopped.
            if (YJBluetoothService.isBluetoothScanning) {
                //scan time out ，stop scan
                stopScan();
            }
        }

    };

    /**
     * 扫描结果回调
     */
    ScanCallback _scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);


            BluetoothDevice mBluetoothDevice = result.getDevice();

            Log.i(TAG, "发现一个蓝牙 name=" + mBluetoothDevice.getName() + "  address=" + mBluetoothDevice.getAddress() + "  rssi=" + result.getRssi() + "  type=" + mBluetoothDevice.getType());


            // The filter flag passed here is the one stored by the latest startScan.
            YJBluetoothDeviceBean mAddress = filterDevice(mBluetoothDevice, result.getRssi(), true, mIsFilter);

            if (mAddress == null)  // 已存在或不符合要求
            {
                return;
            }

            //回调给外面调用
            for (YJBluetoothScanCallback callback : mScanResultCallbackList) {
                callback.deviceUpdate(mAddress);
            }

        }

    };
    BluetoothAdapter.LeScanCallback _leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        }
    };


    @Override
    public void startScan(boolean isFilter) {
        try {
            Log.i(TAG, "BLE开始扫描");
            mIsFilter = isFilter;
            // A scan already running is stopped first, which also sends scanFinished to listeners
            // before the new scan begins.
            if (YJBluetoothService.isBluetoothScanning)
                stopScan();
            // The address list is emptied for each new scan.
            mAddressList.clear();
            mHandler.postDelayed(stopRunnable, 10000);
            if (mBleScanner == null)
                mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
            mBleScanner.startScan(null, scanSettings, _scanCallback);
            // The flag is set only after the scanner call returns, so a throw leaves it false.
            YJBluetoothService.isBluetoothScanning = true;
        } catch (Exception e) {
          e.printStackTrace();
          // A scan that cannot start is reported finished, so listeners stop waiting for it.
          mHandler.removeCallbacks(stopRunnable);
          for (YJBluetoothScanCallback callback : mScanResultCallbackList) {
              callback.scanFinished();
          }
        }
    }

    @Override
    public void stopScan() {
        try {
            // The flag makes repeated calls harmless: only the first call after a start stops the
            // scanner and notifies listeners.
            if (!YJBluetoothService.isBluetoothScanning) {
                return;
            }
            YJBluetoothService.isBluetoothScanning = false;
            mHandler.removeCallbacks(stopRunnable);
            // With the adapter off, the scanner call is skipped, but the flag is still cleared and
            // listeners are still told the scan finished.
            if (null != mBluetoothAdapter && mBluetoothAdapter.isEnabled()) {
                mBleScanner.stopScan(_scanCallback);
            }

            for (YJBluetoothScanCallback callback : mScanResultCallbackList) {
                callback.scanFinished();
            }

        } catch (Exception e) {
          e.printStackTrace();
        }

    }
}
