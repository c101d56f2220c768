/*
 * Holds the integer codes the LCD code compares against. The device type codes are matched against
 * YJSetting.lcd_type and the chart type codes against YJSetting.display_select in packet_chart. It
 * also holds the style codes, the key codes, and a default set of button labels.
 */
package com.example.cv7600library;

/**
 * Shared constants for the LCD protocol.
 */
public class YJDeviceLCDDef {
    // device type
    public static final int YJ_LCD_DEVICE_TYPE_CM_1900P = 0;
    /**
     * Within packet_chart, the CM_1900P and CM_1900C types enable the repeat bit, ACP_1500 and
     * ACP_1600 enable the 100 to 299 overrides, and ACP_1600 alone selects its own chart-number
     * table.
     */
    public static final int YJ_LCD_DEVICE_TYPE_CM_1900C = 1;
    public static final int YJ_LCD_DEVICE_TYPE_ACP_1500 = 2;
    public static final int YJ_LCD_DEVICE_TYPE_ACP_1600 = 3;
    public static final int YJ_LCD_DEVICE_TYPE_CM_2200 = 4;
    public static final int YJ_LCD_DEVICE_TYPE_CM_2000 = 5;

    // LCD style type
    public static final int YJ_LCD_STYLE_TYPE_NUM = 0;
    public static final int YJ_LCD_STYLE_TYPE_C = 1;
    public static final int YJ_LCD_STYLE_TYPE_E = 2;
    public static final int YJ_LCD_STYLE_TYPE_ANIMAL = 3;
    public static final int YJ_LCD_STYLE_TYPE_VF = 8;
    public static final int YJ_LCD_STYLE_TYPE_L = 9;
    public static final int YJ_LCD_STYLE_TYPE_COLOR_1 = 11;
    public static final int YJ_LCD_STYLE_TYPE_COLOR_2 = 12;
    public static final int YJ_LCD_STYLE_TYPE_COLOR_3 = 13;
    public static final int YJ_LCD_STYLE_TYPE_COLOR_3D = 16;
    public static final int YJ_LCD_STYLE_TYPE_COLOR_GR = 17;

    // LCD chart type
    public static final int YJ_LCD_CHART_TYPE_A = 0;
    /**
     * In packet_chart, chart types B and C each select an override table for the ACP device types.
     */
    public static final int YJ_LCD_CHART_TYPE_B = 1;
    public static final int YJ_LCD_CHART_TYPE_C = 2;
    public static final int YJ_LCD_CHART_TYPE_W = 3;

    // LCD key
    public static final byte YJ_LCD_KEY_UP = 0x01;
    public static final byte YJ_LCD_KEY_DOWN = 0x02;
    public static final byte YJ_LCD_KEY_LEFT = 0x03;
    public static final byte YJ_LCD_KEY_RIGHT = 0x04;
    public static final byte YJ_LCD_KEY_OK = 0x05;

    /**
     * Holds nine labels in ascending order, from 0.1 to 1.0.
     */
    public static final String[] DEFAULT_BUTTON_TEXT = {"0.1", "0.2", "0.25", "0.32", "0.4", "0.5", "0.63", "0.8", "1.0"};

    // default button text
    public static String[] getDefaultButtonText(){
        // Returns the very array held in DEFAULT_BUTTON_TEXT.
        return DEFAULT_BUTTON_TEXT;
    }
}
