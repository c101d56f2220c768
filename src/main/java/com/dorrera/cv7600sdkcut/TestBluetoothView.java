/*
 * Runs a pager page for Bluetooth devices, built from two parts: a settings list with two switches
 * (BLE mode and name filtering), and three lists of devices (found by scan, connected before and
 * connected now). When the page is shown it registers scan and connection callbacks with the
 * YJBluetooth singleton; when it is hidden it removes them. Those callbacks post their work to a
 * Handler, and that work refills the backing lists, notifies the adapters and resizes each list to
 * fit its rows. A pull to refresh asks the host's permission callback to check permissions first.
 * The host then reports the outcome through the RequestPermission methods, and a scan starts only
 * on success.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.cv7600library.YJBluetooth;
import com.example.cv7600library.YJBluetoothDealCallback;
import com.example.cv7600library.YJBluetoothDealCallbackAdapter;
import com.example.cv7600library.YJBluetoothDef;
import com.example.cv7600library.YJBluetoothDeviceBean;
import com.example.cv7600library.YJBluetoothScanCallback;
import com.example.cv7600library.YJLocalServiceManager;
import com.example.cv7600library.YJSPManager;
import com.example.cv7600library.YJSetting;
import com.example.my_control_pannel.model.device.MSDeviceManager;
import com.example.my_control_pannel.ui.env_set_view.env_set_view_bluetooth_adapter;
import com.example.my_control_pannel.ui.util.SlideButton;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListSlideAdapter;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListSlideBean;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListView;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TestBluetoothView extends ViewPagerSubPage {

    private Context mContext;

    /**
     * Inflating with attach set to true makes the layout this view's children, so the init methods
     * that follow can call findViewById. Each list is built empty here, and its rows get a height
     * only when setViewSize runs.
     */
    public TestBluetoothView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.test_bluetooth_view, this, true);
        initBluetoothSetView();
        initSwipeRefreshLayout();
        initDeviceList();
    }

    /**
     * backBtn is assigned in initBluetoothSetView, so the constructor must have finished before
     * this is called.
     */
    public void setBackListener(View.OnClickListener listener){
        backBtn.setOnClickListener(listener);
    }

    //刷新控件
    SwipeRefreshLayout swipeRefreshLayout;
    TextView swipeInfoText,usableInfoText,historyInfoText,connectInfoText;
    /**
     * Stays null until setPermissionCallback is called, and until then pulling to refresh starts
     * nothing.
     */
    private MainActivity.IPermissionCallback iPermissionCallback;
    private void initSwipeRefreshLayout(){
        swipeRefreshLayout = findViewById(R.id.bluetoothSwipeRefreshLayout);
        //顶部刷新的样式
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.background_blue));
        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No scan starts here. The host is expected to answer with
                // RequestPermissionSuccess, RequestPermissionNeedAuthorized or
                // RequestPermissionFailed.
                if (iPermissionCallback != null){iPermissionCallback.checkPermission();}
            }
        });

        swipeInfoText = findViewById(R.id.swipeInfoText);
        swipeInfoText.setText(mContext.getString(R.string.env_set_view_bluetooth_swipeInfo));
        usableInfoText = findViewById(R.id.usableInfoText);
        historyInfoText = findViewById(R.id.historyInfoText);
        connectInfoText = findViewById(R.id.connectInfoText);
    }

    //蓝牙设备列表界面，可用蓝牙设备，历史 已连接蓝牙设备
    CornerListView usableListView,historyListView,connectedListView;
    private CornerListSlideAdapter adapter;
    /**
     * These lists back the adapters directly, so each change is followed by notifyDataSetChanged
     * and a height update from the matching set…ListHeight method.
     */
    List<YJBluetoothDeviceBean> usableBeanList,historyBeanList,connectedBeanList;
    env_set_view_bluetooth_adapter usableAdapter,historyAdapter,connectedAdapter;
    private void initDeviceList(){
        //可用蓝牙列表，
        usableListView = findViewById(R.id.usable_device_list);
        usableBeanList = new ArrayList<>();
        usableAdapter = new env_set_view_bluetooth_adapter(mContext,usableBeanList);
        usableListView.setAdapter(usableAdapter);
        usableListView.setRefreshAfterClick(true);
        usableListView.setOnItemClickListener(mUsableDeviceItemClickListener);
        //历史连接过的蓝牙设备
        historyListView = findViewById(R.id.history_device_list);
        //已经连接上的蓝牙设备
        connectedListView = findViewById(R.id.connected_device_list);
        historyBeanList = new ArrayList<>();
        connectedBeanList = new ArrayList<>();
        historyAdapter = new env_set_view_bluetooth_adapter(mContext,historyBeanList);
        connectedAdapter = new env_set_view_bluetooth_adapter(mContext,connectedBeanList);
        // Only the connected list is marked this way, and a tap on it leads to a disconnect, not a
        // connect.
        connectedAdapter.setIsConnectedList(true);
        historyListView.setAdapter(historyAdapter);
        connectedListView.setAdapter(connectedAdapter);
        //设置点击之后还是有蓝色的背景一会儿，防止点击多次用到
        historyListView.setRefreshAfterClick(true);
        connectedListView.setRefreshAfterClick(true);
        historyListView.setOnItemClickListener(mHistoryDeviceItemClickListener);
        connectedListView.setOnItemClickListener(mConnectedDeviceItemClickListener);
        //设置滚动条是隐藏的
        usableListView.setVerticalScrollBarEnabled(false);
        historyListView.setVerticalScrollBarEnabled(false);
        connectedListView.setVerticalScrollBarEnabled(false);
    }

    //可用列表的ItemClick监听
    private AdapterView.OnItemClickListener mUsableDeviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // position indexes the backing list directly because the adapter shows usableBeanList
            // in order.
            YJBluetoothDeviceBean connectBean = usableBeanList.get(position);
            if(connectBean == null){return;}
            deal_deviceConnect(connectBean);
        }
    };
    //历史列表的ItemClick监听
    private AdapterView.OnItemClickListener mHistoryDeviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            YJBluetoothDeviceBean connectBean = historyBeanList.get(position);
            if(connectBean == null){return;}
            deal_deviceConnect(connectBean);
        }
    };
    //已连接列表的ItemClick监听
    private AdapterView.OnItemClickListener mConnectedDeviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // A tap in the connected list asks to disconnect. Taps in the other two lists ask to
            // connect.
            YJBluetoothDeviceBean connectBean = connectedBeanList.get(position);
            if(connectBean == null){return;}
            deal_deviceDisConnect(connectBean);
        }
    };
    /**
     * One dialog field is shared by every prompt on this page, so opening a new prompt replaces
     * the one held here.
     */
    private SweetAlertDialog dialog;
    //处理蓝牙设备的连接操作
    private void deal_deviceConnect(YJBluetoothDeviceBean connectBean){
        int deviceType = connectBean.getDeviceType();
        //判断是不是已经连接了同类型的设备了
        if(YJBluetooth.getInstance().getConnectedDevice(deviceType) != null){
            showConnectedDialog();
            return;
        }
        connectBean.setDeviceType(deviceType);
        String infoText = connectBean.getName() + " " + connectBean.getAddress();
        // Dismisses any prompt still open so two dialogs are never stacked on this page.
        if(dialog != null){dialog.dismiss();}
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.env_set_view_bluetooth_connectInfo))
                .setContentText(infoText)
                .setConfirmText(mContext.getString(R.string.dialog_okTitle))
                .setCancelText(mContext.getString(R.string.dialog_cancelTitle))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        //处理数据
                        do_deviceConnect(connectBean);
                    }
                });
        dialog.show();
    }
    private void do_deviceConnect(YJBluetoothDeviceBean bean){
        //先停止上次蓝牙搜索
        stopScanUsableDevice();
        // The bean is reset to unconnected before connect, and status updates then come back
        // through mBluetoothDealCallback, which rebuilds the connected and history lists.
        bean.setStatus(YJBluetoothDef.bt_unconnected_status);
        bean.setContinue(true);
        YJBluetooth.getInstance().connect(bean.getDeviceType(),bean);
        //在可用蓝牙队列里面去掉这个设备！防止重复显示
        for(int i=0;i<usableBeanList.size();i++){
            if(usableBeanList.get(i).getAddress().equals(bean.getAddress())){
                usableBeanList.remove(i--);
                usableAdapter.notifyDataSetChanged();
                setUsableListHeight();
            }
        }
    }

    //处理蓝牙设备的断开操作
    private void deal_deviceDisConnect(YJBluetoothDeviceBean disconnectBean){
        //判断该类型的设备是否已连接
        int deviceType = disconnectBean.getDeviceType();
        // If the library no longer has a connection for this type, the tap is ignored and no
        // prompt is shown.
        if(YJBluetooth.getInstance().getConnectedDevice(deviceType) == null){
            return;
        }
        String infoText = disconnectBean.getName() + " " + disconnectBean.getAddress();
        if(dialog != null){dialog.dismiss();}
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.env_set_view_bluetooth_disconnectInfo))
                .setContentText(infoText)
                .setConfirmText(mContext.getString(R.string.dialog_okTitle))
                .setCancelText(mContext.getString(R.string.dialog_cancelTitle))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        //处理数据
                        do_deviceDisConnect(disconnectBean);
                    }
                });
        dialog.show();
    }
    private void do_deviceDisConnect(YJBluetoothDeviceBean bean){
        stopScanUsableDevice();
        YJBluetooth.getInstance().disconnect(bean.getDeviceType());
        // The lists are refreshed and a new scan started 200 ms after disconnect rather than at
        // once. setRefreshing(true) shows the spinner for this scan, because it was not started by
        // a pull.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showConnectedDevice();
                showHistoryDevice();
                scanUsableDevice();
                swipeRefreshLayout.setRefreshing(true);
                swipeInfoText.setText("");
            }
        },200);
    }
    /**
     * Clears the found devices before scanning, so the list only holds results from this scan. The
     * flag passed to startScan is true when the filtering switch is on (bluetooth_filter 0).
     */
    private void scanUsableDevice(){
        usableBeanList.clear();
        usableAdapter.notifyDataSetChanged();
        setUsableListHeight();
        YJBluetooth.getInstance().startScan(YJSetting.getInstance().bluetooth_filter == 0);
    }
    /**
     * Also puts the pull-to-refresh spinner and hint text back to idle, since every path that
     * stops a scan ends the refresh state too.
     */
    private void stopScanUsableDevice(){
        YJBluetooth.getInstance().stopScan();
        resetSwipeView();
    }
    /**
     * Restores the hint text that scanning blanks out.
     */
    private void resetSwipeView(){
        swipeRefreshLayout.setRefreshing(false);
        swipeInfoText.setText(mContext.getString(R.string.env_set_view_bluetooth_swipeInfo));
    }
    private void showHistoryDevice(){
        List<YJBluetoothDeviceBean> devices = YJBluetooth.getInstance().getHistoryDevice();
        historyBeanList.clear();
        // Only history devices whose type is in the MSDeviceManager filter list are shown. The
        // connected list below has no such filter.
        List<Integer> filters= MSDeviceManager.getInstance().getBluetoothFilter();
        for(YJBluetoothDeviceBean bean: devices){
            if (filters.contains(bean.getDeviceType())){
                historyBeanList.add(bean);
            }
        }
        historyAdapter.notifyDataSetChanged();
        setHistoryListHeight();
    }
    private void showConnectedDevice(){
        List<YJBluetoothDeviceBean> devices = YJBluetooth.getInstance().getConnectedDevice();
        connectedBeanList.clear();
        connectedBeanList.addAll(devices);
        connectedAdapter.notifyDataSetChanged();
        setConnectedListHeight();

    }

    private void filterAndShowUsableDevice(YJBluetoothDeviceBean bean){
        // A missing name becomes the literal text "null", so the startsWith checks below cannot
        // fail on a null name.
        if (bean.getName() == null){
            bean.setName("null");
        }
        // With filtering on (bluetooth_filter 0), only names beginning with "CM" or "ACP" are
        // kept. With filtering off, every scanned device is added.
        if (YJSetting.getInstance().bluetooth_filter == 0){
            String deviceName = bean.getName();
            if (!deviceName.startsWith("CM") && !deviceName.startsWith("ACP")){
                return;
            }
        }
        // Every device added from a scan gets this type, and deal_deviceConnect uses it to look up
        // whether a device of the same type is already connected.
        bean.setDeviceType(YJBluetoothDef.BLUETOOTH_DISP_ID);
        usableBeanList.add(bean);
        usableAdapter.notifyDataSetChanged();
        setUsableListHeight();
    }

    //蓝牙设置界面
    private Button backBtn;
    private CornerListView listView;
    private List <CornerListSlideBean> slideBeanList;
    SlideButton.SlideButtonOnCheckedListener slideButtonOnCheckedListener = new SlideButton.SlideButtonOnCheckedListener() {
        @Override
        public void onCheckedChangeListener(View view, boolean isChecked) {
            SlideButton slideButton = (SlideButton) view;
            if (slideButton == null) {
                return;
            }
            // The tag is the row index set up by initBluetoothSetData: 0 is the BLE switch and 1
            // is the filter switch. A switch that is on maps to 0 and one that is off maps to 1,
            // the same convention as the stored settings.
            int slideType = (int) slideButton.getTag();
            int data = isChecked ? 0 : 1;
            if (slideType == 0) {
                setBluetoothBLE(data);
            } else if (slideType == 1) {
                setBluetoothFiltering(data);
            }
        }
    };
    private void initBluetoothSetView(){
        backBtn = (Button)findViewById(R.id.btn_return_to_main);
        listView = (CornerListView) findViewById(R.id.bluetooth_set_list);
        slideBeanList = new ArrayList <>();
        adapter = new CornerListSlideAdapter(mContext, slideBeanList,slideButtonOnCheckedListener);
        listView.setAdapter(adapter);
        // Clicks on whole rows are turned off, so changes come only through the slide buttons'
        // listener.
        listView.setEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Rebuilds the switch rows from the stored YJSetting values. This runs again after a cancelled
     * BLE change, so the switch shows the saved state again.
     */
    private void initBluetoothSetData() {
        slideBeanList.clear();
        CornerListSlideBean BLEOpen = new CornerListSlideBean(mContext.getString(R.string.env_set_view_bluetoothSet_BLEOpen),YJSetting.getInstance().ble_enable == 0);
        slideBeanList.add(BLEOpen);
        CornerListSlideBean filteringOpen = new CornerListSlideBean(mContext.getString(R.string.env_set_view_bluetoothSet_filteringOpen),YJSetting.getInstance().bluetooth_filter == 0);
        slideBeanList.add(filteringOpen);
        adapter.notifyDataSetChanged();
        setBluetoothSetListHeight();
    }

    private void setBluetoothBLE(int num) {
        showRestartDialog(num);
    }

    /**
     * Takes effect at once and is saved, and the next scan and next filterAndShowUsableDevice call
     * use the new value.
     */
    private void setBluetoothFiltering(int num) {
        YJSetting.getInstance().bluetooth_filter = num;
        YJSPManager.getInstance().write_setting();
    }

    /**
     * Starts a fresh MainActivity task and then kills this process, so every singleton is rebuilt
     * with the new ble_enable value.
     */
    private void doRestart() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Zero until setViewSize runs, and every list height is computed from it.
     */
    private int mItemHeight;
    /**
     * Callbacks are registered only while the page is visible. Here only the history and connected
     * lists are loaded, and scanning waits for a permission result.
     */
    @Override
    public void showView() {
        YJBluetooth.getInstance().registerScanCallback(mBluetoothScanCallback);
        YJBluetooth.getInstance().registerDealCallback(mBluetoothDealCallback);
        showHistoryDevice();
        showConnectedDevice();
    }
    /**
     * Removes both callbacks so posts stop reaching this page, and stops any scan that is still
     * running.
     */
    @Override
    public void hideView(){
        YJBluetooth.getInstance().removeScanCallback(mBluetoothScanCallback);
        YJBluetooth.getInstance().removeDealCallback(mBluetoothDealCallback);
        stopScanUsableDevice();
    }
    @Override
    public void destroyView() {
        hideView();
    }
    @Override
    public void setViewSize() {
        //标签高度，动态设置界面尺寸啊
        mItemHeight = (int) (DisplayUtil.getStandard30SP() / 0.4);
        adapter.setHeight(mItemHeight);
        adapter.notifyDataSetChanged();
        initBluetoothSetData();

        usableAdapter.setHeight(mItemHeight);
        usableAdapter.notifyDataSetChanged();
        setUsableListHeight();

        historyAdapter.setHeight(mItemHeight);
        historyAdapter.notifyDataSetChanged();
        setHistoryListHeight();

        connectedAdapter.setHeight(mItemHeight);
        connectedAdapter.notifyDataSetChanged();
        setConnectedListHeight();
    }
    private void setBluetoothSetListHeight(){
        // The list height comes from the row height and the row count. For example, 2 switch rows
        // at 100 px each give room for 2 rows.
        DisplayUtil.setListItemHeight(mContext,listView,mItemHeight,slideBeanList.size());
    }
    private void setUsableListHeight(){
        DisplayUtil.setListItemHeight(mContext,usableListView,mItemHeight,usableBeanList.size());
    }
    private void setHistoryListHeight(){
        DisplayUtil.setListItemHeight(mContext,historyListView,mItemHeight,historyBeanList.size());
    }
    private void setConnectedListHeight(){
        DisplayUtil.setListItemHeight(mContext,connectedListView,mItemHeight,connectedBeanList.size());
    }

    //蓝牙扫描回调
    private final String TAG = "QXB";
    /**
     * Created with no looper argument, so it is tied to the looper of the thread that built this
     * view, and every post from the callbacks below runs there.
     */
    private Handler handler = new Handler();
    /**
     * Each callback only logs, then posts its UI work to handler instead of touching views
     * directly in the callback.
     */
    private YJBluetoothScanCallback mBluetoothScanCallback = new YJBluetoothScanCallback() {
        @Override
        public void locationServiceNotOpen() {
            Log.i(TAG,"locationServiceNotOpen");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showLocationNotOpenDialog();
                }
            });
        }

        @Override
        public void bluetoothServiceNotOpen() {
            Log.i(TAG,"bluetoothServiceNotOpen");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showBluetoothNotOpenDialog();
                }
            });
        }

        @Override
        public void deviceUpdate(YJBluetoothDeviceBean bean) {
            Log.i(TAG,"deviceUpdate");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    filterAndShowUsableDevice(bean);
                }
            });
        }

        @Override
        public void scanFinished() {
            Log.i(TAG,"scanFinished");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetSwipeView();
                }
            });
        }
    };
    //蓝牙设备连接状态更新回调
    private YJBluetoothDealCallback mBluetoothDealCallback = new YJBluetoothDealCallbackAdapter() {
        @Override
        public void statuesChanged(int statue, YJBluetoothDeviceBean bean) {
            Log.i(TAG,"statuesChanged" + statue);
            // Any status change rebuilds both the connected and the history lists from the
            // library's current state, whichever device changed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showConnectedDevice();
                    showHistoryDevice();
                }
            });

        }
    };

    /**
     * The confirm button opens the system location service page. Cancel just closes the dialog.
     */
    private void showLocationNotOpenDialog(){
        if(dialog != null){dialog.dismiss();}
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.env_set_view_bluetooth_locationNotOpenTitle))
                .setContentText(mContext.getString(R.string.env_set_view_bluetooth_locationNotOpenText))
                .setConfirmText(mContext.getString(R.string.dialog_toOpen))
                .setCancelText(mContext.getString(R.string.dialog_cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        //处理数据
                        YJLocalServiceManager.toLocationServicePage(mContext);
                    }
                });
        dialog.show();
    }

    private void showBluetoothNotOpenDialog(){
        if(dialog != null){dialog.dismiss();}
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.env_set_view_bluetooth_bluetoothNotOpenInfo))
                .setContentText(mContext.getString(R.string.env_set_view_bluetooth_bluetoothNotOpenText))
                .setConfirmText(mContext.getString(R.string.dialog_toOpen))
                .setCancelText(mContext.getString(R.string.dialog_cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        //处理数据
                        YJLocalServiceManager.toBluetoothServicePage(mContext);
                    }
                });
        dialog.show();
    }

    /**
     * A notice with only a confirm button, shown when a device of the same type is already
     * connected.
     */
    private void showConnectedDialog(){
        if(dialog != null){dialog.dismiss();}
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.env_set_view_bluetooth_connectedFailTitle))
                .setContentText(mContext.getString(R.string.env_set_view_bluetooth_connectedText))
                .setConfirmText(mContext.getString(R.string.dialog_okTitle));
        dialog.show();
    }

    /**
     * Called when the BLE switch is toggled. The change needs a restart, so nothing is saved until
     * the user confirms.
     */
    private void showRestartDialog(int num) {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.env_set_view_bluetoothSet_BLEOpenRestartInfo))
                .setConfirmText(mContext.getString(R.string.dialog_okTitle))
                .setCancelText(mContext.getString(R.string.dialog_cancelTitle))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        Log.i(TAG,"设置Ble模式=" + num);
                        // All devices are closed and the new BLE flag is saved before the restart.
                        // After 500 ms doRestart relaunches the app and kills this process.
                        MSDeviceManager.getInstance().closeAllDevice();
                        YJSetting.getInstance().ble_enable = num;
                        YJSPManager.getInstance().write_setting();
                        //延迟一段时间再重启
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doRestart();
                            }
                        },500);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        // The slide button has already flipped on screen, so the rows are rebuilt
                        // from the unchanged setting to flip it back.
                        initBluetoothSetData();
                    }
                });
        // Back or a tap outside cancels as the button does.
        dialog.setOnCancelListener(d -> initBluetoothSetData());
        dialog.show();
    }

    //设备系统调用栏权限回调
    public void setPermissionCallback(MainActivity.IPermissionCallback iPermissionCallback){
        // Must be set before pull to refresh can do anything, because onRefresh and the permission
        // dialog both call through this reference.
        this.iPermissionCallback = iPermissionCallback;
    }
    /**
     * Asks the user before the host requests permission, and the request happens only if the user
     * confirms.
     */
    public void RequestPermissionNeedAuthorized(){
        showRequestBluetoothDialog();
    }
    /**
     * Loads both lists, then starts a scan. The hint text is cleared while the scan runs, and
     * scanFinished restores it through resetSwipeView.
     */
    public void RequestPermissionSuccess(){
        //权限获取成功，刷新已连接和历史列表并开始搜索
        showConnectedDevice();
        showHistoryDevice();
        scanUsableDevice();
        swipeInfoText.setText("");
    }
    /**
     * Stops the refresh spinner at once and shows the toast 500 ms later.
     */
    public void RequestPermissionFailed(){
        resetSwipeView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,mContext.getString(R.string.permission_bluetooth_error_text),Toast.LENGTH_LONG).show();
            }
        },500);
    }
    private void showRequestBluetoothDialog(){
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getString(R.string.permission_bluetooth_request_title))
                .setContentText(mContext.getString(R.string.permission_bluetooth_request_text))
                .setConfirmText(mContext.getString(R.string.permission_bluetooth_request_toOpen))
                .setCancelText(mContext.getString(R.string.dialog_cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        //处理数据
                        if (iPermissionCallback != null){iPermissionCallback.requestPermission();}
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        // If the user cancels the permission request, the refresh spinner and hint
                        // text go back to idle, because no scan will start.
                        resetSwipeView();
                    }
                });
        dialog.show();
    }
}
