package com.example.my_control_pannel.model.setting;

/**
 * The app's own settings, loaded and saved by MSSPManager. As in the SDK's settings, 0 is on.
 */
public class MSSetting {
    private static MSSetting mMSSetting;

    public int fullScreenShow;

    private MSSetting() {
    }

    public static MSSetting getInstance() {
        if (mMSSetting == null) {
            synchronized (MSSetting.class) {
                if (mMSSetting == null) {
                    mMSSetting = new MSSetting();
                }
            }
        }
        return mMSSetting;
    }
}
