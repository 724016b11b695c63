/*
 * Stores a short string id as a view tag under ViewIds.bizModuleId and finds it again by walking
 * up the parent chain. A found id is copied onto the starting view so that later lookups from that
 * view stop at once.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TagUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(395768455815838334L);
    }

    /**
     * 尝试给view 打上bizModuleId，id 为空或长度超过30时不设置
     *
     * @param container 要打tag的 view
     * @param id        tag的值
     */
    public static void setTag(View container, String id) {
        if (PatchProxy.isSupport(new Object[]{container, id}, null, changeQuickRedirect, 11592922)) {
            PatchProxy.accessDispatch(new Object[]{container, id}, null, changeQuickRedirect, 11592922);
            return;
        }
        // Null or empty ids are ignored without error, and so are ids longer than 30 characters: a
        // 31-character id is dropped, while a 30-character one is stored.
        if (container != null && !TextUtils.isEmpty(id) && id.length() <= 30) {
            container.setTag(ViewIds.bizModuleId, id);
        }
    }

    /**
     * 从child开始逐级向上查找bizModuleId类型的Tag，直到container为止（不含container）
     *
     * @param child     开始查找的View
     * @param container 停止查找的父容器
     * @return 目标bizModuleId类型的Tag value
     */
    public static String findTag(View child, View container) {
        if (PatchProxy.isSupport(new Object[]{child, container}, null, changeQuickRedirect, 11692520)) {
            return (String) PatchProxy.accessDispatch(new Object[]{child, container}, null, changeQuickRedirect, 11692520);
        }
        String id = null;
        if (container != null && child != null) {
            View v = child;
            // The walk stops as soon as v reaches container, so the container's own tag is never
            // read.
            while (v != container) {
                Object tag = v.getTag(ViewIds.bizModuleId);
                // Tags that are not Strings do not end the search, and the walk continues with the
                // parent.
                if (tag instanceof String) {
                    id = (String) tag;
                    break;
                }
                v = (View) v.getParent();
            }
            if (id != null) {
                // 为开始查找的View设置标签，便于下次查询
                setTag(child, id);
            }
        }
        return id;
    }

}
