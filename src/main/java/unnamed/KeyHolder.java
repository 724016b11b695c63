/*
 * Builds a codec from a fixed Base64-encoded key and caches it in a static field. initCachedKey
 * must run before getCachedKey can return anything but null. If decoding or session creation
 * throws, the exception is printed and the field keeps its earlier value.
 */
package unnamed;

import com.dianping.luban.LubanService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by initCachedKey, and it stays null until a call there succeeds.
     */
    public static NvtlsCodec cachedKey;

    static {
        com.meituan.android.paladin.a.c(7929764599860262299L);
    }

    public static void initCachedKey() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9910786)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9910786);
        } else {
            try {
                cachedKey = TlsFactory.createSession(2, Base64Codec.decode(getEncodedKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static NvtlsCodec getCachedKey() {
        return cachedKey;
    }

    public static String getEncodedKey() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13515386)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13515386);
        }
        // The environment check's result is unused; the same key is returned either way.
        LubanService.isBetaEnv();
        // Unless a patch intercepts the call, every call returns this same string.
        return "AQAAADBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABCqmZ0MMgVXe3rKRI7OSrUpLEVQgxHO8NndL2G4zWkvbLi/w42KpK87LL3ssaDMNZ4V4exeK9VoifvdD8y2GB6AwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQ/XA7CKGOelLDm3tcV8ukiSmHqn8NGpYMvmMinHAr/hfRabMqp5OfxpFA+YuHwagu+pBNtxGQPV8OxZARLUAhB";
    }
}
