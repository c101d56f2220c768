/*
 * Holds values as strings, mostly in left/right pairs, plus the combined pd and va. Every field
 * starts as an empty string, so an unfilled value reads as "" through its getter. The fields are
 * package-private with getters only, so only code in this package assigns them.
 */
package com.example.cv7600library;

public class YJDeviceCVDataStringModel {

    String sphere_left = "";
    String sphere_right = "";
    String cylinder_left = "";
    String cylinder_right = "";
    String axis_left = "";
    String axis_right = "";
    String add_left = "";
    String add_right = "";
    String pd_left = "";
    String pd_right = "";
    String pd = "";//双目PD
    /**
     * Prism has four left/right pairs (v, h, r and p), named like the prism fields that the packet
     * builder reads from the numeric far and near data.
     */
    String prism_left_v = "";
    String prism_right_v = "";
    String prism_left_h = "";
    String prism_right_h = "";
    String prism_left_r = "";
    String prism_right_r = "";
    String prism_left_p = "";
    String prism_right_p = "";
    /**
     * va_left, va_right and va follow the same left, right and combined pattern as the pd fields
     * above.
     */
    String va_left = "";
    String va_right = "";
    String va = "";


    public String getSphere_left() {
        return sphere_left;
    }

    public String getSphere_right() {
        return sphere_right;
    }

    public String getCylinder_left() {
        return cylinder_left;
    }

    public String getCylinder_right() {
        return cylinder_right;
    }

    public String getAxis_left() {
        return axis_left;
    }

    public String getAxis_right() {
        return axis_right;
    }

    public String getAdd_left() {
        return add_left;
    }

    public String getAdd_right() {
        return add_right;
    }

    public String getPd_left() {
        return pd_left;
    }

    public String getPd_right() {
        return pd_right;
    }

    public String getPd() {
        return pd;
    }

    public String getPrism_left_v() {
        return prism_left_v;
    }

    public String getPrism_right_v() {
        return prism_right_v;
    }

    public String getPrism_left_h() {
        return prism_left_h;
    }

    public String getPrism_right_h() {
        return prism_right_h;
    }

    public String getPrism_left_r() {
        return prism_left_r;
    }

    public String getPrism_right_r() {
        return prism_right_r;
    }

    public String getPrism_left_p() {
        return prism_left_p;
    }

    public String getPrism_right_p() {
        return prism_right_p;
    }

    public String getVa_left() {
        return va_left;
    }

    public String getVa_right() {
        return va_right;
    }

    public String getVa() {
        return va;
    }
}
