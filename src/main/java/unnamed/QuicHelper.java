package unnamed;

import android.os.Build;
import android.os.Process;

import com.sankuai.meituan.mquic.MQuicManager;

import java.util.Arrays;

/**
 * Small checks the shark router makes before choosing CIP or QUIC.
 */
public class QuicHelper {

    /** Whether the url can go over the CIP channel, which carries TLS (https) traffic only. */
    public static boolean isCipUrl(String url) {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }

    /** Whether the process runs 64-bit, which the QUIC library needs. */
    public static boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        }
        return Build.SUPPORTED_64_BIT_ABIS != null && Arrays.asList(Build.SUPPORTED_64_BIT_ABIS).contains(Build.CPU_ABI);
    }

    /** Whether QUIC can run here: a 64-bit process with the QUIC library loaded. */
    public static boolean isQuicSupported() {
        return is64Bit() && MQuicManager.isQuicLoadedOk();
    }

    /** Whether the value is a Linux thread priority (nice value, -20 to 19). */
    public static boolean isValidThreadPriority(int priority) {
        return priority >= Process.THREAD_PRIORITY_URGENT_AUDIO - 1 && priority <= Process.THREAD_PRIORITY_LOWEST;
    }

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
