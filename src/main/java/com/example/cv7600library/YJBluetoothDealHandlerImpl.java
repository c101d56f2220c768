/*
 * Abstract base for a Bluetooth link handler that keeps observers in callbackList and device beans
 * by id in deviceMap, and starts two loops in its constructor. The auto-connect thread passes
 * every deviceMap key to the subclass's do_reconnect. checkReconnectDevice tells whether an id is
 * kept alive, its adapter is on and it is neither connected nor connecting. The send thread paces
 * frames queued in ble_send_list to the LCD: once the MSendCount countdown is zero it calls
 * startOnceSend and reloads the countdown from MSendThreadCount, which setSendParam picks per LCD
 * type. Subclasses supply connecting, disconnecting, sending and teardown.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.queue.CircularFifoQueue;

public abstract class YJBluetoothDealHandlerImpl {

    protected Context mContext;
    protected BluetoothAdapter mBluetoothAdapter;
    protected BluetoothManager mBluetoothManager;

    protected ArrayList<YJBluetoothDealCallback> callbackList = new ArrayList<>();
    /**
     * Device beans keyed by YJBluetoothDef id, read by the reconnect loop, checkReconnectDevice
     * and isConnected.
     */
    protected Map<Integer, YJBluetoothDeviceBean> deviceMap = new HashMap<>();

    abstract void startOnceSend();

    abstract void destroy();

    abstract void do_connect(int _DevId, YJBluetoothDeviceBean bt_device_bean);

    abstract void do_disconnectWithoutSave(int devId);

    abstract void do_disconnect(int devId);

    abstract void do_reconnect(int devId);

    abstract void connectBTDevice(int devId);

    abstract void close_BTConnect(int devId);

    abstract void sendCmd(byte[] valSend, int dev_id, int cmd);

    /**
     * One queued frame: the target device id and its bytes.
     */
    public class CmdData {
        int dev_id;
        byte[] send_data;
    }

    /**
     * Holds the three 20-byte chunks of the longest frame the SDK builds (45 bytes); when full,
     * CircularFifoQueue drops the oldest on each new add.
     */
    CircularFifoQueue<CmdData> ble_send_list = new CircularFifoQueue<>(3);

    protected class AutoConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Waits 2 s before the first reconnect pass; an interrupt is only printed and the
                // loop still starts.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every 2 s, while an adapter is found and on and no scan runs, each key in deviceMap
            // is passed to do_reconnect, until destroy.
            while (mRunning) {
                //蓝牙开启+非扫描状态中则进行自动连接，每2秒尝试一次
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !YJBluetoothService.isBluetoothScanning) {
                    for (Map.Entry<Integer, YJBluetoothDeviceBean> entry : deviceMap.entrySet()) {
                        int _key = entry.getKey();
                        do_reconnect(_key);
                    }
                }
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public class SendThread extends Thread {

        @Override
        public void run() {
            super.run();
            // The outer loop restarts the inner one after any exception, so this thread runs
            // until destroy.
            while (mRunning) {

                try {
                    while (mRunning) {
                        // Only the LCD (id 2) is served here: a send starts when the countdown is
                        // 0, the LCD is connected and a frame is queued.
                        if (MSendCount == 0 && isConnected(YJBluetoothDef.BLUETOOTH_DISP_ID) && ble_send_list.size() > 0) {
                            startOnceSend();
                            // With period 50 and count 20 the counter is set to 20 and at once
                            // drops to 19, then loses one per 50 ms tick, reaching 0 after 20
                            // ticks, so sends start at least 1000 ms apart.
                            MSendCount = MSendThreadCount;
                        }
                        // The count rests at 0 while idle, so a frame queued after a quiet spell
                        // goes out on the next tick.
                        if (MSendCount > 0)
                            MSendCount--;
                        Thread.sleep(MSendThreadPeriod);
                    }

                } catch (Exception e) {

                    Log.e("QXB", "蓝牙发送线程异常");
                }
            }
        }

    }

    /**
     * Both loops run while this is true; destroy clears it.
     */
    protected volatile boolean mRunning = true;

    protected AutoConnectThread auto_connect_thread;
    protected SendThread send_thread;

    //LCD 设备蓝牙发送参数
    protected int MSendThreadPeriod = 50;
    /**
     * Reload value used until setSendParam sets one for the LCD type.
     */
    protected int MSendThreadCount = 20;
    protected int MSendDelayCount = 10;

    /**
     * Ticks left before another send may start; 0 means ready.
     */
    protected int MSendCount = 0;

    public YJBluetoothDealHandlerImpl(Context context) {

        auto_connect_thread = new AutoConnectThread();
        auto_connect_thread.start();
        send_thread = new SendThread();
        send_thread.start();
    }


    /**
     * The contains check keeps each observer in the list once, so it is notified once per event.
     */
    public void registerObserver(YJBluetoothDealCallback callback) {
        if (!callbackList.contains(callback))
            this.callbackList.add(callback);
    }

    public void removeObserver(YJBluetoothDealCallback callback) {
        if (callbackList.contains(callback)) {
            callbackList.remove(callback);
        }
    }

    /**
     * CM_1900P falls through to CM_1900C and ACP_1500 to ACP_1600. At the 50 ms period the spacing
     * is 100 ms for both CM_1900 types, 200 ms for CM_2200, 1000 ms for the ACP types and CM_2000,
     * and 150 ms otherwise. A new count applies from the next reload of MSendCount.
     */
    protected void setSendParam() {

        switch (YJSetting.getInstance().lcd_type) {
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900P:

            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900C: //设置通讯间隔为50*2=100 ms
                MSendThreadCount = 2;
                MSendDelayCount = 1;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1500: //设置通讯间隔为50*20=1000 ms

            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600:
                MSendThreadCount = 20;
                MSendDelayCount = 12;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2200:
                MSendThreadCount = 4;
                MSendDelayCount = 2;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000:
                MSendThreadCount = 20;
                MSendDelayCount = 12;
                break;
            default:
                MSendThreadCount = 3;
                MSendDelayCount = 0;
                break;

        }


    }

    /**
     * Each byte is masked with 0xff so negatives read as 0..255, padded to two lowercase hex
     * digits and preceded by a space, e.g. {0x0A, (byte) 0xFF} gives " 0a ff".
     */
    protected String byte2hex(byte[] b) {

        String stmp = "";
        String hs = "";
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xff);
            hs = hs + " " + ((stmp.length() == 1) ? "0" + stmp : stmp);

        }
        return hs;
    }

    /**
     * True only when the adapter exists and is on, the id is in deviceMap with its continue flag
     * set, and its status is neither connected nor connecting, e.g. a kept device at status 0.
     */
    protected boolean checkReconnectDevice(int mDevId) {
        //未获取蓝牙适配器，跳出连接
        if (null == mBluetoothAdapter) {
            return false;
        }
        //如蓝牙未开启，不进行连接，跳出
        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        //如不存设备列表中，跳出
        if (null == deviceMap.get(mDevId))
            return false;

        //不存在需要保活的列表中，直接跳出
        if (!deviceMap.get(mDevId).getContinue())
            return false;
        //如存在设备列表中，属于已连接状态，跳出
        if (deviceMap.get(mDevId).getStatus() == YJBluetoothDef.bt_connected_status) {
            return false;
        }
        //如存在设备列表中，属于连接中状态，跳出
        if (deviceMap.get(mDevId).getStatus() == YJBluetoothDef.bt_connecting_status) {
            return false;
        }
        return true;
    }


    /**
     * Gate for the send loop (with the LCD's id) and for queuing a frame: true only when the
     * device's entry exists and has connected status.
     */
    protected boolean isConnected(int devId) {
        if (null == deviceMap)
            return false;
        YJBluetoothDeviceBean deviceBean = deviceMap.get(devId);

        if (null == deviceBean)
            return false;
        else
            return (deviceBean.getStatus() == YJBluetoothDef.bt_connected_status);

    }

}
