/*
 * Reply body for encryptFile, pointing to the encrypted copy in the temp directory.
 */
package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class EncryptFileResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3864857585742465068L);
    }

    /**
     * Container-facing path from getContainerTmpFile, not a device file path.
     */
    public String path;
}
