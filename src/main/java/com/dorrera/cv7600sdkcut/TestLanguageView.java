/*
 * Settings page with one list row that shows the app language, Chinese or English, and lets the
 * user change it. Tapping the row opens a picker; the choice updates the row at once and a restart
 * dialog follows. Only confirming stores the choice through LanguageUtils and restarts the
 * activity after a delay, while cancelling returns the row to the stored language. languageIndex
 * holds the confirmed choice, 1 for Chinese and 0 for English, and is passed to the picker.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.example.my_control_pannel.ui.ActivityPageManager;
import com.example.my_control_pannel.ui.util.PickerViewManager;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListAdapter;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListBean;
import com.example.my_control_pannel.ui.util.cornerlistview.CornerListView;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.DisplayUtil;
import com.example.my_control_pannel.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class TestLanguageView extends ViewPagerSubPage {

    Context mContext;
    Handler handler;

    private CornerListView listView;
    private List<CornerListBean> basicInfoBeanList;
    private CornerListAdapter basicInfoAdapter;
    private final String TAG = "QXB";

    private Button backBtn;
    public void setBackListener(OnClickListener listener){
        backBtn.setOnClickListener(listener);
    }

    public TestLanguageView(Context context) {
        super(context);
        mContext = context;
        // The handler binds to the constructing thread; the picker result and the delayed restart
        // are both posted through it.
        handler = new Handler();
        LayoutInflater.from(mContext).inflate(R.layout.test_language_view, this, true);
        //这里应该初始化基础的设置
        listView = (CornerListView) findViewById(R.id.language_list);
        // The adapter is built on this same list object; setCurrentLanguage refills it in place
        // and notifies the adapter, so the list is never replaced.
        basicInfoBeanList = new ArrayList<>();
        basicInfoAdapter = new CornerListAdapter(mContext, basicInfoBeanList);

        listView.setAdapter(basicInfoAdapter);

        listView.setOnItemClickListener(mListItemClickListener);
        listView.setRefreshAfterClick(true);

        //显示当前的语言
        showCurrentLanguage();

        // backBtn is looked up at the end of the constructor, and setBackListener uses it.
        backBtn = findViewById(R.id.btn_return_to_main);

    }

    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Any row tap opens the picker; the list only ever holds the single language row.
            showLanguagePicker();


        }
    };

    @Override
    public void setViewSize(){
        // Row height is the standard 30sp size divided by 0.4 and truncated by the cast, so a
        // value of 30 would give 75.
        int cornerListViewHeight = (int)(DisplayUtil.getStandard30SP() / 0.4);
        basicInfoAdapter.setHeight(cornerListViewHeight);
        basicInfoAdapter.notifyDataSetChanged();

    }

    //点击之后，显示语言的选项用于切换
    private void showLanguagePicker() {

        //这里显示语言的更改
        //显示语言布局

        PickerViewManager.getInstance().showLanguagePicker(mContext, languageIndex, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, final int options2, int options3, View v) {
                //选择了语言之后的相关的设置
                Log.i(TAG,"选择的语言是" + options2);
                // options2 is the picked index, read the same way as languageIndex; languageIndex
                // itself stays unchanged until the dialog is confirmed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentLanguage(options2);

                        showRestartDialog(options2);
                    }
                });


            }
        });


    }

    private int languageIndex;

    private void setCurrentLanguage(int currentLanguageIndex) {
        // Any index other than 1 shows as English. The list is cleared before the add, so it
        // always holds exactly one row.
        String languageName = "";
        if (currentLanguageIndex == 1) {
            languageName = mContext.getString(R.string.env_set_view_language_chinese);
        } else {
            languageName = mContext.getString(R.string.env_set_view_language_english);
        }
        basicInfoBeanList.clear();
        CornerListBean basicInfo = new CornerListBean(mContext.getString(R.string.env_set_view_bar_language),languageName);
        basicInfoBeanList.add(basicInfo);
        basicInfoAdapter.notifyDataSetChanged();
    }

    private void showCurrentLanguage(){
        // Reads the language LanguageUtils reports and stores it as the confirmed index before
        // drawing the row.
        if (LanguageUtils.isShowCnIcon()){
            languageIndex = 1;
        }else{
            languageIndex = 0;
        }
        setCurrentLanguage(languageIndex);
    }

    //保存当前语言
    private void saveLanguage(){
        // Maps the confirmed index to a locale constant with the same rule: 1 is Chinese and
        // anything else is English.
        if (languageIndex == 1){
            LanguageUtils.setLanguageLocal(LanguageUtils.SIMPLE_CHINESE);
        }else{
            LanguageUtils.setLanguageLocal(LanguageUtils.ENGLISH);
        }



    }
    private SweetAlertDialog dialog;

    private void showRestartDialog(final int num) {
        // The dialog is kept in a field so its own click listeners can dismiss it.
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(mContext.getString(R.string.env_set_view_bluetoothSet_BLEOpenRestartInfo))
                .setContentText(mContext.getString(R.string.env_set_view_language_saveInfo))
                .setConfirmText(mContext.getString(R.string.dialog_okTitle))
                .setCancelText(mContext.getString(R.string.dialog_cancelTitle))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        // The picked index becomes confirmed only here, before saveLanguage reads
                        // it. The restart runs 500 ms after the dialog is dismissed.
                        languageIndex = num;
                        saveLanguage();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doRestart();
                            }
                        }, 500);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancelling redraws the row from LanguageUtils, undoing the preview that
                        // setCurrentLanguage showed.
                        dialog.dismiss();
                        //现在要恢复成原始状态
                        showCurrentLanguage();

                    }
                })
        ;
        dialog.show();

    }

    //退出重启语言更新界面的方法
    private void doRestart() {
        ActivityPageManager.getInstance().restartActivity();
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


}
