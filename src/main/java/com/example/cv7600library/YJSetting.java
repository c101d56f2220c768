/*
 * Holds the current instrument settings as public mutable fields of one shared instance.
 * YJSPManager.read_setting fills them from storage and write_setting saves them back. YJSPManager
 * also reads wifi_printer, pc_printer and ble_enable to pick Bluetooth history keys. Until
 * read_setting runs, the ints are 0 and the two ros strings are null.
 */
package com.example.cv7600library;

public class YJSetting {

    private static YJSetting mYJSetting;
    private final String TAG = "QXB";

    public int sphere_step;                                  // 球镜步长
    public int cylinder_step;                                // 柱镜步长
    public int cylinder_mode;                                // 柱镜模式
    public int cross_cylinder_set;                           // 正负柱镜
    public int axis_step;                                    // 轴位步长
    public int prism_step;                                   // 棱镜步长
    public int prism_mode;                                   // 棱镜模式
    public int rm_data_print;                                // 电脑验光数据打印
    public int tl_data_print;                                // 电脑验光眼镜数据打印
    public int display_select;                               // 显示模式
    public int lcd_type;                                     // LCD屏幕尺寸
    public int reset_after_reset;                            // 结束验光后复位
    public int final_data_print;                             // 结束验光后自动打印
    /**
     * wifi_printer, pc_printer and ble_enable are tested only as zero or non-zero when YJSPManager
     * picks a history key prefix.
     */
    public int wifi_printer;
    public int pc_printer;
    public int bluetooth_filter;
    public int ble_enable;
    public int cv_set;
    public int near_light_set;                               // 近光瞳孔设置
    public int key_sound_set;                                // 按键音设置
    public int chart_repeat_set;                             // 图表重复设置
    public int vf_data_print;
    /**
     * Empty string after read_setting when nothing is stored for the key.
     */
    public String ros_port;
    public String ros_address;
    public int sphWithCylInCC;

    private YJSetting() {

    }

    /**
     * Double-checked creation, locked on YJSPManager.class, the same monitor
     * YJSPManager.getInstance uses.
     */
    public static YJSetting getInstance() {
        if (mYJSetting == null) {
            synchronized (YJSPManager.class) {
                if (mYJSetting == null) {
                    mYJSetting = new YJSetting();
                }
            }
        }
        return mYJSetting;
    }
}
