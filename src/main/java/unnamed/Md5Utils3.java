/*
 * Computes an MD5 digest of a byte array with the platform MessageDigest, returning null instead
 * of throwing when digesting fails, unless PatchProxy redirects the call through
 * changeQuickRedirect.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

// MD5工具类
public final class Md5Utils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1711266008549661480L);
    }

    // 计算MD5摘要，失败时返回null
    public static final byte[] md5(final byte[] array) {
        final Object[] array2 = {array};
        final ChangeQuickRedirect changeQuickRedirect = Md5Utils3.changeQuickRedirect;
        if (PatchProxy.isSupport(array2, null, changeQuickRedirect, 11832526)) {
            return (byte[]) PatchProxy.accessDispatch(array2, null, changeQuickRedirect, 11832526);
        }
        try {
            // A fresh MessageDigest is created per call, so no digest state is shared between
            // callers.
            final MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(array);
            return instance.digest();
        } catch (Exception ex) {
            return null;
        }
    }
}
