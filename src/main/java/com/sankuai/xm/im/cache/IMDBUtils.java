/*
 * Static helpers that turn int categories and short channels into sets of decimal strings, and
 * join the SQL fragments of SQLParam objects with a separator. Each method first asks PatchProxy
 * whether a patch replaces it, and runs its own body only when it does not.
 */
package com.sankuai.xm.im.cache;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class IMDBUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6519290742184533816L);
    }
    public static Set<String> convertIMCategorys(int... categorys) {
        Object[] args = new Object[]{categorys};
        // hot-patch dispatch
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12336711)) {
            return (Set<String>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12336711);
        }
        // A null or empty argument yields an empty set, and duplicates collapse, so categories 1,
        // 1, 2 give {"1", "2"}.
        Set<String> sets = new HashSet<>();
        if (categorys != null && categorys.length > 0) {
            for (int category : categorys) {
                sets.add(category + "");
            }
        }
        return sets;
    }

    public static Set<String> convertIMChannels(short... channels) {
        Object[] args = new Object[]{channels};
        // hot-patch dispatch
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13529453)) {
            return (Set<String>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13529453);
        }
        Set<String> sets = new HashSet<>();
        if (channels != null && channels.length > 0) {
            for (int channel: channels) {
                // -1 stands for all channels: return an empty set
                if (channel == -1) {
                    // Clearing drops channels added before the -1, so 3, -1 gives an empty set,
                    // the same result as null or empty input.
                    sets.clear();
                    return sets;
                }
                sets.add(channel + "");
            }
        }
        return sets;
    }

    public static String sqlBuild(String key, SQLParam... whereKeys) {
        Object[] args = new Object[]{key, whereKeys};
        // hot-patch dispatch
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3480492)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3480492);
        }
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils.isEmpty(whereKeys)) {
            for (SQLParam w : whereKeys) {
                if (w != null) {
                    String sql = w.getSQL();
                    if (!TextUtils.isEmpty(sql)) {
                        // The key is appended only between non-empty fragments, so key " AND "
                        // with fragments "a=1", null, "b=2" gives "a=1 AND b=2".
                        if (!sb.toString().isEmpty()) {
                            sb.append(key);
                        }
                        sb.append(sql);
                    }
                }
            }
        }
        // Returns an empty string when no parameter supplies a non-empty fragment.
        return sb.toString();
    }
}
