/*
 * Null-tolerant membership test: a null or empty string, or a null or empty set, gives false;
 * otherwise the HashSet lookup decides.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

public class SetMembershipUtil {

    static {
        com.meituan.android.paladin.a.c(-4460218742586054222L);
    }
    /**
     * 判断字符串是否属于给定的集合
     *
     * @param type 字符串对象
     * @param set 集合
     * @return 字符串非空且集合包含该字符串时为true
     */
    public static boolean isInSet(String type, HashSet<String> set) {
        if (TextUtils.isEmpty(type) || set == null || set.size() == 0) {
            return false;
        } else {
            return set.contains(type);
        }
    }

}
