package standin;

/**
 * Stand-in for the refractor (device type 1), see BluetoothDeviceStandIn: it moves no lens, it
 * only keeps the frames the app sends and sends the frames it is given.
 */
public class RefractorStandIn extends BluetoothDeviceStandIn {
    public static final String ADDRESS = "00:11:22:33:44:01";

    public RefractorStandIn() {
        super("CV-01", ADDRESS);
    }
}
