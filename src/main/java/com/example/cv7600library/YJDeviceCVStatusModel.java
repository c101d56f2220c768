/*
 * Holds the current device and UI state: the auxiliary lens for each eye, far or near mode,
 * selected item and eye, data and switch source, step sizes per item, cross cylinder sides, and
 * lamp and enable flags. Fields are package-private, so code in the same package writes them
 * directly, while other code reads them through the getters. YJDeviceCVSendManager reads
 * far_near_status and current_change_value to pick packets. copyFrom makes one model mirror
 * another field by field.
 */
package com.example.cv7600library;

import java.io.Serializable;

import static com.example.cv7600library.YJDeviceCVDef.*;

public class YJDeviceCVStatusModel implements Serializable {
    /*
     *
     * cv_type
     * */
    int cv_type = YJ_CV_TYPE_CV7800;
    /*
     *
     * YJ_CV_AUX_LEN_LEFT_XX
     * */
    int L_auxiliary_len;
    /*
     *
     * YJ_CV_AUX_LEN_RIGHT_XX
     * */
    int R_auxiliary_len;
    /*
     *
     * far 还是 near 状态默认 far
     * YJ_CV_FAR_MODE
     * */
    int far_near_status = YJ_CV_FAR_MODE;
    /*
     *
     * 当前修改的值
     * YJ_CV_SELECT_ITEM_XX
     * */
    int current_change_value = YJ_CV_SELECT_ITEM_SPHERE;
    /*
     *
     * 当前修改的值对应哪只眼睛 默认双眼
     * YJ_CV_SELECT_EYE_XX
     * */
    int current_change_eye = YJ_CV_SELECT_EYE_BOTH;
    /*
     *
     *  当前是综合面板还是 axis面板
     *
     * */
    boolean be_c_default = true;
    /*
     *
     * 是到底是sphere+cyl+axis还是prism的 默认前者
     * */
    boolean be_prism_xy_mod = false;
    /*
     * data 来源 默认cv
     *
     * YJ_CV_DATA_CV
     * */
    int data_from = YJ_CV_DATA_CV;
    /*
     * 切换来源 默认CV
     * YJ_CV_SWITCH_XX
     *
     * */
    int switch_from = YJ_CV_SWITCH_CV;
    //SPHERE 步长
    int s_degree = 2;
    //CYL 步长
    int c_degree = 2;
    //Axis 步长
    int a_degree = 5;
    //ADD 步长
    int add_degree = 2;
    //PD 步长
    int pd_degree = 5;
    //PrismR 步长
    int prism_r_degree = 5;
    //PrismP 步长
    int prism_p_degree = 5;
    //PrismV 步长
    int prism_v_degree = 5;
    //PrismH 步长
    int prism_h_degree = 5;
    int cc_side_l = 0;//0Chan;1E2
    int cc_side_r = 0;//0ChanR;1E2R
    boolean be_pd_light_on = false;
    boolean be_near_lamp_on = false;
    boolean beIncEnable = true;
    boolean beDecEnable = true;
    boolean sphereWithCyl = true;

    /**
     * The constructor is package-private, so only classes in this package create models, and every
     * field keeps the default above.
     */
    YJDeviceCVStatusModel() {

    }

    /**
     * Overwrites all 26 fields with those of model, which must not be null since each line reads
     * from it. All fields are primitives, so afterwards later changes to either model do not show
     * in the other.
     */
    public void copyFrom(final YJDeviceCVStatusModel model) {
        this.L_auxiliary_len = model.L_auxiliary_len;
        this.R_auxiliary_len = model.R_auxiliary_len;
        this.far_near_status = model.far_near_status;
        this.current_change_value = model.current_change_value;
        this.current_change_eye = model.current_change_eye;
        this.be_c_default = model.be_c_default;
        this.data_from = model.data_from;
        this.switch_from = model.switch_from;
        this.be_prism_xy_mod = model.be_prism_xy_mod;
        this.s_degree = model.s_degree;
        this.c_degree = model.c_degree;
        this.a_degree = model.a_degree;
        this.add_degree = model.add_degree;
        this.pd_degree = model.pd_degree;
        this.prism_r_degree = model.prism_r_degree;
        this.prism_p_degree = model.prism_p_degree;
        this.prism_v_degree = model.prism_v_degree;
        this.prism_h_degree = model.prism_h_degree;

        this.cc_side_l = model.cc_side_l;
        this.cc_side_r = model.cc_side_r;

        this.be_pd_light_on = model.be_pd_light_on;
        this.be_near_lamp_on = model.be_near_lamp_on;

        this.cv_type = model.cv_type;

        this.beIncEnable = model.beIncEnable;
        this.beDecEnable = model.beDecEnable;
        this.sphereWithCyl = model.sphereWithCyl;
    }

    /**
     * True when either eye holds a far cross cylinder; for example, left 17 and right 0 gives true
     * through be_left_with_cc.
     */
    public boolean be_with_cc() {
        return be_left_with_cc() || be_right_with_cc();
    }

    /**
     * Counts only the FAR 25, FAR 50 and FAR XC codes (17, 18, 19); NEAR_50 (11) gives false.
     */
    public boolean be_left_with_cc() {
        return L_auxiliary_len == YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_FAR_25
                || L_auxiliary_len == YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_FAR_50
                || L_auxiliary_len == YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_FAR_XC;
    }

    /**
     * The same test for the right eye, whose cross cylinder codes have the same values, 17 to 19.
     */
    public boolean be_right_with_cc() {
        return R_auxiliary_len == YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_FAR_25
                || R_auxiliary_len == YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_FAR_50
                || R_auxiliary_len == YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_FAR_XC;
    }

    /**
     * The getters return the fields as stored, with no range checks; the values are the
     * YJDeviceCVDef codes.
     */
    public int getL_auxiliary_len() {
        return L_auxiliary_len;
    }

    public int getR_auxiliary_len() {
        return R_auxiliary_len;
    }

    /**
     * Compared against YJ_CV_FAR_MODE (0) and YJ_CV_NEAR_MODE (1); a new model starts in far mode.
     */
    public int getFar_near_status() {
        return far_near_status;
    }

    public int getCurrent_change_value() {
        return current_change_value;
    }

    public int getCurrent_change_eye() {
        return current_change_eye;
    }

    public boolean isBe_c_default() {
        return be_c_default;
    }

    public int getData_from() {
        return data_from;
    }

    public int getSwitch_from() {
        return switch_from;
    }

    public boolean isBe_prism_xy_mod() {
        return be_prism_xy_mod;
    }

    public int getS_degree() {
        return s_degree;
    }

    public int getC_degree() {
        return c_degree;
    }

    public int getA_degree() {
        return a_degree;
    }

    public int getAdd_degree() {
        return add_degree;
    }

    public int getPrism_r_degree() {
        return prism_r_degree;
    }

    public int getPrism_p_degree() {
        return prism_p_degree;
    }

    public int getPrism_v_degree() {
        return prism_v_degree;
    }

    public int getPrism_h_degree() {
        return prism_h_degree;
    }

    public int getCc_side_l() {
        return cc_side_l;
    }

    public int getCc_side_r() {
        return cc_side_r;
    }

    public boolean isBe_pd_light_on() {
        return be_pd_light_on;
    }

    public boolean isBe_near_lamp_on() {
        return be_near_lamp_on;
    }

    public int getCv_type() {
        return cv_type;
    }

    public boolean isBeIncEnable() {
        return beIncEnable;
    }

    public boolean isBeDecEnable() {
        return beDecEnable;
    }
}
