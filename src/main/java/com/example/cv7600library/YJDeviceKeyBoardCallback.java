/*
 * Lets the keyboard controller hand the reset, calibrate and menu keys to its owner.
 */
package com.example.cv7600library;

/**
 * 键盘处理回调，按键会触发回调，主界面需要处理相应回调来进行控制
 */
public interface YJDeviceKeyBoardCallback {
    void kbDoReset();

    void kbDoCalibrate();

    void kbDoMenu();
}
