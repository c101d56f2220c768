/*
 * A settings page with five rows (device, type, language, LCD set, about) that shows current
 * values in the first three rows' content text. The device row is filled at construction and again
 * on each Bluetooth status change, posted through the handler. The type and language rows are
 * filled only in showView. Click actions come from outside through the set...ClickListener
 * methods. The Bluetooth callback registered in the constructor is removed only in destroyView, so
 * that must be called when the page is discarded.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.cv7600library.YJBluetooth;
import com.example.cv7600library.YJBluetoothDealCallback;
import com.example.cv7600library.YJBluetoothDealCallbackAdapter;
import com.example.cv7600library.YJBluetoothDef;
import com.example.cv7600library.YJBluetoothDeviceBean;
import com.example.cv7600library.YJDeviceLCDDef;
import com.example.cv7600library.YJSetting;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.LanguageUtils;

public class TestSettingView extends ViewPagerSubPage {
    private Context mContext;
    private TestListItemView deviceItem;
    private TestListItemView typeItem;
    private TestListItemView languageItem;
    private TestListItemView lcdSetItem;
    private TestListItemView aboutItem;
    /**
     * Bound to the looper of the thread that builds the view, so posted device refreshes run on
     * that thread.
     */
    private Handler handler = new Handler();
    private TextView settingViewTitle;

    public TestSettingView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.test_setting_view,this,true);
        initView();
        refreshDeviceTitle();
        YJBluetooth.getInstance().registerDealCallback(mYJBluetoothDealCallback);
    }

    private void initView() {
        deviceItem = findViewById(R.id.deviceItem);
        typeItem = findViewById(R.id.typeItem);
        languageItem = findViewById(R.id.languageItem);
        lcdSetItem = findViewById(R.id.lcdSetItem);
        aboutItem = findViewById(R.id.aboutItem);

        deviceItem.setImageView(mContext.getDrawable(R.drawable.bluetooth_icon));
        deviceItem.setTitleText(mContext.getString(R.string.title_setting_device));
        typeItem.setImageView(mContext.getDrawable(R.drawable.producttype_icon));
        typeItem.setTitleText(mContext.getString(R.string.title_setting_type));
        languageItem.setImageView(mContext.getDrawable(R.drawable.language_icon));
        languageItem.setTitleText(mContext.getString(R.string.title_setting_language));
        lcdSetItem.setImageView(mContext.getDrawable(R.drawable.lcd_set_icon));
        lcdSetItem.setTitleText(mContext.getString(R.string.title_setting_lcdSet));
        // The LCD set and about rows show a fixed arrow string as content, because they have no
        // current value to show.
        lcdSetItem.setContentText(mContext.getString(R.string.env_set_view_update_arrows));
        aboutItem.setImageView(mContext.getDrawable(R.drawable.ic_about));
        aboutItem.setTitleText(mContext.getString(R.string.title_setting_about));
        aboutItem.setContentText(mContext.getString(R.string.env_set_view_update_arrows));

        settingViewTitle = findViewById(R.id.settingViewTitle);
    }

    public void setDeviceClickListener(OnClickListener click){
        deviceItem.setItemViewClickListener(click);
    }

    public void setTypeClickListener(OnClickListener click){
        typeItem.setItemViewClickListener(click);
    }

    public void setLanguageClickListener(OnClickListener click){
        languageItem.setItemViewClickListener(click);
    }

    public void setLcdSetClickListener(OnClickListener click){
        lcdSetItem.setItemViewClickListener(click);
    }

    public void setAboutClickListener(OnClickListener click){
        aboutItem.setItemViewClickListener(click);
    }

    /**
     * status 0 = unconnected, 1 = connecting, 2 = connected. An empty list, or no device of type 2,
     * shows unconnected.
     */
    private void refreshDeviceTitle() {
        int status = YJBluetoothDef.bt_unconnected_status;
        // Only the first device of type 2 decides the shown connection state
        for(YJBluetoothDeviceBean tempBean : YJBluetooth.getInstance().getConnectedDevice()){
            if(tempBean.getDeviceType() != YJBluetoothDef.BLUETOOTH_DISP_ID)
                continue;

            if(tempBean.getStatus() == YJBluetoothDef.bt_connected_status)
                status = YJBluetoothDef.bt_connected_status;
            else if(tempBean.getStatus() == YJBluetoothDef.bt_connecting_status)
                status = YJBluetoothDef.bt_connecting_status;
            // Stops at the first type-2 device even when its status is neither state, which leaves
            // status 0.
            break;
        }

        // Any status other than unconnected or connecting reaches the else branch and shows
        // connected.
        if(status == YJBluetoothDef.bt_unconnected_status){
            deviceItem.setContentText(mContext.getString(R.string.title_unconnected));
        }else if(status == YJBluetoothDef.bt_connecting_status){
            deviceItem.setContentText(mContext.getString(R.string.title_connecting));
        }else{
            deviceItem.setContentText(mContext.getString(R.string.title_connected));
        }
    }

    /**
     * Builds the model name plus a chart letter. For example, lcd_type CM-2200 with display_select
     * B gives "CM-2200B". An lcd_type that matches no model leaves the name empty, so only the
     * letter is shown.
     */
    private void refreshTypeTitle(){
        int lcd_type = YJSetting.getInstance().lcd_type;
        String lcdType = "";
        if(lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900P){
            lcdType = "CM-1900P";
        }else if(lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900C){
            lcdType = "CM-1900C";
        }else if(lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1500){
            lcdType = "ACP-1500";
        }else if(lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600){
            lcdType = "ACP-1600";
        }else if(lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2200){
            lcdType = "CM-2200";
        }else if(lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000){
            lcdType = "CM-2000";
        }

        String lcdType_1 = "";
        int display_select = YJSetting.getInstance().display_select;
        // ACP-1600 always gets W, whatever display_select holds. This matches the single "W" chart
        // choice the type page offers for that model.
        if(display_select == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_W || lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600){
            lcdType_1 = lcdType + "W";
        }else if(display_select == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_B){
            lcdType_1 = lcdType + "B";
        }else if(display_select == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_C){
            lcdType_1 = lcdType + "C";
        }else{
            // Any display_select that is not W, B or C shows A.
            lcdType_1 = lcdType + "A";
        }

        typeItem.setContentText(lcdType_1);
    }

    private void refreshLanguageTitle(){
        if(LanguageUtils.isShowCnIcon()){
            languageItem.setContentText(mContext.getString(R.string.title_chinese));
        }else{
            languageItem.setContentText(mContext.getString(R.string.title_english));
        }
    }

    private YJBluetoothDealCallback mYJBluetoothDealCallback = new YJBluetoothDealCallbackAdapter(){
        @Override
        public void statuesChanged(int change_type, YJBluetoothDeviceBean bean) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshDeviceTitle();
                }
            });
        }
    };

    @Override
    public void showView() {
        // Type and language are read again each time the page is shown. The device row instead
        // follows the Bluetooth callback.
        refreshTypeTitle();
        refreshLanguageTitle();
    }

    @Override
    public void hideView() {

    }

    @Override
    public void destroyView() {
        // Balances the registration in the constructor; if this is skipped, the singleton keeps a
        // reference to this page.
        YJBluetooth.getInstance().removeDealCallback(mYJBluetoothDealCallback);
    }

    @Override
    public void setViewSize() {
        super.setViewSize();
    }
}
