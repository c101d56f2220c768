/*
 * Lets the user pick a CM height between 0 and 60 with a seek bar or plus and minus buttons, and
 * sends it to the YJDevice singleton only when the set button is pressed. The value lives in
 * currentHeight. doAdd, doSub and the seek bar callback change it and then call refreshView, which
 * redraws the shown number and the bar from it. The panel is sized from the screen in onCreate,
 * and refreshView derives every text size from that panel height, so mHeight must be set before
 * refreshView first runs.
 */
package com.example.my_control_pannel.ui.env_set_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.cv7600library.YJDevice;
import com.example.my_control_pannel.util.BaseActivity;
import com.example.my_control_pannel.util.DisplayUtil;

public class cm_env_set_view extends BaseActivity {
    Context mContext;
    int mWidth,mHeight;
    TextView title_text = null;
    TextView height_edit = null;
    TextView unit_text = null;
    TextView addText,subText;
    Button addBtn,subBtn;
    SeekBar seekBar = null;
    Button set_text = null;
    LinearLayout lcd_set_layout = null;
    /**
     * Height in device units, kept within 0 to 60 to match the seek bar maximum; it starts from
     * the value the device reports.
     */
    int currentHeight = 0;
    private boolean isFirstLoad = true;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_set_layout);
        mContext = this;
        handler = new Handler();
        currentHeight = YJDevice.getInstance().getCMHeight();

        title_text = findViewById(R.id.title_text);
        unit_text = findViewById(R.id.unit_text);
        set_text = findViewById(R.id.set_text);
        height_edit = findViewById(R.id.height_edit);
        addBtn = findViewById(R.id.addBtn);
        subBtn = findViewById(R.id.subBtn);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAdd();
            }
        });
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSub();
            }
        });

        set_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView();
                sendData();
            }
        });

        seekBar =findViewById(R.id.seekBar);
        seekBar.setMax(60);
        seekBar.setProgress(currentHeight);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.background_blue), PorterDuff.Mode.SRC_ATOP);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags are handled here. refreshView calls setProgress itself, which
                // reports fromUser as false, so redrawing never loops back into this branch.
                if(b){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentHeight = i;
                            refreshView();
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        lcd_set_layout = findViewById(R.id.lcd_set_layout);
        // The empty click listener makes the panel clickable, so it consumes taps inside it and
        // keeps them from reaching onTouchEvent, which would close the screen.
        lcd_set_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        addText = findViewById(R.id.addText);
        subText = findViewById(R.id.subText);
        // The panel is 60% of the screen width and 80% of the screen height, with the height
        // capped at 60% of the width. On a 1920 by 1080 screen the width is 1152, and the height
        // of 864 exceeds 691.2, so it becomes 691.
        mWidth = (int)(DisplayUtil.getScreenWidth(this) * 0.6);
        mHeight = (int)(DisplayUtil.getScreenHeight(this) * 0.8);
        if (mWidth * 0.6 < mHeight) {
            mHeight = (int) (mWidth * 0.6);
        }

        //设置窗口大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lcd_set_layout .getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        lcd_set_layout.setLayoutParams(params);

        lcd_set_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener stays attached, so this flag limits the extra redraw to the
                        // first layout pass.
                        if (isFirstLoad) {
                            isFirstLoad = false;//标志位
                            refreshView();
                        }
                    }
                });
        refreshView();
    }
    private void refreshView(){
        // Text sizes are in pixels (unit 0) and scale with the panel. With mHeight at 691, dp is
        // 138, the main labels get 55 px and the add and subtract captions get 44 px.
        int dp = mHeight / 5;
        title_text.setTextSize(0, (int) (dp * 0.4));
        height_edit.setTextSize(0, (int) (dp * 0.4));
        unit_text.setTextSize(0, (int) (dp * 0.4));
        addText.setTextSize(0, (int) (dp * 0.32));
        subText.setTextSize(0, (int) (dp * 0.32));
        set_text.setTextSize(0, (int) (dp * 0.4));
        // The shown value is offset by 30, so 0 to 60 reads as -30 to 30, and 30 reads as 0.
        height_edit.setText(String.valueOf(currentHeight - 30));
        seekBar.setProgress(currentHeight);
    }
    private void doAdd(){
        currentHeight++;
        if(currentHeight > 60){
            currentHeight = 60;
        }
        refreshView();
    }

    private void doSub(){
        currentHeight--;
        if(currentHeight < 0){
            currentHeight = 0;
        }
        refreshView();
    }

    private void sendData() {
        // The device receives nothing until the set button calls this, and only values from 0 to
        // 60 are written.
        if(currentHeight >= 0 && currentHeight <= 60) {
            YJDevice.getInstance().setCMHeight(currentHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view consumes, which means one outside the clickable panel, closes the
        // screen.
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
}
