/*
 * Root of the controller hierarchy; it owns the state that every subclass shares. That state is
 * the display models, the switch models, the status model and the callback list. The constructor
 * builds the data models through the abstract initDataModel hook, then creates the status model
 * and an empty callback list. The getters hand out live references, not copies, so callers see
 * later changes.
 */
package com.example.cv7600library;

import java.util.ArrayList;
import java.util.List;

public abstract class YJDeviceCVControllerImpl implements YJDeviceGEImpl, YJDeviceCVImpl {

    /**
     * Per-distance view of the display data; the reset subclass points it at the display model's
     * far data.
     */
    protected YJDeviceCVDataModelSimple mCvDisplayDataModelSimple;
    protected  YJDeviceCVDataModel mCvDisplayDataModel;//显示总数据

    protected  YJDeviceCVDataModel mCvSwitchNCDataModel;//库数据
    protected  YJDeviceCVDataModel mCvSwitchCVDataModel;//开关数据
    protected  YJDeviceCVDataModel mCvSwitchFinalDataModel;//合并数据

    /**
     * These two models are created by initDataModel, like the other switch models, but nothing
     * here reads them.
     */
    protected YJDeviceCVDataModel mCvSwitchRMDataModel;
    protected YJDeviceCVDataModel mCvSwitchTLDataModel;

    protected  YJDeviceCVStatusModel mCvStatusModel;

    protected List<YJDeviceCallback> callbackList;

    @Override
    public YJDeviceCVDataModelSimple getCVDataModel() {
        return this.mCvDisplayDataModelSimple;
    }

    public YJDeviceCVDataModel getDisplayCVDataModel(){
        return mCvDisplayDataModel;
    }

    @Override
    public YJDeviceCVStatusModel getCVStatusModel() {
        return this.mCvStatusModel;
    }

    /**
     * This returns the switch CV model, not mCvDisplayDataModel, although after initDataModel both
     * refer to the same object.
     */
    @Override
    public YJDeviceCVDataModel getTotalCVDataModel() {
        return this.mCvSwitchCVDataModel;
    }

    @Override
    public YJDeviceCVDataModel getTotalFinalDataModel() {
        return this.mCvSwitchFinalDataModel;
    }

    @Override
    public YJDeviceCVDataModel getTotalNCDataModel() {
        return this.mCvSwitchNCDataModel;
    }

    /**
     * initDataModel is an overridable call made during construction. A subclass implementation
     * therefore runs before the subclass's own field initializers and before mCvStatusModel
     * exists, so it must not touch the status model.
     */
    public YJDeviceCVControllerImpl(){
        this.initDataModel();

        this.mCvStatusModel = new YJDeviceCVStatusModel();

        this.callbackList = new ArrayList<>();
    }

    /**
     * The type is applied only while cv_set is 0; otherwise the call is ignored. When applied, it
     * updates both this status model and the static type held in YJDeviceCVDef.
     */
    @Override
    public  void setCVType(int cv_type) {
        if(YJSetting.getInstance().cv_set == 0){
            mCvStatusModel.cv_type = cv_type;

            YJDeviceCVDef.setCVType(cv_type);
        }
    }

    public void setCVReceiveData(boolean cv, boolean t, byte val) {

    }

    /**
     * Must assign every data model field, including the display references; reset calls it again
     * to rebuild them.
     */
    protected abstract void initDataModel();

    protected abstract void setTLDataToSwitchTL(YJDeviceCVDataModelSimple tl_model);
    protected abstract void setRMDataToSwitchRM(YJDeviceCVDataModelSimple rm_model);
    protected abstract void setRMDataToSwitchCV(YJDeviceCVDataModelSimple rm_model);
    protected abstract void setTLDataToSwitchCV(YJDeviceCVDataModelSimple tl_model);

    protected abstract void setLeftAuxMatchRight();
    protected abstract void setRightAuxMatchLeft();
    protected abstract void clearAuxCoverLen();
    protected abstract void clearAuxCCLen();
    protected  abstract void setAuxCCLen(int eye);
    protected abstract void setLeftAuxiliaryLen(boolean is_vh_mode, int left_auxiliary);
    protected abstract void setRightAuxiliaryLen(boolean is_vh_mode, int right_auxiliary);

    protected abstract void clearAuxPdLen();
    protected abstract void clearAuxLen();
    protected abstract void setAuxLen(int item, int eye);


    protected abstract void setPdLen();

    public abstract void registerCallback(YJDeviceCallback mCallback);
    public abstract void removeCallback(YJDeviceCallback mCallback);
}
