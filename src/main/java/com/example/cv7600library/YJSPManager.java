/*
 * Keeps the instrument settings and the remembered Bluetooth devices in Android shared
 * preferences. init stores the Context that every later call hands to YJSPUtil, so it has to run
 * before read_setting, write_setting or the device methods. read_setting copies stored values into
 * the shared YJSetting fields, and write_setting saves those fields back under the same keys. The
 * history-device methods choose a key prefix from the printer and BLE flags held in YJSetting, so
 * those flags should be loaded before devices are read or saved.
 */
package com.example.cv7600library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class YJSPManager {

    /**
     * Lazily created single instance, so every caller shares the same Context.
     */
    private static YJSPManager mYJSPManager;
    private final String TAG = "QXB";
    /**
     * Set by init and null until then, in which case YJSPUtil calls return early or yield null.
     */
    private Context mContext;

    private YJSPManager() {
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     */
    public static YJSPManager getInstance() {
        if (mYJSPManager == null) {
            synchronized (YJSPManager.class) {
                if (mYJSPManager == null) {
                    mYJSPManager = new YJSPManager();
                }
            }
        }
        return mYJSPManager;
    }

    /**
     * A later call replaces the Context used by all following reads and writes.
     */
    public void init(Context context) {
        mContext = context;
    }

    /*
     * 初始化读取系统设置
     * */
    public void read_setting() {

        // The Integer default makes YJSPUtil.get call getInt. Without init the context is null,
        // get returns null, and the (int) cast throws NullPointerException while unboxing.
        YJSetting.getInstance().sphere_step = (int) YJSPUtil.get(mContext, "sphere_step", 0);
        YJSetting.getInstance().cylinder_step = (int) YJSPUtil.get(mContext, "cylinder_step", 0);
        YJSetting.getInstance().cylinder_mode = (int) YJSPUtil.get(mContext, "cylinder_mode", 0);
        YJSetting.getInstance().cross_cylinder_set = (int) YJSPUtil.get(mContext, "cross_cylinder_set", 0);
        // axis_step and prism_step default to 1 when the key is missing, unlike the steps above
        // which default to 0.
        YJSetting.getInstance().axis_step = (int) YJSPUtil.get(mContext, "axis_step", 1);
        YJSetting.getInstance().prism_step = (int) YJSPUtil.get(mContext, "prism_step", 1);
        YJSetting.getInstance().prism_mode = (int) YJSPUtil.get(mContext, "prism_mode", 0);
        // Several stored keys differ from the field names (rm_data, tl_data, auto_reset,
        // print_final, the *_data keys). write_setting uses the same keys, so renaming only one
        // side would lose the saved value.
        YJSetting.getInstance().rm_data_print = (int) YJSPUtil.get(mContext, "rm_data", 0);
        YJSetting.getInstance().tl_data_print = (int) YJSPUtil.get(mContext, "tl_data", 0);
        YJSetting.getInstance().display_select = (int) YJSPUtil.get(mContext, "display_select", 0);
        YJSetting.getInstance().lcd_type = (int) YJSPUtil.get(mContext, "lcd_type", 0);
        YJSetting.getInstance().reset_after_reset = (int) YJSPUtil.get(mContext, "auto_reset", 0);
        YJSetting.getInstance().final_data_print = (int) YJSPUtil.get(mContext, "print_final", 0);
        YJSetting.getInstance().wifi_printer = (int) YJSPUtil.get(mContext, "wifi_printer", 0);
        // pc_printer defaults to 1. With ble_enable 0 this makes the printer history key use the
        // plain Ble prefix rather than the _pc_ one.
        YJSetting.getInstance().pc_printer = (int) YJSPUtil.get(mContext, "pc_printer", 1);
        YJSetting.getInstance().bluetooth_filter = (int) YJSPUtil.get(mContext, "bluetooth_filter", 0);
        YJSetting.getInstance().ble_enable = (int) YJSPUtil.get(mContext, "ble_enable", 0);
        YJSetting.getInstance().cv_set = (int) YJSPUtil.get(mContext, "cv_set", 0);
        YJSetting.getInstance().near_light_set = (int) YJSPUtil.get(mContext, "near_light_set_data", 0);
        YJSetting.getInstance().key_sound_set = (int) YJSPUtil.get(mContext, "key_sound_set_data", 0);
        YJSetting.getInstance().chart_repeat_set = (int) YJSPUtil.get(mContext, "chart_repeat_set_data", 0);
        YJSetting.getInstance().vf_data_print = (int) YJSPUtil.get(mContext, "vf_data", 0);
        // A String default selects getString, so a missing ros entry yields an empty string.
        YJSetting.getInstance().ros_port = (String) YJSPUtil.get(mContext, "ros_port", "");
        YJSetting.getInstance().ros_address = (String) YJSPUtil.get(mContext, "ros_address", "");
        YJSetting.getInstance().sphWithCylInCC = (int) YJSPUtil.get(mContext, "sphWithCylInCC", 0);
    }

    public void write_setting() {
        // Fields are boxed to Integer or String, so YJSPUtil.put stores them with putInt or
        // putString, matching the getters read_setting uses. Each put is a separate edit and
        // apply.
        YJSPUtil.put(mContext, "sphere_step", YJSetting.getInstance().sphere_step);
        YJSPUtil.put(mContext, "cylinder_step", YJSetting.getInstance().cylinder_step);
        YJSPUtil.put(mContext, "cylinder_mode", YJSetting.getInstance().cylinder_mode);
        YJSPUtil.put(mContext, "cross_cylinder_set", YJSetting.getInstance().cross_cylinder_set);
        YJSPUtil.put(mContext, "axis_step", YJSetting.getInstance().axis_step);
        YJSPUtil.put(mContext, "prism_step", YJSetting.getInstance().prism_step);
        YJSPUtil.put(mContext, "prism_mode", YJSetting.getInstance().prism_mode);
        YJSPUtil.put(mContext, "rm_data", YJSetting.getInstance().rm_data_print);
        YJSPUtil.put(mContext, "tl_data", YJSetting.getInstance().tl_data_print);
        YJSPUtil.put(mContext, "display_select", YJSetting.getInstance().display_select);
        YJSPUtil.put(mContext, "lcd_type", YJSetting.getInstance().lcd_type);
        YJSPUtil.put(mContext, "auto_reset", YJSetting.getInstance().reset_after_reset);
        YJSPUtil.put(mContext, "print_final", YJSetting.getInstance().final_data_print);
        YJSPUtil.put(mContext, "wifi_printer", YJSetting.getInstance().wifi_printer);
        YJSPUtil.put(mContext, "pc_printer", YJSetting.getInstance().pc_printer);
        YJSPUtil.put(mContext, "bluetooth_filter", YJSetting.getInstance().bluetooth_filter);
        YJSPUtil.put(mContext, "ble_enable", YJSetting.getInstance().ble_enable);
        YJSPUtil.put(mContext, "cv_set", YJSetting.getInstance().cv_set);
        YJSPUtil.put(mContext, "near_light_set_data", YJSetting.getInstance().near_light_set);
        YJSPUtil.put(mContext, "key_sound_set_data", YJSetting.getInstance().key_sound_set);
        YJSPUtil.put(mContext, "chart_repeat_set_data", YJSetting.getInstance().chart_repeat_set);
        YJSPUtil.put(mContext, "vf_data", YJSetting.getInstance().vf_data_print);
        YJSPUtil.put(mContext, "ros_port", YJSetting.getInstance().ros_port);
        YJSPUtil.put(mContext, "ros_address", YJSetting.getInstance().ros_address);
        YJSPUtil.put(mContext, "sphWithCylInCC", YJSetting.getInstance().sphWithCylInCC);
    }

    /**
     * Returns one bean per type in YJBluetoothDef.BLUETOOTH_DEVICE that has a readable stored
     * device, in that array's order. Types with nothing saved are skipped, so the list may be
     * empty.
     */
    public List<YJBluetoothDeviceBean> getHistoryDevice() {
        List<YJBluetoothDeviceBean> yjBluetoothDeviceBeanList = new ArrayList<>();
        YJBluetoothDeviceBean yjBluetoothDeviceBean = null;

        int[] deviceTypes = YJBluetoothDef.BLUETOOTH_DEVICE;
        for(int deviceType : deviceTypes){
            yjBluetoothDeviceBean = getHistoryBluetoothDevice(deviceType);
            if(yjBluetoothDeviceBean != null){
                yjBluetoothDeviceBeanList.add(yjBluetoothDeviceBean);
            }
        }
        return yjBluetoothDeviceBeanList;
    }

    public YJBluetoothDeviceBean getHistoryBluetoothDevice(int deviceType) {
        YJBluetoothDeviceBean yjBluetoothDeviceBean = null;
        String bluetoothFlag = "BleHistoryBluetoothDevice_";
        // Printer prefix choice works as follows. With wifi_printer 0 there is no lookup at all.
        // With ble_enable 0 and pc_printer 0 the prefix is the _pc_ Ble one, and with ble_enable
        // non-zero it is the Socket one. Otherwise (ble_enable 0, pc_printer non-zero) the plain
        // Ble prefix stays. Example: wifi_printer 1 and ble_enable 1 give
        // SocketHistoryBluetoothDevice_ followed by the type number.
        if(deviceType == YJBluetoothDef.BLUETOOTH_PRINTER_ID){
            if(YJSetting.getInstance().wifi_printer == 0){
                return null;
            }else if(YJSetting.getInstance().ble_enable == 0 && YJSetting.getInstance().pc_printer == 0){
                bluetoothFlag = "BleHistoryBluetoothDevice_pc_";
            }else if(YJSetting.getInstance().ble_enable != 0){
                bluetoothFlag = "SocketHistoryBluetoothDevice_";
            }
        }else {
            // Other device types depend only on ble_enable: non-zero picks the Socket prefix, and
            // zero keeps the Ble one.
            if(YJSetting.getInstance().ble_enable != 0){
                bluetoothFlag = "SocketHistoryBluetoothDevice_";
            }
        }
        try {
            // Devices live in the default shared preferences, not in YJSettingFile, so
            // YJSPUtil.clear leaves them in place.
            Object object = YJSPUtil.getSerializableEntity(mContext, bluetoothFlag + String.valueOf(deviceType));
            if (object == null) {
                return null;
            }
            // If the stored object is of another class, the cast throws and the outer catch
            // swallows it. The variable was never assigned, so null is returned.
            yjBluetoothDeviceBean = (YJBluetoothDeviceBean) object;
            try {
                // The saved rssi is overwritten with 1 before the bean is returned.
                yjBluetoothDeviceBean.setRssi(1);
            } catch (Exception e) {
                // the stored device is still returned
            }
        } catch (Exception e) {
            // unreadable entry: no history device
        }
        return yjBluetoothDeviceBean;
    }

    /**
     * Builds the key exactly as getHistoryBluetoothDevice does for the same flags; if the two
     * diverge, a saved device lands under a key the getter never reads. With wifi_printer 0 a
     * printer is not saved at all.
     */
    public void setHistoryBluetoothDevice(int deviceType, YJBluetoothDeviceBean yjBluetoothDeviceBean){
        String bluetoothFlag = "BleHistoryBluetoothDevice_";
        if(deviceType == YJBluetoothDef.BLUETOOTH_PRINTER_ID){
            if(YJSetting.getInstance().wifi_printer == 0){
                return ;
            }else if(YJSetting.getInstance().ble_enable == 0 && YJSetting.getInstance().pc_printer == 0){
                bluetoothFlag = "BleHistoryBluetoothDevice_pc_";
            }else if(YJSetting.getInstance().ble_enable != 0){
                bluetoothFlag = "SocketHistoryBluetoothDevice_";
            }
        }else {
            if(YJSetting.getInstance().ble_enable != 0){
                bluetoothFlag = "SocketHistoryBluetoothDevice_";
            }
        }
        try {
            // A null bean removes the key, which clears that type's history.
            YJSPUtil.putSerializableEntity(mContext, bluetoothFlag + String.valueOf(deviceType), yjBluetoothDeviceBean);
        } catch (Exception e) {
            Log.e(TAG, "保存蓝牙时异常");
        }
    }
}
