/*
 * Operations to reset, calibrate and refresh status from settings.
 */
package com.example.cv7600library;

public interface YJDeviceGEImpl {
    void doReset();
    void doCalibrate();
    void updateStatusFromSetting();
}
