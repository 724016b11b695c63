/*
 * Estimates the size in characters of a header map by summing name and value lengths plus a fixed
 * overhead per value. Any header whose name begins with "nt_" is skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeaderSizeCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-254464250045586556L);
    }

    /**
     * Each value adds its own length, plus the name's length, plus 4. A name with several values
     * therefore counts its name once per value, and a name with an empty list still counts once.
     * Example: {"Host": ["a.b"]} gives 4 + 4 + 3 = 11. A null map gives 0.
     */
    public static int measureHeaders(Map<String, List<String>> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, 15955620)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, 15955620);
        }
        int size = 0;
        if (headers != null) {
            for (String key : headers.keySet()) {
                // A null key passes this test and counts as length 0.
                if (key == null || !key.startsWith("nt_")) {
                    int headerSize = stringLength(key) + 4;
                    Object value = headers.get(key);
                    // A null value list fails this instanceof test, so that name adds nothing at
                    // all.
                    if (value instanceof List) {
                        List values = (List)value;
                        if (values != null && values.size() != 0) {
                            Iterator itr = values.iterator();

                            while(itr.hasNext()) {
                                String val = (String)itr.next();
                                size += stringLength(val) + headerSize;
                            }
                        } else {
                            size += headerSize;
                        }
                    }
                }
            }
        }

        return size;
    }

    public static int stringLength(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 4157694)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 4157694);
        }
        // Null and empty strings both count as 0, so null keys and values need no separate
        // handling.
        return TextUtils.isEmpty(str) ? 0 : str.length();
    }
}
