/*
 * Holds one set of left and right eye values as plain mutable fields: sphere, cylinder, axis, add,
 * pupil distance (two halves and a total), prism in both H/V and P/R form, and acuity strings. The
 * constructor stores far or near mode and then calls clear(), whose defaults depend on
 * cylinder_mode and isFarMode. The copy methods do nothing when the source still has isPure set,
 * and they clear isPure on the target when they do copy. setCylinder_mode converts the stored
 * values between the two cylinder conventions, while the getTrue_* getters report mode-0 values
 * without changing any state.
 */
package com.example.cv7600library;

/**
 * 设备实时数据模型（简化版）
 */
public class YJDeviceCVDataModelSimple {

    /**
     * Starts true, and clear() never resets it. The copy methods return early when the source has
     * it set and set it false on the target, and setPure is the only other way to change it.
     */
    boolean isPure = true;
    boolean isFarMode = false;
    /**
     * 0 means the values are stored as given. With any other value, the getTrue_* getters
     * transpose the stored sphere, cylinder and axis to get the mode-0 form.
     */
    int cylinder_mode = 0;

    int sphere_left;
    int sphere_right;

    int cylinder_left;
    int cylinder_right;

    int axis_left;
    int axis_right;

    int add_left;
    int add_right;

    int pd_left;
    int pd_right;
    /**
     * clear() sets this to the sum of the two halves, but the setters and copies treat all three
     * values independently.
     */
    int pd;

    int prism_left_v;
    int prism_right_v;

    int prism_left_h;
    int prism_right_h;

    int prism_left_r;
    int prism_right_r;

    int prism_left_p;
    int prism_right_p;

    String va_left;
    String va_right;
    String va;

    // 交叉手动调整标记
    int change_left_cylinder_with_cs;
    /**
     * Copied by copyFromWithoutVa and reset to 0 by clear(). Nothing else in this class reads
     * them.
     */
    int change_right_cylinder_with_cs;

    /**
     * @param far_mode 远用模式
     */
    public YJDeviceCVDataModelSimple(boolean far_mode) {
        // isFarMode must be set before clear() because clear() picks the pd defaults from it.
        // Forcing cylinder_mode to 0 first means clear() sets both axes to 0.
        this.isFarMode = far_mode;
        this.cylinder_mode = 0;
        clear();
    }

    /**
     * 清空
     */
    public void clear() {
        this.sphere_left = 0;
        this.sphere_right = 0;
        this.cylinder_left = 0;
        this.cylinder_right = 0;
        this.add_left = 0;
        this.add_right = 0;
        // The default axis depends on the mode: 0 in mode 0 and 90 in any other mode.
        if (this.cylinder_mode == 0) {
            this.axis_left = 0;
            this.axis_right = 0;
        } else {
            this.axis_left = 90;
            this.axis_right = 90;
        }

        // Far mode gives 640 = 320 + 320, and near mode gives 600 = 300 + 300.
        if (isFarMode) {
            this.pd = 640;
            this.pd_left = 320;
            this.pd_right = 320;
        } else {
            this.pd = 600;
            this.pd_left = 300;
            this.pd_right = 300;
        }
        this.prism_left_v = 0;
        this.prism_right_v = 0;
        this.prism_left_h = 0;
        this.prism_right_h = 0;
        this.prism_left_r = 0;
        this.prism_right_r = 0;
        this.prism_left_p = 0;
        this.prism_right_p = 0;
        // Acuity resets to the text "0.0", not null.
        this.va_left = "0.0";
        this.va_right = "0.0";
        this.va = "0.0";

        this.change_left_cylinder_with_cs = 0;
        this.change_right_cylinder_with_cs = 0;
    }

    /**
     * 复制（包括视力）
     *
     * @param simple YJDeviceCVDataModelSimple
     */
    public void copyFrom(YJDeviceCVDataModelSimple simple) {
        // A source with isPure set leaves the target untouched, acuity included. Otherwise
        // everything except acuity goes through copyFromWithoutVa first.
        if (simple.isPure) return;

        this.copyFromWithoutVa(simple);
        // String.valueOf on a String argument resolves to the Object overload, so a null source
        // value becomes the text "null" here.
        this.va_left = String.valueOf(simple.va_left);
        this.va_right = String.valueOf(simple.va_right);
        this.va = String.valueOf(simple.va);

    }

    /**
     * 复制（不包括视力）
     *
     * @param simple YJDeviceCVDataModelSimple
     */
    public void copyFromWithoutVa(YJDeviceCVDataModelSimple simple) {
        if (simple.isPure) return;

        this.isPure = false;

        // The mode flag is copied as it is, with no transposition, so the copied sphere, cylinder
        // and axis keep the source's convention along with its flag.
        this.cylinder_mode = simple.cylinder_mode;

        this.sphere_left = simple.sphere_left;
        this.sphere_right = simple.sphere_right;

        this.cylinder_left = simple.cylinder_left;
        this.cylinder_right = simple.cylinder_right;

        this.add_left = simple.add_left;
        this.add_right = simple.add_right;

        this.axis_left = simple.axis_left;
        this.axis_right = simple.axis_right;

        this.prism_left_v = simple.prism_left_v;
        this.prism_right_v = simple.prism_right_v;

        this.prism_left_h = simple.prism_left_h;
        this.prism_right_h = simple.prism_right_h;

        this.prism_left_r = simple.prism_left_r;
        this.prism_right_r = simple.prism_right_r;

        this.prism_left_p = simple.prism_left_p;
        this.prism_right_p = simple.prism_right_p;

        this.change_left_cylinder_with_cs = simple.change_left_cylinder_with_cs;
        this.change_right_cylinder_with_cs = simple.change_right_cylinder_with_cs;

        // The range check uses this object's isFarMode, not the source's. Each of the three pd
        // values is copied only when it lies in its inclusive range, and the total's range is
        // twice the half range. A value out of range keeps the target's previous value, so after a
        // partial copy pd may not equal pd_left + pd_right.
        if (isFarMode) {
            if (simple.pd <= YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT * 2 && simple.pd >= YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT * 2) {
                this.pd = simple.pd;
            }
            if (simple.pd_left <= YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT && simple.pd_left >= YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT) {
                this.pd_left = simple.pd_left;
            }
            if (simple.pd_right <= YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT && simple.pd_right >= YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT) {
                this.pd_right = simple.pd_right;
            }
        } else {
            if (simple.pd <= YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT * 2 && simple.pd >= YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT * 2) {
                this.pd = simple.pd;
            }
            if (simple.pd_left <= YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT && simple.pd_left >= YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT) {
                this.pd_left = simple.pd_left;
            }
            if (simple.pd_right <= YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT && simple.pd_right >= YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT) {
                this.pd_right = simple.pd_right;
            }
        }
    }

    /**
     * 复制瞳距
     *
     * @param simple YJDeviceCVDataModelSimple
     */
    public void copyPdFrom(YJDeviceCVDataModelSimple simple) {
        // Unlike copyFromWithoutVa, this copies all three pd values with no range check and
        // ignores far or near mode.
        if (simple.isPure) return;

        this.isPure = false;

        this.pd = simple.pd;
        this.pd_left = simple.pd_left;
        this.pd_right = simple.pd_right;
    }

    /**
     * 设置散光模式
     */
    public void setCylinder_mode(int mode) {
        // Calling with the current mode does nothing, so a repeated call never transposes twice.
        // The conversion adds the cylinder to the sphere, negates the cylinder and moves the axis
        // by 90. Example: sphere -200, cylinder -100, axis 30 becomes sphere -300, cylinder 100,
        // axis 120, and a second switch brings back -200, -100, 30.
        if (this.cylinder_mode != mode) {
            this.cylinder_mode = mode;

            this.sphere_left = this.sphere_left + this.cylinder_left;
            this.sphere_right = this.sphere_right + this.cylinder_right;

            this.cylinder_left = -this.cylinder_left;
            this.cylinder_right = -this.cylinder_right;

            // Axes up to and including 90 gain 90, and larger axes lose 90.
            this.axis_left = this.axis_left <= 90 ? this.axis_left + 90 : this.axis_left - 90;
            this.axis_right = this.axis_right <= 90 ? this.axis_right + 90 : this.axis_right - 90;
        }
    }

    /**
     * 设置散光模式_非重新计算
     */
    public void setCylinder_mode_flag(int mode) {
        // Only the flag changes, so the stored values are then read under the new mode's
        // convention.
        this.cylinder_mode = mode;
    }

    public int getCylinder_mode() {
        return this.cylinder_mode;
    }

    public boolean isFarMode() {
        return isFarMode;
    }

    public void setFarMode(boolean isFarMode) {
        this.isFarMode = isFarMode;
    }

    /**
     * Uses the same formulas as setCylinder_mode, but only on the returned value; the stored
     * fields stay as they are.
     */
    public int getTrue_Sphere_left() {
        return this.cylinder_mode == 0 ? this.sphere_left : (this.sphere_left + this.cylinder_left);
    }

    public int getTrue_Sphere_right() {
        return this.cylinder_mode == 0 ? this.sphere_right : (this.sphere_right + this.cylinder_right);
    }

    public int getTrue_Cylinder_left() {
        return this.cylinder_mode == 0 ? this.cylinder_left : -this.cylinder_left;
    }

    public int getTrue_Cylinder_right() {
        return this.cylinder_mode == 0 ? this.cylinder_right : -this.cylinder_right;
    }

    /**
     * In the non-zero mode the axis is rotated with the same up-to-90 rule that setCylinder_mode
     * uses.
     */
    public int getTrue_Axis_left() {
        return this.cylinder_mode == 0 ? this.axis_left : (this.axis_left <= 90 ? this.axis_left + 90 : this.axis_left - 90);
    }

    public int getTrue_Axis_right() {
        return this.cylinder_mode == 0 ? this.axis_right : (this.axis_right <= 90 ? this.axis_right + 90 : this.axis_right - 90);
    }

    /**
     * P,R计算H，V
     */
    public void calculateHVFromPR() {
        // P is the magnitude and R the angle in degrees, so H = P·cos R and V = P·sin R, each cast
        // to int and so truncated toward zero. Example: P 300 and R 90 give H 0 and V 300.
        calculateLeftHFromPR();
        calculateRightHFromPR();
        calculateLeftVFromPR();
        calculateRightVFromPR();
    }

    /**
     * Overwrites only the left H value, leaving P, R and V as they are.
     */
    public void calculateLeftHFromPR() {
        this.prism_left_h = (int) (this.prism_left_p * Math.cos(this.prism_left_r * Math.PI / 180));
    }

    public void calculateRightHFromPR() {
        this.prism_right_h = (int) (this.prism_right_p * Math.cos(this.prism_right_r * Math.PI / 180));
    }

    public void calculateLeftVFromPR() {
        this.prism_left_v = (int) (this.prism_left_p * Math.sin(this.prism_left_r * Math.PI / 180));
    }

    public void calculateRightVFromPR() {
        this.prism_right_v = (int) (this.prism_right_p * Math.sin(this.prism_right_r * Math.PI / 180));
    }

    /**
     * H，V计算P，R
     */
    public void calculatePRFromHV() {
        // The inputs are read before any field is written, so all four outputs come from the same
        // H/V values.
        int ha = this.prism_left_h;
        int hb = this.prism_right_h;
        int va = this.prism_left_v;
        int vb = this.prism_right_v;

        // The magnitude is truncated. Example: H 300 and V 400 give P 500.
        this.prism_left_p = (int) Math.sqrt(Math.pow(ha, 2) + Math.pow(va, 2));
        this.prism_right_p = (int) Math.sqrt(Math.pow(hb, 2) + Math.pow(vb, 2));

        // Quadrant index: 0 when H ≥ 0 and V ≥ 0, 1 when H < 0 and V ≥ 0, 2 when both are
        // negative, and 3 when H ≥ 0 and V < 0.
        int left;
        if (ha >= 0 && va >= 0) {
            left = 0;
        } else if (ha < 0 && va >= 0) {
            left = 1;
        } else if (ha < 0 && va < 0) {
            left = 2;
        } else {
            left = 3;
        }

        int right;
        if (hb >= 0 && vb >= 0) {
            right = 0;
        } else if (hb < 0 && vb >= 0) {
            right = 1;
        } else if (hb < 0 && vb < 0) {
            right = 2;
        } else {
            right = 3;
        }

        // atan gives an angle between -90 and 90, truncated to int before the quadrant shift moves
        // it into 0 to 360. Example: H -100 and V 100 give -45 + 180 = 135, and H 100 and V -100
        // give -45 + 360 = 315. A zero H would divide by zero, so that case is mapped directly to
        // 90, 270, or 0 when V is also 0.
        if (ha != 0) {
            this.prism_left_r = (int) (Math.atan((1.0 * va) / ha) / Math.PI * 180);
            switch (left) {
                case 0:
                    break;
                case 1:
                    this.prism_left_r += 180;
                    break;
                case 2:
                    this.prism_left_r += 180;
                    break;
                case 3:
                    this.prism_left_r += 360;
                    break;
            }
        } else {
            if (va > 0) {
                this.prism_left_r = 90;
            } else {
                if (va == 0) {
                    this.prism_left_r = 0;
                } else {
                    this.prism_left_r = 270;
                }
            }
        }

        // Same steps for the right eye, using its own quadrant index.
        if (hb != 0) {
            this.prism_right_r = (int) (Math.atan((1.0 * vb) / hb) / Math.PI * 180);
            switch (right) {
                case 0:
                    break;
                case 1:
                    this.prism_right_r += 180;
                    break;
                case 2:
                    this.prism_right_r += 180;
                    break;
                case 3:
                    this.prism_right_r += 360;
                    break;
            }
        } else {
            if (vb > 0) {
                this.prism_right_r = 90;
            } else {
                if (vb == 0) {
                    this.prism_right_r = 0;
                } else {
                    this.prism_right_r = 270;
                }
            }
        }
    }

    public boolean isPure() {
        return this.isPure;
    }

    /**
     * Callers can set or clear the flag directly, which decides whether this object is copied from
     * later.
     */
    public void setPure(boolean mode) {
        this.isPure = mode;
    }

    public int getSphere_left() {
        return this.sphere_left;
    }

    public int getSphere_right() {
        return this.sphere_right;
    }

    public int getCylinder_left() {
        return this.cylinder_left;
    }

    public int getCylinder_right() {
        return this.cylinder_right;
    }

    public int getAxis_left() {
        return this.axis_left;
    }

    public int getAxis_right() {
        return this.axis_right;
    }

    public int getAdd_left() {
        return this.add_left;
    }

    public int getAdd_right() {
        return this.add_right;
    }

    public int getPd_left() {
        return this.pd_left;
    }

    public int getPd_right() {
        return this.pd_right;
    }

    public int getPd() {
        return this.pd;
    }

    public int getPrism_left_v() {
        return this.prism_left_v;
    }

    public int getPrism_right_v() {
        return this.prism_right_v;
    }

    public int getPrism_left_h() {
        return this.prism_left_h;
    }

    public int getPrism_right_h() {
        return this.prism_right_h;
    }

    public int getPrism_left_r() {
        return this.prism_left_r;
    }

    public int getPrism_right_r() {
        return this.prism_right_r;
    }

    public int getPrism_left_p() {
        return this.prism_left_p;
    }

    public int getPrism_right_p() {
        return this.prism_right_p;
    }

    public String getVa_left() {
        return this.va_left;
    }

    public String getVa_right() {
        return this.va_right;
    }

    public String getVa() {
        return this.va;
    }

    /**
     * The setters store raw values with no range check. They do not update the other prism form or
     * the pd total; that needs calculateHVFromPR or calculatePRFromHV, or a matching pd setter.
     */
    public void setSphere_left(int sphere_left) {
        this.sphere_left = sphere_left;
    }

    public void setSphere_right(int sphere_right) {
        this.sphere_right = sphere_right;
    }

    public void setCylinder_left(int cylinder_left) {
        this.cylinder_left = cylinder_left;
    }

    public void setCylinder_right(int cylinder_right) {
        this.cylinder_right = cylinder_right;
    }

    public void setAxis_left(int axis_left) {
        this.axis_left = axis_left;
    }

    public void setAxis_right(int axis_right) {
        this.axis_right = axis_right;
    }

    public void setAdd_left(int add_left) {
        this.add_left = add_left;
    }

    public void setAdd_right(int add_right) {
        this.add_right = add_right;
    }

    public void setPd_left(int pd_left) {
        this.pd_left = pd_left;
    }

    public void setPd_right(int pd_right) {
        this.pd_right = pd_right;
    }

    public void setPd(int pd) {
        this.pd = pd;
    }

    public void setPrism_left_v(int prism_left_v) {
        this.prism_left_v = prism_left_v;
    }

    public void setPrism_right_v(int prism_right_v) {
        this.prism_right_v = prism_right_v;
    }

    public void setPrism_left_h(int prism_left_h) {
        this.prism_left_h = prism_left_h;
    }

    public void setPrism_right_h(int prism_right_h) {
        this.prism_right_h = prism_right_h;
    }

    public void setPrism_left_r(int prism_left_r) {
        this.prism_left_r = prism_left_r;
    }

    public void setPrism_right_r(int prism_right_r) {
        this.prism_right_r = prism_right_r;
    }

    public void setPrism_left_p(int prism_left_p) {
        this.prism_left_p = prism_left_p;
    }

    public void setPrism_right_p(int prism_right_p) {
        this.prism_right_p = prism_right_p;
    }

    public void setVa_left(String va_left) {
        this.va_left = va_left;
    }

    public void setVa_right(String va_right) {
        this.va_right = va_right;
    }

    public void setVa(String va) {
        this.va = va;
    }
}
