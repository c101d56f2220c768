/*
 * Decides whether the current sphere power blocks a prism or cross-cylinder operation, or whether
 * a new sphere value blocks existing prism. Each check reads the far or the near data set
 * according to far_near_status. When it finds a conflict, it reports it to every registered
 * callback, with code 0 for the item/auxiliary checks and code 1 for the sphere-change check.
 * Callers treat a true result as a reason to abort their change.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public abstract class YJDeviceCVControllerConflict extends YJDeviceCVControllerImpl {

    /**
     * The conflict is true if either eye's sphere in the active distance set is out of range.
     * Callbacks are notified with 0 once per call, not once per eye.
     */
    protected boolean isConflictWithSphere() {
        boolean isConflict;
        int l_sphere = 0;
        int r_sphere = 0;

        if(mCvStatusModel.far_near_status == YJ_CV_FAR_MODE){
            r_sphere = mCvDisplayDataModel.getFarData().sphere_right;
            l_sphere = mCvDisplayDataModel.getFarData().sphere_left;
        }else{
            r_sphere = mCvDisplayDataModel.getNearData().sphere_right;
            l_sphere = mCvDisplayDataModel.getNearData().sphere_left;
        }

        isConflict = this.isConflictWithSphere(r_sphere) || this.isConflictWithSphere(l_sphere);

        if(isConflict){
            for (YJDeviceCallback callback : callbackList) {
                callback.cvConflict(0);
            }
        }

        return isConflict;
    }

    /**
     * Only the two prism items are checked; every other item never conflicts.
     */
    protected boolean isConflictWhenChangeItem(int item) {
        if (item == YJ_CV_SELECT_ITEM_PRISM_H || item == YJ_CV_SELECT_ITEM_PRISM_V) {
            return this.isConflictWithSphere();
        }
        return false;
    }

    /**
     * Auxiliaries 17, 18 and 19 trigger the sphere check. If the left value matches, its result is
     * returned without looking at the right value.
     */
    protected boolean isConflictWhenChangeAux(int l_aux,int r_aux){
        if (l_aux == 17 || l_aux == 18 || l_aux == 19) {
            return this.isConflictWithSphere();
        }
        if (r_aux == 17 || r_aux == 18 || r_aux == 19) {
            return this.isConflictWithSphere();
        }
        return false;
    }

    /**
     * Conflicts exist only for an eye that already has a nonzero prism component in the active
     * distance set. The left eye is tested first and returns at once, so with both eyes selected
     * and prism on the left, the right sphere is never checked.
     */
    protected boolean isConflictWithPrismWhenChangeSphere(int eye, int sph_l_degree, int sph_r_degree) {
        boolean isConflict;
        int p_l = 0, pd_l = 0;
        int p_r = 0, pd_r = 0;

        if(mCvStatusModel.far_near_status == YJ_CV_FAR_MODE){
            p_l = mCvDisplayDataModel.getFarData().prism_left_p;
            pd_l = mCvDisplayDataModel.getFarData().prism_left_r;

            p_r = mCvDisplayDataModel.getFarData().prism_right_p;
            pd_r = mCvDisplayDataModel.getFarData().prism_right_r;

        }else{
            p_l = mCvDisplayDataModel.getNearData().prism_left_p;
            pd_l = mCvDisplayDataModel.getNearData().prism_left_r;

            p_r = mCvDisplayDataModel.getNearData().prism_right_p;
            pd_r = mCvDisplayDataModel.getNearData().prism_right_r;
        }

        if ((eye == YJ_CV_SELECT_EYE_LEFT || eye == YJ_CV_SELECT_EYE_BOTH) && (p_l > 0 || pd_l > 0)) {

            isConflict = this.isConflictWithSphere(sph_l_degree);

            if(isConflict){
                for (YJDeviceCallback callback : callbackList) {
                    callback.cvConflict(1);
                }
            }

            return isConflict;
        }

        if ((eye == YJ_CV_SELECT_EYE_RIGHT || eye == YJ_CV_SELECT_EYE_BOTH) && (p_r > 0 || pd_r > 0)) {

            isConflict = this.isConflictWithSphere(sph_r_degree);

            if(isConflict){
                for (YJDeviceCallback callback : callbackList) {
                    callback.cvConflict(1);
                }
            }

            return isConflict;
        }

        return false;
    }

    /**
     * The step count is scaled by 0.125 and 100, then truncated toward zero. For example, 134
     * gives 1675, which is allowed, while 135 gives 1687, which conflicts. Likewise -152 gives
     * -1900, which is allowed, and -153 gives -1912, which conflicts.
     */
    protected boolean isConflictWithSphere(int sph_degree) {
        int sphere = (int) ((sph_degree * 0.125) * 100);
        if (sphere < -1900 || sphere > 1675) {
            return true;
        } else {
            return false;
        }
    }
}
