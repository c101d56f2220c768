/*
 * Wraps each state-changing operation of its parent controller. After the parent has updated the
 * shared status and data models, every registered callback receives the current data and status
 * models through updateCVCallback. Callbacks live in the inherited callbackList. Registering
 * ignores null and anything already present, and removing ignores null. Reset and calibrate also
 * re-apply the cylinder mode from be_c_default. The four prism value setters call clearAuxCCLen
 * before delegating. The send-implementation setter has an empty body, so calls to it have no
 * effect here.
 */
package com.example.cv7600library;

public class YJDeviceCVControllerSimple extends YJDeviceCVControllerReset {

    @Override
    public void registerCallback(YJDeviceCallback callback) {
        // A null callback is dropped silently. The contains check stops one callback from being
        // added twice, so it never gets two cvUpdate calls for a single change.
        if (callback != null) {
            if (!callbackList.contains(callback)) {
                callbackList.add(callback);
            }
        }
    }

    @Override
    public void removeCallback(YJDeviceCallback callback) {
        // Removal does nothing when the callback was never registered, so calling it twice is
        // harmless.
        if (callback != null) {
            callbackList.remove(callback);
        }
    }

    // Notifies every registered callback with the current data and status models.
    protected void updateCVCallback() {
        // Callbacks are notified in the order they were registered. Each one gets the models as
        // returned by getCVDataModel and getCVStatusModel at the time of the call.
        for (YJDeviceCallback callback:callbackList) {
            callback.cvUpdate(getCVDataModel(), getCVStatusModel());
        }
    }

    @Override
    public void doReset() {
        // The parent reset runs first, so the callbacks see the state after the reset.
        super.doReset();
        updateCVCallback();
        // true maps to mode 0 and false to mode 1. setCylinderMode dispatches to this class's
        // override, so after the mode is applied the callbacks are notified a second time.
        setCylinderMode(mCvStatusModel.be_c_default ? 0:1);
    }

    @Override
    public void doCalibrate() {
        super.doCalibrate();
        updateCVCallback();
        // Like doReset, this notifies once after calibration and once more through the
        // setCylinderMode override.
        setCylinderMode(mCvStatusModel.be_c_default ? 0:1);
    }

    @Override
    public void setCVChart(YJDeviceLCDChartModel chartModel) {
        super.setCVChart(chartModel);
        updateCVCallback();
    }

    @Override
    public void setCVType(int cv_type) {
        super.setCVType(cv_type);
        updateCVCallback();
    }

    @Override
    public void setSelectItem(int item, int eye) {
        super.setSelectItem(item, eye);
        updateCVCallback();
    }

    @Override
    public void setLeftAuxiliaryLen(int length) {
        super.setLeftAuxiliaryLen(length);
        updateCVCallback();
    }

    @Override
    public void setRightAuxiliaryLen(int length) {
        super.setRightAuxiliaryLen(length);
        updateCVCallback();
    }

    @Override
    public void setCrossCylinderSide(int side) {
        super.setCrossCylinderSide(side);
        updateCVCallback();
    }

    @Override
    public void selectItemInc() {
        super.selectItemInc();
        updateCVCallback();
    }
    @Override
    public void selectItemDec() {
        super.selectItemDec();
        updateCVCallback();
    }

    @Override
    public void updateStatusFromSetting() {
        // The parent applies the settings and may call other setters overridden here, each of
        // which notifies on its own. This final call makes sure the callbacks see the fully
        // applied state.
        super.updateStatusFromSetting();
        updateCVCallback();
    }

    /**
     * The empty override means no sender is handed to the parent through this class.
     */
    @Override
    public void setCVSendImpl(YJDeviceSendImpl send) {
    }
    @Override
    public void setSphereStep(int step) {
        super.setSphereStep(step);
        updateCVCallback();
    }
    @Override
    public void setCylinderStep(int step) {
        super.setCylinderStep(step);
        updateCVCallback();
    }
    @Override
    public void setCylinderTrueStep(int step) {
        super.setCylinderTrueStep(step);
        updateCVCallback();
    }
    @Override
    public void setSphereTrueStep(int step) {
        super.setSphereTrueStep(step);
        updateCVCallback();
    }
    @Override
    public void setCylinderMode(int mode) {
        // Overridden so the notification also fires when doReset or doCalibrate re-apply the mode.
        super.setCylinderMode(mode);
        updateCVCallback();
    }
    @Override
    public void setAxisStep(int step) {
        super.setAxisStep(step);
        updateCVCallback();
    }
    @Override
    public void setAxisTrueStep(int step) {
        super.setAxisTrueStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismMode(int mode) {
        super.setPrismMode(mode);
        updateCVCallback();
    }
    @Override
    public void setPrismHStep(int step) {
        super.setPrismHStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismHTrueStep(int step) {
        super.setPrismHTrueStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismVStep(int step) {
        super.setPrismVStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismVTrueStep(int step) {
        super.setPrismVTrueStep(step);
        updateCVCallback();
    }

    @Override
    public void setPrismPStep(int step) {
        super.setPrismPStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismPTrueStep(int step) {
        super.setPrismPTrueStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismRStep(int step) {
        super.setPrismRStep(step);
        updateCVCallback();
    }
    @Override
    public void setPrismRTrueStep(int step) {
        super.setPrismRTrueStep(step);
        updateCVCallback();
    }
    @Override
    public void setCVFarNearMode(int mode) {
        super.setCVFarNearMode(mode);
        updateCVCallback();
    }
    @Override
    public void switchCVFarNearMode() {
        super.switchCVFarNearMode();
        // This notifies after the whole far/near switch has finished, including any sphere or
        // selected-item change made by the parent.
        updateCVCallback();
    }
    @Override
    public void setCVDataFrom(int from, boolean add_pd) {
        super.setCVDataFrom(from, add_pd);
        // add_pd is passed through unchanged. It decides whether the parent copies the full data
        // or only the PD values when moving to the final data set.
        updateCVCallback();
    }
    @Override
    public void setCVSwitchFrom(int from) {
        super.setCVSwitchFrom(from);
        updateCVCallback();
    }
    @Override
    public void clearPrismH() {
        super.clearPrismH();
        updateCVCallback();
    }
    @Override
    public void clearPrismV() {
        super.clearPrismV();
        updateCVCallback();
    }
    @Override
    public void clearPrismP() {
        super.clearPrismP();
        updateCVCallback();
    }
    @Override
    public void clearPrismR() {
        super.clearPrismR();
        updateCVCallback();
    }
    @Override
    public void setPrismD3U3() {
        super.setPrismD3U3();
        updateCVCallback();
    }
    @Override
    public void setPrismD6I12() {
        super.setPrismD6I12();
        updateCVCallback();
    }
    @Override
    public void setSphereValue(int eye, int left, int right) {
        super.setSphereValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setCylinderValue(int eye, int left, int right) {
        super.setCylinderValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setAxisValue(int eye, int left, int right) {
        super.setAxisValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setPrismHValue(int eye, int left, int right) {
        // clearAuxCCLen runs before the prism value is stored, so the single notification that
        // follows already reflects both changes. The same order is kept in the V, P and R value
        // setters.
        clearAuxCCLen();
        super.setPrismHValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setPrismVValue(int eye, int left, int right) {
        clearAuxCCLen();
        super.setPrismVValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setPrismPValue(int eye, int left, int right) {
        clearAuxCCLen();
        super.setPrismPValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setPrismRValue(int eye, int left, int right) {
        clearAuxCCLen();
        super.setPrismRValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setAddValue(int eye, int left, int right) {
        super.setAddValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setPdValue(int eye, int left, int right) {
        super.setPdValue(eye, left, right);
        updateCVCallback();
    }
    @Override
    public void setVaLeft(String left) {
        super.setVaLeft(left);
        updateCVCallback();
    }
    @Override
    public void setVaMiddle(String middle) {
        super.setVaMiddle(middle);
        updateCVCallback();
    }
    @Override
    public void setVaRight(String right) {
        super.setVaRight(right);
        updateCVCallback();
    }
    @Override
    public void setRMDataToSwitchRM(YJDeviceCVDataModelSimple rmData) {
        // Incoming RM or TL data is stored by the parent first, so callbacks see the updated
        // switch models.
        super.setRMDataToSwitchRM(rmData);
        updateCVCallback();
    }
    @Override
    public void setTLDataToSwitchTL(YJDeviceCVDataModelSimple tlData) {
        super.setTLDataToSwitchTL(tlData);
        updateCVCallback();
    }
    @Override
    public void setRMDataToSwitchCV(YJDeviceCVDataModelSimple rmData) {
        super.setRMDataToSwitchCV(rmData);
        updateCVCallback();
    }
    @Override
    public void setTLDataToSwitchCV(YJDeviceCVDataModelSimple tlData) {
        super.setTLDataToSwitchCV(tlData);
        updateCVCallback();
    }
    @Override
    public void setIncEnable(boolean enable) {
        // The inc and dec enable flags are part of the notified state, so a change to either one
        // triggers a callback like any value change.
        super.setIncEnable(enable);
        updateCVCallback();
    }
    @Override
    public void setDecEnable(boolean enable) {
        super.setDecEnable(enable);
        updateCVCallback();
    }
}
