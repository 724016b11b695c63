/*
 * Static wrappers around Android's Base64 with the DEFAULT flag, each first letting PatchProxy
 * supply a replacement result.
 */
package unnamed;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Base64Utils {
    static {
        com.meituan.android.paladin.a.c(-2427776689345958761L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encodeBase64(byte[] paramArrayOfByte) {
        // When a patch is registered for this method id, its return value is used and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{paramArrayOfByte}, null, changeQuickRedirect, 11336451)) {
            return (String)PatchProxy.accessDispatch(new Object[]{paramArrayOfByte}, null, changeQuickRedirect, 11336451);
        }

        // DEFAULT output keeps padding and inserts line breaks, including a trailing newline,
        // which callers comparing strings must allow for.
        return Base64.encodeToString(paramArrayOfByte, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String paramString) {
        if (PatchProxy.isSupport(new Object[]{paramString}, null, changeQuickRedirect, 14470445)) {
            return (byte[])PatchProxy.accessDispatch(new Object[]{paramString}, null, changeQuickRedirect, 14470445);
        }

        return Base64.decode(paramString, Base64.DEFAULT);
    }
}
