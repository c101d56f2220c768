/*
 * Shows a square panel with two image buttons, and each tap sends one LCD up or down command to
 * the YJDevice singleton. Each button dims to 80% opacity while pressed and returns to full
 * opacity on release. A touch that no view consumes closes the screen.
 */
package com.example.my_control_pannel.ui.env_set_view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.cv7600library.R;
import com.example.cv7600library.YJDevice;
import com.example.my_control_pannel.util.BaseActivity;
import com.example.my_control_pannel.util.DisplayUtil;

public class contrast_env_set_view extends BaseActivity {
    private Context mContext;
    private ImageView contrast_set_up,contrast_set_down;
    private LinearLayout contrastSetLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contrast_set_layout);
        mContext = this;
        contrast_set_up = findViewById(R.id.contrast_set_up);
        contrast_set_down = findViewById(R.id.contrast_set_down);
        contrast_set_up.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    contrast_set_up.setAlpha(0.8f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    contrast_set_up.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the click listener set below
                // still fires after the alpha change.
                return false;
            }
        });
        contrast_set_down.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    contrast_set_down.setAlpha(0.8f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    contrast_set_down.setAlpha(1f);
                }
                return false;
            }
        });
        contrast_set_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                do_up();
            }
        });
        contrast_set_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                do_down();
            }
        });
        contrastSetLayout = findViewById(R.id.contrastSetLayout);

        int mWidth, mHeight;
        // Both sides come from the screen height, so the panel stays square; a 1080-pixel-high
        // screen gives a 972 by 972 panel.
        mWidth = (int)(DisplayUtil.getScreenHeight(this) * 0.9);
        mHeight = mWidth;

        //设置窗口大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contrastSetLayout.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        contrastSetLayout.setLayoutParams(params);
    }
    private void do_up(){
        Log.i("QXB", "do_up");
        // Nothing is read back from the device, so the screen shows no current contrast value,
        // only sends steps.
        YJDevice.getInstance().setLCDSetUp();
    }
    private void do_down(){
        Log.i("QXB", "do_down");
        YJDevice.getInstance().setLCDSetDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The panel layout itself is not clickable, so a touch that misses both buttons closes the
        // screen, even one on the panel background.
        finish();
        return true;
    }

}
