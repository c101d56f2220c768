/*
 * Checks how the SDK decodes what devices send and what it writes to the refractor when stepped.
 * Each test prepares a fresh app with a refractor and a chart display in range, starts the SDK and
 * registers one YJDevice callback that records each result in heard under the callback's key.
 * Frames enter through setOutsideDataIn with a source number: 4 for the RM text frames, 5 for the
 * TL byte frames and 6 for keyboard codes. Refractor tests compare the hex of the bytes written to
 * it, and awaitWritten waits until enough has been written before comparing.
 */
package com.example.cv7600library;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.ChartDisplayStandIn;
import standin.RefractorStandIn;

/** What the devices send, decoded; and the refractor driven from the SDK. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {
    /**
     * Callbacks put into this map while SdkHost.await reads it; tests remove a key before feeding
     * a second frame so the await waits for the new result and not the old one.
     */
    private final Map<String, Object> heard = new ConcurrentHashMap<>();
    private RefractorStandIn refractor;

    @Before
    public void setUp() {
        Application app = SdkHost.prepare();
        refractor = new RefractorStandIn();
        new ChartDisplayStandIn();
        SdkHost.startSdk(app);
        YJDevice.getInstance().registerDeviceCallback(new YJDeviceCallbackAdapter() {
            @Override
            public void cvError(byte error) {
                heard.put("cvError", error);
            }

            @Override
            public void rmUpdate(boolean ok) {
                heard.put("rm", ok);
            }

            @Override
            public void tlUpdate(boolean ok) {
                heard.put("tl", ok);
            }

            @Override
            public void kbUpdate(int code) {
                heard.put("kb", code);
            }

            @Override
            public void kbReceiveCmd(int cmd) {
                heard.put("kbCmd", cmd);
            }

            @Override
            public void cvUpdate(YJDeviceCVDataModelSimple data, YJDeviceCVStatusModel status) {
                // Only the right sphere of each cvUpdate is kept, and each update overwrites the
                // last.
                heard.put("sphere", data.sphere_right);
            }
        });
    }

    @Test
    public void refractorInitErrorReachesCvError() throws Exception {
        SdkHost.connect(1, SdkHost.bean("CV-01", RefractorStandIn.ADDRESS, 1));
        refractor.send(new byte[]{(byte) 0xAA, 0x01, 0x00, 0x2E, 0x07, 0x28});
        SdkHost.await(() -> heard.containsKey("cvError"));
        assertEquals((byte) 7, heard.get("cvError"));
    }

    @Test
    public void rmTextFrameIsDecoded() {
        // Right eye after ES-R-R as sphere, cylinder, axis and PD, left eye after ES-R-L; the test
        // expects -1.37, -0.50, 90, 63.5, +0.00, -0.25 and 0 to come back as -10, -4, 90, 635, 0,
        // -2 and 180.
        String frame = "ES-R-R -1.37  -0.50 90 63.5 ES-R-L +0.00 -0.25 0 ";
        YJDevice.getInstance().setOutsideDataIn(4, frame.getBytes(StandardCharsets.US_ASCII));
        SdkHost.await(() -> heard.containsKey("rm"));
        assertEquals(true, heard.get("rm"));
        YJDeviceCVDataModelSimple rm = YJDevice.getInstance().getRMDataModel();
        assertEquals(List.of(-10, -4, 90, 635, 0, -2, 180),
                List.of(rm.sphere_right, rm.cylinder_right, rm.axis_right, rm.pd,
                        rm.sphere_left, rm.cylinder_left, rm.axis_left));
    }

    @Test
    public void rmFrameWithoutLeftEyeOrWithATwoPointNumberFails() {
        // A frame missing the left eye must report false.
        YJDevice.getInstance().setOutsideDataIn(4, "ES-R-R -1.00 -0.50 90 63.5".getBytes(StandardCharsets.US_ASCII));
        SdkHost.await(() -> heard.containsKey("rm"));
        assertEquals(false, heard.get("rm"));

        heard.remove("rm");
        // A sphere with two decimal points must also make the whole frame report false.
        String frame = "ES-R-R -1.0.0 -0.50 90 63.5 ES-R-L +0.00 -0.25 0 ";
        YJDevice.getInstance().setOutsideDataIn(4, frame.getBytes(StandardCharsets.US_ASCII));
        SdkHost.await(() -> heard.containsKey("rm"));
        assertEquals(false, heard.get("rm"));
    }

    @Test
    public void aChartWhoseItemConflictsWithTheSphereChangesNothing() {
        String frame = "ES-R-R +17.00 -0.50 90 63.5 ES-R-L +0.00 -0.25 0 ";
        YJDevice.getInstance().setOutsideDataIn(4, frame.getBytes(StandardCharsets.US_ASCII));
        SdkHost.await(() -> heard.containsKey("rm"));
        // Copies the decoded RM values into the CV model, so the +17.00 sphere becomes the sphere
        // the chart is checked against.
        YJDevice.getInstance().setRMDataToSwitchCV();
        YJDeviceCVStatusModel status = YJDevice.getInstance().getCVStatusModel();
        status.L_auxiliary_len = 1;

        YJDeviceLCDChartModel horizontalNear = new YJDeviceLCDChartModel();
        horizontalNear.type = 50;
        horizontalNear.item = 4;
        horizontalNear.farNearStatus = 2;
        YJDevice.getInstance().setCVChart(horizontalNear);
        // The chart is refused: far_near_status stays 0 and the auxiliary lens set above stays 1.
        assertEquals(List.of(0, 1), List.of(status.far_near_status, status.L_auxiliary_len));
    }

    @Test
    public void tlFrameIsDecodedAndABadHeaderRejected() {
        // Bytes not set below stay zero.
        byte[] frame = new byte[32];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x1E;
        frame[2] = 0x01;
        frame[3] = 0x40;
        frame[5] = 25;               // right sphere +1.00 in 0.04 steps
        frame[12] = 45;              // right axis
        frame[30] = 0x02;
        frame[31] = 0x6C;            // PD 62.0 mm
        YJDevice.getInstance().setOutsideDataIn(5, frame);
        SdkHost.await(() -> heard.containsKey("tl"));
        assertEquals(true, heard.get("tl"));
        YJDeviceCVDataModelSimple tl = YJDevice.getInstance().getTLDataModel();
        // The PD bytes come back as 620, the same tenths of a millimetre as 63.5 giving 635 in the
        // RM frame.
        assertEquals(List.of(2, 45, 620), List.of(tl.sphere_right, tl.axis_right, tl.pd));

        heard.remove("tl");
        // Only this byte changes, and the frame must now report false.
        frame[1] = 0x1F;
        YJDevice.getInstance().setOutsideDataIn(5, frame);
        SdkHost.await(() -> heard.containsKey("tl"));
        assertEquals(false, heard.get("tl"));
    }

    @Test
    public void keyboardCodesReachKbUpdateAndResetKeyTheCommand() {
        // The code reaches kbUpdate unchanged as 33.
        YJDevice.getInstance().setOutsideDataIn(6, new byte[]{33});
        SdkHost.await(() -> heard.containsKey("kb"));
        assertEquals(33, heard.get("kb"));
        // the keyboard controller acts after the listeners have heard the code
        SdkHost.await(() -> YJDevice.getInstance().getSelectItem() == 4);
        // Code 69 reaches kbReceiveCmd as 1.
        YJDevice.getInstance().setOutsideDataIn(6, new byte[]{69});
        SdkHost.await(() -> heard.containsKey("kbCmd"));
        assertEquals(1, heard.get("kbCmd"));
    }

    @Test
    public void sphereAndCylinderStepsReachTheRefractorWhole() throws Exception {
        // The display is connected before the refractor, and setSelectItem then writes a frame to
        // the refractor followed by the sequence in status.
        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
        SdkHost.connect(1, SdkHost.bean("CV-01", RefractorStandIn.ADDRESS, 1));
        YJDevice.getInstance().setSelectItem(1, 3);
        String status = "AA 04 00 28 00 00 00 00 2C AA 01 00 2F 00 2E";
        awaitWritten("AA 04 00 40 00 00 00 00 44 " + status);
        // Cleared so the next comparison covers only what the step writes.
        refractor.clearWritten();

        YJDevice.getInstance().selectItemInc();
        awaitWritten("AA 04 00 40 19 00 19 00 44 " + status);
        // The step also reaches cvUpdate, with right sphere 2, and it is shown as +0.25 on both
        // eyes with right axis 180.
        assertEquals(2, heard.get("sphere"));
        YJDeviceCVDataStringModel text = YJDeviceStringPacket.getCVDataStringModel(YJDevice.getInstance().getCVDataModel());
        assertEquals(List.of("+0.25", "+0.25", "180"),
                List.of(text.getSphere_right(), text.getSphere_left(), text.getAxis_right()));

        // a cylinder step sends the 45-byte total-data frame, whole: far cylinder -0.25 both eyes
        YJDevice.getInstance().setSelectItem(2, 3);
        // Waits for the write from this selection to finish before clearing, so its bytes do not
        // fall into the step's comparison.
        SdkHost.await(() -> SdkHost.hex(refractor.written()).endsWith(status));
        refractor.clearWritten();
        YJDevice.getInstance().selectItemDec();
        awaitWritten("AA 28 00 40 19 00 19 00 19 80 19 80" + " 00".repeat(17)
                + " 80 00 80" + " 00".repeat(12) + " 68 " + status);
    }

    @Test
    public void prismStepsShowBaseDownForTheRightEye() {
        // Both prism presets must show base down for the right eye, at 3.0 and then 6.0.
        YJDevice.getInstance().setPrismD3U3();
        assertEquals("BD 3.0", YJDeviceStringPacket.getCVDataStringModel(YJDevice.getInstance().getCVDataModel()).getPrism_right_v());
        YJDevice.getInstance().setPrismD6I12();
        assertEquals("BD 6.0", YJDeviceStringPacket.getCVDataStringModel(YJDevice.getInstance().getCVDataModel()).getPrism_right_v());
    }

    private void awaitWritten(String expected) {
        // Waits until the hex text is at least as long as expected and then compares it exactly,
        // so bytes written beyond the expected ones make the test fail.
        SdkHost.await(() -> SdkHost.hex(refractor.written()).length() >= expected.length());
        assertEquals(expected, SdkHost.hex(refractor.written()));
    }
}
