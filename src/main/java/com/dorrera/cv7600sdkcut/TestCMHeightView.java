/*
 * Lets the user step or slide a device height value between 0 and 60, and sends it to the YJDevice
 * singleton. currentHeight is the one piece of state shared by the plus and minus buttons, the
 * seek bar and showView. Every change goes through refreshView, which copies the value into the
 * text and the bar, and the save button pushes it to the device. showView reloads the stored value
 * from the device each time the page is shown.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.cv7600library.YJDevice;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.DisplayUtil;

public class TestCMHeightView extends ViewPagerSubPage {

    Button addBtn;
    TextView addText;
    Button subBtn;
    TextView subText;
    private Context mContext;

    private Button saveBtn;
    private Button backBtn;

    public void setBackListener(OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }


    private Handler handler =new Handler();

    public TestCMHeightView(Context context) {
        super(context);
        this.mContext = context;
        // Inflation must come before initView, because every findViewById there looks up views
        // from test_cm_view.
        LayoutInflater.from(mContext).inflate(R.layout.test_cm_view, this, true);

        initView();
    }

    private void initView() {
        backBtn = findViewById(R.id.btn_return_to_main);
        saveBtn = findViewById(R.id.set_text);
        saveBtn.setOnClickListener(saveListener);
        height_edit = findViewById(R.id.height_edit);
        unit_text = findViewById(R.id.unit_text);

        addBtn = findViewById(R.id.addBtn);
        subBtn = findViewById(R.id.subBtn);
        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doAdd();
            }
        });

        subBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSub();
            }
        });


        seekBar= findViewById(R.id.seekBar);

        // A bar range of 0 to 60 matches the clamps in doAdd and doSub, so the bar position always
        // equals currentHeight after a button press.
        seekBar.setMax(60);
        seekBar.setProgress(currentHeight);

        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.background_blue), PorterDuff.Mode.SRC_ATOP);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // refreshView calls setProgress, which fires this listener again with fromUser
                // false, and this guard stops that from feeding back into currentHeight.
                if (fromUser){
                    currentHeight = progress;
                    refreshView();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        addText = findViewById(R.id.addText);
        subText = findViewById(R.id.subText);
    }

    private OnClickListener saveListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Redraws before sending, so the text and bar show the same value that goes to the
            // device.
            refreshView();
            sendData();
        }
    };

    TextView height_edit = null;
    TextView unit_text = null;
    SeekBar seekBar = null;

    int currentHeight = 0;

    private void refreshView() {
        // The text is offset by 30, so a stored range of 0 to 60 shows as -30 to 30. For example,
        // 45 shows as 15 and 0 shows as -30.
        height_edit.setText(String.valueOf(currentHeight-30));

        seekBar.setProgress(currentHeight);


    }

    private void doAdd() {
        currentHeight++;
        // At 60 another press leaves the value at 60 instead of passing the bar maximum.
        if (currentHeight > 60) {
            currentHeight = 60;
        }

        refreshView();

    }

    private void doSub() {
        currentHeight--;
        // At 0 another press leaves the value at 0, the bar minimum.
        if (currentHeight < 0) {
            currentHeight = 0;
        }

        refreshView();

    }


    private void sendData() {
        if (currentHeight >= 0 && currentHeight <=60) {
            YJDevice.getInstance().setCMHeight(currentHeight);
        }
    }

    int mHeight;

    @Override
    public void showView() {
        // The device value replaces the local one without a clamp here, so the text shows it minus
        // 30 as it arrives.
        currentHeight = YJDevice.getInstance().getCMHeight();
        refreshView();
    }

    @Override
    public void hideView() {

    }

    @Override
    public void destroyView() {

    }

    @Override
    public void setViewSize() {
        super.setViewSize();
        mHeight = DisplayUtil.dp2px(mContext,35);
        refreshView();
    }
}
