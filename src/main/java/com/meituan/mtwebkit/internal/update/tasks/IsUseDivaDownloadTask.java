/*
 * Exposes MTWebViewConfigManager.isUseDivaDownload(); MTWebViewVersionInfoTask uses it to choose
 * between the Diva and DD version sources.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;

import unnamed.BaseTask;

public class IsUseDivaDownloadTask extends BaseTask<Boolean> {
    @Override
    public Boolean execute() {
        return MTWebViewConfigManager.isUseDivaDownload();
    }
}
