/*
 * Runnable that first calls RomUtils2.warmUp, then constructs a MediaCodecList of the regular
 * codecs, which makes the platform enumerate the device codecs, and finally calls
 * AppInit.onCodecProbed. When PatchProxy.isSupport accepts the call, accessDispatch runs in place
 * of all three steps.
 */
package unnamed;

import android.media.MediaCodecList;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodecProbeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3650541385211326015L);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14091846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14091846);
            return;
        }
        RomUtils2.warmUp();
        new MediaCodecList(0);
        AppInit.onCodecProbed();
    }
}
