/*
 * Formats integer-coded refraction values into display strings. getCVDataStringModel scales
 * sphere, cylinder and add by 0.125, and prism power and pd by 0.1. getCVStepStringModel builds
 * step labels from a status model plus the device-wide cylinder mode. Both return an empty model
 * for null input, and any exception is printed and the partly filled model returned. String.format
 * uses the default locale, so the decimal separator can differ between devices.
 */
package com.example.cv7600library;

public class YJDeviceStringPacket {

    /**
     * 得到cv数据的字符串模型
     * @param cv
     * @return
     */
    public static YJDeviceCVDataStringModel getCVDataStringModel(YJDeviceCVDataModelSimple cv){
        YJDeviceCVDataStringModel result = new YJDeviceCVDataStringModel();

        if(cv == null){
            return result;
        }

        try {

            double temp = 0;

            // -10 becomes -1.25 and prints "-1.25". The %+ flag always shows a sign, so 0 prints
            // "+0.00".
            temp = cv.getSphere_left() * 0.125;
            result.sphere_left = String.format("%+.2f", temp);

            temp = cv.getSphere_right() * 0.125;
            result.sphere_right = String.format("%+.2f", temp);

            // A zero cylinder prints "-0.00" or "+0.00" according to cylinder_mode, so its sign
            // matches the chosen notation.
            if (cv.getCylinder_left() == 0) {
                if (cv.getCylinder_mode() == 0) {
                    result.cylinder_left = "-0.00";
                }
                else {
                    result.cylinder_left = "+0.00";
                }
            }
            else {
                temp = cv.getCylinder_left() * 0.125;
                result.cylinder_left = String.format("%+.2f", temp);
            }

            if (cv.getCylinder_right() == 0) {
                if (cv.getCylinder_mode() == 0) {
                    result.cylinder_right = "-0.00";
                }
                else {
                    result.cylinder_right = "+0.00";
                }
            }
            else {
                temp = cv.getCylinder_right() * 0.125;
                result.cylinder_right = String.format("%+.2f", temp);
            }

            // An axis of 0 is shown as 180.
            if (cv.getAxis_left() == 0) {
                result.axis_left = "180";
            }
            else {
                temp = cv.getAxis_left() * 1;
                result.axis_left = String.valueOf((int) temp);
            }
            if (cv.getAxis_right() == 0) {
                result.axis_right = "180";
            }
            else {
                temp = cv.getAxis_right() * 1;
                result.axis_right = String.valueOf((int) temp);
            }

            temp = cv.getAdd_left() * 0.125;
            result.add_left = String.format("%+.2f", temp);
            temp = cv.getAdd_right() * 0.125;
            result.add_right = String.format("%+.2f", temp);

            // Horizontal prism signs map oppositely for each eye. -15 on the left prints "BI 1.5",
            // while -15 on the right prints "BO 1.5".
            temp = cv.getPrism_left_h() * 0.1;
            if (temp < 0) {
                result.prism_left_h = String.format("BI %.1f", -temp);
            }
            else {
                result.prism_left_h = String.format("BO %.1f", temp);
            }

            temp = cv.getPrism_right_h() * 0.1;
            if (temp < 0) {
                result.prism_right_h = String.format("BO %.1f", -temp);
            }
            else {
                result.prism_right_h = String.format("BI %.1f", temp);
            }

            temp = cv.getPrism_left_p() * 0.1;
            result.prism_left_p = String.format("%.1f", temp);
            temp = cv.getPrism_right_p() * 0.1;
            result.prism_right_p = String.format("%.1f", temp);

            temp = cv.getPrism_left_v() * 0.1;
            if (temp < 0) {
                result.prism_left_v = String.format("BD %.1f", -temp);
            }
            else {
                result.prism_left_v = String.format("BU %.1f", temp);
            }

            // Zero vertical prism prints "BD 0.0" for the right eye but "BU 0.0" for the left,
            // because the left test only checks for a negative value.
            temp = cv.getPrism_right_v() * 0.1;
            if (temp > 0) {
                result.prism_right_v = String.format("BU %.1f", temp);
            }
            else if (temp < 0) {
                result.prism_right_v = String.format("BD %.1f", -temp);
            }
            else {
                result.prism_right_v = String.format("BD %.1f", temp);
            }

            // Prism base angles are printed unscaled as whole numbers.
            temp = cv.getPrism_left_r();
            result.prism_left_r = String.format("%d", (int) (temp));
            temp = cv.getPrism_right_r();
            result.prism_right_r = String.format("%d", (int) (temp));

            // Scaled by 0.1 with one decimal, so 635 prints "63.5".
            temp = cv.getPd_left() * 0.1;
            result.pd_left = String.format("%.1f", temp);
            temp = cv.getPd_right() * 0.1;
            result.pd_right = String.format("%.1f", temp);
            temp = cv.getPd() * 0.1;
            result.pd = String.format("%.1f", temp);

            result.va_left = String.valueOf(cv.getVa_left());
            result.va_right = String.valueOf(cv.getVa_right());
            result.va = String.valueOf(cv.getVa());
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 得到cv步进的字符串模型
     * @param cv
     * @return
     */
    public static YJDeviceCVDataStepStringModel getCVStepStringModel(YJDeviceCVStatusModel cv){
        YJDeviceCVDataStepStringModel result = new YJDeviceCVDataStepStringModel();

        if(cv == null){
            return result;
        }

        String str = new String();
        try {
            // Concatenating a double prints no fixed decimals, so 2 gives "S(0.25)" and 8 gives
            // "S(1.0)".
            str   = "S(" + cv.getS_degree()* 0.125 + ")";
            result.sphere_step=  str;

            // The sign comes from YJDevice's current cylinder mode, not from the status model.
            if(YJDevice.getInstance().getCylinderMode() == 0)
                str   = "C(-" + cv.getC_degree()*0.125 + ")";
            else
                str  = "C(+" + cv.getC_degree()*0.125 + ")";
            result.cylinder_step=str;

            str = "A(" + cv.getA_degree() + ")";
            result.axis_step=str;

            // In H/V mode the H and V labels fill prism_h_step and prism_v_step. In P/R mode the
            // same two fields receive the P and R labels, with R unscaled.
            if(cv.isBe_prism_xy_mod()){//H/V mode

                str = "H(" + String.format("%.1f",cv.getPrism_h_degree() * 0.1) + ")";
                result.prism_h_step=str;
                str = "V(" + String.format("%.1f",cv.getPrism_v_degree() * 0.1) + ")";
                result.prism_v_step=str;
            }else{//P/R mode
                str = "P(" + String.format("%.1f",cv.getPrism_p_degree() * 0.1) + ")";
                result.prism_h_step=str;
                str = "R(" + cv.getPrism_r_degree() + ")";
                result.prism_v_step=str;
            }
            str = "ADD";
            result.add_step=str;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
