/*
 * Control page that mirrors the device's current chart and axis state and sends the user's chart,
 * cover, move, colour and axis commands to the YJDevice singleton. The constructor wires three
 * chart sub-views through callback objects that call the device. It registers a device callback
 * whose lcdUpdate and cvUpdate redraw the chart and axis area, and a Bluetooth callback that
 * refreshes the connection title; destroyView removes both. Axis stepping uses one of two schemes
 * chosen from YJSetting's lcd_type, and the same lcd_type decides which option buttons are
 * enabled. Height taps are passed out through IControlViewCallback.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cv7600library.YJBluetooth;
import com.example.cv7600library.YJBluetoothDealCallback;
import com.example.cv7600library.YJBluetoothDealCallbackAdapter;
import com.example.cv7600library.YJBluetoothDef;
import com.example.cv7600library.YJBluetoothDeviceBean;
import com.example.cv7600library.YJDevice;
import com.example.cv7600library.YJDeviceCVDef;
import com.example.cv7600library.YJDeviceCVDataModelSimple;
import com.example.cv7600library.YJDeviceCVStatusModel;
import com.example.cv7600library.YJDeviceCallback;
import com.example.cv7600library.YJDeviceCallbackAdapter;
import com.example.cv7600library.YJDeviceLCDChartModel;
import com.example.cv7600library.YJDeviceLCDDef;
import com.example.cv7600library.YJDeviceLCDStatusModel;
import com.example.cv7600library.YJDeviceStringPacket;
import com.example.cv7600library.YJSetting;
import com.example.my_control_pannel.ui.env_set_view.contrast_env_set_view;
import com.example.my_control_pannel.ui.main_view.chart_opt_view;
import com.example.my_control_pannel.ui.main_view.chart_select_view;
import com.example.my_control_pannel.ui.main_view.chart_show_view;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;

import java.util.List;
import java.util.Map;

public class TestControlView extends ViewPagerSubPage {

    private Context mContext;
    private IControlViewCallback iControlViewCallback;

    public TestControlView(Context context) {
        super(context);
        this.mContext = context;
        // Inflation must come first since both init methods look up views from this layout. Field
        // initializers for handler and both callbacks have already run at this point, so the
        // registrations and the delayed post inside init_chart_view see non-null objects.
        LayoutInflater.from(mContext).inflate(R.layout.test_control_view, this, true);

        init_chart_view();
        int_chart_axis_view();
        YJDevice.getInstance().registerDeviceCallback(mYJDeviceCallback);
        YJBluetooth.getInstance().registerDealCallback(mYJBluetoothDealCallback);
        // Sets the title once from the current Bluetooth state; later changes arrive through
        // mYJBluetoothDealCallback.
        refreshTitle();
    }

    /**
     * Implemented by the host so a height tap on the option view can be handled outside this page.
     */
    public interface IControlViewCallback{
        void onCMHeightClick();
    }

    private chart_select_view mChartSelectView;
    private chart_show_view mChartShowView;
    private chart_opt_view mChartOptView;
    private Button mChartAxisSubBtn;
    private Button mChartAxisAddBtn;
    private TextView mChartAxisText;
    private LinearLayout mChartAxisLayout;
    private TextView controlViewTitle;


    //初始化角度部分
    private void int_chart_axis_view(){
        // Both click handlers choose the stepping scheme at click time from lcd_type, so the
        // current device type applies to every press.
        mChartAxisLayout = findViewById(R.id.chart_axis_area);
        mChartAxisSubBtn = findViewById(R.id.char_axis_sub_btn);
        mChartAxisAddBtn = findViewById(R.id.char_axis_add_btn);
        mChartAxisText = findViewById(R.id.char_axis_text);

        mChartAxisSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000){
                    doAxisSubCM2000();
                }else{
                    doAxisSubCM2200();
                }
            }
        });
        mChartAxisAddBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000){
                    doAxisAddCM2000();
                }else{
                    doAxisAddCM2200();
                }

            }
        });
    }


    //下面的方法是角度加减按描述的部分（仅仅CM2000使用）
    private void doAxisAddCM2000(){
        // Reads the right-eye axis and writes the result to both eyes. Below 120 the value rises
        // by 5 up to a cap of 100, so 95 gives 100 and 100 stays 100. Values from 120 to 150 are
        // left unchanged. Above 150 the value rises by 5, so 156 gives 161. 251 wraps to 0, and 0
        // gives 5.
        YJDeviceCVDataModelSimple cvDataModel = YJDevice.getInstance().getCVDataModel();
        int axis_right = cvDataModel.getAxis_right();
        if (axis_right == 251){
            axis_right = 0;
        }else if (axis_right <=150){
            if (axis_right < 120){
                if (axis_right >= 100){
                    axis_right = 100;
                }else{
                    axis_right = axis_right + 5;
                }
            }
        }else{
            axis_right = axis_right + 5;
        }

        YJDevice.getInstance().setAxisValue(YJDeviceCVDef.YJ_CV_SELECT_EYE_BOTH,axis_right,axis_right);
    }
    //下面的方法是角度加減按钮的加减部分(你仅仅CM2000使用)
    private void doAxisSubCM2000(){
        // Mirrors the add step. 0 wraps to 251. Above 150 the value falls by 5 but not below 156,
        // so 161 gives 156 and 156 stays 156. Below 120 it falls by 5, so 5 gives 0. Values from
        // 120 to 150 are left unchanged.
        YJDeviceCVDataModelSimple cvDataModel = YJDevice.getInstance().getCVDataModel();
        int axis_right = cvDataModel.getAxis_right();
        if (axis_right == 0){
            axis_right = 251;
        }else if (axis_right > 150){
            if (axis_right <=156){
                axis_right = 156;
            }else{
                axis_right = axis_right - 5;
            }

        }else{
            if (axis_right < 120){
                axis_right = axis_right - 5;
            }
        }
        YJDevice.getInstance().setAxisValue(YJDeviceCVDef.YJ_CV_SELECT_EYE_BOTH,axis_right,axis_right);
    }
    private void doAxisAddCM2200(){
        YJDeviceCVDataModelSimple cvDataModel = YJDevice.getInstance().getCVDataModel();
        int axis_right = cvDataModel.getAxis_right();
        // Wraps past 180 back to 5, so 180 plus 5 becomes 5 rather than 185.
        axis_right = axis_right + 5;
        if (axis_right > 180){
            axis_right = 5;
        }
        YJDevice.getInstance().setAxisValue(YJDeviceCVDef.YJ_CV_SELECT_EYE_BOTH,axis_right,axis_right);
    }
    //下面的方法式加减按钮中减的部分(给CM2200用)
    private void doAxisSubCM2200(){
        YJDeviceCVDataModelSimple cvDataModel = YJDevice.getInstance().getCVDataModel();
        int axis_right = cvDataModel.getAxis_right();
        // Wraps below 0 to 180, so 0 minus 5 becomes 180, while 5 gives 0.
        axis_right = axis_right - 5;
        if (axis_right < 0){
            axis_right = 180;
        }
        YJDevice.getInstance().setAxisValue(YJDeviceCVDef.YJ_CV_SELECT_EYE_BOTH,axis_right,axis_right);
    }


    //这个角度的界面的刷新部分。
    private void refresh_chart_axis_view(){
        // Sets the axis text first, then decides the area's visibility and button enablement from
        // the device's chart model.
        YJDeviceCVDataModelSimple cvDataModel = YJDevice.getInstance().getCVDataModel();
        int axis_right = cvDataModel.getAxis_right();
        if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000){
            // Turns the stored CM2000 value into the shown angle. 180 is checked first and shows
            // 0; without that check the branch above 150 would show 104. Values below 120 show as
            // they are. Values above 150 lose 76, so 156 shows 80 and 251 shows 175. Values from
            // 120 to 150 leave angle at 0.
            int angle = 0;
            if (180 == axis_right){
                angle = 0;
            }else if (axis_right < 120){
                angle = axis_right;
            }
            else if (axis_right > 150){
                angle = axis_right - 76;
            }
            mChartAxisText.setText(String.valueOf(angle));
        }else{
            // Other lcd types show the left-axis string from YJDeviceStringPacket instead of the
            // right-axis number. For the CM_1900P and CM_1900C types, the text "180" is shown as
            // "0".
            String axis = YJDeviceStringPacket.getCVDataStringModel(cvDataModel).getAxis_left();
            if ((YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900P|| YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900C) && "180".equals(axis)){
                axis = "0";
            }
            mChartAxisText.setText(axis);
        }


        YJDeviceLCDChartModel chartModel = YJDevice.getInstance().getChartModel();
        // With no chart model the whole axis area is hidden; the axis text above has still been
        // updated.
        if (chartModel == null) {
            mChartAxisLayout.setVisibility(GONE);
            return;
        }

        // Type 119 shows adjustable axis buttons. For CM2000 the add button is disabled at 100 and
        // the sub button at 156, the two values where doAxisAddCM2000 and doAxisSubCM2000 stop
        // moving. Other lcd types keep both buttons enabled because their steps wrap.
        if (chartModel.getType() == 119) {
            //这种情况一定是角度调整
            mChartAxisLayout.setVisibility(VISIBLE);
            if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000){
                //判断是不是超出范围了
                if ( axis_right == 100) {
                    mChartAxisAddBtn.setEnabled(false);
                    mChartAxisSubBtn.setEnabled(true);
                } else if (axis_right == 156){
                    mChartAxisAddBtn.setEnabled(true);
                    mChartAxisSubBtn.setEnabled(false);
                } else {
                    mChartAxisAddBtn.setEnabled(true);
                    mChartAxisSubBtn.setEnabled(true);
                }
            }else{
                mChartAxisAddBtn.setEnabled(true);
                mChartAxisSubBtn.setEnabled(true);
            }
        } else if (chartModel.getType() == 120) {
            // Type 120 shows the axis area with both buttons disabled, and any other chart type
            // hides it.
            mChartAxisLayout.setVisibility(VISIBLE);
            mChartAxisSubBtn.setEnabled(false);
            mChartAxisAddBtn.setEnabled(false);
        } else {
            mChartAxisLayout.setVisibility(GONE);
        }


    }


    //初始化chart选择操作部分
    public void init_chart_view() {

        // Each callback object below turns a sub-view event into a YJDevice command. The views
        // themselves are redrawn when lcdUpdate arrives, not here.
        controlViewTitle = (TextView)findViewById(R.id.controlViewTitle);

        mChartSelectView = (chart_select_view) findViewById(R.id.chart_select_area);
        mChartShowView = (chart_show_view) findViewById(R.id.chart_show_area);
        mChartOptView = (chart_opt_view) findViewById(R.id.chart_opt_view);

        //先设置chart选择部分


        iChartSelectCallback = new chart_select_view.IChartSelectCallback() {
            @Override
            public void on_chart_changed(YJDeviceLCDChartModel model, Boolean needUpdate) {
                // The chosen chart goes straight to the device; lcdUpdate later calls
                // setChartSelect with the device's model to move the selection.
                YJDevice.getInstance().setLCDChart(model);
            }

            @Override
            public void on_chart_page_changed(int page) {
                YJDevice.getInstance().setChartPage(page);
            }
        };

        mChartSelectView.setChartSelectCallback(iChartSelectCallback);

        //然后调整chart显示部分
        iChartShowCallback = new chart_show_view.IChartShowCallback() {
            @Override
            public void on_view_changed(YJDeviceLCDChartModel model, int row_cover, int col_cover, Boolean rg, Boolean bw) {
                // Ignores the event's values and recomputes the option buttons from the device's
                // current chart model.
                refreshChartOptView();
            }

            @Override
            public void on_row_click(int row) {
                // The view reports zero-based indexes and the device receives the index plus one,
                // so the first row, 0, is sent as 1; column and dot taps work the same way.
                YJDevice.getInstance().setRowCover(row + 1);
            }

            @Override
            public void on_col_click(int col) {
                YJDevice.getInstance().setColCover(col + 1);
            }

            @Override
            public void on_dot_click(int dot) {
                YJDevice.getInstance().setDotCover(dot + 1);
            }

            @Override
            public void on_fling_up() {
                YJDevice.getInstance().setMoveUp();
            }

            @Override
            public void on_fling_down() {
                YJDevice.getInstance().setMoveDown();
            }

            @Override
            public void on_fling_left() {
                YJDevice.getInstance().setMoveLeft();
            }

            @Override
            public void on_fling_right() {
                YJDevice.getInstance().setMoveRight();
            }
        };
        mChartShowView.setCallback(iChartShowCallback);

        //HE控制图标操作的部分
        iChartOptCallback = new chart_opt_view.IChartOptCallback() {
            @Override
            public void onRGClick() {
                YJDevice.getInstance().changeRG();
            }

            @Override
            public void onBWClick() {
                YJDevice.getInstance().changeBW();
            }

            @Override
            public void onContrastClick() {
                // Toggles contrast from the device's LCD status. When contrast mode is off it is
                // opened and contrast_env_set_view is started as an activity. When it is on it is
                // closed and a short toast is shown.
                if (!YJDevice.getInstance().getLCDStatusModel().isBe_in_contrast_mode()){
                    YJDevice.getInstance().openContrast();
                    Intent intent = new Intent();
                    intent.setClass(mContext, contrast_env_set_view.class);
                    mContext.startActivity(intent);
                }else{
                    YJDevice.getInstance().closeContrast();
                    Toast.makeText(mContext,mContext.getString(R.string.main_activity_out_contrast_set),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHeightClick() {
                // The host callback is set through setCallback after construction, so a tap before
                // then does nothing.
                if (iControlViewCallback != null){
                    iControlViewCallback.onCMHeightClick();
                }
            }
        };
        mChartOptView.setCallback(iChartOptCallback);



        // The chart map is loaded last, after all three callbacks are attached to their views.
        updateChartSelectViewChartMap();
    }



    private chart_select_view.IChartSelectCallback iChartSelectCallback;
    private chart_opt_view.IChartOptCallback iChartOptCallback;
    private chart_show_view.IChartShowCallback iChartShowCallback;


    //更新chartSelectView的ChartMap,同时再执行一个Reset命令
    public void updateChartSelectViewChartMap() {
        // setChartMap is called on the device before getChartMap reads the map passed to the
        // select view. 200 ms later, on the handler's thread, the device is reset and the option
        // buttons are recomputed.
        Log.i("QXB", "updateChartSelectViewChartMap");
        YJDevice.getInstance().setChartMap();
        Map<Integer, List<YJDeviceLCDChartModel>> chartMap = YJDevice.getInstance().getChartMap();
        mChartSelectView.setChartMap(chartMap);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YJDevice.getInstance().doReset();
                refreshChartOptView();
            }
        },200);

    }


    //刷新OptView的情况，主要是RG,BW,高度
    private void refreshChartOptView() {

        YJDeviceLCDChartModel chartModel = YJDevice.getInstance().getChartModel();
        //先处理RG,以及对比
        //根据是单行还是多行更新RG以及BW的值
        int lcdType = YJSetting.getInstance().lcd_type;

        // RG needs both a non-zero max cover row and a non-zero max cover column; a chart with
        // either at 0 disables it.
        if ( chartModel.getMaxCoverRow() == 0 || chartModel.getMaxCoverCol() == 0) {
            mChartOptView.setRgEnable(false);
        } else {
            mChartOptView.setRgEnable(true);
        }

        // BW and contrast need the same, and also an lcd type other than 2 or 3. Height is enabled
        // only for lcd type 4 or 5. For example, type 4 with max cover row 0 turns RG, BW and
        // contrast off and height on.
        if (chartModel.getMaxCoverRow() == 0 || chartModel.getMaxCoverCol() == 0 || lcdType == 2 || lcdType == 3) {
            mChartOptView.setBwEnable(false);
            mChartOptView.setContrastEnable(false);
        } else {
            mChartOptView.setBwEnable(true);
            mChartOptView.setContrastEnable(true);
        }
        if (lcdType==4 || lcdType==5) {
            mChartOptView.setHeightEnable(true);
        } else {
            mChartOptView.setHeightEnable(false);
        }
    }

    //更新title
    private void refreshTitle() {
        // 0: unconnected, 1: connecting, 2: connected
        int status = YJBluetoothDef.bt_unconnected_status;
        // Only the first connected device whose type is the display id is checked, and break stops
        // the loop there. If there is no such device, or its status is neither connected nor
        // connecting, status stays unconnected.
        for (YJBluetoothDeviceBean deviceBean : YJBluetooth.getInstance().getConnectedDevice()) {
            if(deviceBean.getDeviceType() == YJBluetoothDef.BLUETOOTH_DISP_ID) {
                if (deviceBean.getStatus() == YJBluetoothDef.bt_connected_status) {
                    status = YJBluetoothDef.bt_connected_status;
                } else if (deviceBean.getStatus() == YJBluetoothDef.bt_connecting_status) {
                    status = YJBluetoothDef.bt_connecting_status;
                }
                break;
            }
        }

        if (status == YJBluetoothDef.bt_unconnected_status) {
            controlViewTitle.setText(mContext.getString(R.string.title_unconnected));
        } else if (status == YJBluetoothDef.bt_connecting_status) {
            controlViewTitle.setText(mContext.getString(R.string.title_connecting));
        } else {
            // status can only hold the unconnected, connecting or connected value here, so this
            // branch is the connected case.
            controlViewTitle.setText(mContext.getString(R.string.title_connected));
        }
    }


    /**
     * A field initializer, so it exists before the constructor body runs. It binds to the
     * constructing thread's Looper, where posted runnables then run.
     */
    Handler handler = new Handler();

    //这里要注册一下，yjDevice方面的回调
    private YJDeviceCallback mYJDeviceCallback = new YJDeviceCallbackAdapter() {
        @Override
        public void lcdUpdate(YJDeviceLCDChartModel chartModel, YJDeviceLCDStatusModel statusModel) {
            // Each LCD update redraws the chart, moves the select view's selection, and recomputes
            // the axis area, since the chart type decides whether that area shows.
            mChartShowView.setChartChange(chartModel, statusModel);
            mChartSelectView.setChartSelect(chartModel);
            refresh_chart_axis_view();

        }

        //这里监听CV的刷新事件,显示角度的变化
        @Override
        public void cvUpdate(YJDeviceCVDataModelSimple cvModel, YJDeviceCVStatusModel statusModel){
            // A CV update changes axis values only, so only the axis area is refreshed.
            refresh_chart_axis_view();
        }

    };

    //注册一下蓝牙状态
    private YJBluetoothDealCallback mYJBluetoothDealCallback = new YJBluetoothDealCallbackAdapter() {


        @Override
        public void statuesChanged(int type, YJBluetoothDeviceBean deviceBean) {
            // Posts the refresh to handler so the title changes on the thread that created this
            // view, not the thread the Bluetooth callback runs on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshTitle();
                }
            });
        }
    };



    @Override
    public void showView() {

    }

    @Override
    public void hideView() {

    }

    @Override
    public void destroyView() {
        // Removes the two callbacks registered in the constructor; otherwise the singletons would
        // keep calling into this view after it is destroyed.
        YJDevice.getInstance().removeDeviceCallback(mYJDeviceCallback);
        YJBluetooth.getInstance().removeDealCallback(mYJBluetoothDealCallback);
    }



    @Override
    public void setViewSize() {
        super.setViewSize();

    }

    public void setCallback(IControlViewCallback iControlViewCallback){
        // May stay null; onHeightClick checks for null before calling it.
        this.iControlViewCallback = iControlViewCallback;
    }
}
