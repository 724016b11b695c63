package unnamed;

/**
 * Formats sizes in 1024-based units, rounded to two decimals.
 */
public class SizeFormatter {
    public static String formatBytes(long bytes) {
        if (bytes == 0) {
            return "0B";
        }

        if (bytes < 1024L) {
            return bytes + "B";
        }

        if (bytes < 1024L * 1024) {
            // For example, 1536 bytes gives round(150.0)/100 = 1.5, so the result is "1.5KB".
            return (Math.round(bytes * 100d / 1024) / 100d) + "KB";
        }

        if (bytes < 1024L * 1024 * 1024) {
            return (Math.round(bytes * 100d / (1024L * 1024)) / 100d) + "MB";
        }

        return (Math.round(bytes * 100d / (1024L * 1024 * 1024)) / 100d) + "GB";
    }

    public static String formatStringSize(String str) {
        // This counts UTF-16 characters rather than encoded bytes, and a null string counts as
        // zero.
        return formatBytes(str == null ? 0 : str.length());
    }
}
