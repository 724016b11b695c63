/*
 * Sends an implicit broadcast with the fixed action
 * "com.meituan.mtwebkit.downloadCompleteReceiver" through the context from AppContextProvider; the
 * task result is always true.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.content.Intent;

import unnamed.AppContextProvider;
import unnamed.BaseTask;

/**
 * 下载完成后发送广播。
 */
public class DownloadCompleteBroadCast extends BaseTask<Boolean> {
    @Override
    public Boolean execute() throws Throwable {
        Intent intent = new Intent("com.meituan.mtwebkit.downloadCompleteReceiver");
        AppContextProvider.getContext().sendBroadcast(intent);
        return true;
    }
}
