/*
 * Static helpers for reading the app's version, inflating gzip bytes and comparing longs.
 * getVersionCode builds on getVersionName, which looks up the package version name and caches it
 * in a shared static field under the class lock. gunzip uses isEmpty to turn away null or empty
 * input. Each method first checks PatchProxy and, when it reports a replacement for the call,
 * returns that result instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class CommonUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1912486798465178288L);
    }

    /**
     * Shared by all callers. It stays null or empty until a lookup succeeds, so a failed lookup is
     * tried again on the next call.
     */
    public static String cachedVersionName = null;

    // Digits of the version name with the dots removed, e.g. "1.2.3" -> 123
    public static int getVersionCode(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11398753)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11398753);
        }
        if (context == null) {
            return 0;
        }
        try {
            String versionName = getVersionName(context);
            // Matches the first run of digit groups, each optionally followed by a dot, e.g.
            // "v2.10.1-beta" matches "2.10.1" and gives 2101.
            Pattern pattern = Pattern.compile("(\\d+\\.?)+");
            Matcher matcher = pattern.matcher(versionName);
            if (matcher.find()) {
                String version = matcher.group().replace(".", "");
                // A digit run too large for an int makes parseInt throw. The catch below turns
                // that into 0, as it does a name with no digits.
                return Integer.parseInt(version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized static String getVersionName(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7152691)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7152691);
        }
        // A null context makes the lookup throw a NullPointerException, which the catch absorbs.
        if (TextUtils.isEmpty(cachedVersionName)) {
            try {
                cachedVersionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Normalising to "" means callers never get null, while isEmpty above still lets the next
        // call retry the lookup.
        if (cachedVersionName == null) {
            cachedVersionName = "";
        }
        return cachedVersionName;
    }

    public static byte[] gunzip(byte[] bytes) throws IOException {
        Object[] args = {bytes};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3305856)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3305856);
        }
        if (isEmpty(bytes)) {
            // Null or empty input gives null rather than an empty array.
            return null;
        }
        // The stream reads the gzip header here, outside the try, so malformed input throws
        // IOException before any buffer is made.
        GZIPInputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16 * 1024);
            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            // Stops when read returns -1 at end of data, or 0.
            while ((n = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.close();
            return outputStream.toByteArray();
        } finally {
            inputStream.close();
        }
    }

    /**
     * @return -1,0,+1
     */
    public static int compareLong(long a, long b) {
        Object[] args = {a, b};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4049876)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4049876);
        }
        // Compares rather than subtracts, so the sign stays right even for extremes such as
        // Long.MIN_VALUE against 1.
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public static boolean isEmpty(byte[] bytes) {
        Object[] args = {bytes};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8736995)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8736995);
        }
        // Treats null the same as a zero-length array.
        return bytes == null || bytes.length == 0;
    }
}
