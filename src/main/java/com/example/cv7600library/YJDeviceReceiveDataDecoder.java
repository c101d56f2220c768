/*
 * Turns raw bytes received from five kinds of device into events for registered listeners.
 * decode() starts a new thread for each packet, and deal_receiveData picks a parser by device id.
 * The CV, display and keyboard ids carry command bytes, the RM id carries a space-separated text
 * record, and the TL id carries a binary frame of at least 32 bytes. Each parser notifies every
 * registered callback, in registration order, on that worker thread. The RM and TL parsers report
 * a bad packet as (false, null). Sphere, cylinder and add become counts of 0.125 steps, and axis
 * stays in whole degrees.
 */
package com.example.cv7600library;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YJDeviceReceiveDataDecoder {

    // Decode threads walk this list while callers register and remove.
    private List<YJDeviceReceiveDataDecoderCallback> callbackList = new CopyOnWriteArrayList<>();
    /**
     * Queue read by DecodeThread, which handles its first element whenever isDecoding is false.
     */
    private List<DecoderListBean> decoderListBeanList = new ArrayList<>();

    /**
     * Set by DecodeThread around each item, so a new item is not started while one is still being
     * handled.
     */
    private boolean isDecoding = false;


    /**
     * 注册回调
     */
    public void registerCallback(YJDeviceReceiveDataDecoderCallback callback){
        // Null is ignored and a callback already present is not added again, so each listener
        // hears every event once.
        if(callback == null){
            return;
        }
        if(callbackList.contains(callback)){
            return;
        }
        callbackList.add(callback);
    }

    /**
     * 移除回调
     * @param callback
     */
    public void removeCallback(YJDeviceReceiveDataDecoderCallback callback){
        // Null or unknown callbacks are ignored. Because the copy-on-write list is iterated from a
        // snapshot, an event already being delivered on another thread may still reach a callback
        // just removed.
        if(callback == null){
            return;
        }
        if(callbackList.contains(callback)){
            callbackList.remove(callback);
        }
    }

    //***************************接收数据后***************************//

    /**
     * 解码(线程)
     * @param deviceId
     * @param data
     */
    public void decode(int deviceId,byte[] data){
        // The array is stored by reference, not copied, so the caller must not reuse or change the
        // buffer before the worker thread has parsed it.
        DecoderListBean decoderListBean = new DecoderListBean();
        decoderListBean.deviceId = deviceId;
        decoderListBean.data = data;

        // Each call gets its own thread, so packets decoded close together can be handled at the
        // same time and their callbacks may arrive out of order. Listeners run on this worker
        // thread, not on the caller's.
        Thread thread = new Thread(){
            @Override
            public void run() {
                deal_receiveData(decoderListBean);
            }
        };
        thread.start();
    }

    /**
     * 解码线程
     */
    protected class DecodeThread extends Thread{
        @Override
        public void run() {
            super.run();

            // Polls every 30 ms without end. An exception from a parser is printed and the flag is
            // cleared afterwards, so the loop keeps running.
            while (true){
                if(!isDecoding){
                    if(decoderListBeanList.size()!=0){
                        isDecoding = true;
                        try {
                            DecoderListBean decoderListBean = decoderListBeanList.get(0);
                            deal_receiveData(decoderListBean);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        isDecoding = false;
                    }
                }
                try {
                    Thread.sleep(30);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 队列存储的元素
     */
    class DecoderListBean{
        /**
         * Matched against the YJBluetoothDef constants in deal_receiveData, while data is the raw
         * payload for that device.
         */
        int deviceId;
        byte[] data;
    }

    /**
     * 处理接收到的数据
     */
    private void deal_receiveData(DecoderListBean decoderListBean) {
        int deviceId = decoderListBean.deviceId;
        byte[] data = decoderListBean.data;

        // An id that matches none of the five cases is dropped without any callback.
        switch (deviceId){
            case YJBluetoothDef.BLUETOOTH_CV_ID:
                deal_cvData(data);
                break;
            case YJBluetoothDef.BLUETOOTH_DISP_ID:
                deal_lcdData(data);
                break;
            case YJBluetoothDef.BLUETOOTH_RM_ID:
                deal_rmData(data);
                break;
            case YJBluetoothDef.BLUETOOTH_TL_ID:
                deal_tlData(data);
                break;
            case YJBluetoothDef.BLUETOOTH_KB_ID:
                deal_keyData(data);
                break;
        }
    }


    //***************************解码处理后***************************//


    /**
     * 处理牛眼数据
     * @param data
     */
    private void deal_cvData(byte[] data){
        Log.i("QXB","解码器处理牛眼数据");


        // An empty packet yields no callback, and otherwise the first byte selects the event.
        if(data.length == 0){
            return;
        }

        //判断是取消指令
        if(data[0] == (byte) 0x0F) {
            // 0x0F is reported with isError false, isCancel true and err_info 0.
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveCVData(false, true, (byte) 0);
            }
        }
        else if(data[0] == (byte) 0xF0) {
            // 0xF0 is reported as neither error nor cancel.
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveCVData(false, false, (byte) 0);
            }
        }
        else if(data[0] == (byte)0xAA){//判断是初始化数据
            Log.i("QXB","解码器收到牛眼初始化错误数据data.length="+data.length);
            // An error is only reported when the frame is exactly 6 bytes and bytes 1 to 3 are 1,
            // 0 and 46. Byte 4 is passed on as err_info, and byte 5 is not read.
            if(data.length == 6){
                if(1 == data[1] && 0 == data[2] && 46 == data[3]){
                    //判断是初始化数据
                    Log.i("QXB","解码器收到牛眼初始化错误数据 回调");
                    for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                        callback.receiveCVData(true, true, data[4]);
                    }
                }
            }
        }
    }

    /**
     * 处理电视数据
     * @param data
     */
    private void deal_lcdData(byte[] data){
        // Null or empty data is ignored. Only the first byte is forwarded, so any further bytes
        // are dropped.
        if(data!=null && data.length>0){
            byte cmd = data[0];
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveLcdData(cmd);
            }
        }
    }

    /**
     * 处理验光仪数据
     * @param data
     */
    private void deal_rmData(byte[] data) {

        // Parses text in which the four tokens after ES-R-R are right sphere, cylinder, axis and
        // pd, and the three after ES-R-L are left sphere, cylinder and axis. Whitespace runs
        // become one space and runs of + or - collapse to one, so "--1.25" reads as "-1.25".
        YJDeviceCVDataModelSimple cvDataModel = new YJDeviceCVDataModelSimple(true);

        //转换为string
        String str = new String(data);
        //将所有连续的空格转换成一个
        str = str.replaceAll("\\s+"," ");
        //将连续的+和-各合并成一个
        str = str.replaceAll("\\++","+").replaceAll("[-]+","-");
        //用空格隔开
        String[] pp = str.split(" ");

        //找到ES-R-R
        int index = -1;
        //判断验光仪数据的位数
        for (int i = 0; i < pp.length; i++) {
            // The first ES-R-R token wins. If none is found, index stays -1 and the record falls
            // through to the failure callback at the end.
            if(pp[i].equals("ES-R-R")){
                index = i;
                break;
            }
        }

        // Requires four tokens after the marker, and a shorter record skips straight to the
        // failure callback.
        if(index >=0 && index+4<pp.length) {
            String s_right = pp[index + 1];
            // Any non-numeric token aborts the whole record with one (false, null) callback, and
            // nothing parsed so far is reported.
            if (isNumeric(s_right) == false) {
                for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                    callback.receiveRMData(false, null);
                }
                return;
            }
            // All-zero forms such as "-0.00" or "+" are replaced by "0", so Float.parseFloat never
            // sees a bare sign, which it would reject.
            if (isAllZero(s_right)) {
                s_right = "0";
            }
            // Rounds to the nearest 0.25 and converts to 0.125 steps. For "-1.30": 100*-1.3/25 =
            // -5.2, which rounds to -5, times 25 is -125, divided by 100 is -1.25, and times 8
            // gives -10.
            double s_degree = ((double) Math.round(100 * Float.parseFloat(s_right) / 25) * 25) / 100;
            cvDataModel.sphere_right = (int) (s_degree * 8);


            String c_right = pp[index + 2];
            if (isNumeric(c_right) == false) {
                for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                    callback.receiveRMData(false, null);
                }
                return;
            }
            if (isAllZero(c_right)) {
                c_right = "0";
            }
            // Uses the same rounding as the sphere. "+0.60" gives 2.4, which rounds to 2, so the
            // value becomes 0.50 and then 4 steps.
            double c_degree = ((double) Math.round(100 * Float.parseFloat(c_right) / 25) * 25) / 100;
            cvDataModel.cylinder_right = (int) (c_degree * 8);

            String a_right = pp[index + 3];
            if (isNumeric(a_right) == false) {
                for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                    callback.receiveRMData(false, null);
                }
                return;
            }
            // An all-zero axis is reported as 180, not 0.
            if (isAllZero(a_right)) {
                a_right = "180";
            }
            // The axis is truncated, not rounded, so "90.7" becomes 90.
            double a_degree = Float.parseFloat(a_right);
            cvDataModel.axis_right = (int) a_degree;

            String pd_ = pp[index + 4];//单位毫米
            if (isNumeric(pd_) == false) {
                for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                    callback.receiveRMData(false, null);
                }
                return;
            }
            if (isAllZero(pd_)) {
                pd_ = "0";
            }
            cvDataModel.pd = (int) (Float.parseFloat(pd_) * 10);//为了让这个单位跟其它解码器统一，这里也乘10，变成了单位是0.1mm
            // Each eye gets half of the total by integer division. A pd of 635 gives 317 per side,
            // and the odd unit is lost.
            cvDataModel.pd_left = cvDataModel.pd/2;
            cvDataModel.pd_right = cvDataModel.pd_left;

            //找到ES-R-L
            index = -1;
            // The left marker is searched over the whole token list, not only after the right
            // block. pd is taken only from the right block.
            for (int i = 0; i < pp.length; i++) {
                if(pp[i].equals("ES-R-L")){
                    index = i;
                    break;
                }
            }

            // Needs three tokens after ES-R-L. Without them, the right-eye values are discarded
            // and the failure callback at the end runs.
            if(index >=0 && index+3<pp.length){
                String s_left = pp[index + 1];
                if (isNumeric(s_left) == false) {
                    for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                        callback.receiveRMData(false, null);
                    }
                    return;
                }
                if(isAllZero(s_left)){
                    s_left = "0";
                }
                s_degree = ((double)Math.round(100 * Float.parseFloat(s_left) /25) * 25)/100;
                cvDataModel.sphere_left = (int)(s_degree*8);


                String c_left = pp[index + 2];
                if (isNumeric(c_left) == false) {
                    for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                        callback.receiveRMData(false, null);
                    }
                    return;
                }
                if(isAllZero(c_left)){
                    c_left = "0";
                }
                c_degree = ((double)Math.round(100 * Float.parseFloat(c_left) /25) * 25)/100;
                cvDataModel.cylinder_left = (int)(c_degree*8);


                String a_left = pp[index + 3];
                if (isNumeric(a_left) == false) {
                    for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                        callback.receiveRMData(false, null);
                    }
                    return;
                }
                if(isAllZero(a_left)){
                    a_left = "180";
                }
                a_degree = Float.parseFloat(a_left);
                cvDataModel.axis_left = (int) a_degree;


                //最后再判断是否有散光
                if(cvDataModel.cylinder_left > 0){
                    // Only the left cylinder decides the mode. A positive right cylinder with a
                    // zero or negative left one leaves cylinder_mode unchanged.
                    cvDataModel.cylinder_mode = 1;
                }

                // Success is reported once, and the return skips the failure loop below.
                cvDataModel.isPure = false;

                for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                    callback.receiveRMData(true, cvDataModel);
                }
                return;
            }

        }

        // Reached when either marker is missing or too few tokens follow it.
        for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
            callback.receiveRMData(false, null);
        }
    }

    /**
     * 处理验光仪数据
     * @param data
     */
    private void deal_tlData(byte[] data){


        // Null data, a frame under 32 bytes, or any header mismatch reports (false, null) before
        // any field is read.
        YJDeviceCVDataModelSimple cvDataModel = new YJDeviceCVDataModelSimple(true);

        if(data == null || data.length < 32){
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveTLData(false, null);
            }
            return;
        }

        //包头 0xAA 1E 长度2字节 （如果为320则进行处理，其它直接跳出）
        if((data[0]&0xFF)!=0xAA){
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveTLData(false, null);
            }
            return;
        }
        if((data[1]&0xFF)!=0x1E){
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveTLData(false, null);
            }
            return;
        }
        // Bytes 2 and 3 form a big-endian length that must equal 320 (0x01, 0x40). Bytes after
        // index 31 are never read.
        if((data[2]&0xFF)*256+(data[3]&0xFF)!=320){
            for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
                callback.receiveTLData(false, null);
            }
            return;
        }

        //R+0.00 L+0.00
        if((data[4]&0xFF)>=128){//负数，符号扩展
            // Bytes 4 and 5 are a signed big-endian 16-bit value. OR-ing with 0xFFFF0000
            // sign-extends it, so 0xFF 0xCE gives 0xFFCE, which is -50.
            cvDataModel.sphere_right = (((data[4]&0xFF)*256+(data[5]&0xFF))|0xFFFF0000);
        }
        else{//正数
            cvDataModel.sphere_right = ((data[4]&0xFF)*256+(data[5]&0xFF));
        }
        // Multiplying by 2 and dividing by 25 divides by 12.5 with truncation toward zero. -50
        // becomes -100/25 = -4, and 30 becomes 60/25 = 2.
        cvDataModel.sphere_right = cvDataModel.sphere_right*2/25;//0.04转0.125步进

        // Bytes 6 to 11 use the same sign extension and 2/25 scaling for the left sphere and both
        // cylinders.
        if((data[6]&0xFF)>=128){//负数，符号扩展
            cvDataModel.sphere_left = (((data[6]&0xFF)*256+(data[7]&0xFF))|0xFFFF0000);
        }
        else{//正数
            cvDataModel.sphere_left = ((data[6]&0xFF)*256+(data[7]&0xFF));
        }
        cvDataModel.sphere_left = cvDataModel.sphere_left*2/25;//0.04转0.125步进

        //R-0.00 L-0.00
        if((data[8]&0xFF)>=128){//负数，符号扩展
            cvDataModel.cylinder_right = (((data[8]&0xFF)*256+(data[9]&0xFF))|0xFFFF0000);
        }
        else{//正数
            cvDataModel.cylinder_right = ((data[8]&0xFF)*256+(data[9]&0xFF));
        }
        cvDataModel.cylinder_right = cvDataModel.cylinder_right*2/25;//0.04转0.125步进

        if((data[10]&0xFF)>=128){//负数，符号扩展
            cvDataModel.cylinder_left = (((data[10]&0xFF)*256+(data[11]&0xFF))|0xFFFF0000);
        }
        else{//正数
            cvDataModel.cylinder_left = ((data[10]&0xFF)*256+(data[11]&0xFF));
        }
        cvDataModel.cylinder_left = cvDataModel.cylinder_left*2/25;//0.04转0.125步进

        //axis R A
        cvDataModel.axis_right = (data[12]&0xFF);
        // Axis bytes 12 and 13 are read unsigned, so each ranges from 0 to 255. Bytes 14 to 17 are
        // skipped.
        cvDataModel.axis_left = (data[13]&0xFF);


        //vision R A 14 15
        //这里是视力信息，用不不到

        //prism_P R L 18-19 20-21, prism_R R L 22-23 24-25
        cvDataModel.prism_right_p = (((data[18]&0xFF)*256+(data[19]&0xFF)))/10;
        // Prism power is divided by 10 with truncation, so 25 becomes 2. The base values from
        // bytes 22 to 25 are kept unscaled.
        cvDataModel.prism_left_p = (((data[20]&0xFF)*256+(data[21]&0xFF)))/10;
        cvDataModel.prism_right_r = (((data[22]&0xFF)*256+(data[23]&0xFF))&0x7FFFFFFF);
        cvDataModel.prism_left_r = (((data[24]&0xFF)*256+(data[25]&0xFF))&0x7FFFFFFF);

        //有的验光仪出来的p和r数据传过来的数据不规范，做个检测
        check_p_r_data(cvDataModel);

        //Add R L 26 27 28 29
        cvDataModel.add_right = ((((data[26]&0xFF)*256+(data[27]&0xFF))&0x7FFFFFFF)*2)/25;
        // Add values are read unsigned and use the same 2/25 scaling, so 125 becomes 10.
        cvDataModel.add_left = ((((data[28]&0xFF)*256+(data[29]&0xFF))&0x7FFFFFFF)*2)/25;

        //pd 30 31
        cvDataModel.pd = (((data[30]&0xFF)*256+(data[31]&0xFF)));
        // pd is copied unscaled, and each side gets half by integer division.
        cvDataModel.pd_right = cvDataModel.pd/2;
        cvDataModel.pd_left = cvDataModel.pd/2;

        //最后再判断是否有散光
        if(cvDataModel.cylinder_left > 0){
            cvDataModel.cylinder_mode = 1;
        }

        cvDataModel.isPure = false;


        // Success is delivered only after every field is filled and the prism check has run.
        for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
            callback.receiveTLData(true, cvDataModel);
        }
    }

    /**
     * 处理调键盘数据
     * @param data
     */
    private void deal_keyData(byte[] data){
        // Empty data is ignored.
        if(data.length==0){
            return;
        }

        // The byte is sign-extended, so codes 0x80 to 0xFF reach receiveKBData as -128 to -1.
        int keyCode = data[0];

        for (YJDeviceReceiveDataDecoderCallback callback : callbackList) {
            callback.receiveKBData(keyCode);
        }
    }

    /**
     * 判断字符串是否是数字
     * @param str
     * @return
     */
    public boolean isNumeric(String str){
        // Accepts only '+', '-', '.' and digits, and only as one number, such as "-1.25"; a mix
        // that reads as zero, such as "-0.00" or "+", passes too. An empty string returns false.
        if(str.length() == 0){
            return false;
        }
        for (int i=0;i<str.length();i++){
            char c = str.charAt(i);
            if((c=='+')||(c=='-')||(c=='.')||((c>='0')&&(c<='9'))) {

            }else{
                return false;
            }
        }
        // The zero check runs before parsing because Float.parseFloat rejects forms such as "-."
        // or "--", which this class treats as zero.
        if(isAllZero(str)){
            return true;
        }
        // A string such as "1.2.3" passes the character scan above but fails here and returns
        // false.
        try {
            Float.parseFloat(str);
        }catch (NumberFormatException e){
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否是0
     * @param str
     * @return
     */
    public boolean isAllZero(String str){
        // Empty strings are not zero. Otherwise every character must be '+', '-', '.' or '0', so
        // "00.0" and "-+" both count as zero.
        if(str.length() == 0){
            return false;
        }
        for (int i=0;i<str.length();i++){
            char c = str.charAt(i);
            if((c=='+')||(c=='-')||(c=='.')||(c=='0')) {

            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * 理论上Prizm P和 r小于200
     * 有的验光仪出来的p和r数据传过来的数据不规范，做个检测
     **/
    private void check_p_r_data(YJDeviceCVDataModelSimple cvDataModel){
        // If any one of the four values exceeds 200, all four are zeroed. A frame with a right
        // power of 250 therefore also loses the left eye's values.
        if ((cvDataModel.prism_right_p > 200) || (cvDataModel.prism_left_p > 200) || (cvDataModel.prism_right_r > 200) || (cvDataModel.prism_left_r > 200)) {
            cvDataModel.prism_right_p = 0;
            cvDataModel.prism_left_p = 0;
            cvDataModel.prism_right_r = 0;
            cvDataModel.prism_left_r = 0;
        }
    }

}
