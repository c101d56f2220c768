/*
 * Drives MainActivity through AppHost as a user would, opening each settings row and acting on the
 * page it brings up, then checks what the app saved with YJSPUtil, which dialog it showed, which
 * activity it started and whether it killed its process to restart. Every test gets a fresh
 * AppHost, and the activity starts lazily in openSettingsRow unless a test started it already.
 * Pages are reached by index in MainActivity's pages list: 0 control, 1 settings, 2 Bluetooth, 3
 * type, 4 language, 5 about. The helpers reach private fields by reflection to fire a refresh and
 * to count the picker's cells.
 */
package com.dorrera.cv7600sdkcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.cv7600library.SdkHost;
import com.example.cv7600library.YJBluetooth;
import com.example.cv7600library.YJSPUtil;
import com.example.my_control_pannel.model.device.MSDeviceManager;
import com.example.my_control_pannel.ui.env_set_view.lcd_env_set_view;
import com.example.my_control_pannel.util.LanguageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ChartDisplayStandIn;

/** The settings page and the pages it opens, from MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    /**
     * main stays null until a test or openSettingsRow starts the activity, and openSettingsRow
     * relies on that to decide whether to start it.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // AppHost clears the MSDeviceManager and ActivityPageManager singletons before preparing
        // the app, so no page or device state carries over from an earlier test.
        host = new AppHost();
    }

    @Test
    public void bluetoothPageFindsConnectsAndDisconnectsTheDisplay() {
        // A second display under another name and address; the usable list must still hold one
        // row, the default display's address, so this one is left out.
        new ChartDisplayStandIn("XY-01", "00:11:22:33:44:09");
        openSettingsRow(R.id.deviceItem);
        ViewGroup page = host.page(2);
        // The refresh starts the scan that fills the usable list; asserting its count before this
        // would find it empty.
        pullToRefresh(page);
        AdapterView<?> usable = page.findViewById(R.id.usable_device_list);
        assertEquals(1, usable.getCount());
        assertEquals(ChartDisplayStandIn.ADDRESS, ((TextView) usable.getChildAt(0).findViewById(R.id.valueText)).getText().toString());

        // Tapping the found device asks for confirmation first, and confirming starts a connection
        // that completes asynchronously, so await polls until the page's connected list shows it
        // and the SDK reports type 2 connected.
        usable.performItemClick(usable.getChildAt(0), 0, 0);
        assertEquals(host.app.getString(R.string.env_set_view_bluetooth_connectInfo), host.dialogTitle());
        host.answerDialog(true);
        SdkHost.await(() -> ((AdapterView<?>) page.findViewById(R.id.connected_device_list)).getCount() == 1
                && SdkHost.isConnected(2));

        AdapterView<?> connected = page.findViewById(R.id.connected_device_list);
        // Disconnecting also asks for confirmation; afterwards the device leaves the connected
        // list but stays in the history list, and the SDK holds no connected device.
        connected.performItemClick(connected.getChildAt(0), 0, 0);
        assertEquals(host.app.getString(R.string.env_set_view_bluetooth_disconnectInfo), host.dialogTitle());
        host.answerDialog(true);
        SdkHost.idleFor(300);
        // connected is the same AdapterView found before the disconnect; its count changes in
        // place after the short idle.
        assertEquals(0, connected.getCount());
        assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.history_device_list)).getCount());
        assertTrue(YJBluetooth.getInstance().getConnectedDevice().isEmpty());
    }

    @Test
    public void bluetoothSwitchesSaveFilterAndRestartForBle() {
        openSettingsRow(R.id.deviceItem);
        ViewGroup list = host.page(2).findViewById(R.id.bluetooth_set_list);
        // Child 1 of the switch list is the filter switch and saves immediately, with no dialog.
        host.tap(list.getChildAt(1).findViewById(R.id.sliderButton));
        assertEquals(1, YJSPUtil.get(host.app, "bluetooth_filter", 0));

        // Child 0 is the BLE switch, which first asks to restart; the value is saved only after
        // confirming, and the app then restarts.
        host.tap(list.getChildAt(0).findViewById(R.id.sliderButton));
        assertEquals(host.app.getString(R.string.env_set_view_bluetoothSet_BLEOpenRestartInfo), host.dialogTitle());
        host.answerDialog(true);
        assertEquals(1, YJSPUtil.get(host.app, "ble_enable", 0));
        assertRestarted();
    }

    @Test
    public void locationOffShowsTheLocationDialog() {
        openSettingsRow(R.id.deviceItem);
        // Location is turned off after the page is open, so it is the refresh, not the page
        // opening, that must report it with the dialog.
        SdkHost.setLocation(host.app, false);
        pullToRefresh(host.page(2));
        assertEquals(host.app.getString(R.string.env_set_view_bluetooth_locationNotOpenTitle), host.dialogTitle());
    }

    @Test
    public void withoutPermissionsTheRequestIsShownAndARefusalToasted() {
        // With both Bluetooth permissions denied, the refresh shows an explanation dialog;
        // confirming it makes the activity request them.
        shadowOf(host.app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        openSettingsRow(R.id.deviceItem);
        pullToRefresh(host.page(2));
        assertEquals(host.app.getString(R.string.permission_bluetooth_request_title), host.dialogTitle());
        host.answerDialog(true);
        ShadowActivity.PermissionsRequest request = shadowOf(host.main).getLastRequestedPermission();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The refusal is delivered by hand through onRequestPermissionsResult, reusing the
        // recorded request's code and permissions with both answers denied.
        host.main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // The toast only appears after the delayed work has run, hence the 600 ms idle.
        SdkHost.idleFor(600);
        assertEquals(host.app.getString(R.string.permission_bluetooth_error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typePageSavesTypesAndReloadsThePicker() {
        openSettingsRow(R.id.typeItem);
        ViewGroup page = host.page(3);
        ViewGroup lcdTypes = page.findViewById(R.id.lcdSegmentShowView).findViewById(R.id.segment);
        ViewGroup chartTypes = page.findViewById(R.id.chartSegmentShowView).findViewById(R.id.segment);
        // The fifth segment button's text is checked before tapping it, so that the stored index 4
        // is tied to that button.
        assertEquals("CM-2200", ((TextView) lcdTypes.getChildAt(4)).getText().toString());
        host.tap(lcdTypes.getChildAt(4));
        assertEquals(4, YJSPUtil.get(host.app, "lcd_type", 0));
        // The type choice also changes the control page's picker: its page 2 holds 2 cells after
        // index 4, and 1 cell after the later choice of index 1.
        assertEquals(2, pickerCount(2));

        host.tap(lcdTypes.getChildAt(1));
        host.tap(chartTypes.getChildAt(1));
        assertEquals(1, YJSPUtil.get(host.app, "lcd_type", 0));
        assertEquals(1, YJSPUtil.get(host.app, "display_select", 0));
        assertEquals(1, pickerCount(2));
        // Returning to the settings page refreshes the type row's content text from the saved
        // choice.
        host.tap(page.findViewById(R.id.btn_return_to_main));
        assertEquals("CM-1900CB", rowContent(R.id.typeItem));

        // The first switch in lcd_list saves chart_repeat_set_data as 1.
        host.tap(((ViewGroup) page.findViewById(R.id.lcd_list)).getChildAt(0).findViewById(R.id.sliderButton));
        assertEquals(1, YJSPUtil.get(host.app, "chart_repeat_set_data", 0));
    }

    @Test
    public void languagePickedAndConfirmedRestartsInChinese() {
        openSettingsRow(R.id.languageItem);
        pickChinese();
        // Cancelling the confirm dialog must leave the language unchanged.
        host.answerDialog(false);
        assertFalse(LanguageUtils.isShowCnIcon());

        pickChinese();
        host.answerDialog(true);
        SdkHost.idleFor(600);
        assertTrue(LanguageUtils.isShowCnIcon());
        assertRestarted();
        // A new AppHost starts a fresh MainActivity in the same test, so the language saved before
        // the restart is read at start and the settings title appears in Chinese.
        MainActivity again = new AppHost().start();
        assertEquals("设置", ((TextView) again.findViewById(R.id.settingViewTitle)).getText().toString());
    }

    @Test
    public void aboutShowsVersionOpensPrivacyAndRestartsFullScreen() {
        // Saved before the activity starts; the assertions show that 1 leaves the window without
        // FLAG_FULLSCREEN, and after the switch saves 0 the restarted window has it.
        YJSPUtil.put(host.app, "full_screen_show", 1);
        openSettingsRow(R.id.aboutItem);
        assertNotFullScreen(host.main);
        ViewGroup page = host.page(5);
        assertEquals("V1.0", ((TextView) page.findViewById(R.id.appVersion)).getText().toString());
        // The privacy row starts PrivacyShowActivity from the activity, so the intent is read from
        // host.main's shadow.
        host.tap(page.findViewById(R.id.privacyItem).findViewById(R.id.itemLayout));
        assertEquals(PrivacyShowActivity.class.getName(),
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());

        // The first switch in show_list asks to reset first; saving 0 and the restart both happen
        // only after confirming.
        host.tap(((ViewGroup) page.findViewById(R.id.show_list)).getChildAt(0).findViewById(R.id.sliderButton));
        assertEquals(host.app.getString(R.string.title_about_reset_title), host.dialogTitle());
        host.answerDialog(true);
        assertEquals(0, YJSPUtil.get(host.app, "full_screen_show", 1));
        assertRestarted();
        MainActivity again = new AppHost().start();
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void lcdSetRowOpensTheLcdSetScreen() {
        // Unlike the other rows, this row starts another activity instead of showing a page.
        openSettingsRow(R.id.lcdSetItem);
        assertEquals(lcd_env_set_view.class.getName(),
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeAllAndRestartStartsTheAppAfreshOnceTheDisplayDropped() {
        // The display is saved as a history device and connected at start, so
        // closeAllDeviceAndRestart has a live link to drop.
        host.startConnected();
        MSDeviceManager.getInstance().closeAllDeviceAndRestart();
        // Await requires both the dropped link and the killed process, so the test fails if the
        // process is killed while the display is still connected.
        SdkHost.await(() -> YJBluetooth.getInstance().getConnectedDevice().isEmpty()
                && ShadowProcess.wasKilled(android.os.Process.myPid()));
        // On this path MainActivity is started from the activity, so the intent is read from
        // host.main's shadow rather than the application's as in assertRestarted, and the old
        // activity must be finishing.
        Intent started = shadowOf(host.main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(host.main.isFinishing());
    }

    /**
     * Starts the activity only on the first call, so a test may open several rows, or start
     * connected first, without building a second MainActivity.
     */
    private void openSettingsRow(int row) {
        if (host.main == null) {
            host.start();
        }
        host.tap(host.main.findViewById(R.id.main_tab_setting));
        // Every settings row holds an itemLayout, and the tap goes to that view, not to the row
        // itself.
        host.tap(host.page(1).findViewById(row).findViewById(R.id.itemLayout));
    }

    private String rowContent(int row) {
        return ((TextView) host.page(1).findViewById(row).findViewById(R.id.itemContentText)).getText().toString();
    }

    /**
     * The refresh listener is read from SwipeRefreshLayout's private mListener and called
     * directly, since no swipe gesture is performed; settle then runs animations and draws a frame
     * so the lists are laid out and their children exist.
     */
    private void pullToRefresh(ViewGroup bluetoothPage) {
        SwipeRefreshLayout swipe = bluetoothPage.findViewById(R.id.bluetoothSwipeRefreshLayout);
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe, "mListener");
        listener.onRefresh();
        SdkHost.idle();
        host.settle();
    }

    /** How many cells the control page's picker holds on that page. */
    private int pickerCount(int page) {
        View picker = host.page(0).findViewById(R.id.chart_select_area);
        BaseAdapter[] adapters = ReflectionHelpers.getField(picker, "myGridAdapterList");
        return adapters[page].getCount();
    }

    private void pickChinese() {
        AdapterView<?> list = host.page(4).findViewById(R.id.language_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The first language row opens a list dialog, and its item 1 is Chinese; choosing it
        // brings up the confirm dialog that answerDialog answers next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SdkHost.idle();
    }

    private void assertRestarted() {
        // The restart runs after a delay, so the idle must pass before the started intent and the
        // process kill are checked; Robolectric's ShadowProcess records the kill instead of ending
        // the test.
        SdkHost.idleFor(600);
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static void assertNotFullScreen(Activity activity) {
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
