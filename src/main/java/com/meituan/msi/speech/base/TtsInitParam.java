/*
 * Request for ttsInit, with checker annotations giving required fields and ranges, and defaults
 * set in the constructor.
 */
package com.meituan.msi.speech.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@MsiSupport
public class TtsInitParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Required. Being a primitive int, it holds 0 if the caller leaves it out.
     */
    @MsiParamChecker(required = true)
    public int appId;

    public List<String> languages;

    public String defaultLanguage;

    public List<String> offlineVoiceNameList;

    public String defaultOfflineVoiceName;

    /**
     * Must lie within 1 to 30; the constructor default of 7 is inside that range.
     */
    @MsiParamChecker(min = 1, max = 30)
    public int cacheAgeLimit;
    /**
     * Must lie within 50 to 500; the default of 100 is inside that range.
     */
    @MsiParamChecker(min = 50, max = 500)
    public int cacheByteLimit;
    public boolean shouldUseDyLoader;

    static {
        a.c(3503536898305273845L);
    }

    /**
     * languages and offlineVoiceNameList get no default and stay null. If a patch takes over the
     * constructor, none of the defaults below are set, so ints stay 0 and strings null.
     */
    public TtsInitParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TtsInitParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1857413)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1857413);
            return;
        }
        defaultLanguage = "zh_CN";
        defaultOfflineVoiceName = "xiaoyu";
        cacheAgeLimit = 7;
        cacheByteLimit = 100;
        shouldUseDyLoader = false;
    }
}
