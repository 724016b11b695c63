package unnamed;

/**
 * ESC/POS commands, as hex strings, for a QR code's alignment and module size.
 */
public class QrCommands {

    /** ESC a n: left 0, center 1, right 2; anything else centers. */
    public static String alignCommand(String align) {
        if ("left".equalsIgnoreCase(align)) {
            return "1B6100";
        }
        if ("right".equalsIgnoreCase(align)) {
            return "1B6102";
        }
        return "1B6101";
    }

    /** GS ( k 03 00 31 43 n: module size 4 (small), 6 (middle) or 8 (large); anything else is middle. */
    public static String sizeCommand(String size) {
        if ("small".equalsIgnoreCase(size)) {
            return "1D286B0300314304";
        }
        if ("large".equalsIgnoreCase(size) || "big".equalsIgnoreCase(size)) {
            return "1D286B0300314308";
        }
        return "1D286B0300314306";
    }
}
