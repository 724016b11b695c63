package unnamed;

/**
 * Per-holder state of the privacy-checked Bluetooth helpers.
 */
public class BluetoothStore {
}
