/*
 * Moves MSSetting.fullScreenShow between memory and YJSPUtil storage under the key
 * full_screen_show: init keeps the context and loads the value, and write_setting stores it.
 */
package com.example.my_control_pannel.model.sp;

import android.content.Context;

import com.example.cv7600library.YJSPUtil;
import com.example.my_control_pannel.model.setting.MSSetting;

/**
 * Loads and saves MSSetting.
 */
public class MSSPManager {
    private static MSSPManager mMSSPManager;
    private Context mContext;

    public static MSSPManager getInstance() {
        if (mMSSPManager == null) {
            synchronized (MSSPManager.class) {
                if (mMSSPManager == null) {
                    mMSSPManager = new MSSPManager();
                }
            }
        }
        return mMSSPManager;
    }

    public void init(Context context) {
        mContext = context;
        // Defaults to 0 when nothing is stored; the cast expects an int back.
        MSSetting.getInstance().fullScreenShow = (int) YJSPUtil.get(mContext, "full_screen_show", 0);
    }

    /**
     * Needs init first, since it writes through the context init kept.
     */
    public void write_setting() {
        YJSPUtil.put(mContext, "full_screen_show", MSSetting.getInstance().fullScreenShow);
    }
}
