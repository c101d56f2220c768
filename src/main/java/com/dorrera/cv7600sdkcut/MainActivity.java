/*
 * Builds the main screen: onCreate starts the SDK, the app model, the Bluetooth service and
 * auto-connect before it inflates the layout, then initPages creates seven pages, wires their
 * navigation and hands them to a pager with swiping off. The pages list is shared state: each
 * page's index in it equals its PAGE_ constant and its pager position, and the page-change
 * listener uses currentPage to hide the old page before showing the new one. Permission checks and
 * requests from the Bluetooth page go through permissionCallback, and the system's answer returns
 * to that page in onRequestPermissionsResult. onDestroy lets every page release itself.
 */
package com.dorrera.cv7600sdkcut;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.cv7600library.YJBluetooth;
import com.example.cv7600library.YJLibrary;
import com.example.my_control_pannel.model.MSModel;
import com.example.my_control_pannel.model.device.MSDeviceManager;
import com.example.my_control_pannel.ui.env_set_view.lcd_env_set_view;
import com.example.my_control_pannel.ui.util.viewpage.NoSwipeViewPager;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerAdapter;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;
import com.example.my_control_pannel.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program and joins its pages: control and settings on top, the settings' pages and
 * the CM height page behind them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Handed to the Bluetooth page so it can ask the activity about scan permissions:
     * checkPermission answers through the page's success or need-authorized calls, and
     * requestPermission shows the system prompt.
     */
    public interface IPermissionCallback {
        void checkPermission();

        void requestPermission();
    }

    /**
     * Pager positions; each must match the order in which initPages adds the pages, because
     * showPage passes the constant straight to the pager.
     */
    private static final int PAGE_CONTROL = 0;
    private static final int PAGE_SETTING = 1;
    private static final int PAGE_BLUETOOTH = 2;
    private static final int PAGE_TYPE = 3;
    private static final int PAGE_LANGUAGE = 4;
    private static final int PAGE_ABOUT = 5;
    private static final int PAGE_CM_HEIGHT = 6;
    /**
     * Checked in onRequestPermissionsResult, so results of other requests are ignored.
     */
    private static final int PERMISSION_REQUEST = 1;

    private NoSwipeViewPager viewPager;
    private final List<ViewPagerSubPage> pages = new ArrayList<>();
    private TestBluetoothView bluetoothView;
    /**
     * Position whose page was last shown; the page-change listener reads it to hide that page
     * before it moves on.
     */
    private int currentPage = PAGE_CONTROL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK and the app model are initialised before the Bluetooth service is bound and
        // auto-connect starts, and all of this runs before the layout and pages are built.
        YJLibrary.getInstance().init(getApplicationContext());
        MSModel.getInstance().init(getApplicationContext());
        YJBluetooth.getInstance().bindService();
        MSDeviceManager.getInstance().startAutoConnect();
        setContentView(R.layout.activity_main);
        initPages();
    }

    private void initPages() {
        TestControlView controlView = new TestControlView(this);
        TestSettingView settingView = new TestSettingView(this);
        bluetoothView = new TestBluetoothView(this);
        TestTypeView typeView = new TestTypeView(this);
        TestLanguageView languageView = new TestLanguageView(this);
        TestAboutView aboutView = new TestAboutView(this);
        TestCMHeightView cmHeightView = new TestCMHeightView(this);
        pages.add(controlView);
        pages.add(settingView);
        pages.add(bluetoothView);
        pages.add(typeView);
        pages.add(languageView);
        pages.add(aboutView);
        pages.add(cmHeightView);

        // One shared listener brings the four settings sub-pages back to the settings page; the CM
        // height page returns to control instead.
        View.OnClickListener backToSetting = v -> showPage(PAGE_SETTING);
        settingView.setDeviceClickListener(v -> showPage(PAGE_BLUETOOTH));
        settingView.setTypeClickListener(v -> showPage(PAGE_TYPE));
        settingView.setLanguageClickListener(v -> showPage(PAGE_LANGUAGE));
        settingView.setAboutClickListener(v -> showPage(PAGE_ABOUT));
        // The LCD settings open as a separate activity, not as a pager page.
        settingView.setLcdSetClickListener(v -> startActivity(new Intent(this, lcd_env_set_view.class)));
        bluetoothView.setBackListener(backToSetting);
        typeView.setBackListener(backToSetting);
        languageView.setBackListener(backToSetting);
        aboutView.setBackListener(backToSetting);
        bluetoothView.setPermissionCallback(permissionCallback);
        // A choice on the type page is passed on to the control page's
        // updateChartSelectViewChartMap.
        typeView.setCallback(controlView::updateChartSelectViewChartMap);
        // The control page's callback opens the CM height page, whose back button goes to control
        // rather than settings.
        controlView.setCallback(() -> showPage(PAGE_CM_HEIGHT));
        cmHeightView.setBackListener(v -> showPage(PAGE_CONTROL));
        findViewById(R.id.main_tab_control).setOnClickListener(v -> showPage(PAGE_CONTROL));
        findViewById(R.id.main_tab_setting).setOnClickListener(v -> showPage(PAGE_SETTING));

        viewPager = findViewById(R.id.main_view_pager);
        // With swiping off, pages change only through showPage.
        viewPager.setCanSwipe(false);
        // Every page stays attached, so each is laid out and sized once at start.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        // The copy gives the adapter a List<View>, which List<ViewPagerSubPage> cannot be passed
        // as; later changes to pages do not reach the adapter.
        viewPager.setAdapter(new ViewPagerAdapter(new ArrayList<>(pages)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.get(currentPage).hideView();
                currentPage = position;
                pages.get(currentPage).showView();
            }
        });
        // ViewPager calls onPageSelected only when the position changes, never for the first page
        // set by the adapter, so page 0 is shown by hand here.
        pages.get(currentPage).showView();
    }

    private void showPage(int page) {
        // false turns the page without a scroll animation; asking for the page already shown fires
        // no page-change callback.
        viewPager.setCurrentItem(page, false);
    }

    private final IPermissionCallback permissionCallback = new IPermissionCallback() {
        @Override
        public void checkPermission() {
            // Reports the current state without prompting.
            if (hasScanPermissions()) {
                bluetoothView.RequestPermissionSuccess();
            } else {
                bluetoothView.RequestPermissionNeedAuthorized();
            }
        }

        @Override
        public void requestPermission() {
            // Below API 23 permissions are granted at install, so no prompt is shown.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(scanPermissions(), PERMISSION_REQUEST);
            }
        }
    };

    /**
     * API 31 and above need the Bluetooth scan and connect permissions; earlier versions need fine
     * location to scan.
     */
    private String[] scanPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * True only if every permission for this API level is granted.
     */
    private boolean hasScanPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : scanPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // An empty result array, which the system gives when the request is interrupted, counts as
        // refused; otherwise every entry must be granted, so {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            bluetoothView.RequestPermissionSuccess();
        } else {
            bluetoothView.RequestPermissionFailed();
        }
    }

    @Override
    protected void onDestroy() {
        // Each page gets destroyView before the activity's own teardown runs.
        for (ViewPagerSubPage page : pages) {
            page.destroyView();
        }
        super.onDestroy();
    }
}
