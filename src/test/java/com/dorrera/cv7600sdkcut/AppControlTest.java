/*
 * Robolectric tests that drive the main screen through AppHost and pass to SdkHost.expect the
 * frame each action on a control should produce, then check the views' state afterwards. Each test
 * gets a fresh AppHost from setUp; start and startConnected bring the screen up unconnected or
 * connected, and SdkHost.idle or idleFor lets posted work run before anything is asserted. Helpers
 * store the LCD type before start, read the control page title, find a chart's icon in the picker
 * grids, and build the raw touch events for the fling test.
 */
package com.dorrera.cv7600sdkcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.cv7600library.SdkHost;
import com.example.cv7600library.YJDevice;
import com.example.cv7600library.YJDeviceLCDChartModel;
import com.example.cv7600library.YJSPManager;
import com.example.cv7600library.YJSetting;
import com.example.my_control_pannel.ui.env_set_view.cm_env_set_view;
import com.example.my_control_pannel.ui.env_set_view.contrast_env_set_view;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ChartDisplayStandIn;

/** The control page, from MainActivity as Android starts it, with the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppControlTest {
    /**
     * Replaced in setUp before each test, and once more inside the first test.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @Test
    public void startShowsUnconnectedThenConnectsTheRememberedDisplay() {
        // A plain start leaves the title showing unconnected.
        host.start();
        assertEquals(host.app.getString(R.string.title_unconnected), title());

        // A second host in the same test, started connected, shows the connected text both in the
        // title and in the device row of page 1, MainActivity's settings page.
        host = new AppHost();
        host.startConnected();
        String connected = host.app.getString(R.string.title_connected);
        assertEquals(connected, title());
        TextView deviceRow = host.page(1).findViewById(R.id.deviceItem).findViewById(R.id.itemContentText);
        assertEquals(connected, deviceRow.getText().toString());
    }

    @Test
    public void tappingChartsSendsThemAndChangesTheShowView() {
        host.startConnected();
        // Chart 9 is tapped on whatever picker page is current at start; after idle the show pager
        // is at position 1, with row button 1 and column button 3 shown and row button 2 gone.
        SdkHost.expect(host.display, "AA FA 00 00 07 00", () -> host.tap(chartIcon(9)));
        SdkHost.idle();
        ViewPager show = host.main.findViewById(R.id.noSwipeViewPager);
        assertEquals(1, show.getCurrentItem());
        assertEquals(View.VISIBLE, host.main.findViewById(R.id.row_btn_1).getVisibility());
        assertEquals(View.GONE, host.main.findViewById(R.id.row_btn_2).getVisibility());
        assertEquals(View.VISIBLE, host.main.findViewById(R.id.col_btn_3).getVisibility());
        SdkHost.expect(host.display, "AA FA 00 20 07 01", () -> host.tap(host.main.findViewById(R.id.row_btn_1)));

        // Chart 1 moves the show pager back to position 0.
        SdkHost.expect(host.display, "AA FA 00 00 0B 00", () -> host.tap(chartIcon(1)));
        SdkHost.idle();
        assertEquals(0, show.getCurrentItem());

        ViewPager picker = host.main.findViewById(R.id.viewpager);
        // The chart type buttons turn the picker pager: button 3 to position 2 and button 1 back
        // to 0.
        host.tap(host.main.findViewById(R.id.chartTypeBtn_3));
        assertEquals(2, picker.getCurrentItem());
        host.tap(host.main.findViewById(R.id.chartTypeBtn_1));
        assertEquals(0, picker.getCurrentItem());

    }

    @Test
    public void aBlankCellReusedForAChartCanBeTapped() {
        host.start();
        ViewPager picker = host.main.findViewById(R.id.viewpager);
        GridView grid = picker.getChildAt(0).findViewById(R.id.gridView);
        ListAdapter cells = grid.getAdapter();
        // Counts up to the first adapter position whose item is null.
        int blank = 0;
        while (cells.getItem(blank) != null) {
            blank++;
        }
        // Builds the view for the blank cell, then passes it as convertView for position 0, the
        // reuse path a GridView takes; the reused image must end up enabled.
        View cell = cells.getView(0, cells.getView(blank, null, grid), grid);
        assertTrue(cell.findViewById(R.id.imageView).isEnabled());
    }

    @Test
    public void aDestroyedMainScreenNoLongerFollowsTheDevices() {
        // Built directly rather than through host.start, so the test holds the controller and can
        // destroy the screen.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        host.main = screen.get();
        // Before destruction, the device row text is recorded and the show pager is at position 1.
        SdkHost.idleFor(500);
        TextView deviceRow = host.page(1).findViewById(R.id.deviceItem).findViewById(R.id.itemContentText);
        String shownRow = deviceRow.getText().toString();
        ViewPager show = host.main.findViewById(R.id.noSwipeViewPager);
        assertEquals(1, show.getCurrentItem());
        // After destroy, a device is connected and chart 1 set; the title stays unconnected and
        // the row and the pager keep their recorded values, so the destroyed screen no longer
        // updates.
        screen.pause().stop().destroy();

        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
        YJDevice.getInstance().setLCDChartById(1);
        SdkHost.idleFor(500);
        assertEquals(host.app.getString(R.string.title_unconnected), title());
        assertEquals(shownRow, deviceRow.getText().toString());
        assertEquals(1, show.getCurrentItem());
    }

    @Test
    public void rowColumnCellAndFlingReachTheDisplay() {
        host.startConnected();
        SdkHost.expect(host.display, "AA FA 00 20 06 01", () -> host.tap(host.main.findViewById(R.id.row_btn_1)));
        SdkHost.expect(host.display, "AA FA 00 30 06 02", () -> host.tap(host.main.findViewById(R.id.col_btn_2)));
        GridView cells = host.main.findViewById(R.id.multiGrid);
        // The fifth child of multiGrid; its first child is the cell view that takes the tap.
        View cell = ((ViewGroup) cells.getChildAt(4)).getChildAt(0);
        SdkHost.expect(host.display, "AA FA 00 10 06 05", () -> host.tap(cell));
        // a downward fling that starts on a cell, once the show view has scrolled to its grid
        host.settle();
        View show = host.main.findViewById(R.id.chart_show_area);
        int[] cellAt = new int[2];
        int[] showAt = new int[2];
        cell.getLocationInWindow(cellAt);
        show.getLocationInWindow(showAt);
        // dispatchTouchEvent on chart_show_area takes coordinates relative to it, so the cell's
        // centre is offset by the show area's window position: a 60x40 cell at (120,300) with the
        // show area at (20,100) gives x=130, y=220.
        float x = cellAt[0] - showAt[0] + cell.getWidth() / 2f;
        float y = cellAt[1] - showAt[1] + cell.getHeight() / 2f;
        // Down, a 40 px move downward and up, all from the same point, make the fling whose frame
        // is expected.
        SdkHost.expect(host.display, "AA FA 00 10 06 08", () -> {
            show.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
            show.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y + 40));
            show.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y + 40));
        });
    }

    @Test
    public void optionsSendAndAreDimmedOnSinglePictures() {
        host.startConnected();
        // The four option images by position; rg and bw each send a frame, and height stays
        // disabled here, unlike the type-4 test.
        View rg = host.main.findViewById(R.id.chart_opt_image_1);
        View bw = host.main.findViewById(R.id.chart_opt_image_2);
        View contrast = host.main.findViewById(R.id.chart_opt_image_3);
        View height = host.main.findViewById(R.id.chart_opt_image_4);
        SdkHost.expect(host.display, "AA FA 00 40 06 00", () -> host.tap(rg));
        SdkHost.expect(host.display, "AA FA 00 C0 06 00", () -> host.tap(bw));
        assertFalse(height.isEnabled());

        // The first tap on contrast starts contrast_env_set_view and sets contrast mode in the
        // status model; the second clears it, and after 100 ms of idle time the out-of-contrast
        // toast is the latest one.
        SdkHost.expect(host.display, "AA FA 00 C0 86 00", () -> host.tap(contrast));
        assertEquals(contrast_env_set_view.class.getName(),
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(YJDevice.getInstance().getLCDStatusModel().isBe_in_contrast_mode());
        SdkHost.expect(host.display, "AA FA 00 C0 06 00", () -> host.tap(contrast));
        assertFalse(YJDevice.getInstance().getLCDStatusModel().isBe_in_contrast_mode());
        SdkHost.idleFor(100);
        assertEquals(host.app.getString(R.string.main_activity_out_contrast_set), ShadowToast.getTextOfLatestToast());

        // After chart 1, rg and bw are disabled and rg is drawn at 0.6 alpha.
        SdkHost.expect(host.display, "AA FA 00 80 0B 00", () -> host.tap(chartIcon(1)));
        SdkHost.idle();
        assertFalse(rg.isEnabled());
        assertFalse(bw.isEnabled());
        assertEquals(0.6f, rg.getAlpha(), 0.01f);
    }

    @Test
    public void heightOpensTheCmPageOnTypeFourAndItsSetSendsTheHeight() {
        // Stored before start so the screen comes up with type 4, on which the height option is
        // enabled.
        lcdType(4);
        host.startConnected();
        View height = host.main.findViewById(R.id.chart_opt_image_4);
        assertTrue(height.isEnabled());
        host.tap(height);
        ViewPager pager = host.main.findViewById(R.id.main_view_pager);
        // Position 6 is MainActivity's CM height page.
        assertEquals(6, pager.getCurrentItem());
        ViewGroup cmPage = host.page(6);
        // Two taps on add show 2 in height_edit before set sends its frame.
        host.tap(cmPage.findViewById(R.id.addBtn));
        host.tap(cmPage.findViewById(R.id.addBtn));
        assertEquals("2", ((TextView) cmPage.findViewById(R.id.height_edit)).getText().toString());
        SdkHost.expect(host.display, "AA FA EE 20 00 FF", () -> host.tap(cmPage.findViewById(R.id.set_text)));
        // The page's return button goes back to the control page, position 0.
        host.tap(cmPage.findViewById(R.id.btn_return_to_main));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void axisButtonsStepByTheCm2200RulesAndAreOffOnChart120() {
        host.startConnected();
        // Chart type button 2 turns the picker before chart 119 is tapped, after which the axis
        // area is shown.
        host.tap(host.main.findViewById(R.id.chartTypeBtn_2));
        SdkHost.expect(host.display, "AA FA 00 80 26 00", () -> host.tap(chartIcon(119)));
        SdkHost.idle();
        View add = host.main.findViewById(R.id.char_axis_add_btn);
        View sub = host.main.findViewById(R.id.char_axis_sub_btn);
        TextView angle = host.main.findViewById(R.id.char_axis_text);
        assertEquals(View.VISIBLE, host.main.findViewById(R.id.chart_axis_area).getVisibility());
        // add from 0 shows 5; two sub taps then send two frames, and after idle the text reads 0.
        SdkHost.expect(host.display, "AA FA 00 80 26 05", () -> host.tap(add));
        SdkHost.idle();
        assertEquals("5", angle.getText().toString());
        SdkHost.expect(host.display, "AA FA 00 80 26 00", () -> host.tap(sub));
        SdkHost.expect(host.display, "AA FA 00 80 26 B4", () -> host.tap(sub));
        SdkHost.idle();
        assertEquals("0", angle.getText().toString());

        // Chart 120 is tapped without an expected frame; after 300 ms idle both axis buttons are
        // disabled.
        host.tap(chartIcon(120));
        SdkHost.idleFor(300);
        assertFalse(add.isEnabled());
        assertFalse(sub.isEnabled());
    }

    @Test
    public void axisButtonsFollowTheCm2000RulesOnTypeFive() {
        lcdType(5);
        host.startConnected();
        host.tap(host.main.findViewById(R.id.chartTypeBtn_2));
        // On type 5 the same chart is chosen, but the axis steps differ from the previous test.
        SdkHost.expect(host.display, "AA FA 00 80 26 00", () -> host.tap(chartIcon(119)));
        View add = host.main.findViewById(R.id.char_axis_add_btn);
        View sub = host.main.findViewById(R.id.char_axis_sub_btn);
        TextView angle = host.main.findViewById(R.id.char_axis_text);
        // One sub tap from 0 leaves axis_right at 251 while the text shows 175.
        SdkHost.expect(host.display, "AA FA 00 80 26 FB", () -> host.tap(sub));
        assertEquals(251, YJDevice.getInstance().getCVDataModel().getAxis_right());
        assertEquals("175", angle.getText().toString());
        // setAxisValue(3, 95, 95) sets the value directly; one add then reaches 100, which
        // disables add while sub stays enabled.
        SdkHost.expect(host.display, "AA FA 00 80 26 5F", () -> YJDevice.getInstance().setAxisValue(3, 95, 95));
        SdkHost.expect(host.display, "AA FA 00 80 26 64", () -> host.tap(add));
        assertEquals(100, YJDevice.getInstance().getCVDataModel().getAxis_right());
        assertEquals("100", angle.getText().toString());
        assertFalse(add.isEnabled());
        assertTrue(sub.isEnabled());
    }

    /**
     * init and read_setting load what is stored, so only lcd_type changes before write_setting
     * saves it; it must run before the host starts.
     */
    private void lcdType(int type) {
        YJSPManager.getInstance().init(host.app);
        YJSPManager.getInstance().read_setting();
        YJSetting.getInstance().lcd_type = type;
        YJSPManager.getInstance().write_setting();
    }

    /**
     * Text of controlViewTitle on the control page.
     */
    private String title() {
        return ((TextView) host.main.findViewById(R.id.controlViewTitle)).getText().toString();
    }

    /** The picker's icon of that chart, on the page the picker shows. */
    private View chartIcon(int type) {
        // Searches every child page the picker has created, and in each grid only the cells
        // already created; the first icon tagged with a chart model of that type wins, and grid is
        // used only in the failure message.
        ViewPager picker = host.main.findViewById(R.id.viewpager);
        GridView grid = (GridView) picker.getChildAt(picker.getCurrentItem()).findViewById(R.id.gridView);
        for (ViewPager page : new ViewPager[]{picker}) {
            for (int i = 0; i < page.getChildCount(); i++) {
                GridView g = page.getChildAt(i).findViewById(R.id.gridView);
                for (int j = 0; j < g.getChildCount(); j++) {
                    View icon = g.getChildAt(j).findViewById(R.id.imageView);
                    Object tag = icon.getTag();
                    if (tag instanceof YJDeviceLCDChartModel && ((YJDeviceLCDChartModel) tag).getType() == type) {
                        return icon;
                    }
                }
            }
        }
        throw new AssertionError("no icon of chart " + type + " in " + grid);
    }

    /**
     * Down time and event time are both the current uptime and meta state is 0, so the events of
     * the fling carry almost no elapsed time between them.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
