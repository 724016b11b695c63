/*
 * Static helper that returns the current time as a readable string, to the millisecond, in the
 * default time zone.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;

/**
 * 生成可读时间戳
 */
public class TimestampFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = TimestampFormatter.class.getSimpleName();
    public static String currentTag = null;

    static {
        com.meituan.android.paladin.a.c(7687763950561952723L);
    }

    public static String getCurrentTimestamp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TimestampFormatter.changeQuickRedirect;
        // A new SimpleDateFormat is built per call because the class is not thread-safe; the
        // pattern gives 24-hour time with milliseconds after a colon.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5390962) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5390962) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(Long.valueOf(System.currentTimeMillis()));
    }
}
