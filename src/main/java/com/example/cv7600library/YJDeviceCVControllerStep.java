/*
 * Turns settings indices into step sizes kept in the shared status model, and exposes getters for
 * those steps and for the cylinder and prism modes. updateStatusFromSetting reads the YJSetting
 * singleton and pushes each value through the step setters. Because these are virtual calls,
 * subclass overrides run too. It then picks the CV type, with 3 as the fallback, and publishes it
 * through YJDeviceCVDef.setCVType. The Step setters map a small index through a table, while the
 * TrueStep setters store the raw value. The clear and preset prism helpers go through the value
 * setters for both eyes.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public abstract class YJDeviceCVControllerStep extends YJDeviceCVControllerItem {

    @Override
    public void updateStatusFromSetting() {
        // be_c_default is set before setCylinderMode runs. For that reason setCylinderMode finds
        // the flag already matching and leaves it as is.
        mCvStatusModel.be_c_default = YJSetting.getInstance().cylinder_mode == 0;
        // Both prism flag assignments here bypass setPrismMode, so loading settings never converts
        // the displayed prism between H/V and P/R forms.
        mCvStatusModel.be_prism_xy_mod = YJSetting.getInstance().prism_mode == 0;

        // Each step is an index into a setter's table. For example, sphere_step 2 gives s_degree
        // 8. An index outside the table leaves the current step unchanged.
        setSphereStep(YJSetting.getInstance().sphere_step);
        setCylinderStep(YJSetting.getInstance().cylinder_step);
        setCylinderMode(YJSetting.getInstance().cylinder_mode);
        setAxisStep(YJSetting.getInstance().axis_step);
        // Each of these three calls sets the H, V and P steps together from the same prism_step,
        // so together they end the same as one call. prism_r_degree is not touched here.
        setPrismHStep(YJSetting.getInstance().prism_step);
        setPrismVStep(YJSetting.getInstance().prism_step);
        setPrismPStep(YJSetting.getInstance().prism_step);

        if (YJSetting.getInstance().prism_mode == 0) {
            mCvStatusModel.be_prism_xy_mod = true;
        } else {
            mCvStatusModel.be_prism_xy_mod = false;
        }
        // A cv_set of 0 falls back to cv_type 3. Any other value is used as it is.
        if (YJSetting.getInstance().cv_set != 0) {
            mCvStatusModel.cv_type = YJSetting.getInstance().cv_set;
        } else {
            mCvStatusModel.cv_type = 3;
        }

        YJDeviceCVDef.setCVType(mCvStatusModel.cv_type);
        // sphWithCylInCC 0 gives true. Any other value gives false.
        mCvStatusModel.sphereWithCyl = YJSetting.getInstance().sphWithCylInCC == 0 ? true : false;
    }


    @Override
    public void setSphereStep(int step) {
        // Indices 0 to 3 map to 2, 4, 8 and 24. Any other index leaves s_degree as it was.
        switch (step) {
            case 0: mCvStatusModel.s_degree = 2; break;
            case 1: mCvStatusModel.s_degree = 4; break;
            case 2: mCvStatusModel.s_degree = 8; break;
            case 3: mCvStatusModel.s_degree = 24; break;
        }
    }
    @Override
    public void setSphereTrueStep(int step) {
        mCvStatusModel.s_degree = step;
    }
    @Override
    public final int getSphereStep() {
        return mCvStatusModel.s_degree;
    }
    @Override
    public void setCylinderStep(int step) {
        // Cylinder has no fourth entry, so index 3 leaves c_degree unchanged.
        switch (step) {
            case 0: mCvStatusModel.c_degree = 2; break;
            case 1: mCvStatusModel.c_degree = 4; break;
            case 2: mCvStatusModel.c_degree = 8; break;
        }
    }
    @Override
    public void setCylinderTrueStep(int step) {
        mCvStatusModel.c_degree = step;
    }
    @Override
    public final int getCylinderStep() {
        return mCvStatusModel.c_degree;
    }
    @Override
    public void setCylinderMode(int mode) {
        // The net effect is that mode 0 sets be_c_default to true and any other mode sets it
        // false. For example, mode 2 gives false, which getCylinderMode reports as 1.
        if (mode == 0 && mCvStatusModel.be_c_default == false) {
            mCvStatusModel.be_c_default = true;
        } else if (mode != 0 && mCvStatusModel.be_c_default == true) {
            mCvStatusModel.be_c_default = false;
        }
        // The raw mode is pushed to all five switch data models even when the flag did not change.
        // This keeps them in line whichever model is displayed.
        mCvSwitchNCDataModel.setCylinder_mode(mode);
        mCvSwitchCVDataModel.setCylinder_mode(mode);
        mCvSwitchFinalDataModel.setCylinder_mode(mode);
        mCvSwitchRMDataModel.setCylinder_mode(mode);
        mCvSwitchTLDataModel.setCylinder_mode(mode);
    }
    @Override
    public final int getCylinderMode() {
        return mCvStatusModel.be_c_default ? 0 : 1;
    }
    @Override
    public void setAxisStep(int step) {
        // Indices 0 to 2 map to 1, 5 and 15. Any other index leaves a_degree as it was.
        switch (step) {
            case 0: mCvStatusModel.a_degree = 1; break;
            case 1: mCvStatusModel.a_degree = 5; break;
            case 2: mCvStatusModel.a_degree = 15; break;
        }
    }
    @Override
    public void setAxisTrueStep(int step) {
        mCvStatusModel.a_degree = step;
    }
    @Override
    public final int getAxisStep() {
        return mCvStatusModel.a_degree;
    }
    @Override
    public void setPrismMode(int mode) {
        // The displayed prism is converted only when the mode actually changes. Repeating the
        // current mode does nothing, and any nonzero mode counts as the P/R form.
        if (mode == 0 && mCvStatusModel.be_prism_xy_mod == false) {
            mCvStatusModel.be_prism_xy_mod = true;
            mCvDisplayDataModelSimple.calculateHVFromPR();
        } else if (mode != 0 && mCvStatusModel.be_prism_xy_mod == true) {
            mCvStatusModel.be_prism_xy_mod = false;
            mCvDisplayDataModelSimple.calculatePRFromHV();
        }

    }
    @Override
    public final int getPrismMode() {
        return mCvStatusModel.be_prism_xy_mod ? 0 : 1;
    }
    @Override
    public void setPrismHStep(int step) {

        // Any of the H, V or P step setters sets all three prism steps to the same value. For
        // example, index 2 sets each of them to 10.
        switch (step) {
            case 0: {
                mCvStatusModel.prism_h_degree = 1;
                mCvStatusModel.prism_v_degree = 1;
                mCvStatusModel.prism_p_degree = 1;
            };break;
            case 1: {
                mCvStatusModel.prism_h_degree = 5;
                mCvStatusModel.prism_v_degree = 5;
                mCvStatusModel.prism_p_degree = 5;
            };break;
            case 2: {
                mCvStatusModel.prism_h_degree = 10;
                mCvStatusModel.prism_v_degree = 10;
                mCvStatusModel.prism_p_degree = 10;
            };break;
            case 3: {
                mCvStatusModel.prism_h_degree = 20;
                mCvStatusModel.prism_v_degree = 20;
                mCvStatusModel.prism_p_degree = 20;
            };break;
        }
    }
    @Override
    public void setPrismHTrueStep(int step) {
        // Unlike setPrismHStep, this changes only the H step, so H, V and P can end up with
        // different steps.
        mCvStatusModel.prism_h_degree = step;
    }
    @Override
    public final int getPrismHStep() {
        return mCvStatusModel.prism_h_degree;
    }
    @Override
    public void setPrismVStep(int step) {
        switch (step) {
            case 0: {
                mCvStatusModel.prism_h_degree = 1;
                mCvStatusModel.prism_v_degree = 1;
                mCvStatusModel.prism_p_degree = 1;
            };break;
            case 1: {
                mCvStatusModel.prism_h_degree = 5;
                mCvStatusModel.prism_v_degree = 5;
                mCvStatusModel.prism_p_degree = 5;
            };break;
            case 2: {
                mCvStatusModel.prism_h_degree = 10;
                mCvStatusModel.prism_v_degree = 10;
                mCvStatusModel.prism_p_degree = 10;
            };break;
            case 3: {
                mCvStatusModel.prism_h_degree = 20;
                mCvStatusModel.prism_v_degree = 20;
                mCvStatusModel.prism_p_degree = 20;
            };break;
        }
    }
    @Override
    public void setPrismVTrueStep(int step) {
        mCvStatusModel.prism_v_degree = step;
    }
    @Override
    public final int getPrismVStep() {
        return mCvStatusModel.prism_v_degree;
    }

    @Override
    public void setPrismPStep(int step) {
        switch (step) {
            case 0: {
                mCvStatusModel.prism_h_degree = 1;
                mCvStatusModel.prism_v_degree = 1;
                mCvStatusModel.prism_p_degree = 1;
            };break;
            case 1: {
                mCvStatusModel.prism_h_degree = 5;
                mCvStatusModel.prism_v_degree = 5;
                mCvStatusModel.prism_p_degree = 5;
            };break;
            case 2: {
                mCvStatusModel.prism_h_degree = 10;
                mCvStatusModel.prism_v_degree = 10;
                mCvStatusModel.prism_p_degree = 10;
            };break;
            case 3: {
                mCvStatusModel.prism_h_degree = 20;
                mCvStatusModel.prism_v_degree = 20;
                mCvStatusModel.prism_p_degree = 20;
            };break;
        }
    }
    @Override
    public void setPrismPTrueStep(int step) {
        mCvStatusModel.prism_p_degree = step;
    }
    @Override
    public final int getPrismPStep() {
        return mCvStatusModel.prism_p_degree;
    }
    @Override
    public void setPrismRStep(int step) {
        // R keeps its own step. Index 3 gives 20, and the H, V and P steps are left alone.
        switch (step) {
            case 0: {mCvStatusModel.prism_r_degree = 1;} break;
            case 1: {mCvStatusModel.prism_r_degree = 5;} break;
            case 2: {mCvStatusModel.prism_r_degree = 10;} break;
            case 3: {mCvStatusModel.prism_r_degree = 20;} break;
        }
    }
    @Override
    public void setPrismRTrueStep(int step){
        mCvStatusModel.prism_r_degree = step;
    }
    @Override
    public final int getPrismRStep() {
        return mCvStatusModel.prism_r_degree;
    }
    @Override
    public void clearPrismH() {
        // Both eyes are set to 0 through setPrismHValue, so any subclass override of that value
        // setter runs as well.
        setPrismHValue(YJ_CV_SELECT_EYE_BOTH, 0,0);
    }
    @Override
    public void clearPrismV() {
        setPrismVValue(YJ_CV_SELECT_EYE_BOTH, 0,0);
    }
    @Override
    public void clearPrismP() {
        setPrismPValue(YJ_CV_SELECT_EYE_BOTH, 0,0);
    }
    @Override
    public void clearPrismR() {
        setPrismRValue(YJ_CV_SELECT_EYE_BOTH, 0,0);
    }
    @Override
    public void setPrismD3U3() {
        // Sets vertical prism to 30 on the left and -30 on the right. The horizontal prism is left
        // unchanged.
        setPrismVValue(YJ_CV_SELECT_EYE_BOTH, 30, -30);
    }
    @Override
    public void setPrismD6I12() {
        // Two separate value calls: horizontal becomes -120 left and 0 right, then vertical
        // becomes 0 left and -60 right. Each call runs its own setter overrides.
        setPrismHValue(YJ_CV_SELECT_EYE_BOTH, -120, 0);
        setPrismVValue(YJ_CV_SELECT_EYE_BOTH, 0, -60);
    };
}
