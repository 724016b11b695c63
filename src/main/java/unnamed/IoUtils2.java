/*
 * Static helpers: closing without checked exceptions, a hex MD5 of a string's UTF-8 bytes, and
 * equality that tolerates null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

public final class IoUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, 8177383)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, 8177383);
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    public static String md5(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 16280048)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 16280048);
        }
        try {
            // MD5 and UTF-8 are required on every Java platform, so their failure is treated as
            // impossible and rethrown as AssertionError. A null str throws NullPointerException.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            // The 16-byte digest becomes 32 lowercase hex characters.
            return ByteString.of(messageDigest.digest()).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj, obj2}, null, changeQuickRedirect, 7809755)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj, obj2}, null, changeQuickRedirect, 7809755)).booleanValue();
        }
        // The same reference, including two nulls, is equal. A null first argument otherwise gives
        // false, and every other case is decided by obj.equals.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
