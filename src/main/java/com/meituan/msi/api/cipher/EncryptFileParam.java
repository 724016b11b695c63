/*
 * Request body for encryptFile: a source path, an optional cipher name and output file name, and
 * the key material in a nested config.
 */
package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class EncryptFileParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3296228319616518338L);
    }

    /**
     * The source path is mapped through the file API's getRealPath, and an empty result is
     * rejected.
     */
    @MsiParamChecker(required = true)
    public String path;
    /**
     * Only an empty value or exactly "GCM" is accepted.
     */
    public String encryptType;
    public String outputFileName;
    @MsiParamChecker(required = true)
    public EncryptConfig encryptConfig;

    /**
     * Both keys must be base64 text that decodes to at least one byte; format may be empty or
     * exactly "base64".
     */
    @MsiSupport
    public static class EncryptConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String dk;
        public String edk;
        public String format;
    }
}
