package com.example.my_control_pannel.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.example.my_control_pannel.model.setting.MSSetting;
import com.example.my_control_pannel.ui.ActivityPageManager;

/**
 * Base of every screen: registered with ActivityPageManager while it lives, shown in the language
 * LanguageUtils holds, and full screen while MSSetting.fullScreenShow is 0.
 */
public class BaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPageManager.getInstance().addActivity(this);
    }

    /**
     * Applied on every resume: the first screen loads the stored settings in its onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MSSetting.getInstance().fullScreenShow == 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityPageManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
