/*
 * Manages BLE GATT links for several device types keyed by an integer id. It turns outgoing
 * commands into 20-byte characteristic writes and incoming notifications into listener callbacks.
 * do_connect and do_reconnect start a MyBTThread that opens the link in connectBTDevice;
 * mGattCallback then starts discovery, findService stores the characteristic, and status changes
 * reach callbackList. sendCmd queues chunks on ble_send_list, and each startOnceSend call writes
 * the head chunk. close_BTConnect tears a link down and decides whether the device stays
 * registered. deviceMap, the GATT map and the characteristic map are touched by callers,
 * connection threads and GATT callbacks alike.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class YJBluetoothBleDealHandler extends YJBluetoothDealHandlerImpl {
    /**
     * The characteristic findService looks up inside UUID_SERVICE; the same characteristic carries
     * outgoing writes and incoming notifications.
     */
    public static final UUID UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Static, so each new instance replaces the previous one; the constructor assigns a MyHandler
     * bound to the Looper of the constructing thread.
     */
    public static Handler mHandler = null;
    public static final UUID UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

    public static final String TAG = "QXB";
    /**
     * One connection thread per device id, replaced on each connect or reconnect and joined by
     * destroy.
     */
    private Map<Integer, MyBTThread> mBluetoothThreadMap;
    /**
     * Device id to its open GATT link; gatt_to_devid searches it to map a callback back to an id,
     * and close_BTConnect removes entries when a link is closed.
     */
    private Map<Integer, BluetoothGatt> mBluetoothGattMap;
    /**
     * Device id to the characteristic stored by findService; startOnceSend writes only for ids
     * that have an entry here.
     */
    private Map<Integer, BluetoothGattCharacteristic> mBluetoothGattCharacteristicMap;
    /**
     * Looper of the thread parked in connectBTDevice for the printer; set and quit inside
     * synchronized(this) together with the mRunning check.
     */
    private volatile Looper mPrinterLooper;

    // BLE
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // One callback object serves every link, so each method first maps the gatt back to a
        // device id and drops events for links no longer in mBluetoothGattMap. Success with the
        // connected state starts service discovery; any other pair, a failed connect or a drop of
        // a live link alike, goes to close_BTConnect.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newStates) {
            Log.i(TAG, "oldStatus=" + status + " NewStates=" + newStates);

            int dev_id = gatt_to_devid(gatt);

            if (dev_id < 0) return;

            if (status == BluetoothGatt.GATT_SUCCESS
                    && newStates == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, dev_id + "连接成功");
                //发现服务
                gatt.discoverServices();


                // Listeners hear "connected" as soon as the link is up, before
                // onServicesDiscovered has run findService, so the device cannot be written to yet
                // at this point.
                if (deviceMap.get(dev_id) != null) {
                    // 2: 已连接
                    deviceMap.get(dev_id).setStatus(YJBluetoothDef.bt_connected_status);
                }
                //回调连接状态
                for (int i = 0; i < callbackList.size(); i++) {
                    callbackList.get(i).statuesChanged(dev_id, deviceMap.get(dev_id));
                }
            } else {
                close_BTConnect(dev_id);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                int dev_id = gatt_to_devid(gatt);
                if (dev_id < 0) return;
                findService(dev_id);


            } else {
                if (gatt.getDevice().getUuids() == null) {
                    Log.w(TAG, "onServicesDiscovered received null: " + status);

                    return;
                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {

            if (status == BluetoothGatt.GATT_SUCCESS) {
                int dev_id = gatt_to_devid(gatt);

                if (dev_id < 0) return;

                byte[] data = characteristic.getValue();
                Log.w(TAG, "onCharacteristicRead");
            }
        }

        // Only logs the result; sendCmd keeps splitting at 20 bytes whatever MTU is reported.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            //协议层MTU = mtu-3;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onMtuChanged success MTU = " + mtu);

            } else {
                Log.w(TAG, "onMtuChanged fail ");
            }
        }

        // Notifications enabled in findService arrive here and go to deal_receive_data with the
        // resolved device id.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            int dev_id = gatt_to_devid(gatt);

            if (dev_id < 0) return;

            byte[] data = characteristic.getValue();
            deal_receive_data(dev_id, data);
            Log.i(TAG, "onCharacteristicChanged " + byte2hex(data));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            int dev_id = gatt_to_devid(gatt);


        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        }
    };
    /**
     * Like mHandler, created with the no-argument constructor and so bound to the Looper of the
     * thread that built this object.
     */
    Handler handler = new Handler();

    /**
     * initialize creates the GATT and characteristic maps, so it must run before any connect or
     * callback uses them.
     */
    YJBluetoothBleDealHandler(Context context) {
        super(context);
        Log.v(TAG, "server create");
        mContext = context;

        initialize();
        mBluetoothThreadMap = new HashMap<Integer, MyBTThread>();

        mHandler = new MyHandler();
    }

    @Override
    void do_connect(int device_type, YJBluetoothDeviceBean device) {


        Log.i(TAG,"do_connect="+device_type);

        if (device == null) return;

        // 1: 连接中
        if (device.getStatus() == YJBluetoothDef.bt_connecting_status)
            return;

        // 2: 已连接
        if (device.getStatus() == YJBluetoothDef.bt_connected_status)
            return;


        deviceMap.put(device_type, device);

        // A new connect for the same type replaces the stored thread in the map; the earlier
        // thread object is no longer tracked.
        MyBTThread mThread = new MyBTThread(device_type);
        mThread.start();
        mBluetoothThreadMap.put(device_type, mThread);
    }


    @Override
    void do_disconnect(int device_type) {
        YJBluetoothDeviceBean device = deviceMap.get(device_type);
        if (device == null) return;
        device.setContinue(false);
        device.setAutoConnect(false);
        close_BTConnect(device_type);
    }


    @Override
    void do_disconnectWithoutSave(int device_type) {

        YJBluetoothDeviceBean device = deviceMap.get(device_type);
        if (device == null) return;
        device.setContinue(false);
        close_BTConnect(device_type);
    }

    @Override
    public void destroy() {

        // Stops both loops, closes each device's link and blocks until every connection thread
        // has finished. An exception ends the loop early, and the remaining entries stay in the map.
        mRunning = false;
        try {
            // Each link is closed before its thread is joined, because a printer thread stays in
            // Looper.loop until close_BTConnect quits its looper, so joining first could block.
            Iterator<Map.Entry<Integer, MyBTThread>> it = mBluetoothThreadMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, MyBTThread> entry = it.next();
                MyBTThread f = entry.getValue();
                close_BTConnect(entry.getKey());
                f.join();
                it.remove();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 初始化蓝牙管理器、适配器及连接表
     */
    public boolean initialize() {
        // The manager is fetched once and kept, while the adapter is read again on every call. The
        // method returns false when either is unavailable, before the maps are created.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        // Each device's connecting thread stores its gatt here at the same time as the others.
        mBluetoothGattMap = new ConcurrentHashMap<Integer, BluetoothGatt>();

        // A plain HashMap, written by findService and close_BTConnect and read by startOnceSend.
        mBluetoothGattCharacteristicMap = new HashMap<Integer, BluetoothGattCharacteristic>();

        return true;
    }

    //根据BluetoothGatt查找dev_id，未找到返回-1
    public int gatt_to_devid(BluetoothGatt gatt) {
        // Identity search over the GATT map, returning the first matching key. It returns -1 for a
        // link that close_BTConnect already removed, or when the walk throws, and callers treat a
        // negative id as an event to drop.
        try {
            Iterator<Map.Entry<Integer, BluetoothGatt>> it = mBluetoothGattMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, BluetoothGatt> entry = it.next();
                BluetoothGatt f = entry.getValue();
                if (f == gatt) {

                    return entry.getKey();
                }
            }

        } catch (Exception e) {

        }
        return -1;
    }


    /**
     * Called from onServicesDiscovered after a successful discovery; records the characteristic
     * under UUID_SERVICE as this device's write target.
     */
    public void findService(int dev_id) {
        try {
            BluetoothGatt gatt = mBluetoothGattMap.get(dev_id);

            if(gatt == null) return;

            // If the service is absent, nothing is stored, and startOnceSend discards the chunks
            // queued for this device.
            BluetoothGattService service = mBluetoothGattMap.get(dev_id).getService(UUID_SERVICE);


            if(service == null) return;

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_NOTIFY);

            mBluetoothGattCharacteristicMap.put(dev_id,characteristic);

            // Turns on local delivery of this characteristic's notifications, which then reach
            // onCharacteristicChanged.
            gatt.setCharacteristicNotification(characteristic, true);

        }catch (Exception e)
        {

        }

    }


    /**
     * Tears a device's link down and settles its entry. With continue set, the bean stays in
     * deviceMap marked unconnected and no callback fires here. With continue cleared, the bean is
     * removed and each listener receives it in its final unconnected state. Unknown ids return at
     * once, and any exception is logged and swallowed, which skips the steps after it.
     */
    @Override
    public void close_BTConnect(int dev_id) {

        Log.v(TAG, "close bt connect"+dev_id);


        try {
            YJBluetoothDeviceBean device = deviceMap.get(dev_id);
            if (device == null) return;

            // When the printer setting is 1, device 3 holds no GATT link here; its thread's looper
            // is ended, and the status and removal steps below apply to it.
            if (( YJSetting.getInstance().pc_printer == 1)&&(YJBluetoothDef.BLUETOOTH_PRINTER_ID == dev_id))
            {
                synchronized (this) {
                    if (mPrinterLooper != null) mPrinterLooper.quit();
                }
            }else
            {
                if (mBluetoothGattMap.containsKey(dev_id)) {
                    BluetoothGatt gatt = mBluetoothGattMap.get(dev_id);

                    if (gatt != null)
                    {
                        // 释放

                        YJBluetoothBleDealHandler.refreshGattCache(gatt);
                        // The cached service table is cleared first, then disconnect and close
                        // release the link; a closed BluetoothGatt cannot be reused, so a later
                        // connect builds a new one in connectBTDevice.
                        gatt.disconnect();
                        gatt.close();
                        // After removal, gatt_to_devid returns -1 for any further callback from
                        // this link.
                        mBluetoothGattMap.remove(dev_id);
                    }
                }

                if(mBluetoothGattCharacteristicMap.containsKey(dev_id))
                {
                    mBluetoothGattCharacteristicMap.remove(dev_id);
                }
            }


            // 0: 未连接
            deviceMap.get(dev_id).setStatus(YJBluetoothDef.bt_unconnected_status);

            if (!device.getContinue()) {

                //非重连的状态直接移除
                {
                    deviceMap.remove(dev_id);

                    for (int i = 0; i < callbackList.size(); i++) {
                        callbackList.get(i).statuesChanged(dev_id, device);
                    }
                }
            }

        } catch (Exception e) {

            Log.e(TAG, "蓝牙关闭连接异常");
        }
    }


    /**
     * Invokes BluetoothGatt's hidden refresh method by reflection to drop the stack's cached
     * services for this link. Returns false for a null gatt or when the lookup or call throws;
     * otherwise it returns whatever refresh reports.
     */
    public static boolean refreshGattCache(BluetoothGatt bluetoothGatt) {
        boolean refresh = false;
        if (bluetoothGatt != null) {
            try {
                Method localMethod = BluetoothGatt.class.getMethod("refresh");
                if (localMethod != null) {
                    localMethod.setAccessible(true);
                    refresh = (Boolean) localMethod.invoke(bluetoothGatt);
                }
            } catch (Exception e) {

                Log.e(TAG, "蓝牙refreshGattCache异常");
            }
        }
        return refresh;
    }
    /**
     * Runs on a MyBTThread. Returns without a callback when the adapter is missing or off, or when
     * the id has no bean. Otherwise it marks the bean connecting and notifies listeners before the
     * attempt, and onConnectionStateChange reports the outcome for GATT devices.
     */
    @Override
    public void connectBTDevice(int dev_id) {
        Log.i(TAG, "connectBTDevice");

        try {
            if (mBluetoothAdapter == null) return;

            if (!mBluetoothAdapter.isEnabled()) return;

            if (deviceMap.get(dev_id) == null) return;

            YJBluetoothDeviceBean device = deviceMap.get(dev_id);

            // 1: 连接中
            device.setStatus(YJBluetoothDef.bt_connecting_status);
            for (int i = 0; i < callbackList.size(); i++) {
                callbackList.get(i).statuesChanged(dev_id, deviceMap.get(dev_id));
            }

            if (( YJSetting.getInstance().pc_printer == 1)&&(YJBluetoothDef.BLUETOOTH_PRINTER_ID == dev_id))
            {
                // For the printer, this thread becomes a looper thread. Looper.loop() blocks here
                // until close_BTConnect quits the looper, or returns at once if destroy came first.
                Looper.prepare();
                synchronized (this) {
                    mPrinterLooper = Looper.myLooper();
                    if (!mRunning) mPrinterLooper.quit();
                }

                Looper.loop();
            }else
            {
                // getRemoteDevice builds the device from the stored address; an invalid address
                // throws, and the catch only logs it.
                final BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(device.getAddress()); //conn

                // From API 23 the LE transport is requested explicitly, while older releases have
                // no transport parameter. autoConnect is false in both branches, so the stack
                // makes a direct connection attempt.
                if (Build.VERSION.SDK_INT >= 23) {

                    BluetoothGatt bluetoothGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
                    // Stored as soon as connectGatt returns, so gatt_to_devid can resolve this
                    // link's callbacks.
                    mBluetoothGattMap.put(dev_id, bluetoothGatt);

                } else {
                    //连接设备
                    BluetoothGatt bluetoothGatt = mDevice.connectGatt(mContext, false, mGattCallback);
                    mBluetoothGattMap.put(dev_id, bluetoothGatt);
                }


            }

        }catch (Exception e) {

            Log.e(TAG, "蓝牙连接设备异常");
        }
    }

    @Override
    public void do_reconnect(int dev_id) {

        if(!checkReconnectDevice(dev_id) ) return;

        Log.i(TAG, "执行重连 " + dev_id);

        try {
            MyBTThread mThread = new MyBTThread(dev_id);
            mThread.start();
            mBluetoothThreadMap.put(dev_id, mThread);
        }catch (Exception e)
        {
            Log.e(TAG, "蓝牙执行重连设备异常");
        }

    }

    //根据dev_id决定发送方式
    @Override
    public void sendCmd(byte[] data, int dev_id,int priority) {

        // Splits data into chunks of at most 20 bytes. Outside printer mode, each chunk becomes a
        // CmdData tagged with dev_id and appended to ble_send_list, and startOnceSend writes them
        // out one per call in queue order.
        setSendParam();

        Log.e(TAG, "ble sendCmd send data: " + byte2hex(data));

            try {

                //记录发送总包长
                   final int total_len = data.length;

                if (( YJSetting.getInstance().pc_printer == 1)&&(YJBluetoothDef.BLUETOOTH_PRINTER_ID == dev_id))
                {

                    int len = 0;

                    int slot = 1;


                    for (int i = 0; i < total_len; i += 20) {


                        len = total_len - i;
                        if (len > 20) len = 20;
                        //分割
                        byte[] send_data = new byte[len];
                        System.arraycopy(data, i, send_data, 0, len);



                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 200 * slot);


                        slot++;

                    }


                }else
                {
                    int len = 0;
                    // Example: 45 bytes give i = 0, 20 and 40, and chunks of 20, 20 and 5 bytes;
                    // an empty array queues nothing.
                    for (int i = 0; i < total_len; i += 20) //分割
                    {

                        //固定底层发送包信息
                        CmdData send_pdu = new CmdData();

                        len = total_len - i;
                        if (len > 20) len = 20;
                        //分割
                        byte[] send_data = new byte[len];
                        System.arraycopy(data, i, send_data, 0, len);

                        //固定协议PDU值
                        send_pdu.dev_id = dev_id;
                        send_pdu.send_data = send_data;


                        // Chunks for every device share this single queue, and startOnceSend only
                        // ever looks at its head.
                        ble_send_list.add(send_pdu);

                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "蓝牙分割发送数据异常");
            }
    }


    @Override
    protected void startOnceSend() {


        try {
            // Peek first and poll only after the write has been accepted. A missing gatt, a refused
            // write, or a characteristic not found yet on a connected device whose services are
            // not discovered yet leaves the chunk at the head to be retried.
            CmdData send_data_pdu = ble_send_list.peek();    //get

            if (send_data_pdu != null) {
                Log.e(TAG,"startOnceSend");
                int dev_id;
                byte[] send_pdu = send_data_pdu.send_data;

                if (send_pdu == null) {
                    Log.e(TAG, "send_pdu == null");
                    ble_send_list.poll();
                    return;
                }

                dev_id = send_data_pdu.dev_id;

                BluetoothGattCharacteristic bluetoothGattCharacteristic =
                        mBluetoothGattCharacteristicMap.get(dev_id);

                if (bluetoothGattCharacteristic == null) {
                    Log.e(TAG, "bluetoothGattCharacteristic == null");
                    // A device that has dropped, or whose discovered services lack ours, never
                    // takes the chunk, so it is discarded and cannot block the others.
                    BluetoothGatt gatt = mBluetoothGattMap.get(dev_id);
                    if (!isConnected(dev_id) || gatt == null || !gatt.getServices().isEmpty())
                        ble_send_list.poll();
                    return;
                }

                // writeCharacteristic sends the characteristic's current value, so the chunk must
                // be set on it first.
                bluetoothGattCharacteristic.setValue(send_pdu);//对应需要的bluetoothGattCharacteristic写入value

                BluetoothGatt bluetoothGatt =
                        mBluetoothGattMap.get(dev_id);

                if (bluetoothGatt == null) {
                    Log.e(TAG, "bluetoothGatt == null");
                    return;
                }

                if (!bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) return;

                ble_send_list.poll();

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "蓝牙实际发送数据异常");
        }
    }






    /**
     * RM reassembly buffer: notifications are appended until at least 70 bytes have arrived, then
     * the frame is delivered.
     */
    private byte[] m_rm_recv_data = new byte[128];
    /**
     * Bytes filled so far in m_rm_recv_data; set back to 0 whenever a frame is delivered.
     */
    private int m_rm_recv_last_index = 0;


    /**
     * TL reassembly buffer, working the same way with a 31-byte threshold.
     */
    private byte[] m_tl_recv_data = new byte[64];
    /**
     * Bytes filled so far in m_tl_recv_data; set back to 0 whenever a frame is delivered.
     */
    private int m_tl_recv_last_index = 0;


    /**
     * Routes a notification by device id. RM and TL values are first gathered into their buffers,
     * and only a completed frame is passed on. CV and KB values go straight to every listener,
     * DISP values only reset the send counter, and other ids are ignored.
     */
    private void deal_receive_data(int dev_id, byte[] value) {

        if (value == null) return;


        if(YJBluetoothDef.BLUETOOTH_RM_ID == dev_id && m_rm_recv_last_index < 70)
        {
            // Clamped to the space left, so arraycopy cannot overrun: with 60 bytes filled, a
            // 100-byte value copies 68 bytes and the rest is dropped.
            int copy_len = Math.min(value.length, m_rm_recv_data.length - m_rm_recv_last_index);
            System.arraycopy(value, 0, m_rm_recv_data, m_rm_recv_last_index, copy_len);

            m_rm_recv_last_index += copy_len;

            // Example: 20-byte notifications take the index to 20, 40, 60 and 80; at 80 it resets
            // and the frame is delivered, and the next frame fills from 0 again.
            if(m_rm_recv_last_index >= 70)
            {
                m_rm_recv_last_index = 0;
            }else return;

        }else if(YJBluetoothDef.BLUETOOTH_TL_ID == dev_id && m_tl_recv_last_index < 31)  {

            int copy_len = Math.min(value.length, m_tl_recv_data.length - m_tl_recv_last_index);
            System.arraycopy(value, 0, m_tl_recv_data, m_tl_recv_last_index, copy_len);

            m_tl_recv_last_index += copy_len;


            // Example: 20-byte notifications reach 20, then 40, which passes 31, so the index
            // resets and the frame is delivered.
            if(m_tl_recv_last_index >= 31)
            {
                m_tl_recv_last_index = 0;
            }else return;

        }



        switch (dev_id) {
            case YJBluetoothDef.BLUETOOTH_CV_ID:
                deal_cv_data(value);
                break;

            case YJBluetoothDef.BLUETOOTH_DISP_ID:
                deal_lcd_data(value);
                break;
            case YJBluetoothDef.BLUETOOTH_RM_ID:
                // Listeners receive the buffer array itself, all 128 bytes, and the next frame
                // writes over it from the start.
                deal_rm_data(m_rm_recv_data);
                break;
            case YJBluetoothDef.BLUETOOTH_TL_ID:
                deal_tl_data(m_tl_recv_data);
                break;
            case YJBluetoothDef.BLUETOOTH_KB_ID:
                deal_key_data(value);
                break;

            default:
                break;
        }
    }

    private void deal_cv_data(byte[] value) {
        for (int i = 0; i < callbackList.size(); i++) {
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_CV_ID, value);
        }
    }

    //小屏
    private void deal_lcd_data(byte[] value) {
        Log.e(TAG,"deal_lcd_data");
        // A DISP notification is not forwarded; it only sets the inherited send counter to
        // MSendDelayCount.
        MSendCount = MSendDelayCount;
    }

    private void deal_rm_data(byte[] value) {
        for (int i = 0; i < callbackList.size(); i++) {
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_RM_ID, value);
        }
    }

    private void deal_tl_data(byte[] value) {
        for (int i = 0; i < callbackList.size(); i++) {
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_TL_ID, value);
        }
    }


    private void deal_key_data(byte[] value) {
        for (int i = 0; i < callbackList.size(); i++) {
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_KB_ID, value);
        }
    }

    //逻辑连接线程
    public class MyBTThread extends Thread {
        /**
         * Runs connectBTDevice off the caller's thread. For a GATT device it ends once connectGatt
         * returns; for the printer in printer mode it stays in Looper.loop until that looper is
         * quit.
         */
        int m_dev_id;

        public MyBTThread(int dev_id) {
            m_dev_id = dev_id;
        }

        @Override
        public void run() {

            super.run();

            connectBTDevice(m_dev_id);
        }
    }
    /**
     * Handles printer status messages with what 9. A state string of "1" marks the printer
     * connected, any other value marks it unconnected, and every case notifies each listener. A
     * message without the state key throws, and the catch ignores it.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            try {
                int i = 0;
                // 9: 打印机连接状态变化
                if (msg.what == 9) {
                    if (msg.getData().getString("state").equals("1")) {

                        Log.i(TAG, "蓝牙打印机连接成功");

                        if (deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID) != null) {
                            deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID).setStatus(YJBluetoothDef.bt_connected_status);
                        }
                        //回调连接状态
                        for (i = 0; i < callbackList.size(); i++) {
                            callbackList.get(i).statuesChanged(YJBluetoothDef.BLUETOOTH_PRINTER_ID, deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID));
                        }



                    } else if (msg.getData().getString("state").equals("2")) {

                        Log.i(TAG, "蓝牙打印机连接失败");

                        if (deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID) != null) {
                            deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID).setStatus(YJBluetoothDef.bt_unconnected_status);
                        }
                        //回调连接状态
                        for (i = 0; i < callbackList.size(); i++) {
                            callbackList.get(i).statuesChanged(YJBluetoothDef.BLUETOOTH_PRINTER_ID, deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID));
                        }



                    } else {

                        Log.i(TAG, "蓝牙打印机连接失败");

                        if (deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID) != null) {
                            deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID).setStatus(YJBluetoothDef.bt_unconnected_status);
                        }
                        //回调连接状态
                        for (i = 0; i < callbackList.size(); i++) {
                            callbackList.get(i).statuesChanged(YJBluetoothDef.BLUETOOTH_PRINTER_ID, deviceMap.get(YJBluetoothDef.BLUETOOTH_PRINTER_ID));
                        }



                    }
                }
            } catch (Exception e) {

            }


        }
    }


}
