/*
 * Holds six step values as strings, one per item, each starting empty. There are no setters, so
 * only code in this package can fill the fields, and the getters return them unchanged.
 */
package com.example.cv7600library;

public class YJDeviceCVDataStepStringModel {

    String sphere_step = "";
    String cylinder_step = "";
    String axis_step = "";
    String prism_h_step = "";
    String prism_v_step = "";
    String add_step = "";

    public String getSphere_step() {
        return sphere_step;
    }

    public String getCylinder_step() {
        return cylinder_step;
    }

    public String getAxis_step() {
        return axis_step;
    }

    public String getPrism_h_step() {
        return prism_h_step;
    }

    public String getPrism_v_step() {
        return prism_v_step;
    }

    public String getAdd_step() {
        return add_step;
    }
}
