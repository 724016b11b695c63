/*
 * Returns whatever PackageInfo MTWebViewConfigManager currently holds, possibly null. It does no
 * download, update check or waiting itself.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.content.pm.PackageInfo;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;

import unnamed.BaseTask;

/**
 * 用于获取可能存在的PackageInfo
 */
public class PossiblePackageInfoTask extends BaseTask<PackageInfo> {
    @Override
    public PackageInfo execute() {
        return MTWebViewConfigManager.getPackageInfo();
    }
}
