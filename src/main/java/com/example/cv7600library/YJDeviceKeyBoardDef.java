/*
 * Integer codes sent by the device's keys: reset, calibrate and menu, numbered one to three.
 */
package com.example.cv7600library;

public class YJDeviceKeyBoardDef
{
    /*复位按键按下*/
    public final  static int YJ_KB_CMD_RESET = 0x01;
    /*校正按键按下*/
    public final  static int YJ_KB_CMD_CALIBRATE = 0x02;
    /*菜单按键按下*/
    public final  static int YJ_KB_CMD_MENU = 0x03;
}
