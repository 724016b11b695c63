/*
 * Null-safe emptiness checks for collections and arrays. Each returns true only when the argument
 * is non-null and holds at least one element, unless a Robust patch registered through PatchProxy
 * answers instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

// 集合操作
public class ContainerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4079433154982038858L);
    }

    /**
     * 判断集合是否非空
     */
    public static boolean isCollectionNotEmpty(Collection<?> collection) {

        Object[] args = {collection};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14894877)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14894877);
        }

        // A null argument gives false, and so does an empty list.
        return collection != null && !collection.isEmpty();
    }

    /**
     * 判断数组是否非空
     */
    public static <T> boolean isArrayNotEmpty(T[] array) {

        Object[] args = {array};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9964926)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9964926);
        }

        return array != null && array.length > 0;
    }

}
