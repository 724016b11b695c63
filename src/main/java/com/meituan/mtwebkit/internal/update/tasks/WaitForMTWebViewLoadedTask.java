/*
 * Returns the WebView package info and calls MTWebViewManager.init() only when one is found. It
 * reads the package info directly first. If none exists, it runs CheckUpdateTask and reads again,
 * so a package produced by that check is initialised in the same call.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.content.pm.PackageInfo;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.mtwebkit.internal.task.Depend;
import com.meituan.mtwebkit.internal.task.TaskException;

import java.io.IOException;

import unnamed.BaseTask;

public class WaitForMTWebViewLoadedTask extends BaseTask<PackageInfo> {

    @Depend
    public CheckUpdateTask checkUpdateTask;

    private PackageInfo getPackageInfoBeforeInit() {
        // Any init state other than -1 throws IllegalStateException. Both reads pass through here,
        // so nothing else may initialise MTWebViewManager while this task runs.
        if (MTWebViewManager.getInitState() != -1) {
            throw new IllegalStateException("MTWebView has been inited");
        }

        return MTWebViewConfigManager.getPackageInfo();
    }

    @Override
    public PackageInfo execute() throws TaskException, IOException {
        PackageInfo packageInfo = getPackageInfoBeforeInit();
        if (packageInfo == null) {
            //explicitly trigger CheckUpdateTask and wait for the result
            checkUpdateTask.getResult();

            packageInfo = getPackageInfoBeforeInit();
        }
        if (packageInfo != null) {
            MTWebViewManager.init();
        }
        // Null means no package was found even after the update check; init is then skipped.
        return packageInfo;
    }
}
