/*
 * Provides case-insensitive header access over a HashMap whose own keys are case-sensitive.
 * putHeader first removes every key equal to the new one ignoring case, so at most one spelling
 * stays. getHeader and removeHeader scan all entries, and getContentLength reads Content-Length
 * through getHeader and parseLength.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HeaderUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void putHeader(HashMap<String, String> headers, String key, String value) {
        Object[] objArr = {headers, key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1371195)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1371195);
            return;
        }
        // Example: a map holding "content-length" and "CONTENT-LENGTH", after putHeader(map,
        // "Content-Length", "5"), keeps only the key "Content-Length". The map must be non-null.
        removeHeader(headers, key);
        headers.put(key, value);
    }

    public static String getHeader(HashMap<String, String> headers, String key) {
        Object[] objArr = {headers, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14081202)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14081202);
        } else if (headers == null) {
            return null;
        } else {
            // This is a linear scan; if several spellings exist, which one wins depends on HashMap
            // iteration order. The key must be non-null.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (key.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    public static void removeHeader(HashMap<String, String> headers, String key) {
        Object[] objArr = {headers, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10810570)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10810570);
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException. Every matching
        // spelling is removed, and a null key removes nothing.
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey().equalsIgnoreCase(key)) {
                iterator.remove();
            }
        }
    }

    public static long getContentLength(HashMap<String, String> headers) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect2, 2206792)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect2, 2206792)).longValue();
        }
        // Returns -1 when the header is absent or is not a valid long.
        return parseLength(getHeader(headers, "Content-Length"));
    }

    private static long parseLength(String numStr) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{numStr}, null, changeQuickRedirect2, 11798837)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{numStr}, null, changeQuickRedirect2, 11798837)).longValue();
        } else if (numStr == null) {
            return -1;
        } else {
            try {
                // parseLong accepts a sign, so "-5" yields -5, while " 12" with a space throws and
                // gives -1.
                return Long.parseLong(numStr);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
