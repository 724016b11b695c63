/*
 * Receives the VersionInfo that results from checking for updates.
 */
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * 检测更新回调
 */
public interface UpdateListener {

    void onUpdate(VersionInfo version);

}
