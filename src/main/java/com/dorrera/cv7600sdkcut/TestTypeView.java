/*
 * A page for choosing the LCD model and chart type with two segment controls, plus one slide
 * switch for chart repetition, all stored in YJSetting and saved through YJSPManager. Most setup
 * waits for setViewSize, which loads the saved indices into the controls, attaches their click
 * listeners and sizes the list. Choosing a model rebuilds the chart choices and may reset the
 * chart index. Each choice then saves both indices and calls the optional callback.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.example.cv7600library.YJDeviceLCDDef;
import com.example.cv7600library.YJSPManager;
import com.example.cv7600library.YJSetting;
import com.example.my_control_pannel.ui.util.SlideButton;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListSlideAdapter;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListSlideBean;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListView;
import com.example.my_control_pannel.ui.util.segment.SegmentControl;
import com.example.my_control_pannel.ui.util.segment.SegmentShowView;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TestTypeView extends ViewPagerSubPage {
    private Context mContext;
    private SegmentShowView lcdSegmentShowView;
    private SegmentShowView chartSegmentShowView;
    private SegmentControl mSegmentControl_1;
    private SegmentControl mSegmentControl_2;
    private CornerListView listView;
    private CornerListSlideAdapter adapter;
    private List<CornerListSlideBean> slideBeanList;
    /**
     * Row height passed to the list sizing helper. It is 0 until setViewSize computes it, so the
     * initData run from the constructor sizes the list with 0.
     */
    private int mItemHeight = 0;

    /**
     * Used directly as a YJDeviceLCDDef model value in chartType_changed's switch, so the segment
     * label order must match those constants.
     */
    private int lcdSegment_index;
    private int typeSegment_index;

    private TestTypeViewCallback callback;
    private Button backBtn;

    public TestTypeView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.test_type_view,this,true);
        backBtn = findViewById(R.id.btn_return_to_main);

        initView();
    }

    public void setBackListener(OnClickListener listener){
        backBtn.setOnClickListener(listener);
    }

    private void initView() {
        lcdSegmentShowView = findViewById(R.id.lcdSegmentShowView);
        chartSegmentShowView = findViewById(R.id.chartSegmentShowView);

        mSegmentControl_1 = lcdSegmentShowView.getSegmentControl();
        mSegmentControl_2 = chartSegmentShowView.getSegmentControl();

        //ListView初始化
        listView = findViewById(R.id.lcd_list);
        slideBeanList = new ArrayList<>();
        adapter = new CornerListSlideAdapter(mContext,slideBeanList, slideButtonOnCheckedListener);
        listView.setAdapter(adapter);
        // The list is disabled and cannot scroll; the switch in its row reports through
        // slideButtonOnCheckedListener.
        listView.setEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        initData();
    }

    private void initData() {
        slideBeanList.clear();
        CornerListSlideBean cornerListSlideBean_1 = new CornerListSlideBean(mContext.getString(R.string.env_set_view_cv_repeated),
                YJSetting.getInstance().chart_repeat_set == 0);

        slideBeanList.add(cornerListSlideBean_1);
        adapter.notifyDataSetChanged();

        setLcdRepeatedSetListHeight();
    }


    private void setLcdRepeatedSetListHeight() {
        DisplayUtil.setListItemHeight(mContext,listView,mItemHeight,slideBeanList.size());
    }

    private void initSegment() {
        lcdSegmentShowView.setTitle(mContext.getString(R.string.env_set_view_lcd_lcdType));
        // Six labels, in the order the lcd index is compared against the model constants.
        lcdSegmentShowView.setText("CM-1900P", "CM-1900C", "ACP-1500", "ACP-1600", "CM-2200", "CM-2000");
        lcdSegmentShowView.setGridNum(6);

        chartSegmentShowView.setTitle(mContext.getString(R.string.env_set_view_lcd_chartType));
        chartSegmentShowView.setGridNum(4);

        // Saved setting values are used as segment indices without conversion.
        lcdSegment_index = YJSetting.getInstance().lcd_type;
        typeSegment_index = YJSetting.getInstance().display_select;

        mSegmentControl_1.setSelectedIndex(lcdSegment_index);
        mSegmentControl_2.setSelectedIndex(typeSegment_index);

        chartType_changed();
    }

    private void chartType_changed() {
        // If lcdSegment_index matches no case, num stays 4 and the chart labels keep whatever was
        // set before.
        int num = 4;

        // Chart types offered depend on the selected LCD type
        switch (lcdSegment_index){
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900P:
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900C:
                chartSegmentShowView.setText("A","B","C","W");
                num = 4;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1500:
                chartSegmentShowView.setText("A","B","C");
                num = 3;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600:
                chartSegmentShowView.setText("W");
                num = 1;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2200:
                chartSegmentShowView.setText("A","B","C");
                num = 3;
                break;
            case YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000:
                chartSegmentShowView.setText("A");
                num = 1;
                break;
        }

        chartSegmentShowView.setGridNum(num);

        // Both controls are redrawn after labels and grid counts change.
        lcdSegmentShowView.refreshView();
        chartSegmentShowView.refreshView();

        // E.g. chart index 3 with LCD index 2: 3 + 1 > 3, so it resets to 0. The reset is saved
        // only when lcd_set runs after it, not on the initSegment path.
        if(typeSegment_index + 1 > num){
            typeSegment_index = 0;
            mSegmentControl_2.setSelectedIndex(typeSegment_index);
        }
    }

    private void lcd_set() {
        //开关值设定
        YJSetting.getInstance().lcd_type = lcdSegment_index;
        YJSetting.getInstance().display_select = typeSegment_index;
        YJSPManager.getInstance().write_setting();

        //回调取到本地值-图表界面
        if(callback != null){
            callback.update();
        }
    }

    SlideButton.SlideButtonOnCheckedListener slideButtonOnCheckedListener = new SlideButton.SlideButtonOnCheckedListener(){
        @Override
        public void onCheckedChangeListener(View view, boolean isChecked) {
            SlideButton slideButton = (SlideButton) view;
            if (slideButton== null){
                return;
            }

            // Switch on stores 0 and off stores 1, and each toggle is saved at once.
            YJSetting.getInstance().chart_repeat_set = isChecked ? 0:1;
            YJSPManager.getInstance().write_setting();
        }
    };

    public void setCallback(TestTypeViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {

    }

    @Override
    public void destroyView() {

    }

    @Override
    public void setViewSize() {
        // Saved indices are loaded before the click listeners are attached. Each call to
        // setViewSize repeats the whole setup.
        initSegment();
        mSegmentControl_1.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int Index) {
                lcdSegment_index = Index;
                // Must run before lcd_set so a chart index out of range for the new model is reset
                // before saving. For example, going from CM-1900P with W (index 3) to ACP-1500 (3
                // choices) gives 3 + 1 > 3, so chart 0 is saved.
                chartType_changed();

                lcd_set();
            }
        });
        mSegmentControl_2.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int Index) {
                typeSegment_index = Index;

                lcd_set();
            }
        });

        // Dividing by 0.4 makes the row 2.5 times the standard 30sp size. For example, a standard
        // size of 48 gives 120.
        mItemHeight  = (int) (DisplayUtil.getStandard30SP()/0.4);
        adapter.setHeight(mItemHeight);
        adapter.notifyDataSetChanged();

        // Rebuilds the single row and sizes the list again, now with the computed mItemHeight.
        initData();
    }
}
