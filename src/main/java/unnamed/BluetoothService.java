package unnamed;

/**
 * The privacy-checked Bluetooth service a caller is handed (see BluetoothHolder).
 */
public interface BluetoothService {
}
