/*
 * Exposes a native method whose library is loaded by the static initializer before any call can
 * run.
 */
package com.meituan.poi.video.encryption;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class PoiVideoEncryptProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static native String getMd5Encryption();

    static {
        b.a(3358291605113512656L);
        // If loading fails, class initialization fails and the native method becomes unusable.
        System.loadLibrary(b.a("poi_video_encrypt_lib"));
    }
}
