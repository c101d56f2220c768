package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth device of the eye-test room, driven through Robolectric's Bluetooth
 * shadows. It is not the device: it can be found by a BLE scan and by classic discovery, accepts a
 * GATT connection offering service ffe0 with characteristic ffe1 (or the RFCOMM socket of the
 * classic path), keeps every byte the app writes to it, and sends the bytes it is given. It never
 * answers by itself.
 */
public class BluetoothDeviceStandIn {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The Bluetooth stack's callback thread: every stand-in's link events reach the app on it, one
     * at a time and in order.
     */
    private static final ExecutorService STACK = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "bluetooth-stack");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The far end of the classic link: Robolectric's socket close() leaves a read blocked on it,
     * so once the app has closed a socket that a stand-in handed out, this ends the read as a
     * device's stack does.
     */
    private static final List<BluetoothSocket> LINKS = new CopyOnWriteArrayList<>();
    private static final Thread LINK_END = new Thread(() -> {
        while (true) {
            for (BluetoothSocket link : LINKS) {
                if ("CLOSED".equals(String.valueOf((Object) ReflectionHelpers.getField(shadowOf(link), "state")))) {
                    LINKS.remove(link);
                    try {
                        shadowOf(link).getInputStreamFeeder().close();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }, "classic-link-end");

    static {
        LINK_END.setDaemon(true);
        LINK_END.start();
    }

    private final BluetoothDevice device;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic characteristic;
    private UUID offeredService = SERVICE;

    /** Puts the device in range: a BLE scan that starts from now on reports it. */
    public BluetoothDeviceStandIn(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -50, 0));
        handOutSocket();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** A device of another kind: its GATT link offers some other service, not ffe0. */
    public BluetoothDeviceStandIn offeringAnotherService() {
        offeredService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
        return this;
    }

    /** Whether the app holds a classic link to this device. */
    public boolean socketConnected() throws IOException {
        return socket().isConnected();
    }

    /** Answers a running classic discovery, as the system's found broadcast. */
    public void announce() {
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        found.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt link = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(offeredService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(ch);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(ch);
        appCallback = link.getGattCallback();
        link.setGattCallback(new Link(appCallback));
        characteristic = ch;
        gatt = newGatt;
        // The link comes up once the app's connecting thread has stored the gatt, as a real
        // device answers after connectGatt has returned.
        Thread connecting = Thread.currentThread();
        STACK.execute(() -> {
            try {
                connecting.join(2000);
            } catch (InterruptedException e) {
                return;
            }
            link.notifyConnection(device.getAddress());
        });
    }

    /** The link drops, as when the device is switched off. */
    public void dropLink() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    /** Every byte the app has written to this device so far, in order. */
    public byte[] written() {
        synchronized (written) {
            if (gatt == null) {
                try {
                    InputStream sink = shadowOf(socket()).getOutputStreamSink();
                    while (sink.available() > 0) {
                        written.write(sink.read());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return written.toByteArray();
        }
    }

    public void clearWritten() {
        synchronized (written) {
            written();
            written.reset();
        }
    }

    /** Sends bytes to the app: a notification of ffe1, or input on the RFCOMM socket. */
    public void send(byte[] data) throws IOException {
        if (gatt != null) {
            STACK.execute(() -> {
                characteristic.setValue(data);
                appCallback.onCharacteristicChanged(gatt, characteristic);
            });
        } else {
            shadowOf(socket()).getInputStreamFeeder().write(data);
            shadowOf(socket()).getInputStreamFeeder().flush();
        }
    }

    /**
     * Robolectric hands every RFCOMM connection one shared socket; once the app has closed it,
     * this lets the next connection have a new one, as a real device accepts a new link.
     */
    public void acceptNewSocket() {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        handOutSocket();
    }

    /** The socket the app's next RFCOMM connection gets, watched from the start. */
    private void handOutSocket() {
        try {
            BluetoothSocket socket = socket();
            if (!LINKS.contains(socket)) {
                LINKS.add(socket);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private BluetoothSocket socket() throws IOException {
        // Robolectric hands every RFCOMM connection the same socket, so this is the app's one.
        return device.createRfcommSocketToServiceRecord(SERIAL_PORT);
    }

    /** Passes the app's GATT callbacks on, keeping what the app writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Delivered later, from the link's side, as Android delivers it: the app's own
            // disconnect() must have returned first.
            STACK.execute(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (written) {
                written.writeBytes(c.getValue());
            }
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }
    }
}
