/*
 * Reset and calibrate run the same sequence: a new status model, then the settings applied to it,
 * then freshly built data models. Any reference obtained earlier from a getter keeps pointing at
 * the replaced objects.
 */
package com.example.cv7600library;

public abstract class YJDeviceCVControllerReset extends YJDeviceCVControllerChange {

    @Override
    public void doReset() {
        this.deal_reset();
    }

    @Override
    public void doCalibrate() {
        this.deal_reset();
    }

    private void deal_reset(){

        this.mCvStatusModel = new YJDeviceCVStatusModel();

        this.updateStatusFromSetting();

        this.initDataModel();
    }


    @Override
    protected void initDataModel() {
        mCvSwitchNCDataModel = new YJDeviceCVDataModel();
        mCvSwitchCVDataModel = new YJDeviceCVDataModel();
        mCvSwitchFinalDataModel = new YJDeviceCVDataModel();

        mCvSwitchRMDataModel = new YJDeviceCVDataModel();
        mCvSwitchTLDataModel = new YJDeviceCVDataModel();

        // The display model is the CV switch model itself, and the simple view starts on its far
        // data, marked as not pure.
        mCvDisplayDataModel = mCvSwitchCVDataModel;
        mCvDisplayDataModelSimple = mCvDisplayDataModel.getFarData();
        mCvDisplayDataModelSimple.isPure = false;
    }
}
