/*
 * Adapts the env-config plugin interface to the debug module. The debug view comes from a new
 * TitansEnvDebug on each call. Both env queries go to the static TitansEnvUtils, so they share its
 * stored switch and its in-memory new-Titans status.
 */
package com.sankuai.titans.debug.business.env;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.meituan.android.paladin.a;
import com.sankuai.titans.debug.adapter.plugin.ITitansEnvConfig;
import com.sankuai.titans.debug.business.plugin.env.TitansEnvDebug;

public class TitansEnvConfigImpl implements ITitansEnvConfig {

    static {
        a.c(-6554297017345244235L);
    }

    @Override
    public View getEnvDebugView(Activity activity) {
        return new TitansEnvDebug().getDebugView(activity);
    }

    @Override
    public boolean isEnvTest(Context context) {
        return TitansEnvUtils.isEnvTest(context);
    }

    @Override
    public boolean isNewTitans(boolean newTitansEnable) {
        return TitansEnvUtils.isNewTitans(newTitansEnable);
    }
}
