/*
 * Turns EGL error codes into readable names. getErrorName maps the fifteen codes from success
 * through context lost onto their constant names, and any other value falls through to formatHex,
 * which prints it as lowercase hexadecimal.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.microedition.khronos.egl.EGL11;

/**
 * Abstract, so it cannot be instantiated directly; both methods are static and need no instance.
 */
public abstract class EglErrorNames implements EGL11 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4845819574376907413L);
    }

    public static String getErrorName(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16444391)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16444391);
        }
        // The cases cover the contiguous run 12288 to 12302. For example, 12300 yields
        // EGL_BAD_PARAMETER, while 12303 falls to the default and yields 0x300f.
        switch (i) {
            case 12288:
                return "EGL_SUCCESS";
            case 12289:
                return "EGL_NOT_INITIALIZED";
            case 12290:
                return "EGL_BAD_ACCESS";
            case 12291:
                return "EGL_BAD_ALLOC";
            case 12292:
                return "EGL_BAD_ATTRIBUTE";
            case 12293:
                return "EGL_BAD_CONFIG";
            case 12294:
                return "EGL_BAD_CONTEXT";
            case 12295:
                return "EGL_BAD_CURRENT_SURFACE";
            case 12296:
                return "EGL_BAD_DISPLAY";
            case 12297:
                return "EGL_BAD_MATCH";
            case 12298:
                return "EGL_BAD_NATIVE_PIXMAP";
            case 12299:
                return "EGL_BAD_NATIVE_WINDOW";
            case 12300:
                return "EGL_BAD_PARAMETER";
            case 12301:
                return "EGL_BAD_SURFACE";
            case 12302:
                return "EGL_CONTEXT_LOST";
            default:
                return formatHex(i);
        }
    }

    public static String formatHex(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2305127)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2305127);
        }
        // Integer.toHexString gives lowercase digits with no leading zeros and treats negative
        // numbers as unsigned. So 255 becomes 0xff and -1 becomes 0xffffffff.
        return "0x" + Integer.toHexString(i);
    }
}
