/*
 * Writes the left and right values picked by an eye selector into the shared
 * mCvDisplayDataModelSimple, then clamps each value to device limits and to the other values it
 * depends on. Sphere and add share one upper limit on their sum, so whichever of setSphereValue
 * and setAddValue runs later is the one trimmed. Cylinder changes can carry into sphere through an
 * accumulator. Prism H and V are bounded together and then feed calculatePRFromHV, and no prism
 * setter makes any change while isConflictWithSphere reports a conflict. Flags in mCvStatusModel,
 * such as be_c_default, sphereWithCyl and far_near_status, decide which rules apply.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

/*
 * This part is used to set some logic of controller
 *
 */

public abstract class YJDeviceCVControllerValue extends YJDeviceCVControllerInc{

    /*
     * sphere controller
     * if conflict, do its best!
     */
    @Override
    public void setSphereValue(int eye, int sphere_left, int sphere_right) {
        // When the superclass reports a prism conflict for this change, both requested values are
        // first pulled into [-152, 134]. The usual limits below then still run. Without a
        // conflict, only those limits apply.
        if (isConflictWithPrismWhenChangeSphere(eye, sphere_left, sphere_right)) {
            if (sphere_left > 134) {
                sphere_left = 134;
            }
            if (sphere_left < -152) {
                sphere_left = -152;
            }
            if (sphere_right > 134) {
                sphere_right = 134;
            }
            if (sphere_right < -152) {
                sphere_right = -152;
            }
        }
        // An eye of 1 updates left only, 2 right only and 3 both. Any other value changes no
        // sphere.
        if (eye == YJ_CV_SELECT_EYE_LEFT || eye == YJ_CV_SELECT_EYE_BOTH) {
            mCvDisplayDataModelSimple.sphere_left = sphere_left;
            // The stored add_left caps the sphere so that their sum stays at or under the positive
            // limit. With add_left at 40, the largest sphere kept is YJ_CV_SPHERE_POSITIVE_LIMIT -
            // 40.
            if (mCvDisplayDataModelSimple.sphere_left + mCvDisplayDataModelSimple.add_left > YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT) {
                mCvDisplayDataModelSimple.sphere_left = YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT - mCvDisplayDataModelSimple.add_left;
            }
            // The lower bound is checked second, so if both bounds clash, the negative limit wins.
            if (mCvDisplayDataModelSimple.sphere_left < YJDeviceCVDef.YJ_CV_SPHERE_NEGATIVE_LIMIT) {
                mCvDisplayDataModelSimple.sphere_left = YJDeviceCVDef.YJ_CV_SPHERE_NEGATIVE_LIMIT;
            }
        }
        if (eye == YJ_CV_SELECT_EYE_RIGHT || eye == YJ_CV_SELECT_EYE_BOTH){
            mCvDisplayDataModelSimple.sphere_right = sphere_right;
            // The right eye gets the same two bounds as the left, using add_right.
            if (mCvDisplayDataModelSimple.sphere_right + mCvDisplayDataModelSimple.add_right > YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT) {
                mCvDisplayDataModelSimple.sphere_right = YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT - mCvDisplayDataModelSimple.add_right;
            }
            if (mCvDisplayDataModelSimple.sphere_right < YJDeviceCVDef.YJ_CV_SPHERE_NEGATIVE_LIMIT) {
                mCvDisplayDataModelSimple.sphere_right = YJDeviceCVDef.YJ_CV_SPHERE_NEGATIVE_LIMIT;
            }
        }
    }

    /*
     * cylinder controller
     * when change left, right still works, and vice versa
     */
    @Override
    public void setCylinderValue(int eye,int cylinder_left, int cylinder_right) {
        if (eye == YJ_CV_SELECT_EYE_LEFT || eye == YJ_CV_SELECT_EYE_BOTH){
            // The old value is kept so the change can be measured against the clamped new value.
            int pre_position = mCvDisplayDataModelSimple.cylinder_left;
            mCvDisplayDataModelSimple.cylinder_left = cylinder_left;
            // be_c_default picks the sign range. When true, the cylinder is held in
            // [YJ_CV_CYLINDER_NEGATIVE_LIMIT, 0]; when false, in [0,
            // YJ_CV_CYLINDER_POSITIVE_LIMIT]. A value of the wrong sign becomes 0.
            if (mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_left > 0) {
                mCvDisplayDataModelSimple.cylinder_left = 0;
            }
            if (!mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_left < 0) {
                mCvDisplayDataModelSimple.cylinder_left = 0;
            }
            if (mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_left < YJDeviceCVDef.YJ_CV_CYLINDER_NEGATIVE_LIMIT) {
                mCvDisplayDataModelSimple.cylinder_left = YJDeviceCVDef.YJ_CV_CYLINDER_NEGATIVE_LIMIT;
            }
            if (!mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_left > YJDeviceCVDef.YJ_CV_CYLINDER_POSITIVE_LIMIT) {
                mCvDisplayDataModelSimple.cylinder_left = YJDeviceCVDef.YJ_CV_CYLINDER_POSITIVE_LIMIT;
            }

            if (mCvStatusModel.sphereWithCyl) {
                //equal conflict sphere value;
                int displacement = pre_position - mCvDisplayDataModelSimple.cylinder_left;

                // Only a single-eye call (eye 1) with be_left_with_cc moves the sphere. With eye 3
                // only the cylinder changes.
                if (eye == YJ_CV_SELECT_EYE_LEFT && mCvStatusModel.be_left_with_cc() == true && displacement != 0) {
                    // The displacement is the old value minus the clamped new one, so a move from
                    // -50 to -56 gives +6. It is added to a running carry. Each whole 4 units in
                    // the carry shifts the sphere by 2 in the same direction, and the rest waits
                    // for later calls.
                    mCvDisplayDataModelSimple.change_left_cylinder_with_cs = mCvDisplayDataModelSimple.change_left_cylinder_with_cs + displacement;
                    if (mCvDisplayDataModelSimple.change_left_cylinder_with_cs >= 0) {
                        // Trace from a carry of 0 plus 6: (6 / 2) / 2 = 1, so the sphere rises by
                        // 2 and the carry becomes 6 % 4 = 2. Another +2 makes the carry 4, which
                        // adds 2 more to the sphere and leaves 0.
                        int devider_left = (mCvDisplayDataModelSimple.change_left_cylinder_with_cs / 2) / 2;
                        mCvDisplayDataModelSimple.sphere_left = mCvDisplayDataModelSimple.sphere_left + 2 * devider_left;
                        mCvDisplayDataModelSimple.change_left_cylinder_with_cs = mCvDisplayDataModelSimple.change_left_cylinder_with_cs % (2 * 2);

                    } else {
                        // For -6: (-6 / -2) / 2 = 1, so the sphere drops by 2. Java's remainder
                        // takes the sign of the dividend, so -6 % -4 = -2. The carry therefore
                        // stays between -3 and 3 after every transfer.
                        int devider_left = (mCvDisplayDataModelSimple.change_left_cylinder_with_cs / (-2)) / 2;
                        mCvDisplayDataModelSimple.sphere_left = mCvDisplayDataModelSimple.sphere_left + (-2) * devider_left;
                        mCvDisplayDataModelSimple.change_left_cylinder_with_cs = mCvDisplayDataModelSimple.change_left_cylinder_with_cs % ((-2) * 2);
                    }
                }
            }
        }
        if (eye == YJ_CV_SELECT_EYE_RIGHT || eye == YJ_CV_SELECT_EYE_BOTH) {
            // The right eye repeats the left's clamping and carry, using cylinder_right,
            // change_right_cylinder_with_cs and be_right_with_cc.
            int pre_position = mCvDisplayDataModelSimple.cylinder_right;
            mCvDisplayDataModelSimple.cylinder_right = cylinder_right;
            if (mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_right > 0) {
                mCvDisplayDataModelSimple.cylinder_right = 0;
            }
            if (!mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_right < 0) {
                mCvDisplayDataModelSimple.cylinder_right = 0;
            }
            if (mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_right < YJDeviceCVDef.YJ_CV_CYLINDER_NEGATIVE_LIMIT) {
                mCvDisplayDataModelSimple.cylinder_right = YJDeviceCVDef.YJ_CV_CYLINDER_NEGATIVE_LIMIT;
            }
            if (!mCvStatusModel.be_c_default && mCvDisplayDataModelSimple.cylinder_right > YJDeviceCVDef.YJ_CV_CYLINDER_POSITIVE_LIMIT) {
                mCvDisplayDataModelSimple.cylinder_right = YJDeviceCVDef.YJ_CV_CYLINDER_POSITIVE_LIMIT;
            }

            if (mCvStatusModel.sphereWithCyl) {
                //equal conflict sphere value;
                int displacement = pre_position - mCvDisplayDataModelSimple.cylinder_right;

                // This is the same half-step transfer as for the left eye, and it runs only for
                // eye 2.
                if (eye == YJ_CV_SELECT_EYE_RIGHT && mCvStatusModel.be_right_with_cc() == true && displacement != 0) {
                    mCvDisplayDataModelSimple.change_right_cylinder_with_cs = mCvDisplayDataModelSimple.change_right_cylinder_with_cs + displacement;
                    if (mCvDisplayDataModelSimple.change_right_cylinder_with_cs >= 0) {
                        int devider_right = (mCvDisplayDataModelSimple.change_right_cylinder_with_cs / 2) / 2;
                        mCvDisplayDataModelSimple.sphere_right = mCvDisplayDataModelSimple.sphere_right + 2 * devider_right;
                        mCvDisplayDataModelSimple.change_right_cylinder_with_cs = mCvDisplayDataModelSimple.change_right_cylinder_with_cs % (2 * 2);

                    } else {
                        int devider_right = (mCvDisplayDataModelSimple.change_right_cylinder_with_cs / (-2)) / 2;
                        mCvDisplayDataModelSimple.sphere_right = mCvDisplayDataModelSimple.sphere_right + (-2) * devider_right;
                        mCvDisplayDataModelSimple.change_right_cylinder_with_cs = mCvDisplayDataModelSimple.change_right_cylinder_with_cs % ((-2) * 2);
                    }
                }
            }
        }
    }

    //a_degree is read but not used yet
    /*
     * axis controller | no logic
     * when change left, right still works, and vice versa
     */
    @Override
    public void setAxisValue(int eye, int axis_left, int axis_right) {
        int a_degree = mCvStatusModel.a_degree;
        // Axis values are stored as given, with no range check.
        if (eye == YJ_CV_SELECT_EYE_LEFT || eye == YJ_CV_SELECT_EYE_BOTH) {
            mCvDisplayDataModelSimple.axis_left = axis_left;
        }
        if (eye == YJ_CV_SELECT_EYE_RIGHT || eye == YJ_CV_SELECT_EYE_BOTH) {
            mCvDisplayDataModelSimple.axis_right = axis_right;
        }
    }

    /*
     * PrismH controller and its conflicts
     */
    @Override
    public void setPrismHValue(int eye,int prism_left_h,int prism_right_h) {

        // A sphere conflict leaves every prism field unchanged and also skips the
        // calculatePRFromHV call at the end.
        if (isConflictWithSphere()) {
            return;
        }
        int prism_h_degree = mCvStatusModel.prism_h_degree;
        if ((eye == YJ_CV_SELECT_EYE_LEFT) || (eye == YJ_CV_SELECT_EYE_BOTH)) {
            mCvDisplayDataModelSimple.prism_left_h = prism_left_h;
            // keep the combined H/V prism magnitude within 200
            int square_prism_left_h = (int)(Math.pow(mCvDisplayDataModelSimple.prism_left_h, 2));
            int square_prism_left_v = (int)(Math.pow(mCvDisplayDataModelSimple.prism_left_v, 2));
            // The bound 40000 is 200 squared. Example: with prism_left_v at 120 and a request of
            // 180, 32400 + 14400 = 46800, which is over the bound, so H becomes sqrt(40000 -
            // 14400) = 160 and keeps the request's sign. The int cast truncates toward zero, so
            // the result never overshoots. If |V| is over 200, the root of a negative number is
            // NaN, which casts to 0, so H becomes 0.
            if ((square_prism_left_h + square_prism_left_v) > 40000) {
                if (mCvDisplayDataModelSimple.prism_left_h < 0){
                    mCvDisplayDataModelSimple.prism_left_h = -(int)Math.sqrt(40000 - square_prism_left_v);
                }else {
                    mCvDisplayDataModelSimple.prism_left_h = (int)Math.sqrt(40000 - square_prism_left_v);
                }
            }
        }
        if ((eye == YJ_CV_SELECT_EYE_RIGHT) || (eye == YJ_CV_SELECT_EYE_BOTH)) {
            mCvDisplayDataModelSimple.prism_right_h = prism_right_h;
            // The right eye gets the same magnitude bound, trimming prism_right_h against the
            // stored prism_right_v.
            int square_prism_right_h = (int)(Math.pow(mCvDisplayDataModelSimple.prism_right_h, 2));
            int square_prism_right_v = (int)(Math.pow(mCvDisplayDataModelSimple.prism_right_v, 2));
            if ((square_prism_right_h + square_prism_right_v) > 40000) {
                if (mCvDisplayDataModelSimple.prism_right_h < 0){
                    mCvDisplayDataModelSimple.prism_right_h = -(int)Math.sqrt(40000 - square_prism_right_v);
                }else {
                    mCvDisplayDataModelSimple.prism_right_h = (int)Math.sqrt(40000 - square_prism_right_v);
                }
            }
        }

        // This runs even when eye matches neither side, so P/R always follow the current H/V after
        // the call.
        mCvDisplayDataModelSimple.calculatePRFromHV();
    }

    /*
     * PrismV controller
     */
    @Override
    public void setPrismVValue(int eye,int prism_left_v,int prism_right_v) {
        if (isConflictWithSphere()) {
            return;
        }

        int prism_v_degree = mCvStatusModel.prism_v_degree;
        if ((eye == YJ_CV_SELECT_EYE_LEFT) || (eye == YJ_CV_SELECT_EYE_BOTH)) {
            // V is bounded against the stored H in the same way, so the component being set is the
            // one trimmed. With H at 160 and a V request of -150, 25600 + 22500 = 48100, so V
            // becomes -sqrt(14400) = -120.
            mCvDisplayDataModelSimple.prism_left_v = prism_left_v;
            //prism rationality judge logic
            int square_prism_left_v = (int)(Math.pow(mCvDisplayDataModelSimple.prism_left_v, 2));
            int square_prism_left_h = (int)(Math.pow(mCvDisplayDataModelSimple.prism_left_h, 2));
            if ((square_prism_left_v + square_prism_left_h) > 40000) {
                if (mCvDisplayDataModelSimple.prism_left_v < 0){
                    mCvDisplayDataModelSimple.prism_left_v = -(int)Math.sqrt(40000 - square_prism_left_h);
                }else {
                    mCvDisplayDataModelSimple.prism_left_v = (int)Math.sqrt(40000 - square_prism_left_h);
                }
            }
        }
        if ((eye == YJ_CV_SELECT_EYE_RIGHT) || (eye == YJ_CV_SELECT_EYE_BOTH)) {
            mCvDisplayDataModelSimple.prism_right_v = prism_right_v;
            //prism rationality judge logic
            int square_prism_right_v = (int)(Math.pow(mCvDisplayDataModelSimple.prism_right_v, 2));
            int square_prism_right_h = (int)(Math.pow(mCvDisplayDataModelSimple.prism_right_h, 2));
            if ((square_prism_right_v + square_prism_right_h) > 40000) {
                if (mCvDisplayDataModelSimple.prism_right_v < 0){
                    mCvDisplayDataModelSimple.prism_right_v = -(int)Math.sqrt(40000 - square_prism_right_h);
                }else {
                    mCvDisplayDataModelSimple.prism_right_v = (int)Math.sqrt(40000 - square_prism_right_h);
                }
            }
        }
        // P and R are refreshed from the trimmed H and V, just as setPrismHValue does.
        mCvDisplayDataModelSimple.calculatePRFromHV();
    }

    /*
     * PrismP controller
     */
    @Override
    public void setPrismPValue(int eye,int prism_left_p,int prism_right_p) {
        if (isConflictWithSphere()) {
            return;
        }

        int prism_p_degree = mCvStatusModel.prism_p_degree;
        if ((eye == YJ_CV_SELECT_EYE_LEFT) || (eye == YJ_CV_SELECT_EYE_BOTH)){
            // P and R are only range-limited here; this setter calls no recomputation of H and V.
            // The power is kept in [0, 200], the same 200 used as the combined H/V bound, so a
            // request of 250 is stored as 200 and -5 as 0.
            mCvDisplayDataModelSimple.prism_left_p = prism_left_p;
            mCvDisplayDataModelSimple.prism_left_p = data_limited(mCvDisplayDataModelSimple.prism_left_p,200,0);
        }
        if ((eye == YJ_CV_SELECT_EYE_RIGHT) || (eye == YJ_CV_SELECT_EYE_BOTH)) {
            mCvDisplayDataModelSimple.prism_right_p = prism_right_p;
            mCvDisplayDataModelSimple.prism_right_p = data_limited(mCvDisplayDataModelSimple.prism_right_p,200,0);
        }
    }


    /*
     * PrismR controller
     */
    @Override
    public void setPrismRValue(int eye,int prism_left_r,int prism_right_r) {
        if (isConflictWithSphere()) {
            return;
        }
        int prism_r_degree = mCvStatusModel.prism_r_degree;
        if ((eye == YJ_CV_SELECT_EYE_LEFT) || (eye == YJ_CV_SELECT_EYE_BOTH)){
            mCvDisplayDataModelSimple.prism_left_r = prism_left_r;
            // The angle is kept in [0, 360]; both 0 and 360 pass unchanged, and 400 becomes 360.
            mCvDisplayDataModelSimple.prism_left_r = data_limited(mCvDisplayDataModelSimple.prism_left_r,360,0);
        }
        if ((eye == YJ_CV_SELECT_EYE_RIGHT) || (eye == YJ_CV_SELECT_EYE_BOTH)) {
            mCvDisplayDataModelSimple.prism_right_r = prism_right_r;
            mCvDisplayDataModelSimple.prism_right_r = data_limited(mCvDisplayDataModelSimple.prism_right_r,360,0);
        }
    }

    //addition controller and it has limitation.!!!!!!!
    @Override
    public void setAddValue(int eye,int add_left,int add_right) {
        //only works when far_near_status is 0
        if (mCvStatusModel.far_near_status != YJ_CV_FAR_MODE) {
            return;
        }

        if (eye == YJ_CV_SELECT_EYE_LEFT || eye == YJ_CV_SELECT_EYE_BOTH){
            mCvDisplayDataModelSimple.add_left = add_left;
            // Three limits run in order. First a floor at 0, then sphere plus add held at or under
            // YJ_CV_SPHERE_POSITIVE_LIMIT using the stored sphere, then a cap of 80. The smaller
            // upper bound wins: with 50 of room left under the sphere limit, a request of 90
            // becomes 50; with 120 of room, it becomes 80.
            if (mCvDisplayDataModelSimple.add_left < 0) {
                mCvDisplayDataModelSimple.add_left = 0;
            }
            if (mCvDisplayDataModelSimple.add_left + mCvDisplayDataModelSimple.sphere_left > YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT) {
                mCvDisplayDataModelSimple.add_left = YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT - mCvDisplayDataModelSimple.sphere_left;
            }
            if (mCvDisplayDataModelSimple.add_left > 80) {
                mCvDisplayDataModelSimple.add_left = 80;
            }
        }

        if (eye == YJ_CV_SELECT_EYE_RIGHT || eye == YJ_CV_SELECT_EYE_BOTH) {
            // The right eye gets the same three limits, using sphere_right.
            mCvDisplayDataModelSimple.add_right = add_right;
            if (mCvDisplayDataModelSimple.add_right < 0) {
                mCvDisplayDataModelSimple.add_right = 0;
            }
            if (mCvDisplayDataModelSimple.add_right + mCvDisplayDataModelSimple.sphere_right > YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT) {
                mCvDisplayDataModelSimple.add_right = YJDeviceCVDef.YJ_CV_SPHERE_POSITIVE_LIMIT - mCvDisplayDataModelSimple.sphere_right;
            }
            if (mCvDisplayDataModelSimple.add_right > 80) {
                mCvDisplayDataModelSimple.add_right = 80;
            }
        }
    }

    // pd controller
    @Override
    public void setPdValue(int eye,int pd_left,int pd_right){
        if (eye == YJ_CV_SELECT_EYE_LEFT || eye == YJ_CV_SELECT_EYE_BOTH){
            mCvDisplayDataModelSimple.pd_left = pd_left;
            // Each half is clamped into [YJ_CV_PD_HALF_LOW_LIMIT, YJ_CV_PD_HALF_HIGH_LIMIT]. The
            // total is then rebuilt from the stored other half, so with eye 1 the unchanged right
            // half still counts.
            if (mCvDisplayDataModelSimple.pd_left > YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT) {
                mCvDisplayDataModelSimple.pd_left = YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT;
            }
            if (mCvDisplayDataModelSimple.pd_left < YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT){
                mCvDisplayDataModelSimple.pd_left = YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT;
            }
            // The total is recomputed after each side, so with eye 3 it ends up as the sum of both
            // new halves.
            mCvDisplayDataModelSimple.pd = mCvDisplayDataModelSimple.pd_right + mCvDisplayDataModelSimple.pd_left;
        }
        if (eye == YJ_CV_SELECT_EYE_RIGHT || eye == YJ_CV_SELECT_EYE_BOTH){
            mCvDisplayDataModelSimple.pd_right = pd_right;
            if (mCvDisplayDataModelSimple.pd_right > YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT){
                mCvDisplayDataModelSimple.pd_right = YJDeviceCVDef.YJ_CV_PD_HALF_HIGH_LIMIT;
            }
            if (mCvDisplayDataModelSimple.pd_right < YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT) {
                mCvDisplayDataModelSimple.pd_right = YJDeviceCVDef.YJ_CV_PD_HALF_LOW_LIMIT;
            }
            mCvDisplayDataModelSimple.pd = mCvDisplayDataModelSimple.pd_right + mCvDisplayDataModelSimple.pd_left;
        }
    }

    /**
     * Rounds to the nearest multiple of 5: remainders 0 to 2 round toward zero and 3 to 4 round
     * away from it, mirrored for negatives. So 12 gives 10, 13 gives 15 and -13 gives -15, while 0
     * takes the negative branch and stays 0.
     */
    private int straight_prism_power(int power){
        if (power > 0){
            int remainder = power % 5;
            return remainder < 3? power - remainder:power + (5 - remainder);
        }else{
            int temp = -power;
            int remainder = temp % 5;
            return -(remainder < 3? temp - remainder:temp + (5 - remainder));
        }
    }

    @Override
    public void setVaLeft(String va_left) {
        // Visual-acuity strings are stored as given, with no parsing or check.
        mCvDisplayDataModelSimple.va_left = va_left;
    }

    @Override
    public void setVaMiddle(String va) {
        mCvDisplayDataModelSimple.va = va;
    }

    @Override
    public void setVaRight(String va_right) {
        mCvDisplayDataModelSimple.va_right = va_right;
    }
    /**
     * Clamps a value into [min, max]. When max is below min, the range is not applied and the
     * value comes back unchanged: data_limited(250, 200, 0) gives 200, but data_limited(5, 0, 10)
     * gives 5.
     */
    private int data_limited(int control_power_value ,int max,int min) {
        if (max < min) {
            return control_power_value;
        }

        if (control_power_value > max) {
            return max;
        }

        if (control_power_value < min) {
            return min;
        }

        return control_power_value;
    }

}
