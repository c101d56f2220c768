/*
 * Runs classic Bluetooth serial links over RFCOMM sockets, one link per dev_id. do_connect and
 * do_reconnect start a MyBTThread, which calls connectBTDevice and then reads one byte per pass
 * while the id's run flag is true. Each byte above zero goes to deal_receive_data. For most ids,
 * that method reads the rest of a frame and hands the bytes to every callback; for
 * BLUETOOTH_DISP_ID it only resets a send counter. sendCmd splits outgoing commands into 20-byte
 * packets on ble_send_list, and each startOnceSend call writes one packet. close_BTConnect tears a
 * link down, and clearing the run flag there is what ends the thread's loop.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.UUID;

public class YJBluetoothSocketDealHandler extends YJBluetoothDealHandlerImpl {
    /**
     * One receiver is registered under six filters in the constructor; the single
     * unregisterReceiver call in destroy removes all of them.
     */
    private CommandReceiver receiver;
    //存放蓝牙对象
    private Map<Integer, BluetoothSocket> mBluetoothSocketMap;
    /**
     * Streams are stored only after connect() succeeds; startOnceSend writes through this map and
     * discards packets whose id has no entry.
     */
    private Map<Integer, OutputStream> mBluetoothOutStreamMap;
    /**
     * readBTByte and readBTBuff read through this map and return -1 when the id has no stream.
     */
    private Map<Integer, InputStream> mBluetoothInStreamMap;
    /**
     * A reader loop runs while its id maps to true; connectBTDevice puts true, and the removal in
     * close_BTConnect is what ends the loop.
     */
    private Map<Integer, Boolean> mBluetoothThreadFlagMap;
    /**
     * Plain HashMap filled by do_connect and do_reconnect; a later thread for the same id replaces
     * the earlier entry, and destroy closes, joins and removes each stored entry.
     */
    private Map<Integer, MyBTThread> mBluetoothThreadMap;

    private static final String TAG = "QXB";
    private final static UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // SPP蓝牙的通用id 00001101-0000-1000-8000-00805F9B34FB

    YJBluetoothSocketDealHandler(Context context) {
        super(context);
        mContext = context;
        // When initialize returns false (no manager or no adapter), the four stream and flag maps
        // stay null.
        initialize();

        mBluetoothThreadMap = new HashMap<>();

        receiver = new CommandReceiver();
        IntentFilter connectedIntent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The connectivity filter is registered, but onReceive has no branch for that action, so
        // those broadcasts do nothing.
        mContext.registerReceiver(receiver, connectedIntent);
        IntentFilter connectIntent = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(receiver, connectIntent);
        connectIntent = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        mContext.registerReceiver(receiver, connectIntent);
        connectIntent = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(receiver, connectIntent);

        connectIntent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        mContext.registerReceiver(receiver, connectIntent);
        connectIntent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(receiver, connectIntent);
    }

    /**
     * Starts a link unless the bean is null, already connecting or connected, or a socket is still
     * stored for the id; the status is checked on the bean passed in, not on the one in deviceMap.
     * The bean is stored before the thread starts because connectBTDevice looks it up by id.
     */
    @Override
    void do_connect(int dev_id, YJBluetoothDeviceBean bean) {
        Log.i(TAG, "do_connect");

        if(bean == null){
            return;
        }

        //正在连接
        if(bean.getStatus() == YJBluetoothDef.bt_connecting_status){
            return;
        }

        //已连接
        if(bean.getStatus() == YJBluetoothDef.bt_connected_status){
            return;
        }

        //获取蓝牙对象
        BluetoothSocket my_socket = mBluetoothSocketMap.get(dev_id);

        if(my_socket != null){
            return;
        }

        deviceMap.put(dev_id, bean);

        MyBTThread btThread = new MyBTThread(dev_id);
        btThread.start();
        mBluetoothThreadMap.put(dev_id, btThread);
    }


    /**
     * Clearing both auto-connect and continue makes close_BTConnect drop the bean from deviceMap
     * and report the unconnected status to every callback.
     */
    @Override
    void do_disconnect(int dev_id) {
        //要断开的蓝牙对象
        YJBluetoothDeviceBean bean = deviceMap.get(dev_id);
        if(bean == null){
            return;
        }
        bean.setAutoConnect(false);
        bean.setContinue(false);
        close_BTConnect(dev_id);
    }

    /**
     * Clears only continue and leaves the bean's auto-connect setting as it was; the close still
     * removes the bean and notifies callbacks.
     */
    @Override
    void do_disconnectWithoutSave(int dev_id) {
        YJBluetoothDeviceBean bean = deviceMap.get(dev_id);
        if(bean == null){
            return;
        }
        bean.setContinue(false);

        close_BTConnect(dev_id);
    }


    @Override
    void destroy() {

        // Both loops stop and the receiver goes; each link is closed, which clears its run flag
        // and ends a blocking read, so each join returns.
        mRunning = false;
        mContext.unregisterReceiver(receiver);
        try {
            Iterator<Map.Entry<Integer, MyBTThread>> it = mBluetoothThreadMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, MyBTThread> entry = it.next();
                close_BTConnect(entry.getKey());
                entry.getValue().join();
                it.remove();
            }
        }catch (Exception e){

        }
    }

    //创建一个新的线程来执行耗时操作
    public class MyBTThread extends Thread {

        int m_dev_id = 0;

        public MyBTThread(int dev_id){
            m_dev_id = dev_id;
        }

        /**
         * Connects first, then loops only if connectBTDevice left the flag at true. A failed
         * connect has already removed the flag through close_BTConnect, so the thread ends at
         * once.
         */
        @Override
        public void run() {
            super.run();

            connectBTDevice(m_dev_id);

            // A missing entry ends the loop the same way as false.
            while(mBluetoothThreadFlagMap.get(m_dev_id)!=null && mBluetoothThreadFlagMap.get(m_dev_id)){
                int event = readBTByte(m_dev_id);

                // read gives 0 to 255 for a byte and -1 for end of stream, a missing stream or an
                // error, so a zero byte is dropped here and never dispatched.
                if(event > 0) {
                    Log.i(TAG, "收到蓝牙数据");
                    deal_receive_data(m_dev_id, event);
                }

                // The 50 ms pause follows every read, so after a frame is handled the next event
                // byte waits at least that long.
                try {
                    Thread.sleep(50);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gets the manager only once but reads the adapter on every call. Each successful call creates
     * new, empty maps, which drops any sockets and streams stored before.
     */
    public boolean initialize() {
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

        // Reader threads and the main thread fill and clear these at the same time.
        mBluetoothSocketMap = new ConcurrentHashMap<>();
        mBluetoothOutStreamMap = new ConcurrentHashMap<>();
        mBluetoothInStreamMap = new ConcurrentHashMap<>();
        mBluetoothThreadFlagMap = new ConcurrentHashMap<>();

        return true;
    }

    /**
     * Does nothing for an id with no bean in deviceMap. Otherwise the flag is removed first, so
     * the reader loop stops at its next check. A bean whose continue flag is still true stays in
     * deviceMap with unconnected status, and no callback is sent; otherwise the bean is removed
     * and every callback gets statuesChanged.
     */
    @Override
    public void close_BTConnect(int dev_id) {
        Log.i(TAG, "close_BTsocket");

        YJBluetoothDeviceBean bean = deviceMap.get(dev_id);
        if(bean == null){
            return;
        }

        mBluetoothThreadFlagMap.remove(dev_id);

        try{

            if(mBluetoothInStreamMap.get(dev_id)!=null){
                mBluetoothInStreamMap.get(dev_id).close();
                mBluetoothInStreamMap.remove(dev_id);
            }

            if(mBluetoothOutStreamMap.get(dev_id)!=null){
                mBluetoothOutStreamMap.get(dev_id).close();
                mBluetoothOutStreamMap.remove(dev_id);
            }

            if(mBluetoothSocketMap.get(dev_id)!=null){
                // Must run while the socket is still in the map, because clearBTSocketDescriptor
                // looks it up there.
                clearBTSocketDescriptor(dev_id);
                mBluetoothSocketMap.get(dev_id).close();
                mBluetoothSocketMap.remove(dev_id);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        //断开
        bean.setStatus(YJBluetoothDef.bt_unconnected_status);


        if(! bean.getContinue()) {
            deviceMap.remove(dev_id);

            for (int i = 0; i < callbackList.size(); i++) {
                callbackList.get(i).statuesChanged(dev_id, bean);
            }
        }
    }

    /**
     * Uses reflection to reach the socket's private mSocket and mPfd fields and closes the
     * LocalSocket and file descriptor behind them; the caller closes the BluetoothSocket itself
     * afterwards.
     */
    private void clearBTSocketDescriptor(int dev_id){
        //仅在API 17~20上处理
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT <= 20) {
            try {
                if (mBluetoothSocketMap.get(dev_id) == null) {
                    return;
                }
                Field field = null;
                // mSocket is looked up on the runtime class and mPfd on BluetoothSocket. Each step
                // has its own catch, so a failure with mSocket still lets mPfd be closed.
                field = mBluetoothSocketMap.get(dev_id).getClass().getDeclaredField("mSocket");

                field.setAccessible(true);

                LocalSocket socket = null;
                socket = (LocalSocket) field.get(mBluetoothSocketMap.get(dev_id));

                if (null != socket) {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    socket.close();
                    socket = null;
                }
                // socket is null at this point in every path, so the field is left holding no
                // LocalSocket.
                field.set(mBluetoothSocketMap.get(dev_id), socket);
            } catch (Exception e) {
                Log.e(TAG, "can't get msocket");
            }

            //处理完mSocket，还需要关闭mPfd
            try {
                Field field = BluetoothSocket.class.getDeclaredField("mPfd");
                field.setAccessible(true);
                ParcelFileDescriptor fd = (ParcelFileDescriptor) field.get(mBluetoothSocketMap.get(dev_id));
                if (fd == null) {
                    return;
                }
                fd.close();
            } catch (Exception e) {
                Log.e(TAG, "LocalSocket could not be cleanly closed.");
            }
        }
    }

    /**
     * Runs on the reader thread and blocks in connect(). Status moves to connecting and then to
     * connected, and every callback is told of each change. Streams are saved only after the
     * connected callbacks, so until then startOnceSend has no output stream for this id.
     */
    @Override
    public void connectBTDevice(int dev_id) {

        // Without a bean or an address, the flag is removed so the thread's loop does not start.
        if(deviceMap.get(dev_id) == null || deviceMap.get(dev_id).getAddress() == null){
            mBluetoothThreadFlagMap.remove(dev_id);
            return;
        }

        // The flag goes in before connecting; a later failure removes it again through
        // close_BTConnect.
        mBluetoothThreadFlagMap.put(dev_id, true);

        //正在连接
        if(deviceMap.get(dev_id) != null){
            deviceMap.get(dev_id).setStatus(YJBluetoothDef.bt_connecting_status);
        }

        for(int i=0; i<callbackList.size(); i++){
            callbackList.get(i).statuesChanged(dev_id, deviceMap.get(dev_id));
        }

        //获取远程蓝牙设备
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceMap.get(dev_id).getAddress());

        //清除tmpBTSocket
        mBluetoothSocketMap.remove(dev_id);

        try {
            //创建一个Socket连接：每个蓝牙设备都有一个MAC地址，蓝牙连接的建立就是通过该MAC地址取得连接的
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(MY_UUID);
            mBluetoothSocketMap.put(dev_id, socket);
        } catch (Exception e) {
            // A failed create leaves no socket in the map; close_BTConnect still clears the flag
            // and sets the unconnected status.
            close_BTConnect(dev_id);
            return;
        }

        //在做一个连接之前，停止设备搜索
        mBluetoothAdapter.cancelDiscovery();

        if(mBluetoothSocketMap.get(dev_id)!=null){
            try {
                //连接
                mBluetoothSocketMap.get(dev_id).connect();

                //已连接
                if(deviceMap.get(dev_id) != null) {
                    deviceMap.get(dev_id).setStatus(YJBluetoothDef.bt_connected_status);
                }

                for(int i=0; i<callbackList.size(); i++){
                    callbackList.get(i).statuesChanged(dev_id, deviceMap.get(dev_id));
                }

                InputStream in = mBluetoothSocketMap.get(dev_id).getInputStream();
                mBluetoothInStreamMap.put(dev_id, in);
                OutputStream out = mBluetoothSocketMap.get(dev_id).getOutputStream();
                mBluetoothOutStreamMap.put(dev_id, out);

            } catch (Exception e){
                Log.e(TAG, "connect failed");
                // Exceptions from getting the streams also land here, after the connected status
                // was already reported.
                close_BTConnect(dev_id);
            }
        }
    }

    /**
     * checkReconnectDevice alone decides whether to go on. Unlike do_connect, there is no status
     * or socket check here, and the new thread replaces the one stored for the id.
     */
    @Override
    public void do_reconnect(int dev_id) {

        if(! checkReconnectDevice(dev_id)){
            return;
        }

        Log.i(TAG, "执行重连 " + dev_id);

        try {
            MyBTThread btThread = new MyBTThread(dev_id);
            btThread.start();
            mBluetoothThreadMap.put(dev_id, btThread);
        }catch (Exception e){
            Log.e(TAG, "蓝牙执行重连设备异常" );
        }
    }

    // 对外提供，发送命令接口
    @Override
    public void sendCmd(byte[] cmd, int dev_id, int deviceType) {
        // Only queues; nothing is written until startOnceSend runs. A 45-byte command becomes
        // packets of 20, 20 and 5 bytes in order, each tagged with dev_id; an empty command queues
        // nothing.
        setSendParam();

        Log.e(TAG, "ble sendCmd send data: " + byte2hex(cmd));

        try {
            int sourceLen=cmd.length;
            int sendLen;
            // 按每包20字节分割
            for (int i = 0; i < sourceLen; i += 20) {
                CmdData data = new CmdData();
                if (sourceLen - i > 20) {
                    sendLen = 20;
                } else {
                    sendLen = sourceLen - i;
                }
                byte[] b_data = new byte[sendLen];
                System.arraycopy(cmd, i, b_data, 0, sendLen);
                data.dev_id = dev_id;
                data.send_data = b_data;
                ble_send_list.add(data);
            }
        }catch (Exception e){
            Log.e(TAG, "蓝牙分割发送数据异常");
        }
    }

    // 执行一次发送
    @Override
    void startOnceSend(){
        // Sends at most one packet per call. The head packet is removed after the write returns,
        // or at once when it has no payload or no stream for its id. If write or flush throws, the
        // exception is swallowed and the same packet stays at the head for the next call.
        try {
            CmdData send_data = ble_send_list.peek();
            if(send_data != null) {
                Log.e(TAG, "startOnceSend");

                byte[] send_txt = send_data.send_data;

                if (send_txt == null) {
                    ble_send_list.poll();
                    return;
                }
                int dev_id = send_data.dev_id;

                OutputStream os = mBluetoothOutStreamMap.get(dev_id);
                if (os != null) {
                    os.write(send_txt, 0, send_txt.length);
                    os.flush();
                }

                ble_send_list.poll();
            }
        }catch (Exception e){
        }
    }

    //处理接收到的不同的数据，按dev_id分发，event作为首字节
    public void deal_receive_data(int dev_id, int event){

        // The reader loop has already consumed the event byte; each handler reads whatever else
        // belongs to its frame. An id with no case drops the byte.
        switch (dev_id){
            case YJBluetoothDef.BLUETOOTH_CV_ID:
                deal_cv_data(event);
                break;
            case YJBluetoothDef.BLUETOOTH_DISP_ID:
                deal_lcd_data(event);
                break;
            case YJBluetoothDef.BLUETOOTH_RM_ID:
                deal_rm_data(event);
                break;
            case YJBluetoothDef.BLUETOOTH_TL_ID:
                deal_tl_data(event);
            break;
            case YJBluetoothDef.BLUETOOTH_KB_ID:
                deal_key_data(event);
                break;
        }
    }

    private void deal_cv_data(int event) {
        // Frame layout: event byte, length byte L, then L + 3 more bytes, so L = 10 fills bytes 0
        // to 14. The 64-byte buffer caps the data at 62 bytes after the header, and a read of -1
        // stops early. Callbacks get the bytes that were read, e.g. 6 for L = 1.
        byte[] byte_buffer = new byte[64];
        // Both the length byte and the data are read from the stream stored under id 1, not from
        // the id whose loop read the event byte. With no such stream, the read gives -1 and
        // nothing is sent.
        int len = readBTByte(1);
        if(len < 0)
            return;
        byte_buffer[0] = (byte) event;
        byte_buffer[1] = (byte) len;
        len +=3;
        int j = 2;
        while(len>0){
            int b = readBTByte(1);
            if(j < 64 && b >= 0)
                byte_buffer[j++] = (byte)b;
            else
                break;
            len--;
        }

        //通知各个回调进行数据回调
        for(int i=0; i<callbackList.size(); i++){
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_CV_ID, Arrays.copyOf(byte_buffer, j));
        }
    }

    private void deal_lcd_data(int event) {
        // A byte from this id only resets MSendCount to MSendDelayCount; it is not passed to
        // callbacks.
        MSendCount = MSendDelayCount;
    }

    /**
     * Waits 200 ms so more of the frame can arrive, then makes one read of up to 200 bytes from
     * stream id 4, placed after the event byte. For example, 60 bytes read give a 61-byte frame,
     * which is kept; 40 bytes give 41 and are dropped by the 50 minimum. Each zero becomes a
     * space, and any other byte outside 32 to 122 drops the whole frame. Bytes are signed, so
     * values 128 to 255 are negative and fail the check too.
     */
    private void deal_rm_data(int event) {
        byte[] byte_buffer = new byte[256];
        byte_buffer[0] = (byte) event;

        try {
            Thread.sleep(200);
        }catch (Exception e){
            e.printStackTrace();
        }
        // One read returns only what is available, so bytes arriving later stay in the stream, and
        // the reader loop sees them as new event bytes.
        int len = readBTBuff(4, byte_buffer, 1, 200);
        if(len <= 0)
            return;

        len ++;
        byte[] cmd = new byte[len];
        System.arraycopy(byte_buffer,0,cmd,0,len);

        if(len < 50)
            return;

        for(int i=0; i<len; i++) {
            if (cmd[i] == 0) {
                cmd[i] = 32;
            } else if (cmd[i] < 32 || cmd[i] > 122) {
                return;
            }
        }

        //通知各个回调进行数据回调
        for(int i=0; i<callbackList.size(); i++){
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_RM_ID, cmd);
        }
    }

    /**
     * Same steps as deal_rm_data, but with stream id 5 and a 30-byte minimum; 29 bytes read give a
     * 30-byte frame, which is kept.
     */
    private void deal_tl_data(int event) {
        byte[] byte_buffer = new byte[256];
        byte_buffer[0] = (byte) event;

        try {
            Thread.sleep(200);
        }catch (Exception e){
            e.printStackTrace();
        }
        int len = readBTBuff(5, byte_buffer, 1, 200);
        if(len <= 0)
            return;

        len ++;
        byte[] cmd = new byte[len];
        System.arraycopy(byte_buffer,0,cmd,0,len);

        if(len < 30)
            return;

        for(int i=0; i<len; i++) {
            if (cmd[i] == 0) {
                cmd[i] = 32;
            } else if (cmd[i] < 32 || cmd[i] > 122) {
                return;
            }
        }

        //通知各个回调进行数据回调
        for(int i=0; i<callbackList.size(); i++){
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_TL_ID, cmd);
        }
    }

    /**
     * Each byte above zero from this id becomes one callback payload holding only that byte.
     */
    private void deal_key_data(int event) {
        byte[] byte_buffer = new byte[1];
        byte_buffer[0] = (byte) event;

        for(int i=0; i<callbackList.size(); i++){
            callbackList.get(i).receiveData(YJBluetoothDef.BLUETOOTH_KB_ID, byte_buffer);
        }
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at end of stream, when the id has no stream, or
     * after an IOException. The exception also closes the id's link through close_BTConnect, which
     * ends the reader loop.
     */
    public int readBTByte(int dev_id){
        try{
            InputStream in = mBluetoothInStreamMap.get(dev_id);
            if(in != null){
                return in.read();
            }
        }catch (IOException e){
            Log.e(TAG, "read print error");
            close_BTConnect(dev_id);
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns the count read, or -1 at end of stream, with no stream, or after an IOException,
     * which also closes the link.
     */
    private int readBTBuff(int dev_id, byte[] b, int off, int len){
        try{
            InputStream in = mBluetoothInStreamMap.get(dev_id);
            if(in != null){
                return in.read(b, off, len);
            }
        }catch (IOException e){
            Log.e(TAG, "read print error");
            close_BTConnect(dev_id);
            e.printStackTrace();
        }

        return -1;
    }

    class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An ACL connect is only logged; link status comes from connectBTDevice.
            if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)){
                Log.i(TAG, "connect_msg_recieved");

            }else if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED) ||
                    intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)){

                // On a disconnect request or a disconnect, only the first bean whose address
                // matches is closed; other beans with the same address are left as they are.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if(device.getAddress() == null)
                    return;

                Log.i(TAG, "disconnected: "+device.getAddress());
                for(Map.Entry<Integer, YJBluetoothDeviceBean> entry : deviceMap.entrySet()) {
                    if(entry.getValue()==null)
                        continue;

                    if(device.getAddress().equals(entry.getValue().getAddress())){
                        close_BTConnect(entry.getKey());
                        break;
                    }
                }

            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                // Discovery start and finish set the flag shared through YJBluetoothService, which
                // the scan handler also reads and writes.
                YJBluetoothService.isBluetoothScanning = true;

            } else if(intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)){
                YJBluetoothService.isBluetoothScanning = false;
            }

        }
    }
}
