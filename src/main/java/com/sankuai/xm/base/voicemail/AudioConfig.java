/*
 * Holds recording settings, a maximum recording duration and a 16k switch; new instances start at
 * DEFAULT_MAX_DUR with the switch false.
 */
package com.sankuai.xm.base.voicemail;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioConfig {
    public static final int DEFAULT_MAX_DUR = 60000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最大录制时间
     */
    public int maxRecordDur;
    /**
     * 开关 16k
     */
    public boolean openRecord16K;

    static {
        a.c(-6943910735168413568L);
    }

    public AudioConfig() {
        // Hot-patch hook: a patched implementation replaces this constructor body
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AudioConfig.changeQuickRedirect;
        // If a patch is registered for this constructor, it runs instead and returns early, so the
        // default below is not assigned.
        if (PatchProxy.isSupport(args, this, redirect, 6233335)) {
            PatchProxy.accessDispatch(args, this, redirect, 6233335);
            return;
        }
        maxRecordDur = DEFAULT_MAX_DUR;
    }
}
