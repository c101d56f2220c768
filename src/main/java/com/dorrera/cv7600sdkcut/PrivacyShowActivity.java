/*
 * Shows the privacy layout; the return button finishes this activity, which uncovers the screen
 * beneath it.
 */
package com.dorrera.cv7600sdkcut;

import android.os.Bundle;

import com.example.my_control_pannel.util.BaseActivity;

/**
 * Shows the privacy policy, with a way back.
 */
public class PrivacyShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_show);
        findViewById(R.id.btn_return_to_main).setOnClickListener(v -> finish());
    }
}
