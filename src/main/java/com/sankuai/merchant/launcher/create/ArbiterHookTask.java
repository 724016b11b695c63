package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Instrumentation 钩子：URL 重定向
 */
public class ArbiterHookTask extends LaunchTask {

    public ArbiterHookTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        // A failed injection only loses URL redirection; start-up goes on.
        try {
            if (!com.sankuai.meituan.arbiter.hook.ArbiterHook.isReady()) {
                com.sankuai.meituan.arbiter.hook.ArbiterHook.injectInstrumentationHook(application);
            }
            com.sankuai.meituan.arbiter.hook.ArbiterHook.addMTInstrumentation(new com.sankuai.merchant.launcher.UrlRedirectInstrumentation());
        } catch (Exception e) {
            android.util.Log.e("ArbiterHookTask", "inject instrumentation hook failed", e);
        }
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
