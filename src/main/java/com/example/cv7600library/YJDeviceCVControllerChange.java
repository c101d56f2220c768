/*
 * Applies a chart chosen on the LCD to the controller: it picks the eye to work on and the
 * auxiliary value for each eye, then records them in the status model. A chart whose auxiliaries
 * or item would clash with the current sphere is rejected before anything changes. Otherwise the
 * cross-cylinder sides and saved auxiliary lengths are cleared, the far/near mode is set, and the
 * eye and auxiliaries are chosen. A cross-cylinder auxiliary (17) may be remapped from the
 * settings before the left and right auxiliary setters run.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

import android.util.Log;

public abstract class YJDeviceCVControllerChange extends YJDeviceCVControllerSwitch {

    private final String TAG = "QXB";

    @Override
    public void setCVChart(YJDeviceLCDChartModel lcdChartModel) {
        Log.i(TAG, "setCVChart");

        if(lcdChartModel == null){
            return;
        }

        //切换值
        int eye = lcdChartModel.getEye();
        int item = lcdChartModel.getItem();
        int L_Aux = lcdChartModel.L_auxiliary;
        int R_Aux = lcdChartModel.R_auxiliary;
        // The current auxiliary lengths are saved here because they are zeroed just below; the
        // multi-row, multi-column branch uses these saved copies to restore one side.
        int L_Aux_Len = mCvStatusModel.L_auxiliary_len;
        int R_Aux_Len = mCvStatusModel.R_auxiliary_len;

        // The chart's auxiliaries and item are checked before any state is cleared, so a
        // cross-cylinder or sphere conflict leaves the status as it was.
        if(isConflictWhenChangeAux(L_Aux,R_Aux) || isConflictWhenChangeItem(item)){
            return;
        }

        // These resets run only after the conflict check passes.
        mCvStatusModel.cc_side_l = 0;
        mCvStatusModel.cc_side_r = 0;
        mCvStatusModel.L_auxiliary_len = 0;
        mCvStatusModel.R_auxiliary_len = 0;

        mCvDisplayDataModelSimple.change_left_cylinder_with_cs = 0;
        mCvDisplayDataModelSimple.change_right_cylinder_with_cs = 0;

        if (lcdChartModel.getFarNearStatus() == 2) {
            this.setCVFarNearMode(1);
        } else {
            this.setCVFarNearMode(0);
        }
        this.setCVFarNearMode(lcdChartModel.getFarNearStatus() - 1);

        // A chart with several rows and columns keeps the current eye. Both auxiliaries were just
        // zeroed, so only a side whose saved length was 1 becomes 1. For example, a saved left
        // length of 1 gives L_Aux=1 and R_Aux=0, and the left side wins if both were 1.
        if (lcdChartModel.getMaxCoverRow() > 0 && lcdChartModel.getMaxCoverCol() > 0) {
            eye = mCvStatusModel.current_change_eye;
            L_Aux = mCvStatusModel.L_auxiliary_len;
            R_Aux = mCvStatusModel.R_auxiliary_len;
            //  多行多列 按照原来的辅助设置来
            if (L_Aux_Len == 1) {
                L_Aux = 1;
            } else if (R_Aux_Len == 1) {
                R_Aux = 1;
            }

            Log.i(TAG, "多行多列 aux left=" + L_Aux + " right=" + R_Aux + "ITEM=" + item);

        } else if (eye == YJ_CV_SELECT_EYE_BOTH) {
            Log.i(TAG, "CHANGE TO BOTH");
            //视标类型（1：左，2：右，3：双，4：无）
            eye = YJ_CV_SELECT_EYE_BOTH;
        } else if (mCvStatusModel.current_change_eye == YJ_CV_SELECT_EYE_LEFT) {
            Log.i(TAG, "CHANGE TO LEFT");
            //视标类型（1：左，2：右，3：双，4：无）
            eye = YJ_CV_SELECT_EYE_LEFT;
            R_Aux = 1;
        } else {
            Log.i(TAG, "CHANGE TO RIGHT");
            //视标类型（1：左，2：右，3：双，4：无）
            eye = YJ_CV_SELECT_EYE_RIGHT;
            L_Aux = 1;
        }

        // Auxiliary 17 is remapped only when cv_type is 3: cross_cylinder_set 1 gives 18, 2 gives
        // 19, and any other value leaves 17.
        if (L_Aux == 17) {
            if (mCvStatusModel.cv_type == 3) {
                if (YJSetting.getInstance().cross_cylinder_set == 1) {
                    L_Aux = 18;
                } else if (YJSetting.getInstance().cross_cylinder_set == 2) {
                    L_Aux = 19;
                }
            }
        }
        if (R_Aux == 17) {
            if (mCvStatusModel.cv_type == 3) {
                if (YJSetting.getInstance().cross_cylinder_set == 1) {
                    R_Aux = 18;
                } else if (YJSetting.getInstance().cross_cylinder_set == 2) {
                    R_Aux = 19;
                }
            }
        }

        Log.i(TAG, "change aux left=" + L_Aux + " right=" + R_Aux);

        // current_change_eye is written only after the setters, so during these calls the status
        // still holds the previous eye.
        mCvStatusModel.current_change_value = item;
        // For both or right the left side is set first; for left the right side is set first. Any
        // other eye value calls neither setter.
        if (eye == YJ_CV_SELECT_EYE_BOTH || eye == YJ_CV_SELECT_EYE_RIGHT) {
            this.setLeftAuxiliaryLen(L_Aux);
            this.setRightAuxiliaryLen(R_Aux);
        } else if (eye == YJ_CV_SELECT_EYE_LEFT) {
            this.setRightAuxiliaryLen(R_Aux);
            this.setLeftAuxiliaryLen(L_Aux);
        }
        mCvStatusModel.current_change_eye = eye;
    }
}
