/*
 * Answers getDiskInfo with four sizes in kilobytes. Total and used space of the data partition
 * come from StatFs. The app's data directory size and the combined internal and external cache
 * size each come from a private helper that walks a tree with FileUtils.getDirSize. All four
 * values go to the callback in a single onSuccess call.
 */
package com.meituan.msi.api.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.diskinfo.DiskInfoResponse;
import com.meituan.msi.api.diskinfo.IGetDiskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.MsiCallback;

public class DiskInfoApi implements IGetDiskInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7568098795977994121L);
    }

    @MsiApiDefaultImpl
    @Override
    public void getDiskInfo(@NonNull MsiCallback pp) {
        Object[] args = {pp};
        ChangeQuickRedirect redirect = DiskInfoApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7545904)) {
            PatchProxy.accessDispatch(args, this, redirect, 7545904);
            return;
        }
        Context context = AppContext.getContext();

        DiskInfoResponse ret = new DiskInfoResponse();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        // Integer division truncates, so 1,000,000 bytes become 976 KB.
        ret.totalSpace = stat.getTotalBytes() / 1024L;
        // Used space is total minus available bytes. For example, 4096 total and 1024 available
        // give 3072 / 1024 = 3 KB.
        ret.usedSpace = (stat.getTotalBytes() - stat.getAvailableBytes()) / 1024L;

        ret.appSize = calculateAppSize(context);

        ret.cacheSize = calculateCacheSize(context);

        pp.onSuccess(ret);

    }

    /**
     * 应用数据目录大小，单位KB
     */
    private long calculateAppSize(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = DiskInfoApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3472392)) {
            // A redirected result comes back as an Object and is unboxed from Long.
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 3472392);
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        // With no ApplicationInfo or no dataDir the app size is reported as 0 rather than failing.
        if (appInfo != null && appInfo.dataDir != null) {
            return FileUtils.getDirSize(new File(appInfo.dataDir)) / 1024L;
        }
        return 0;
    }

    /**
     * 内部与外部缓存目录大小之和，单位KB
     */
    private long calculateCacheSize(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = DiskInfoApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15828232)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 15828232);
        }
        long size = 0;
        File dir = context.getCacheDir();
        // A cache directory counts only when it is non-null and exists. getExternalCacheDir
        // returns null when shared storage is unavailable.
        if (dir != null && dir.exists()) {
            size += FileUtils.getDirSize(dir);
        }
        dir = context.getExternalCacheDir();
        if (dir != null && dir.exists()) {
            size += FileUtils.getDirSize(dir);
        }
        // Bytes are summed before dividing, so small parts are not lost. For example, 600 + 600
        // bytes give 1 KB here, where dividing each part first would give 0.
        return size / 1024L;
    }
}
