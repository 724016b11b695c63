/*
 * Request body for encrypt, holding the input text and its encoding, the cipher type, key, iv and
 * a biz name for types 3 and 4.
 */
package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class EncryptParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4536634069165641669L);
    }

    public String encryptKey;
    public int encryptType;
    public String encryptStr;
    /**
     * Only "base64", in any letter case, makes encrypt decode encryptStr; every other value,
     * including null, means UTF-8 text.
     */
    public String encryptStrFormat;
    public String iv;
    public String biz;

    /**
     * Sets the default encoding to "string". If a patch takes over the constructor, the field
     * stays null, which encrypt also treats as UTF-8.
     */
    public EncryptParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EncryptParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1938097)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1938097);
        } else {
            this.encryptStrFormat = "string";
        }
    }
}
