/*
 * Joins non-empty strings with newlines, and offers a pass-through for a single string.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TextJoiner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6591996969310856758L);
    }

    /**
     * Returns "" for an empty list, as judged by ListUtils3.isEmpty.
     */
    public static String joinLines(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6501388)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6501388);
        } else if (ListUtils3.isEmpty(list)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String str = list.get(i);
                // Null and empty entries are skipped, but the newline check below uses the
                // original index, so a skipped last entry leaves a trailing newline: ["a","","b"]
                // gives "a\nb", while ["a","b",""] gives "a\nb\n".
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    if (i != size - 1) {
                        sb.append("\n");
                    }
                }
            }
            return sb.toString();
        }
    }

    public static String passThrough(String str) {
        return str;
    }
}
