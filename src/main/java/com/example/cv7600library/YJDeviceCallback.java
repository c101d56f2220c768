/*
 * Callbacks a listener implements to receive CV error, conflict and data updates, reset and
 * calibrate requests, LCD chart and status updates, and keyboard, left-or-right and height
 * notifications.
 */
package com.example.cv7600library;

public interface YJDeviceCallback {
    void cvError(byte error);
    void cvConflict(int conflict);
    void cvUpdate(YJDeviceCVDataModelSimple dataModel, YJDeviceCVStatusModel statusModel);

    void doCalibrate();
    void doReset();

    void lcdUpdate(YJDeviceLCDChartModel chartModel, YJDeviceLCDStatusModel statusModel);
    void kbUpdate(int type);
    void rmUpdate(boolean isLeft);
    void tlUpdate(boolean isLeft);
    void kbReceiveCmd(int cmd);
    void cmHeightUpdate(int height);
}
