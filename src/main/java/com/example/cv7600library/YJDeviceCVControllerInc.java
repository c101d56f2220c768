/*
 * Steps the value of the selected item up or down for the selected eye or eyes. It uses a step
 * size stored per item in the status model. Each step reads the current left/right values from the
 * simple display data, adds or subtracts the step, and passes both results to the matching value
 * setter. An eye that is not selected is passed as 0. The decrement path mirrors the increment
 * path, with every step negated.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public abstract class YJDeviceCVControllerInc extends YJDeviceCVControllerAux {

    /**
     * These two setters only store the flags; both step methods set them back to true before doing
     * anything else.
     */
    @Override
    public void setIncEnable(boolean be_incEnable) {
        mCvStatusModel.beIncEnable = be_incEnable;
    }

    @Override
    public void setDecEnable(boolean be_decEnable) {
        mCvStatusModel.beDecEnable = be_decEnable;
    }

    @Override
    public void selectItemInc() {
        mCvStatusModel.beIncEnable = true;
        mCvStatusModel.beDecEnable = true;

        int current_item_value = mCvStatusModel.current_change_value;
        int current_eye = mCvStatusModel.current_change_eye;
        // VA has no numeric value to step, and nothing changes while the data source is NC.
        if (current_item_value == YJ_CV_SELECT_ITEM_VA) {
            return;
        }
        if (mCvStatusModel.data_from == YJ_CV_DATA_NC) {
            return;
        }

        // Item values not listed here are ignored.
        switch (current_item_value) {
            case YJ_CV_SELECT_ITEM_SPHERE:
                this.setSphereChange(current_eye,mCvStatusModel.s_degree);
                break;
            case YJ_CV_SELECT_ITEM_CYLINDER:
                this.setCylinderChange(current_eye,mCvStatusModel.c_degree);
                break;
            case YJ_CV_SELECT_ITEM_AXIS:
                this.setAxisChange(current_eye,mCvStatusModel.a_degree);
                break;
            case YJ_CV_SELECT_ITEM_PRISM_H:
                // In XY prism mode the horizontal item steps the H component; otherwise it steps
                // the P component. The vertical item likewise chooses between V and R.
                if (mCvStatusModel.be_prism_xy_mod) {
                    this.setPrismHChange(current_eye,mCvStatusModel.prism_h_degree);
                } else {
                    this.setPrismPChange(current_eye,mCvStatusModel.prism_p_degree);
                }
                break;
            case YJ_CV_SELECT_ITEM_PRISM_V:
                if(mCvStatusModel.be_prism_xy_mod){
                    this.setPrismVChange(current_eye,mCvStatusModel.prism_v_degree);
                }else{
                    this.setPrismRChange(current_eye,mCvStatusModel.prism_r_degree);
                }
                break;
            case YJ_CV_SELECT_ITEM_ADD:
                this.setAddChange(current_eye,mCvStatusModel.add_degree);
                break;
            case YJ_CV_SELECT_ITEM_PD:
                this.setPdChange(current_eye,mCvStatusModel.pd_degree);
                break;
        }
    }

    @Override
    public void selectItemDec() {

        mCvStatusModel.beIncEnable = true;
        mCvStatusModel.beDecEnable = true;

        int current_item_value = mCvStatusModel.current_change_value;
        int current_eye = mCvStatusModel.current_change_eye;

        if (current_item_value == YJ_CV_SELECT_ITEM_VA) {
            return;
        }
        if (mCvStatusModel.data_from == YJ_CV_DATA_NC) {
            return;
        }
        // Same dispatch as selectItemInc, with each step sign-inverted.
        switch (current_item_value) {
            case YJ_CV_SELECT_ITEM_SPHERE://球镜
                this.setSphereChange(current_eye,-mCvStatusModel.s_degree);
                break;
            case YJ_CV_SELECT_ITEM_CYLINDER://柱镜
                this.setCylinderChange(current_eye,-mCvStatusModel.c_degree);
                break;
            case YJ_CV_SELECT_ITEM_AXIS://轴位
                this.setAxisChange(current_eye,-mCvStatusModel.a_degree);
                break;
            case YJ_CV_SELECT_ITEM_PRISM_H://水平
                if (mCvStatusModel.be_prism_xy_mod) {
                    this.setPrismHChange(current_eye,-mCvStatusModel.prism_h_degree);
                } else {
                    this.setPrismPChange(current_eye,-mCvStatusModel.prism_p_degree);
                }
                break;
            case YJ_CV_SELECT_ITEM_PRISM_V://垂直
                if(mCvStatusModel.be_prism_xy_mod){
                    this.setPrismVChange(current_eye,-mCvStatusModel.prism_v_degree);
                }else{
                    this.setPrismRChange(current_eye,-mCvStatusModel.prism_r_degree);
                }
                break;
            case YJ_CV_SELECT_ITEM_ADD://ADD
                this.setAddChange(current_eye,-mCvStatusModel.add_degree);
                break;
            case YJ_CV_SELECT_ITEM_PD://PD
                this.setPdChange(current_eye,-mCvStatusModel.pd_degree);
                break;

        }
    }


    /**
     * Example: eye left, sphere_left 8 and step 2 give l_degree 10 and r_degree 0. setSphereValue
     * must therefore ignore the side that was not selected, not store its 0.
     */
    private void setSphereChange(int eye,int s_degree){

        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.sphere_left+s_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.sphere_right+s_degree;
        }

        this.setSphereValue(eye,l_degree,r_degree);
    }

    /**
     * Same pattern as sphere: each selected eye adds the step to its current cylinder.
     */
    private void setCylinderChange(int eye,int c_degree){

        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.cylinder_left+c_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.cylinder_right+c_degree;
        }

        this.setCylinderValue(eye,l_degree,r_degree);
    }

    /**
     * Axis is summed the same way, with no wraparound here; any range handling is left to
     * setAxisValue.
     */
    private void setAxisChange(int eye,int a_degree){
        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.axis_left+a_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.axis_right+a_degree;
        }

        this.setAxisValue(eye,l_degree,r_degree);
    }

    /**
     * The right eye subtracts the step while the left eye adds it. For example, a step of 1 with
     * both horizontal prisms at 3 gives left 4 and right 2.
     */
    private void setPrismHChange(int eye,int h_degree){
        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.prism_left_h+h_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.prism_right_h-h_degree;
        }

        this.setPrismHValue(eye,l_degree,r_degree);
    }

    /**
     * Vertical prism uses the same mirrored sign for the right eye as horizontal prism does.
     */
    private void setPrismVChange(int eye,int v_degree){
        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.prism_left_v+v_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.prism_right_v-v_degree;
        }

        this.setPrismVValue(eye,l_degree,r_degree);
    }

    /**
     * Unlike H and V, the P component moves in the same direction for both eyes.
     */
    private void setPrismPChange(int eye,int p_degree){
        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.prism_left_p+p_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.prism_right_p+p_degree;
        }

        this.setPrismPValue(eye,l_degree,r_degree);
    }

    /**
     * Here r_degree is the step, and the right eye's result is held in r_degree_.
     */
    private void setPrismRChange(int eye,int r_degree)
    {
        int l_degree = 0;
        int r_degree_ = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.prism_left_r+r_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree_ = mCvDisplayDataModelSimple.prism_right_r+r_degree;
        }

        this.setPrismRValue(eye,l_degree,r_degree_);
    }

    /**
     * ADD and PD below follow the plain pattern: each selected eye adds the step to its current
     * value.
     */
    private void setAddChange(int eye,int add_degree){
        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.add_left+add_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.add_right+add_degree;
        }

        this.setAddValue(eye,l_degree,r_degree);
    }

    private void setPdChange(int eye,int pd_degree){
        int l_degree = 0;
        int r_degree = 0;

        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_LEFT){
            l_degree = mCvDisplayDataModelSimple.pd_left+pd_degree;
        }
        if(eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT){
            r_degree = mCvDisplayDataModelSimple.pd_right+pd_degree;
        }

        this.setPdValue(eye,l_degree,r_degree);
    }

}
