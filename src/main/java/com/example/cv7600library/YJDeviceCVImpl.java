package com.example.cv7600library;

/**
 * All int arguments and results are codes from YJDeviceCVDef. Far/near is 0 or 1, the
 * cross-cylinder side is 0 or 1, and the switch source is 0x0A..0x0C. Data sources are NC, CV and
 * FINAL, and each has its own total data model getter. The aux-lens setters expect codes for their
 * own eye: 26 is TRA_U_3 on the left but TRA_D_3 on the right, and 4 is defined only for the right
 * eye.
 */
public interface YJDeviceCVImpl {

    /**
     * @return Current Auxiliary LEN Left eye
     */
    int getLeftAuxiliaryLen();

    /**
     * Set Current Auxiliary LEN Left eye
     *
     * @param auxiliaryLen Auxiliary LEN see YJ_CV_AUX_LEN_LEFT_XX in com.example.cv7600library.YJDeviceCVDef
     */
    void setLeftAuxiliaryLen(int auxiliaryLen);

    /**
     * @return Current Auxiliary LEN Right eye
     */
    int getRightAuxiliaryLen();

    /**
     * Set Current Auxiliary LEN Right eye
     *
     * @param auxiliaryLen Auxiliary LEN see YJ_CV_AUX_LEN_RIGHT_XX in com.example.cv7600library.YJDeviceCVDef
     */
    void setRightAuxiliaryLen(int auxiliaryLen);


    /**
     * @return Current far/near mode
     */
    int getCVFarNearMode();

    /**
     * Switch far and near display.
     */
    void switchCVFarNearMode();


    /**
     * @return Current Cross Cylinder side
     */
    int getCrossCylinderSide();

    /**
     * Set Cross Cylinder side
     *
     * @param side YJ_CV_CROSS_CYLINDER_SIDE_1 or YJ_CV_CROSS_CYLINDER_SIDE_2
     */
    void setCrossCylinderSide(int side);

    /**
     * Set far or near mode
     *
     * @param near YJ_CV_FAR_MODE,YJ_CV_NEAR_MODE
     */
    void setCVFarNearMode(int near);

    /**
     * @return Current cylinder mode
     */
    int getCylinderMode();

    /**
     * Set cylinder mode.
     *
     * @param mode cylinder mode
     */
    void setCylinderMode(int mode);

    /**
     * @return Current prism mode
     */
    int getPrismMode();

    /**
     * Set prism mode.
     *
     * @param mode prism mode
     */
    void setPrismMode(int mode);

    void setPrismD3U3();

    void setPrismD6I12();

    /**
     * @return Current select item
     * <ul>
     * <li> YJ_CV_SELECT_ITEM_NONE = 0
     * <li> YJ_CV_SELECT_ITEM_SPHERE = 1
     * <li> YJ_CV_SELECT_ITEM_CYLINDER = 2
     * <li> YJ_CV_SELECT_ITEM_AXIS = 3
     * <li> YJ_CV_SELECT_ITEM_PRISM_H = 4
     * <li> YJ_CV_SELECT_ITEM_PRISM_V = 5
     * <li> YJ_CV_SELECT_ITEM_ADD = 6
     * <li> YJ_CV_SELECT_ITEM_PD = 7
     * <li> YJ_CV_SELECT_ITEM_VA = 8
     * </ul>
     */
    int getSelectItem();


    /**
     * Set which item is selected.
     *
     * @param item Selected one of the YJ_CV_SELECT_ITEM_XX values in YJDeviceCVDef
     * @param eye  Selected one of the YJ_CV_SELECT_EYE_XX values in YJDeviceCVDef
     */
    void setSelectItem(int item, int eye);

    /**
     * @return Current selected eye
     * <ul>
     * <li> YJ_CV_SELECT_EYE_NONE = 0;
     * <li> YJ_CV_SELECT_EYE_LEFT = 1;
     * <li> YJ_CV_SELECT_EYE_RIGHT = 2;
     * <li> YJ_CV_SELECT_EYE_BOTH = 3;
     * </ul>
     */
    int getSelectEye();


    /**
     * @return Cur cv device data
     */
    YJDeviceCVDataModelSimple getCVDataModel();

    /**
     * @return Total NC data
     */
    YJDeviceCVDataModel getTotalNCDataModel();

    /**
     * @return Total CV data
     */
    YJDeviceCVDataModel getTotalCVDataModel();

    /**
     * @return Total Final data
     */
    YJDeviceCVDataModel getTotalFinalDataModel();

    /**
     * @return Get data to display
     */
    YJDeviceCVDataModel getDisplayCVDataModel();

    /**
     * @return Current data source
     */
    int getCVDataFrom();

    /**
     * @return Current switch source
     */
    int getCVSwitchFrom();

    /**
     * Set CV switch from (YJ_CV_SWITCH_CV,YJ_CV_SWITCH_TL,YJ_CV_SWITCH_RM)
     *
     * @param switchFrom
     */
    void setCVSwitchFrom(int switchFrom);

    /**
     * Set current data source
     *
     * @param data
     * @param reject
     */
    void setCVDataFrom(int data, boolean reject);

    /**
     * Set cur lcd chart
     *
     * @param chartModel
     */
    void setCVChart(YJDeviceLCDChartModel chartModel);


    /**
     * Select the next item.
     */
    void selectItemInc();

    /**
     * Select the previous item.
     */
    void selectItemDec();


    /**
     * @param enable
     */
    void setIncEnable(boolean enable);

    /**
     * @param enable
     */
    void setDecEnable(boolean enable);


    /**
     * Sphere, cylinder, axis and the four prism components each have a step getter, a step setter,
     * a true-step setter and a value setter. ADD and PD have only setAddValue and setPdValue, with
     * no step getter or true-step setter.
     */
    int getSphereStep();

    /**
     * Set the sphere values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setSphereValue(int eye, int left, int right);

    /**
     * setCVType changes the sphere limits but never the cylinder limits, which stay at -70..70.
     */
    int getCylinderStep();

    /**
     * Set the cylinder values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setCylinderValue(int eye, int left, int right);

    int getAxisStep();

    /**
     * Set the axis values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setAxisValue(int eye, int left, int right);

    /**
     * Prism has four components, R, P, V and H. Each has its own step, value setter, true-step
     * setter and clear method.
     */
    int getPrismRStep();

    /**
     * Set the prism R values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setPrismRValue(int eye, int left, int right);

    int getPrismPStep();

    /**
     * Set the prism P values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setPrismPValue(int eye, int left, int right);

    /**
     * Only V and H have select-item codes (PRISM_V, PRISM_H). R and P have no code in
     * YJDeviceCVDef.
     */
    int getPrismVStep();

    /**
     * Set the prism V values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setPrismVValue(int eye, int left, int right);

    int getPrismHStep();

    /**
     * Set the prism h values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setPrismHValue(int eye, int left, int right);

    /**
     * Set the addition values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setAddValue(int eye, int left, int right);

    /**
     * Set the pd values
     *
     * @param eye   which eye changes: YJ_CV_SELECT_EYE_LEFT, _RIGHT or _BOTH
     * @param left  new left value
     * @param right new right value
     */
    void setPdValue(int eye, int left, int right);


    /**
     * Set left va value
     * @param left
     */
    void setVaLeft(String left);

    /**
     * Set right va value
     * @param right
     */
    void setVaRight(String right);

    /**
     * Set middle va value
     * @param middle
     */
    void setVaMiddle(String middle);


    /**
     * Change sphere value by true step
     * @param step
     */
    void setSphereTrueStep(int step);

    /**
     * Change cylinder by true step,below methods are similarly
     * @param step
     */
    void setCylinderTrueStep(int step);

    void setAxisTrueStep(int step);

    void setPrismRTrueStep(int step);

    void setPrismPTrueStep(int step);

    void setPrismVTrueStep(int step);

    void setPrismHTrueStep(int step);


    /**
     * Change step size
     * @param step
     */
    void setSphereStep(int step);

    /**
     * Change step size
     * @param step
     */
    void setCylinderStep(int step);

    /**
     * Change step size
     * @param step
     */
    void setAxisStep(int step);

    /**
     * Change step size
     * @param step
     */
    void setPrismRStep(int step);

    /**
     * Change step size
     * @param step
     */
    void setPrismPStep(int step);

    /**
     * Change step size
     * @param step
     */
    void setPrismVStep(int step);

    /**
     * Change step size
     * @param step
     */
    void setPrismHStep(int step);


    /**
     * CLear prism r value
     *
     */
    void clearPrismR();

    /**
     * CLear prism P value
     *
     */
    void clearPrismP();

    /**
     * CLear prism V value
     *
     */
    void clearPrismV();

    /**
     * CLear prism H value
     *
     */
    void clearPrismH();


    /**
     * Return Cur CV status
     */
    YJDeviceCVStatusModel getCVStatusModel();

    /**
     * Set send impl,CV data will send through this part
     * @param impl
     */
    void setCVSendImpl(YJDeviceSendImpl impl);

    /**
     * cvType is a YJ_CV_TYPE_XX code. The limits chosen by YJDeviceCVDef.setCVType are static, so
     * they apply process-wide. Any value other than YJ_CV_TYPE_CV7800 selects the narrower sphere
     * and PD low limits.
     */
    void setCVType(int cvType);
}
