/*
 * Gives every YJDeviceCallback method an empty body, so a listener can extend this class and
 * override only the events it needs; any event it does not override is ignored.
 */
package com.example.cv7600library;

/**
 * An instance can be passed as-is wherever a YJDeviceCallback is needed, and it then does nothing
 * on any event.
 */
public class YJDeviceCallbackAdapter implements YJDeviceCallback {
    @Override
    public void lcdUpdate(YJDeviceLCDChartModel chartModel, YJDeviceLCDStatusModel lcdStatusModel) {

    }

    @Override
    public void kbUpdate(int type) {

    }

    @Override
    public void rmUpdate(boolean isLeft) {

    }

    @Override
    public void tlUpdate(boolean isLeft) {

    }

    @Override
    public void kbReceiveCmd(int cmd) {

    }

    @Override
    public void doReset() {

    }

    @Override
    public void doCalibrate() {

    }

    @Override
    public void cmHeightUpdate(int height) {

    }

    @Override
    public void cvError(byte error) {

    }

    @Override
    public void cvUpdate(YJDeviceCVDataModelSimple dataModel, YJDeviceCVStatusModel statusModel) {

    }

    @Override
    public void cvConflict(int conflict) {

    }

}
