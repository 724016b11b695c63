package unnamed;

/**
 * A privacy-checked source of the device's radio information (cell and Bluetooth), as the privacy
 * manager factory creates it for a caller's token.
 */
public interface CellInfoSource {
}
