package com.meituan.msc.modules.page.render;

import com.meituan.msc.config.RenderSwitches;

/**
 * Performance switches of the MSC container, as the remote (horn) config handed to {@code getInstance().update(map)}
 * sets them: which bridge calls carry their trace time stamps, and how often the JS memory is reported.
 */
public class MSCHornPerfConfig extends RenderSwitches {
    private static final MSCHornPerfConfig INSTANCE = new MSCHornPerfConfig();

    public static MSCHornPerfConfig getInstance() {
        return INSTANCE;
    }

    public static MSCHornPerfConfig r() {
        return INSTANCE;
    }

    /**
     * Whether calls of module.method are traced: "traceBridgeCalls" is on for all, or lists "module.method" or the
     * module ("*" for all).
     */
    public boolean t(String module, String method) {
        return isOn("traceBridgeCalls", module, module + "." + method);
    }

    /** One JS memory report in this many; 0 or below reports none. */
    public int getJsMemorySampleRate() {
        return (int) getLong("jsMemorySampleRate", 0);
    }
}
