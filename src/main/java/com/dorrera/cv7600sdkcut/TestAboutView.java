/*
 * Builds an about page with contact rows, a privacy row that opens PrivacyShowActivity, an app
 * version label and a one-row list whose switch controls the full-screen setting. The constructor
 * wires the fixed rows, then initFullScreenView creates the adapter that initFullScreenData fills
 * from MSSetting, so the adapter must exist before any data refresh. Flipping the switch opens a
 * confirmation dialog. Confirming stores the new value, calls write_setting and relaunches the
 * app. Cancelling rebuilds the row from the unchanged setting. setViewSize recomputes the row
 * height and rebuilds the list.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.my_control_pannel.model.setting.MSSetting;
import com.example.my_control_pannel.model.sp.MSSPManager;
import com.example.my_control_pannel.ui.util.SlideButton;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListSlideAdapter;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListSlideBean;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListView;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TestAboutView extends ViewPagerSubPage {
    private TestListItemView phoneItem;
    private TestListItemView webItem;
    private TestListItemView privacyItem;
    private Context mContext;
    private Button backBtn;
    private TextView appVersionTextView;
    private CornerListView listView;
    private CornerListSlideAdapter adapter;
    private List<CornerListSlideBean> slideBeanList;
    /**
     * Row height handed to the adapter and the list sizing; it stays 0 until setViewSize runs, so
     * the constructor's first list build uses 0.
     */
    private int mItemHeight = 0;
    /**
     * Holds the most recent confirmation dialog so its button handlers can dismiss it.
     */
    private SweetAlertDialog dialog;
    private Handler handler = new Handler();

    public TestAboutView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.test_about_view, this, true);

        backBtn = (Button)findViewById(R.id.btn_return_to_main);
        phoneItem = (TestListItemView) findViewById(R.id.phoneItem);
        webItem = (TestListItemView) findViewById(R.id.webItem);
        privacyItem = (TestListItemView)findViewById(R.id.privacyItem);

        // The phone and web rows have clicks disabled and only show text; only the privacy row
        // gets a click listener.
        phoneItem.setClickEnable(false);
        phoneItem.setImageView(context.getDrawable(R.drawable.ic_call));
        phoneItem.setTitleText(mContext.getString(R.string.title_about_call));
        phoneItem.setContentText("400-000-0000");

        webItem.setClickEnable(false);
        webItem.setImageView(context.getDrawable(R.drawable.ic_web));
        webItem.setTitleText(mContext.getString(R.string.title_about_web));
        webItem.setContentText(mContext.getString(R.string.title_about_web_text));

        privacyItem.setImageView(context.getDrawable(R.drawable.ic_privacy));
        privacyItem.setTitleText(mContext.getString(R.string.privacy_view_title));
        privacyItem.setContentText(mContext.getString(R.string.env_set_view_update_arrows));
        privacyItem.setItemViewClickListener(privacyClickListener);

        appVersionTextView = (TextView)findViewById(R.id.appVersion);
        // If the package lookup throws, the exception is dropped and the label keeps its layout
        // text.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.dorrera.cv7600sdkcut", 0);
            // A versionName of "2.1" is shown as "V2.1".
            appVersionTextView.setText("V"+packageInfo.versionName);
        } catch (Exception e) {
        }
        initFullScreenView();
    }

    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent n = new Intent();
            n.setClass(mContext, PrivacyShowActivity.class);
            mContext.startActivity(n);
        }
    };

    public void setBackListener(View.OnClickListener listener){
        backBtn.setOnClickListener(listener);
    }

    @Override
    public void hideView() {

    }

    @Override
    public void showView() {

    }

    @Override
    public void destroyView() {

    }

    private void initFullScreenView(){
        listView = (CornerListView) findViewById(R.id.show_list);
        slideBeanList = new ArrayList<>();
        // The adapter keeps slideBeanList, so initFullScreenData refreshes the list by clearing
        // and refilling that same list and notifying.
        adapter = new CornerListSlideAdapter(mContext, slideBeanList, slideButtonOnCheckedListener);
        listView.setAdapter(adapter);
        // The list itself is disabled and not scrollable; the switch change reaches this class
        // through slideButtonOnCheckedListener.
        listView.setEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        initFullScreenData();
    }

    private void initFullScreenData() {
        slideBeanList.clear();
        // The switch shows as checked exactly when fullScreenShow is 0.
        CornerListSlideBean bean = new CornerListSlideBean(mContext.getString(R.string.title_about_full_screen),
                MSSetting.getInstance().fullScreenShow == 0);
        slideBeanList.add(bean);
        adapter.notifyDataSetChanged();
        setLcdRepeatedSetListHeight();
    }
    private void setLcdRepeatedSetListHeight(){
        // Sizes the list from the current row height and the row count, which is always 1 here.
        DisplayUtil.setListItemHeight(mContext, listView, mItemHeight, slideBeanList.size());
    }

    SlideButton.SlideButtonOnCheckedListener slideButtonOnCheckedListener = new SlideButton.SlideButtonOnCheckedListener() {
        @Override
        public void onCheckedChangeListener(View view, boolean isChecked) {
            SlideButton btn = (SlideButton) view;
            if (btn == null)
                return;
            // Inverts the mapping used when building the row: checked gives 0, unchecked gives 1,
            // so the stored value matches the switch position.
            int num = 0;
            if (!isChecked)
                num = 1;
            showRestartDialog(num);
        }
    };
    private void showRestartDialog(final int num) {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog = dialog.setTitleText(mContext.getString(R.string.title_about_reset_title))
                .setContentText(mContext.getString(R.string.title_about_reset_text))
                .setConfirmText(mContext.getString(R.string.dialog_okTitle))
                .setCancelText(mContext.getString(R.string.dialog_cancelTitle))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        // The setting changes only on confirm, so the earlier switch flip alone
                        // changes nothing stored.
                        MSSetting.getInstance().fullScreenShow = num;
                        MSSPManager.getInstance().write_setting();
                        // The restart is posted to run 500 ms after this click handler returns.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                doRestart();
                            }
                        }, 500);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        // Rebuilding from the unchanged setting puts the switch back to its stored
                        // position, undoing the flip the user made.
                        initFullScreenData();
                    }
                });
        // Back or a tap outside cancels as the button does.
        dialog.setOnCancelListener(d -> initFullScreenData());
        dialog.show();
    }

    // Relaunches the main activity and kills the current process so the new setting takes effect
    private void doRestart() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // Killing the process ends everything in it, including this view, so nothing after this
        // call can be relied on.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void setViewSize() {
        // The cast truncates: if getStandard30SP() returned 40, the height would be 40 / 0.4 =
        // 100.
        mItemHeight = (int)(DisplayUtil.getStandard30SP()/0.4);
        adapter.setHeight(mItemHeight);
        adapter.notifyDataSetChanged();
        // Rebuilding the list applies the new height to the list sizing through
        // setLcdRepeatedSetListHeight.
        initFullScreenData();
    }
}
