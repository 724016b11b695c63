/*
 * Holds one process-wide list of AccelerometerInfo objects; the final field is never reassigned,
 * but callers may add and remove its entries.
 */
package unnamed;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class AccelerometerCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final List<AccelerometerInfo> accelerometerInfos = new ArrayList<>();
}
