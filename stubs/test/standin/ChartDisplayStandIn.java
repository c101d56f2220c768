package standin;

/**
 * Stand-in for the eye-test chart display (device type 2), see BluetoothDeviceStandIn: it shows
 * no chart, it only keeps the packets the app sends it.
 */
public class ChartDisplayStandIn extends BluetoothDeviceStandIn {
    public static final String ADDRESS = "00:11:22:33:44:02";

    public ChartDisplayStandIn() {
        this("CM-01", ADDRESS);
    }

    public ChartDisplayStandIn(String name, String address) {
        super(name, address);
    }
}
