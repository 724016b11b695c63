/*
 * Opens the debug screen. It packs the config's three info objects and the caller's simple class
 * name into an Intent, appends the config's plugins to the PluginManager singleton, and starts
 * DebugActivity for a result under Constants.DEBUG_REQUEST_CODE.
 */
package com.sankuai.titans.debug.business;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.sankuai.titans.debug.adapter.Constants;
import com.sankuai.titans.debug.adapter.dialog.ITitansDebug;
import com.sankuai.titans.debug.adapter.dialog.ITitansDebugConfig;
import com.sankuai.titans.protocol.utils.AppUtils;

public class TitansDebugImpl implements ITitansDebug {

    static {
        a.c(3719906691061484401L);
    }

    @Override
    public void startDebugActivity(final Activity activity, ITitansDebugConfig debugConfig) {
        // Returns at once when the activity is not alive or no config is given, so in that case no
        // plugins are registered either.
        if (!AppUtils.isActivityAlive(activity) || debugConfig == null) {
            return;
        }

        Intent intent = new Intent(activity, DebugActivity.class);

        intent.putExtra(DebugConstants.BASE_INFO, debugConfig.getBaseInfo());
        intent.putExtra(DebugConstants.PAGE_INFO, debugConfig.getPageInfo());
        intent.putExtra(DebugConstants.PERFORM_DATA_INFO, debugConfig.getPerformDataInfo());
        intent.putExtra(DebugConstants.ACTIVITY_NAME, activity.getClass().getSimpleName());
        // Registered before startActivityForResult so the lists are filled when
        // DebugActivity.onCreate reads them.
        PluginManager.getInstance().setPluginList(debugConfig.getTitansPlugins());
        PluginManager.getInstance().setOldPluginList(debugConfig.getOldPlugins());

        activity.startActivityForResult(intent, Constants.DEBUG_REQUEST_CODE);
    }
}
