/*
 * Request body for playCustomSoundEffect. The type picks asset or file loading and is checked to
 * be FILE or RESOURCE. filePath is required.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class SoundEffectParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 音频文件的类型
     */
    @MsiParamChecker(in = {FILE, RESOURCE})
    public String type;

    /**
     * 音频文件的路径
     */
    @MsiParamChecker(required = true)
    public String filePath;

    static {
        Paladin.record(-5416905196897716186L);
    }

    public SoundEffectParam() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13276416)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13276416);
            return;
        }
        // Defaulting to FILE means a request without a type loads from the file system.
        type = FILE;
    }

    /**
     * These values feed the checker's allowed list. SoundApi compares only against "resource", so
     * anything else is treated as a file.
     */
    public static final String FILE = "file";

    public static final String RESOURCE = "resource";
}
