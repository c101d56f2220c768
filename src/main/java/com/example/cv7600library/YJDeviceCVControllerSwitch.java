/*
 * Chooses which data set feeds the display. mCvDisplayDataModel points at one of the switch data
 * models, and mCvDisplayDataModelSimple points at its far or near half. setDisplayData keeps that
 * pair in line with far_near_status. Moving between the final, CV and NC data sources copies
 * either all data or only PD values, depending on the previous data_from. Switching among the CV,
 * TL and RM sources can first refresh TL or RM from the YJDevice singleton. Incoming TL or RM
 * items are stored into far halves, and a pure item clears the target instead.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public abstract class YJDeviceCVControllerSwitch extends YJDeviceCVControllerValue {

    @Override
    public void setCVFarNearMode(int far_near_status) {
        // Any value other than the far or near constant is ignored, and the status is left
        // unchanged.
        if (far_near_status == YJ_CV_FAR_MODE) {
            mCvStatusModel.be_near_lamp_on = false;
            mCvDisplayDataModelSimple = mCvDisplayDataModel.getFarData();
            mCvStatusModel.far_near_status = far_near_status;
        }
        else if (far_near_status == YJ_CV_NEAR_MODE) {
            // near_light_set 0 turns the near lamp on. Any other value turns it off.
            if (YJSetting.getInstance().near_light_set == 0) {
                mCvStatusModel.be_near_lamp_on = true;
            } else {
                mCvStatusModel.be_near_lamp_on = false;
            }
            // Pure near data is rebuilt from far, and the sphere for each eye becomes far sphere
            // plus add. For example, sphere_left 100 with add_left 200 gives 300.
            if (mCvDisplayDataModel.getNearData().isPure()) {
                mCvDisplayDataModel.setNearFromFar();
                mCvDisplayDataModelSimple = mCvDisplayDataModel.getNearData();
                setSphereValue(YJ_CV_SELECT_EYE_BOTH,
                        mCvDisplayDataModelSimple.getSphere_left()+mCvDisplayDataModelSimple.getAdd_left(),
                        mCvDisplayDataModelSimple.getSphere_right()+mCvDisplayDataModelSimple.getAdd_right());
            }
            else {
                // Otherwise the existing near values are kept and only the PD is refreshed from
                // far.
                mCvDisplayDataModel.setNearPdFromFar();
                mCvDisplayDataModelSimple = mCvDisplayDataModel.getNearData();
            }
            // The status changes only after the sphere is written, so setSphereValue still sees
            // the previous far_near_status.
            mCvStatusModel.far_near_status = far_near_status;
            // If the add item is selected when switching to near, the selection moves to sphere on
            // both eyes.
            if (mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_ADD) {
                setSelectItem(YJ_CV_SELECT_ITEM_SPHERE, YJ_CV_SELECT_EYE_BOTH);
            }
        }

    }

    @Override
    public void switchCVFarNearMode() {
        // From far this requests mode 1, and from any other state it requests mode 0.
        if (mCvStatusModel.far_near_status == YJ_CV_FAR_MODE) {
            setCVFarNearMode(1);
        } else {
            setCVFarNearMode(0);
        }
    }

    @Override
    public final int getCVFarNearMode() {
        return mCvStatusModel.far_near_status;
    }

    @Override
    public void setCVDataFrom(int from, boolean add_pd) {
        // An unknown source is ignored and data_from stays as it was.
        if (from == YJ_CV_DATA_FINAL) {
            dealDataChangeFromToFinal(add_pd);
        } else if (from == YJ_CV_DATA_CV) {
            dealDataChangeFromToCV();
        } else if (from == YJ_CV_DATA_NC) {
            dealDataChangeFromToNC();
        }

    }

    private void dealDataChangeFromToFinal(boolean add_pd) {
        // From CV while the CV switch is active, add_pd true copies everything and false copies PD
        // only. With TL or RM active nothing is copied. If the source is already final, nothing
        // happens.
        if (mCvStatusModel.data_from == YJ_CV_DATA_CV) {
            if (mCvStatusModel.switch_from == YJ_CV_SWITCH_CV) {
                if (add_pd) {
                    mCvSwitchFinalDataModel.copyFrom(mCvSwitchCVDataModel);
                } else {
                    mCvSwitchFinalDataModel.copyPdFrom(mCvSwitchCVDataModel);
                }
            }
            setDisplayData(mCvSwitchFinalDataModel);
            mCvStatusModel.data_from = YJ_CV_DATA_FINAL;
        } else if (mCvStatusModel.data_from == YJ_CV_DATA_NC) {
            mCvSwitchFinalDataModel.copyPdFrom(mCvSwitchNCDataModel);
            setDisplayData(mCvSwitchFinalDataModel);
            mCvStatusModel.data_from = YJ_CV_DATA_FINAL;
        }
    }

    private void dealDataChangeFromToCV() {
        // Both branches restore the current switch source without refreshing from the device.
        // data_from becomes CV even when it already was.
        if (mCvStatusModel.data_from == YJ_CV_DATA_FINAL) {
            setCVSwitchData(mCvStatusModel.switch_from, false);
        } else if (mCvStatusModel.data_from == YJ_CV_DATA_NC) {
            setCVSwitchData(mCvStatusModel.switch_from, false);
        }
        mCvStatusModel.data_from = YJ_CV_DATA_CV;
    }

    private void dealDataChangeFromToNC() {
        if (mCvStatusModel.data_from == YJ_CV_DATA_CV) {
            if (mCvStatusModel.switch_from == YJ_CV_SWITCH_CV) {
                // Only PD values are carried into NC, and only when coming from the CV switch.
                // NC's other values are kept.
                mCvSwitchNCDataModel.copyPdFrom(mCvSwitchCVDataModel);
            }

            setDisplayData(mCvSwitchNCDataModel);
            mCvStatusModel.data_from = YJ_CV_DATA_NC;
        } else if (mCvStatusModel.data_from == YJ_CV_DATA_FINAL) {
            mCvSwitchNCDataModel.copyPdFrom(mCvSwitchFinalDataModel);
            setDisplayData(mCvSwitchNCDataModel);
            mCvStatusModel.data_from = YJ_CV_DATA_NC;
        }
    }

    private void setDisplayData(YJDeviceCVDataModel displayDataModel) {
        // This stores a reference, not a copy, so later edits through the display model change the
        // chosen switch model itself.
        mCvDisplayDataModel = displayDataModel;
        if (mCvStatusModel.far_near_status == YJ_CV_FAR_MODE) {
            mCvDisplayDataModelSimple = mCvDisplayDataModel.getFarData();
        } else {
            mCvDisplayDataModelSimple = mCvDisplayDataModel.getNearData();
        }
    }

    private void setCVSwitchData(int switch_from, boolean need_save_from_device) {
        if (switch_from == YJ_CV_SWITCH_CV) {
            mCvStatusModel.switch_from = YJ_CV_SWITCH_CV;
            setDisplayData(mCvSwitchCVDataModel);
            // In near mode, the CV model's near-half isPure flag is cleared when switching to it.
            if (mCvStatusModel.far_near_status != YJ_CV_FAR_MODE &&
                    mCvSwitchCVDataModel.getNearData().isPure) {
                mCvSwitchCVDataModel.getNearData().isPure = false;
            }
        }
        else if (switch_from == YJ_CV_SWITCH_TL) {
            mCvStatusModel.switch_from = YJ_CV_SWITCH_TL;
            // need_save_from_device is true only when called from setCVSwitchFrom. Then the latest
            // TL or RM data is pulled from YJDevice before it is displayed.
            if (need_save_from_device) {
                setTLDataToSwitchTL(YJDevice.getInstance().getTLDataModel());
            }
            setDisplayData(mCvSwitchTLDataModel);
        }
        else if (switch_from == YJ_CV_SWITCH_RM) {
            mCvStatusModel.switch_from = YJ_CV_SWITCH_RM;
            if (need_save_from_device) {
                setRMDataToSwitchRM(YJDevice.getInstance().getRMDataModel());
            }
            setDisplayData(mCvSwitchRMDataModel);
        }
    }

    @Override
    public final int getCVDataFrom() {
        return mCvStatusModel.data_from;
    }

    @Override
    public void setCVSwitchFrom(int from) {
        if (from == YJ_CV_SWITCH_CV) {
            setCVSwitchData(YJ_CV_SWITCH_CV, true);
        } else if (from == YJ_CV_SWITCH_TL) {
            setCVSwitchData(YJ_CV_SWITCH_TL, true);
        } else if (from == YJ_CV_SWITCH_RM) {
            setCVSwitchData(YJ_CV_SWITCH_RM, true);
        }
        // data_from is set to CV even when the from value is unrecognised.
        mCvStatusModel.data_from = YJ_CV_DATA_CV;
    }

    @Override
    public final int getCVSwitchFrom() {
        return mCvStatusModel.switch_from;
    }

    @Override
    public void setRMDataToSwitchRM(YJDeviceCVDataModelSimple item) {
        // Only the far half is written. A pure item clears it rather than copying the item's
        // values.
        if (item.isPure) {
            mCvSwitchRMDataModel.farData.clear();
        } else {
            mCvSwitchRMDataModel.farData.copyFrom(item);
        }
    }

    @Override
    public void setTLDataToSwitchTL(YJDeviceCVDataModelSimple item) {
        if (item.isPure) {
            mCvSwitchTLDataModel.farData.clear();
        } else {
            mCvSwitchTLDataModel.farData.copyFrom(item);
        }
    }

    @Override
    public void setRMDataToSwitchCV(YJDeviceCVDataModelSimple item) {
        // The item is stored in the RM model first and then in the CV model's far half, so both
        // hold the same far data.
        setRMDataToSwitchRM(item);
        if (item.isPure) {
            mCvSwitchCVDataModel.farData.clear();
        } else {
            mCvSwitchCVDataModel.farData.copyFrom(item);
        }
    }

    @Override
    public void setTLDataToSwitchCV(YJDeviceCVDataModelSimple item) {
        setTLDataToSwitchTL(item);
        if (item.isPure) {
            mCvSwitchCVDataModel.farData.clear();
        } else {
            mCvSwitchCVDataModel.farData.copyFrom(item);
        }
    }

}
