/*
 * Reply body for decrypt and encrypt, holding the cipher text or plain text that createCallback
 * received.
 */
package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class CipherResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1603628744531652630L);
    }
    /**
     * Always non-empty when sent, because empty results are turned into a failure instead.
     */
    public String result;
}
