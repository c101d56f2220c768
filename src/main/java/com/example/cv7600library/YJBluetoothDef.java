/*
 * Shared constants: connection status codes, send modes, device ids 1 to 6 with -1 for none, and a
 * two-level signal strength class.
 */
package com.example.cv7600library;

/**
 * 高拍仪蓝牙相关定义
 */
public class YJBluetoothDef {

    /**
     * 蓝牙状态
     **/
    public static final int bt_unconnected_status = 0;        //未连接
    public static final int bt_connecting_status = 1;            //连接中
    public static final int bt_connected_status = 2;            //已连接

    public static final int BLUETOOTH_SEND_MODE_SEQUENCE = 0;   //轮询发送
    public static final int BLUETOOTH_SEND_MODE_ONLY = 1;       //有就发送

    public static final int BLUETOOTH_NONE_ID = -1;
    public static final int BLUETOOTH_CV_ID = 1;                //主板ID
    public static final int BLUETOOTH_DISP_ID = 2;              //LCD屏
    public static final int BLUETOOTH_PRINTER_ID = 3;           //打印机
    public static final int BLUETOOTH_RM_ID = 4;                //投影仪蓝牙控制
    public static final int BLUETOOTH_TL_ID = 5;                //灯光
    public static final int BLUETOOTH_KB_ID = 6;                //阅读仪

    /**
     * Lists every device id from BLUETOOTH_CV_ID to BLUETOOTH_KB_ID in ascending order.
     */
    public static final int[] BLUETOOTH_DEVICE = new int[]{1, 2, 3, 4, 5, 6};

    public static final int BLUETOOTH_RSSI_NORMAL = 0;          //BLE 信号强度正常
    public static final int BLUETOOTH_RSSI_WEEK = 1;          //BLE 信号强度低
    /**
     * Only values above -80 count as normal: -79 gives 0, while -80 and lower give 1 (weak).
     */
    public static int getBluetoothRssiType(int rssi) {
        return rssi > -80 ? BLUETOOTH_RSSI_NORMAL : BLUETOOTH_RSSI_WEEK;
    }
}
