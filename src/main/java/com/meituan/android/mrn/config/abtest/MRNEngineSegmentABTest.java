/*
 * Decides whether engine preloading runs in split segments. A lazily created singleton reads the
 * phased warm-up AB experiment value once, in its constructor. enableSwitchToPreloadFramework
 * combines that value with the engine-split Horn flag and a PreloadFacade count of exactly 3. It
 * returns true only when both of those hold and the value is shiyanzu1 or shiyanzu3.
 */
package com.meituan.android.mrn.config.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.horn.MRNFeatureHornConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.interfaces.PreloadFacade;

/**
 * 分段预热实验AB获取类
 */
public class MRNEngineSegmentABTest {

    // AB实验值
    public static final String SHIYANZU1 = "shiyanzu1";
    public static final String SHIYANZU3 = "shiyanzu3";

    public static final String ABTEST_KEY_CONTAINER_PHASED_WARM_UP = "ab_arena_container_phased_warm_up_android";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached AB value. It is null when no context was available, and null matches neither group.
     */
    public String mAbCacheStrategyKey;

    public static volatile MRNEngineSegmentABTest sInstance;

    static {
        a.c(1022081010435013469L);
    }

    public static MRNEngineSegmentABTest getInstance() {
        ChangeQuickRedirect changeQuickRedirect = MRNEngineSegmentABTest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10088365)) {
            return (MRNEngineSegmentABTest) PatchProxy.accessDispatch(new Object[0], null,
                                                                      changeQuickRedirect,
                                                                      10088365);
        }
        // Double-checked locking on the volatile field, so only the first callers contend for the
        // class lock.
        if (sInstance == null) {
            synchronized (MRNEngineSegmentABTest.class) {
                if (sInstance == null) {
                    sInstance = new MRNEngineSegmentABTest();
                }
            }
        }
        return sInstance;
    }

    public MRNEngineSegmentABTest() {
        ChangeQuickRedirect changeQuickRedirect = MRNEngineSegmentABTest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7985992)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7985992);
            return;
        }
        mAbCacheStrategyKey = null;
        Context context = AppContextGetter.getContext();
        if (context == null) {
            return;
        }
        // Unlike the business-preload reader, this lookup has no try/catch. An exception escapes
        // getInstance, sInstance stays null, and the next call tries again.
        mAbCacheStrategyKey = com.sankuai.meituan.abtestv2.a.b(context).b(ABTEST_KEY_CONTAINER_PHASED_WARM_UP);
        FLog.i("MRNEngineSegmentPreloadTask", "分段预热获取到的AB值为: " + mAbCacheStrategyKey);
    }

    /**
     * 判断是否命中分段预热实验：
     * Horn开关开启、预加载框架就绪，且AB实验值为 shiyanzu1 或 shiyanzu3
     */
    public boolean enableSwitchToPreloadFramework() {
        ChangeQuickRedirect changeQuickRedirect = MRNEngineSegmentABTest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12843787)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                                                       changeQuickRedirect, 12843787);
        }

        // Because of short-circuit order, the count and AB value are checked only once the Horn
        // flag is on. Unlike the business-preload check, nothing is logged when the result is
        // false.
        return MRNFeatureHornConfig.INSTANCE.enableEnginePreloadSplit()
                && 3 == PreloadFacade.getPreloadCount()
                && (TextUtils.equals(SHIYANZU1, mAbCacheStrategyKey)
                    || TextUtils.equals(SHIYANZU3, mAbCacheStrategyKey));
    }
}
