/*
 * Holds one process-wide clean strategy, -1 until setCleanConfig runs, which CorpPlugin passes to
 * IMClient.cleanCache whenever the corporation changes.
 */
package com.sankuai.xm.im.corp;

import com.meituan.robust.ChangeQuickRedirect;

public class CorpConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int cleanConfig = -1;

    public static int getCleanConfig() {
        return cleanConfig;
    }

    public static void setCleanConfig(int cleanStrategy) {
        cleanConfig = cleanStrategy;
    }
}
