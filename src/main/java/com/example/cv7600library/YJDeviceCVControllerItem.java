/*
 * Handles choosing which item and eye are being adjusted. setSelectItem rejects prism items when
 * the current sphere conflicts, then routes each known item to a setter, and every setter calls
 * updateSelect. updateSelect stores the selection, rearranges the auxiliary lengths for that item,
 * and sets the PD light and the near lamp.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public abstract class YJDeviceCVControllerItem extends YJDeviceCVControllerConflict {

    @Override
    public final int getSelectItem() {
        return this.mCvStatusModel.current_change_value;
    }

    @Override
    public final int getSelectEye() {
        return this.mCvStatusModel.current_change_eye;
    }

    /**
     * Unknown item values leave the current selection unchanged.
     */
    @Override
    public void setSelectItem(int item, int eye) {
        if(isConflictWhenChangeItem(item)){
            return;
        }

        switch (item) {
            case YJ_CV_SELECT_ITEM_SPHERE:
                this.setSelectSphere(eye);
                break;
            case YJ_CV_SELECT_ITEM_CYLINDER:
                this.setSelectCylinder(eye);
                break;
            case YJ_CV_SELECT_ITEM_AXIS:
                this.setSelectAxis(eye);
                break;
            case YJ_CV_SELECT_ITEM_PRISM_H:
                this.setSelectHorizontal(eye);
                break;
            case YJ_CV_SELECT_ITEM_PRISM_V:
                this.setSelectVertical(eye);
                break;
            case YJ_CV_SELECT_ITEM_ADD:
                this.setSelectAdd(eye);
                break;
            case YJ_CV_SELECT_ITEM_PD:
                this.setSelectPd(eye);
                break;
            case YJ_CV_SELECT_ITEM_VA:
                this.setSelectVa(eye);
                break;
        }
    }

    protected final void setSelectSphere(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_SPHERE, eye);
    }

    protected final void setSelectCylinder(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_CYLINDER, eye);
    }

    protected final void setSelectAxis(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_AXIS, eye);
    }

    protected final void setSelectHorizontal(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_PRISM_H, eye);
    }

    protected final void setSelectVertical(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_PRISM_V, eye);
    }

    protected final void setSelectAdd(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_ADD, eye);
    }

    protected final void setSelectPd(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_PD, eye);
    }

    protected final void setSelectVa(int eye) {
        this.updateSelect(YJ_CV_SELECT_ITEM_VA, eye);
    }


    /**
     * Most items clear the PD and cross-cylinder auxiliaries before setting their own auxiliary.
     * Cylinder and axis instead set the cross-cylinder length for the eye, and prism items also
     * clear the cover auxiliary. PD clears the cross-cylinder and side auxiliaries before setting
     * the PD auxiliary. Any other item, such as VA, clears all three before setting its auxiliary.
     * The returned value is always 0.
     */
    private int updateSelect(int item, int eye) {
        mCvStatusModel.current_change_value = item;//选择项目
        mCvStatusModel.current_change_eye = eye;//选择眼别

        if (item == YJ_CV_SELECT_ITEM_SPHERE) {
            this.clearAuxPdLen();//清除PD
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

        } else if (item == YJ_CV_SELECT_ITEM_CYLINDER) {
            this.clearAuxPdLen();//清除PD
            this.setAuxCCLen(eye);
            this.setAuxLen(item,eye);

        } else if (item == YJ_CV_SELECT_ITEM_AXIS) {
            this.clearAuxPdLen();//清除PD
            this.setAuxCCLen(eye);
            this.setAuxLen(item,eye);
        } else if (item == YJ_CV_SELECT_ITEM_PRISM_H) {
            this.clearAuxPdLen();//清除PD
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

            this.clearAuxCoverLen();
        } else if (item == YJ_CV_SELECT_ITEM_PRISM_V) {
            this.clearAuxPdLen();//清除PD
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

            this.clearAuxCoverLen();
        } else if (item == YJ_CV_SELECT_ITEM_ADD) {
            this.clearAuxPdLen();
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

        } else if (item == YJ_CV_SELECT_ITEM_PD) {
            this.clearAuxCCLen();
            this.clearAuxLen();//清除左右
            this.setPdLen();//PD辅助
        } else {
            this.clearAuxPdLen();
            this.clearAuxCCLen();
            this.clearAuxLen();
            this.setAuxLen(item,eye);
        }


        //PD灯
        if (item == YJ_CV_SELECT_ITEM_PD) {
            mCvStatusModel.be_pd_light_on = true;
        } else {
            mCvStatusModel.be_pd_light_on = false;
        }

        //近用灯
        if (mCvStatusModel.far_near_status == YJ_CV_NEAR_MODE || item == YJ_CV_SELECT_ITEM_ADD) {

            if (YJSetting.getInstance().near_light_set != 0) {
                mCvStatusModel.be_near_lamp_on = false;
            } else {
                mCvStatusModel.be_near_lamp_on = true;
            }
        } else {
            mCvStatusModel.be_near_lamp_on = false;
        }



        return 0;
    }
}
