/*
 * Shows a square direction pad that sends LCD menu commands to the YJDevice singleton: up, down,
 * left, right, and OK from the middle button. init wires one shared click listener that maps the
 * tapped view's id to a code from 1 to 5, and send_lcd_data turns that code into the matching
 * device call. A shared touch listener swaps the pad background image to show which arrow is held
 * and restores the plain image on release. The middle button gets no highlight. Any touch that no
 * view consumes closes the screen.
 */
package com.example.my_control_pannel.ui.env_set_view;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.cv7600library.YJDevice;
import com.example.my_control_pannel.util.BaseActivity;
import com.example.my_control_pannel.util.DisplayUtil;

public class lcd_env_set_view extends BaseActivity {
    Context mContext;
    TextView up_arrow,down_arrow,left_arrow,right_arrow,lcd_set_bk;
    Button mid_set;
    View.OnClickListener on_set_buttonClickListener = null;
    View.OnTouchListener on_label_touchListener = null;
    LinearLayout lcdSetLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcd_set_layout);
        mContext = this;
        init();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The background views are not clickable, so a touch that misses the four arrows and the
        // middle button lands here and closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }







    public void send_lcd_data(int type){
        // The codes are 1 for up, 2 for down, 3 for left, 4 for right and 5 for OK; any other
        // value sends nothing.
        switch (type){
            case 1:
                YJDevice.getInstance().setLCDSetUp();
                break;
            case 2:
                YJDevice.getInstance().setLCDSetDown();
                break;
            case 3:
                YJDevice.getInstance().setLCDSetLeft();
                break;
            case 4:
                YJDevice.getInstance().setLCDSetRight();
                break;
            case 5:
                YJDevice.getInstance().setLCDSetOk();
                break;
        }
    }
    public void refresh_view(){

    }

    public void init() {
        on_set_buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all five views, so adding a button means adding both an id
                // branch here and a code in send_lcd_data.
                int id = view.getId();
                if (id == R.id.set_up_button) {
                    send_lcd_data(1);
                } else if (id == R.id.set_down_button) {
                    send_lcd_data(2);
                } else if (id == R.id.set_left_button) {
                    send_lcd_data(3);
                } else if (id == R.id.set_right_button) {
                    send_lcd_data(4);
                } else if (id == R.id.set_next_button) {
                    send_lcd_data(5);
                }
            }
        };

        on_label_touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // lcd_set_bk is read when the touch happens. init assigns it before onCreate
                // returns, so it is set before any touch can arrive.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(view.getId() == R.id.set_down_button){
                        lcd_set_bk.setBackgroundResource(R.drawable.lcd_set_down);
                    }else if(view.getId() == R.id.set_left_button){
                        lcd_set_bk.setBackgroundResource(R.drawable.lcd_set_left);
                    }else if(view.getId() == R.id.set_right_button){
                        lcd_set_bk.setBackgroundResource(R.drawable.lcd_set_right);
                    }else if(view.getId() == R.id.set_up_button){
                        lcd_set_bk.setBackgroundResource(R.drawable.lcd_set_up);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    lcd_set_bk.setBackgroundResource(R.drawable.lcd_set_bk);
                }
                // Returning false lets the click listener still fire, so one tap both highlights
                // the arrow and sends the command.
                return false;
            }
        };
        up_arrow = findViewById(R.id.set_up_button);
        up_arrow.setOnClickListener(on_set_buttonClickListener);
        up_arrow.setOnTouchListener(on_label_touchListener);
        down_arrow = findViewById(R.id.set_down_button);
        down_arrow.setOnClickListener(on_set_buttonClickListener);
        down_arrow.setOnTouchListener(on_label_touchListener);
        left_arrow = findViewById(R.id.set_left_button);
        left_arrow.setOnClickListener(on_set_buttonClickListener);
        left_arrow.setOnTouchListener(on_label_touchListener);
        right_arrow = findViewById(R.id.set_right_button);
        right_arrow.setOnClickListener(on_set_buttonClickListener);
        right_arrow.setOnTouchListener(on_label_touchListener);
        mid_set = findViewById(R.id.set_next_button);
        mid_set.setOnClickListener(on_set_buttonClickListener);
        lcd_set_bk = findViewById(R.id.lcd_set_bk);

        lcdSetLayout = findViewById(R.id.lcdSetLayout);
        // Width and height both use 90% of the screen height, so the pad stays square; a
        // 1080-pixel-high screen gives 972 by 972.
        int length = (int) (DisplayUtil.getScreenHeight(this) * 0.9);
        //设置窗口大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lcdSetLayout.getLayoutParams();
        params.width = length;
        params.height = length;
        lcdSetLayout.setLayoutParams(params);
    }

}
