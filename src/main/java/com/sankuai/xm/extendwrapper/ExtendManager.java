/*
 * Installs one provider's implementations into the static sTarget fields of the wrapper classes,
 * so every later call through those wrappers reaches that provider.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.sankuai.xm.extend.IExtendProvider;

/**
 * 1. 接管并接口化底层依赖
 * 2. 外部通过该类设置实现
 */
public class ExtendManager {

    static {
        b.a("3b40492a3a629450db133f05de47da0a");
    }

    public static void setupExtendProvider(
            IExtendProvider extendProvider) {
        // A null provider changes nothing and keeps the earlier targets. A non-null one overwrites
        // all seven fields, so a getter that returns null clears that wrapper's target, and the
        // wrappers shown here then log and use their fallback.
        if (extendProvider != null) {
            BaseLogWrapper.sTarget = extendProvider.getLogger();
            ConfigFileWrapper.sTarget = extendProvider.getLocalConfig();
            DataReporterWrapper.sTarget = extendProvider.getDataReporter();
            HttpSchedulerWrapper.sTarget = extendProvider.getHttpScheduler();
            MatrixConfigWrapper.sTarget = extendProvider.getOnlineConfig();
            PlatformHelperWrapper.sTarget = extendProvider.getPlatformHelper();
            ThreadPoolWrapper.sTarget = extendProvider.getThreadPool();
        }
    }
}
