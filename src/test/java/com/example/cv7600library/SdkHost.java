package com.example.cv7600library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.BluetoothDeviceStandIn;

/**
 * Android's part for the tests: Bluetooth and location on, permissions held, and a fresh SDK
 * started as the app starts it. Robolectric binds the real service (robolectric.bindRealServices).
 */
public final class SdkHost {

    private SdkHost() {
    }

    /** Bluetooth and location on, the scan permissions held; the SDK's singletons forgotten. */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        setLocation(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        // The app before this one lets its service go, which closes its links and ends its loops.
        YJBluetoothImpl.destroySharedInstance();
        YJBluetoothService.isBluetoothScanning = false;
        return app;
    }

    public static void setLocation(Application app, boolean on) {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
    }

    /** The classic (RFCOMM) path, for the next start of the SDK. */
    public static void useClassic(Application app) {
        YJSPManager.getInstance().init(app);
        YJSPManager.getInstance().read_setting();
        YJSetting.getInstance().ble_enable = 1;
        YJSPManager.getInstance().write_setting();
    }

    /** Starts the SDK as the app does and waits for the Bluetooth service to be bound. */
    public static void startSdk(Application app) {
        YJBluetoothImpl.destroySharedInstance();
        YJLibrary.getInstance().init(app);
        YJBluetooth.getInstance().bindService();
        YJDevice.getInstance().setCVSendImpl(YJBluetooth.getInstance());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for delayed posts such as the pages' 200 ms reset. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 5 s");
            }
            idle();
            sleep(20);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static YJBluetoothDeviceBean bean(String name, String address, int type) {
        YJBluetoothDeviceBean bean = new YJBluetoothDeviceBean();
        bean.setName(name);
        bean.setAddress(address);
        bean.setDeviceType(type);
        bean.setContinue(true);
        return bean;
    }

    /** Connects the device as the Bluetooth page does, and waits for it to be connected. */
    public static void connect(int type, YJBluetoothDeviceBean bean) {
        YJBluetooth.getInstance().connect(type, bean);
        await(() -> isConnected(type));
    }

    public static boolean isConnected(int type) {
        YJBluetoothDeviceBean bean = YJBluetooth.getInstance().getConnectedDevice(type);
        return bean != null && bean.getStatus() == YJBluetoothDef.bt_connected_status;
    }

    /** Runs the action and checks the packets the device then receives, and no more. */
    public static void expect(BluetoothDeviceStandIn device, String packets, Runnable action) {
        device.clearWritten();
        action.run();
        await(() -> hex(device.written()).length() >= packets.length());
        sleep(150);
        assertEquals(packets, hex(device.written()));
    }

    public static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02X ", b));
        }
        return s.toString().trim();
    }
}
