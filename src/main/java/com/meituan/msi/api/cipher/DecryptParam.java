/*
 * Request body for decrypt, naming the cipher, the key, the input string and an optional
 * initialization vector.
 */
package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class DecryptParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1952437835202251338L);
    }

    public String decryptKey;
    public String decryptStr;
    /**
     * Selects the algorithm: 0 is AES ECB, 1 is AES CBC, 2 is RSA; other values fail with code
     * 29999.
     */
    public int decryptType;
    public String iv;
}
