/*
 * Drives the control panel's set screens against a connected display and checks the bytes each key
 * or button sends. It also checks the offset the height screen shows, the chart-info lookup by
 * chart type, and the exit path that closes all devices and ends the process. setUp clears two
 * static manager fields, starts the SDK afresh and connects the display as device type 2 before
 * every test. Screens are real activities built through Robolectric, and key presses arrive as
 * touch events or performClick. expect checks that exactly the given packet reaches the display.
 * drag moves the seek bar as a user would.
 */
package com.example.my_control_pannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.cv7600library.SdkHost;
import com.example.cv7600library.YJBluetooth;
import com.example.my_control_pannel.model.chart.chart_info_const;
import com.example.my_control_pannel.model.device.MSDeviceManager;
import com.example.my_control_pannel.ui.ActivityPageManager;
import com.example.my_control_pannel.ui.env_set_view.cm_env_set_view;
import com.example.my_control_pannel.ui.env_set_view.contrast_env_set_view;
import com.example.my_control_pannel.ui.env_set_view.lcd_env_set_view;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.ChartDisplayStandIn;

/** The set screens of the control panel, driving the chart display stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelScreensTest {
    private Application app;
    private ChartDisplayStandIn display;

    @Before
    public void setUp() {
        // Clears the static fields of both managers, so state left by an earlier test, such as one
        // that closed everything and exited, does not carry into this one.
        ReflectionHelpers.setStaticField(MSDeviceManager.class, "mMSDeviceManager", null);
        ReflectionHelpers.setStaticField(ActivityPageManager.class, "mActivityPageManager", null);
        app = SdkHost.prepare();
        display = new ChartDisplayStandIn();
        SdkHost.startSdk(app);
        // Every test begins with the display connected; the tests that need no connected device
        // drop it themselves.
        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
    }

    @Test
    public void lcdSetArrowsAndOkReachTheDisplayAndOutsideTouchCloses() {
        lcd_env_set_view screen = Robolectric.buildActivity(lcd_env_set_view.class).setup().get();
        View bk = screen.findViewById(R.id.lcd_set_bk);
        // Each row holds the arrow's view id, the fifth packet byte it must send, and the
        // background drawable shown while it is held down.
        int[][] keys = {{R.id.set_up_button, 0x1F, R.drawable.lcd_set_up}, {R.id.set_down_button, 0x20, R.drawable.lcd_set_down},
                {R.id.set_left_button, 0x21, R.drawable.lcd_set_left}, {R.id.set_right_button, 0x22, R.drawable.lcd_set_right}};
        for (int[] key : keys) {
            View arrow = screen.findViewById(key[0]);
            // The packet is awaited after both touches, so it may be sent on either down or up;
            // the pressed background is checked between them.
            expect(String.format("AA FA 00 FF %02X FF", key[1]), () -> {
                arrow.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
                assertEquals(key[2], shadowOf(bk.getBackground()).getCreatedFromResId());
                arrow.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
            });
            // Once the arrow is released, the background is back to the plain drawable.
            assertEquals(R.drawable.lcd_set_bk, shadowOf(bk.getBackground()).getCreatedFromResId());
        }
        expect("AA FA 00 FF 60 FF", screen.findViewById(R.id.set_next_button)::performClick);
        // A touch that reaches the activity itself, outside the keys, closes the screen.
        screen.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contrastUpAndDownReachTheDisplay() {
        Activity screen = Robolectric.buildActivity(contrast_env_set_view.class).setup().get();
        expect("AA FA 00 FF 1F FF", screen.findViewById(R.id.contrast_set_up)::performClick);
        expect("AA FA 00 FF 20 FF", screen.findViewById(R.id.contrast_set_down)::performClick);
    }

    @Test
    public void cmHeightShowsOffsetValueStopsAtEndsAndSetSendsIt() {
        Activity screen = Robolectric.buildActivity(cm_env_set_view.class).setup().get();
        TextView shown = screen.findViewById(R.id.height_edit);
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        // The label shows progress minus 30: progress 0 shows -30 and progress 60 shows 30, so the
        // starting "0" is the middle of the bar.
        assertEquals("0", shown.getText().toString());
        drag(seekBar, 0);
        assertEquals("-30", shown.getText().toString());
        // At either end of the range, the sub or add button leaves the value as it is.
        screen.findViewById(R.id.subBtn).performClick();
        assertEquals("-30", shown.getText().toString());
        screen.findViewById(R.id.addBtn).performClick();
        assertEquals("-29", shown.getText().toString());
        drag(seekBar, 60);
        assertEquals("30", shown.getText().toString());
        screen.findViewById(R.id.addBtn).performClick();
        assertEquals("30", shown.getText().toString());
        screen.findViewById(R.id.subBtn).performClick();
        // Stepping back from 30 shows 29, and the sent byte 0x3B is 59, which is 29 plus the
        // offset of 30, so the packet carries the raw bar position.
        expect("AA FA EE 3B 00 FF", screen.findViewById(R.id.set_text)::performClick);
    }

    @Test
    public void chartInfoGivesIndexThreeAndNullOutsideTheRange() {
        // Type 103 gives entry 3: two image names followed by title and text strings numbered 3.
        // Types 99 and 129 both lie outside the range and give null.
        List<String> info = chart_info_const.getInstance().getInfo(app, 103);
        assertEquals(List.of("right_eye_chart_3d04", "left_eye_chart_3d04",
                app.getString(R.string.chart_select_view_infoTitle_3),
                app.getString(R.string.chart_select_view_infoText_3)), info);
        assertNull(chart_info_const.getInstance().getInfo(app, 99));
        assertNull(chart_info_const.getInstance().getInfo(app, 129));
    }

    @Test
    public void closeAllAndExitEndsTheProcessOnceTheDisplayDropped() {
        Activity screen = Robolectric.buildActivity(lcd_env_set_view.class).setup().get();
        MSDeviceManager.getInstance().closeAllDeviceAndExit();
        // Waits until the display has left the connected list and the process is marked killed;
        // the open screen must also be finishing.
        SdkHost.await(() -> YJBluetooth.getInstance().getConnectedDevice().isEmpty() && ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeAllAndExitEndsTheProcessWithNoDeviceConnected() {
        // Drops the display connected in setUp, so exit runs with nothing connected.
        YJBluetooth.getInstance().disconnectWithoutSave(2);
        Activity screen = Robolectric.buildActivity(lcd_env_set_view.class).setup().get();
        MSDeviceManager.getInstance().closeAllDeviceAndExit();
        SdkHost.await(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeAllAndExitEndsTheProcessWhileARememberedDeviceIsOutOfRange() {
        YJBluetooth.getInstance().disconnectWithoutSave(2);
        YJBluetooth.getInstance().connect(1, SdkHost.bean("CV-01", "00:11:22:33:44:0A", 1));
        // Waits only until the SDK lists the device, not for the connected status that isConnected
        // checks.
        SdkHost.await(() -> !YJBluetooth.getInstance().getConnectedDevice().isEmpty());
        MSDeviceManager.getInstance().closeAllDeviceAndExit();
        SdkHost.await(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private void expect(String packet, Runnable action) {
        SdkHost.expect(display, packet, action);
    }

    private static void drag(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        // setProgress alone does not report a user change, so the listener is called directly with
        // fromUser true. The idle then runs whatever the screen posted.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
        SdkHost.idle();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, at point (10, 10) with no meta state.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
