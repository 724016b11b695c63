package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import java.io.File;

/**
 * 一个已装 bundle 的存储信息: 名字与最后使用时间 (包文件的修改时间, 读取时会刷新)
 */
public class MRNBundleStorageInfo {

    public String bundleName;
    public long lastActiveTime;

    public static MRNBundleStorageInfo getBundleStorageInfo(MRNBundle bundle) {
        MRNBundleStorageInfo info = new MRNBundleStorageInfo();
        if (bundle == null) {
            return info;
        }
        info.bundleName = bundle.getCompleteName();
        String path = bundle.isZipBundle() ? bundle.mZipFilePath : bundle.getBundlePath();
        info.lastActiveTime = TextUtils.isEmpty(path) ? 0 : new File(path).lastModified();
        return info;
    }

    public String getBundleName() {
        return bundleName;
    }
}
