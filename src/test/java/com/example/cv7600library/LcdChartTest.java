/*
 * Checks YJDevice's chart display path: the chart maps loaded for each type and style pair, and
 * the packets that choosing a chart, cover, move, colour, contrast, height and set-key calls write
 * to the display. Each test starts a fresh SDK in setUp. It then connects the display as device
 * type 2 and routes YJDevice's LCD sends through YJBluetooth. expect runs one call and compares
 * every byte the display then received with a hex string, so an extra or missing packet fails the
 * test.
 */
package com.example.cv7600library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.ChartDisplayStandIn;

/** The chart configuration assets and the chart display driven through YJDevice. */
@RunWith(RobolectricTestRunner.class)
public class LcdChartTest {
    private ChartDisplayStandIn display;
    private YJDevice device;

    @Before
    public void setUp() {
        Application app = SdkHost.prepare();
        // Built after prepare has forgotten the SDK's singletons and before startSdk, so the
        // display is already in scan range and has its socket handed out when the SDK starts.
        display = new ChartDisplayStandIn();
        SdkHost.startSdk(app);
        device = YJDevice.getInstance();
    }

    @Test
    public void everyOfferedTypeAndStyleLoadsThreePages() {
        // Each pair is passed as the two arguments of setChartMap. Every pair must yield three
        // pages, put chart type 8 on page 0, contain types 119 and 120, and open page 2 with a
        // chart of type 300 or more.
        int[][] offered = {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 0}, {1, 1}, {1, 2}, {1, 3},
                {2, 0}, {2, 1}, {2, 2}, {3, 3}, {4, 0}, {4, 1}, {4, 2}, {5, 0}};
        for (int[] pair : offered) {
            device.setChartMap(pair[0], pair[1]);
            Map<Integer, List<YJDeviceLCDChartModel>> map = device.getChartMap();
            // The pair goes into every assertion message, so a failure names the pair that broke.
            String which = pair[0] + "/" + pair[1];
            assertEquals(which, 3, map.size());
            assertNotNull(which, device.findChartByType(8));
            assertTrue(which, map.get(0).contains(device.findChartByType(8)));
            assertNotNull(which, device.findChartByType(119));
            assertNotNull(which, device.findChartByType(120));
            assertTrue(which, map.get(2).get(0).getType() >= 300);
        }
    }

    @Test
    public void resetSendsChartEight() {
        connectDisplay();
        // A reset writes the same packet as choosing chart 8 does further down.
        expect("AA FA 00 00 06 00", device::doReset);
    }

    @Test
    public void choosingAChartSendsItAndAgainFlagsRepeat() {
        connectDisplay();
        AtomicReference<YJDeviceLCDChartModel> shown = new AtomicReference<>();
        device.registerDeviceCallback(new YJDeviceCallbackAdapter() {
            @Override
            public void lcdUpdate(YJDeviceLCDChartModel chart, YJDeviceLCDStatusModel status) {
                shown.set(chart);
            }
        });
        YJDeviceLCDChartModel nine = device.findChartByType(9);
        // The first choice of chart 9 writes its packet and fires lcdUpdate with that chart.
        expect("AA FA 00 00 07 00", () -> device.setLCDChart(nine));
        assertEquals(nine, shown.get());
        // Choosing the same chart again writes a packet that differs in its fourth byte, and the
        // status model then reports a repeat.
        expect("AA FA 00 05 07 00", () -> device.setLCDChart(nine));
        assertTrue(device.getLCDStatusModel().isBe_chart_repeat());
    }

    @Test
    public void coverMoveColourContrastHeightAndSetKeysReachTheDisplay() {
        connectDisplay();
        expect("AA FA 00 00 06 00", () -> device.setLCDChart(device.findChartByType(8)));
        expect("AA FA 00 20 06 02", () -> device.setRowCover(2));
        expect("AA FA 00 30 06 03", () -> device.setColCover(3));
        expect("AA FA 00 10 06 05", () -> device.setDotCover(5));
        assertEquals(5, device.getDotCover());
        expect("AA FA 00 10 06 06", device::setMoveRight);
        expect("AA FA 00 10 06 09", device::setMoveDown);
        expect("AA FA 00 10 06 08", device::setMoveLeft);
        expect("AA FA 00 10 06 05", device::setMoveUp);
        expect("AA FA 00 40 06 00", device::changeRG);
        expect("AA FA 00 C0 06 00", device::changeBW);
        expect("AA FA 00 C0 86 00", device::openContrast);
        expect("AA FA 00 C0 06 00", device::closeContrast);
        expect("AA FA EE 19 00 FF", () -> device.setCMHeight(25));
        expect("AA FA 00 FF 1F FF", device::setLCDSetUp);
        expect("AA FA 00 FF 20 FF", device::setLCDSetDown);
        expect("AA FA 00 FF 21 FF", device::setLCDSetLeft);
        expect("AA FA 00 FF 22 FF", device::setLCDSetRight);
        expect("AA FA 00 FF 60 FF", device::setLCDSetOk);

        // After chart type 1 is chosen, moving is refused: setMoveUp returns false and changeRG
        // writes nothing.
        expect("AA FA 00 80 0B 00", () -> device.setLCDChart(device.findChartByType(1)));
        display.clearWritten();
        assertFalse(device.setMoveUp());
        device.changeRG();
        // Gives any late or delayed write 400 ms to arrive, so an empty result proves nothing was
        // sent.
        SdkHost.sleep(400);
        assertEquals("", SdkHost.hex(display.written()));
    }

    @Test
    public void axisChartsShowTheRefractorAxis() {
        connectDisplay();
        expect("AA FA 00 80 26 00", () -> device.setLCDChart(device.findChartByType(119)));
        // The last byte follows the given value: 90 is 0x5A.
        expect("AA FA 00 80 26 5A", () -> device.setAxisValue(3, 90, 90));
        // 120 sends its chart with the right axis, then the refractor side sends the axis again.
        expect("AA FA 00 81 26 5A AA FA 00 81 26 5A", () -> device.setLCDChart(device.findChartByType(120)));
    }

    /** The display alone, as a user with one display has it. */
    private void connectDisplay() {
        // The display's address with device type 2. connect returns only once the SDK reports the
        // type as connected.
        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
        // LCD packets go through YJBluetooth, which writes them to the connected display.
        YJDevice.getInstance().setLcdSendImpl(YJBluetooth.getInstance());
    }

    /**
     * Clears the display's record, runs the action, waits until the hex text is at least as long
     * as the packet, allows 150 ms for stray bytes, then requires an exact match.
     */
    private void expect(String packet, Runnable action) {
        SdkHost.expect(display, packet, action);
    }
}
