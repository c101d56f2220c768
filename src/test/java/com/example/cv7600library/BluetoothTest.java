/*
 * Exercises the YJBluetooth SDK against the device classes from the standin package: settings
 * persistence, connecting with history and auto-connect, destroying and restarting the SDK,
 * scanning and the location check. Each test prepares a fresh app, picks BLE by default or classic
 * through SdkHost.useClassic before startSdk, and creates the devices in range before starting the
 * SDK. Devices are connected through SdkHost.connect with a bean whose type number matches the
 * slot: 1 for the refractor, 2 for the chart display and 3 for the printer. Callbacks registered
 * on the SDK collect names, statuses or errors into lists the assertions read.
 */
package com.example.cv7600library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.ChartDisplayStandIn;
import standin.RefractorStandIn;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private Application app;

    @Before
    public void setUp() {
        app = SdkHost.prepare();
    }

    @Test
    public void settingsComeBackAfterWrite() {
        // init must come before read_setting; the fields are zeroed in memory after the write, so
        // the second read can only restore 4 and 1 from storage.
        YJSPManager.getInstance().init(app);
        YJSPManager.getInstance().read_setting();
        YJSetting.getInstance().lcd_type = 4;
        YJSetting.getInstance().bluetooth_filter = 1;
        YJSPManager.getInstance().write_setting();
        YJSetting.getInstance().lcd_type = 0;
        YJSetting.getInstance().bluetooth_filter = 0;
        YJSPManager.getInstance().read_setting();
        assertEquals(4, YJSetting.getInstance().lcd_type);
        assertEquals(1, YJSetting.getInstance().bluetooth_filter);
    }

    @Test
    public void bleConnectSavesHistoryAndAutoConnectsUntilUserDisconnects() {
        // Without useClassic the connection goes over BLE; the classic test below runs the same
        // flow.
        connectThenRestart(new ChartDisplayStandIn());
    }

    @Test
    public void classicConnectSavesHistoryAndAutoConnectsUntilUserDisconnects() {
        SdkHost.useClassic(app);
        connectThenRestart(new ChartDisplayStandIn());
    }

    @Test
    public void classicRefractorInitErrorReachesCvError() throws Exception {
        SdkHost.useClassic(app);
        RefractorStandIn refractor = new RefractorStandIn();
        SdkHost.startSdk(app);
        AtomicReference<Byte> error = new AtomicReference<>();
        // Registered before the connect, so the error frame sent afterwards cannot arrive before a
        // listener exists.
        YJDevice.getInstance().registerDeviceCallback(new YJDeviceCallbackAdapter() {
            @Override
            public void cvError(byte code) {
                error.set(code);
            }
        });
        SdkHost.connect(1, SdkHost.bean("CV-01", RefractorStandIn.ADDRESS, 1));
        refractor.send(new byte[]{(byte) 0xAA, 0x01, 0x00, 0x2E, 0x1B, 0x34});
        SdkHost.await(() -> error.get() != null);
        // The code the callback gets equals the frame's fifth byte, as in DeviceDataTest's BLE
        // version.
        assertEquals(0x1B, (int) error.get());
    }

    @Test
    public void destroyingTheSdkReleasesTheServiceAndClosesTheClassicLink() throws Exception {
        SdkHost.useClassic(app);
        ChartDisplayStandIn display = new ChartDisplayStandIn();
        SdkHost.startSdk(app);
        // Registered after startSdk but before connect, so the list holds only statuses of this
        // connection.
        List<Integer> statuses = statusesHeard();
        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
        assertTrue(display.socketConnected());

        // The destroy must close the classic socket; the display then has to accept a new socket,
        // or the restarted SDK could not reconnect.
        YJBluetoothImpl.destroySharedInstance();
        SdkHost.idle();
        assertFalse(display.socketConnected());
        // Statuses already heard from the destroy are dropped; after the automatic reconnect the
        // list is still empty, so the callback registered before the destroy is not called for the
        // new connection.
        statuses.clear();
        display.acceptNewSocket();
        SdkHost.startSdk(app);
        SdkHost.await(() -> SdkHost.isConnected(2));
        assertTrue(statuses.isEmpty());
    }

    @Test
    public void destroyingTheSdkEndsTheThreadOfAPrinterOnThePcLink() {
        SdkHost.startSdk(app);
        // Precondition: with pc_printer at 1 the printer connects over the PC link.
        assertEquals(1, YJSetting.getInstance().pc_printer);
        YJBluetooth.getInstance().connect(3, SdkHost.bean("Printer-01", "00:11:22:33:44:03", 3));
        SdkHost.await(() -> YJBluetooth.getInstance().getConnectedDevice(3).getStatus() == 1);
        // No assertion follows; the test passes as long as the destroy and the idle return without
        // an error.
        YJBluetoothImpl.destroySharedInstance();
        SdkHost.idle();
    }

    @Test
    public void aDeviceWithoutOurServiceDoesNotHoldUpTheDisplaysPackets() {
        ChartDisplayStandIn display = new ChartDisplayStandIn();
        // The refractor offers a different service, yet the display's packet, sent right after one
        // to the refractor, must still arrive with its own bytes.
        new RefractorStandIn().offeringAnotherService();
        SdkHost.startSdk(app);
        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
        SdkHost.connect(1, SdkHost.bean("CV-01", RefractorStandIn.ADDRESS, 1));
        SdkHost.expect(display, "AA FA 00 00 07 00", () -> {
            YJBluetooth.getInstance().send(1, new byte[]{(byte) 0xAA, 0x01, 0x00, 0x2F, 0x00, 0x2E}, 0);
            YJBluetooth.getInstance().send(2, new byte[]{(byte) 0xAA, (byte) 0xFA, 0x00, 0x00, 0x07, 0x00}, 0);
        });
    }

    @Test
    public void classicScanReportsAnnouncedDeviceAfterRestartedScan() {
        SdkHost.useClassic(app);
        ChartDisplayStandIn display = new ChartDisplayStandIn();
        SdkHost.startSdk(app);
        List<String> found = foundNames();
        YJBluetooth.getInstance().startScan(true);
        // The second call restarts the scan; the display announces itself only afterwards and must
        // be reported once.
        YJBluetooth.getInstance().startScan(true);
        display.announce();
        SdkHost.idle();
        assertEquals(List.of("CM-01"), found);
    }

    @Test
    public void bleScanReportsOnlyChartDisplayNamesWhileFiltering() {
        new ChartDisplayStandIn();
        // Only the name CM-01 is reported, while the other device stays out and the scan keeps
        // running.
        new ChartDisplayStandIn("XY-01", "00:11:22:33:44:09");
        SdkHost.startSdk(app);
        List<String> found = foundNames();
        YJBluetooth.getInstance().startScan(true);
        assertEquals(List.of("CM-01"), found);
        assertTrue(YJBluetooth.getInstance().isScanning());
    }

    @Test
    public void scanWithLocationOffReportsItAndDoesNotStart() {
        // Location is off before the SDK starts; startScan calls locationServiceNotOpen before
        // returning, as no idle separates them, and leaves scanning off.
        SdkHost.setLocation(app, false);
        SdkHost.startSdk(app);
        boolean[] told = new boolean[1];
        YJBluetooth.getInstance().registerScanCallback(new YJBluetoothScanCallbackAdapter() {
            @Override
            public void locationServiceNotOpen() {
                told[0] = true;
            }
        });
        YJBluetooth.getInstance().startScan(true);
        assertTrue(told[0]);
        assertFalse(YJBluetooth.getInstance().isScanning());
    }

    private static List<String> foundNames() {
        // A plain list is enough here, as scan results are read on the test's thread after
        // startScan or an idle.
        List<String> found = new ArrayList<>();
        YJBluetooth.getInstance().registerScanCallback(new YJBluetoothScanCallbackAdapter() {
            @Override
            public void deviceUpdate(YJBluetoothDeviceBean device) {
                found.add(device.getName());
            }
        });
        return found;
    }

    private static List<Integer> statusesHeard() {
        // CopyOnWriteArrayList lets await read the list while status callbacks add to it.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        YJBluetooth.getInstance().registerDealCallback(new YJBluetoothDealCallbackAdapter() {
            @Override
            public void statuesChanged(int type, YJBluetoothDeviceBean bean) {
                statuses.add(bean.getStatus());
            }
        });
        return statuses;
    }

    private void connectThenRestart(ChartDisplayStandIn display) {
        SdkHost.startSdk(app);
        List<Integer> statuses = statusesHeard();
        SdkHost.connect(2, SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2));
        SdkHost.await(() -> statuses.contains(2));
        // The first two statuses must be 1 then 2; the await above ends at 2, so earlier statuses
        // are already recorded.
        assertEquals(List.of(1, 2), statuses.subList(0, 2));
        assertNotNull(YJBluetooth.getInstance().getHistoryDevice(2));

        // The app closes its devices on exit, as MSDeviceManager does; the next start connects.
        YJBluetooth.getInstance().disconnectWithoutSave(2);
        // disconnectWithoutSave keeps the history entry set to auto-connect, so the next startSdk
        // connects by itself once the display accepts a new socket.
        assertTrue(YJBluetooth.getInstance().getConnectedDevice().isEmpty());
        display.acceptNewSocket();
        SdkHost.startSdk(app);
        SdkHost.await(() -> SdkHost.isConnected(2));

        // disconnect, unlike disconnectWithoutSave, clears autoConnect on the history entry, so
        // the following start leaves slot 2 unconnected.
        YJBluetooth.getInstance().disconnect(2);
        assertTrue(YJBluetooth.getInstance().getConnectedDevice().isEmpty());
        assertFalse(YJBluetooth.getInstance().getHistoryDevice(2).getAutoConnect());
        SdkHost.startSdk(app);
        assertNull(YJBluetooth.getInstance().getConnectedDevice(2));
    }
}
