/*
 * Helpers for a local cache of bundles: mapping a name to an environment label, listing bundles
 * found on disk, and scoring a bundle from configured weights. scanBundles fills a caller's map
 * with one entry per second-level directory entry, marked as archived. computeScore reads an
 * entry's size, update time and enabled flag, preferring the values stored for its bundle name,
 * and writes the size back into the entry when it was zero. Each method first offers its arguments
 * to PatchProxy and returns that result if a patch handles the call.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt$GundamBundleState$DOWNLOAD_STATE;
import com.sankuai.waimai.mach.manager_new.gundam.store.MPGundamStoreManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.concurrent.ConcurrentHashMap;

public class BundleCacheHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4893834300039262059L);
    }

    public static String getEnvironmentName(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = BundleCacheHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14858679)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14858679);
        }
        // The checks run in order and are case-sensitive, so "TestStable" yields "st", "MyTest"
        // yields "test", and a name with neither yields "prod"; a null name throws.
        String environment = "prod";
        if (name.contains("St")) {
            environment = "st";
        } else if (name.contains("Test")) {
            environment = "test";
        }
        return environment;
    }

    public static boolean scanBundles(String path, ConcurrentHashMap<String, GundamBundleInfo> infos) {
        Object[] objArr = {path, infos};
        ChangeQuickRedirect changeQuickRedirect = BundleCacheHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10463873)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10463873);
        }
        File targetDir = new File(path);
        // A missing path or a plain file is not an error: the map is left untouched and true is
        // returned, as on every path through this method.
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            return true;
        }
        File[] listFile = targetDir.listFiles();
        if (listFile == null || listFile.length <= 0) {
            return true;
        }
        // Only two levels are read: every child of each subdirectory becomes one entry keyed by
        // its name, whether file or directory, while files directly under path are skipped. The
        // same name in two subdirectories keeps the one listed last.
        for (File file : listFile) {
            if (file != null && file.isDirectory()) {
                File[] files2 = file.listFiles();
                if (files2 != null) {
                    for (File file2 : files2) {
                        GundamBundleInfo gundamBundleInfo = new GundamBundleInfo();
                        gundamBundleInfo.bundleName = file2.getName();
                        gundamBundleInfo.path = file2.getAbsolutePath();
                        gundamBundleInfo.downloadState = MPGundamBundleInfoExt$GundamBundleState$DOWNLOAD_STATE.ARCHIVE;
                        infos.put(file2.getName(), gundamBundleInfo);
                    }
                }
            }
        }
        return true;
    }

    public static double computeScore(final long nowTime, GundamBundleInfo gundamBundleInfo) {
        Object[] objArr = {Long.valueOf(nowTime), gundamBundleInfo};
        ChangeQuickRedirect changeQuickRedirect = BundleCacheHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 134318)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 134318)).doubleValue();
        }
        long bundleSize = gundamBundleInfo.size;

        long lastUpdateTime = gundamBundleInfo.updateTime;

        String path = gundamBundleInfo.path;

        // The weights are read from settings on every call and converted with
        // NumberParser.toFloat.
        float isPredownload = NumberParser.toFloat(AppConfig4.getInstance().settings.get("isPredownload"));
        float bundleSizeWeight = NumberParser.toFloat(AppConfig4.getInstance().settings.get("bundleSize"));
        float usageCountWeight = NumberParser.toFloat(AppConfig4.getInstance().settings.get("usageCount"));
        float lastAccessTimeWeight = NumberParser.toFloat(AppConfig4.getInstance().settings.get("lastAccessTime"));

        int versionCode = 0;
        boolean enable = false;
        float unitTime;
        try {
            File file = new File(path);
            // A size of zero means not yet measured, so it is computed from the file and written
            // back to the entry; later calls reuse it.
            if (bundleSize == 0) {
                bundleSize = FileUtils8.calculateSize(file);
                gundamBundleInfo.size = bundleSize;
            }
            GundamBundleInfo dbGundamBundleInfo = MPGundamStoreManager.getInstance().getBundle(gundamBundleInfo.bundleName);
            // A stored record for the bundle name supplies the version, update time and enabled
            // flag. Without one, versionCode stays 0 and the usage term adds nothing.
            if (dbGundamBundleInfo != null) {
                versionCode = dbGundamBundleInfo.versionCode;
                lastUpdateTime = dbGundamBundleInfo.updateTime;
                enable = dbGundamBundleInfo.enabled;
            }
            if (!enable) {
                enable = gundamBundleInfo.enabled;
            }
            // With no update time known, the file's last access time is used on API 26 and later,
            // where java.nio.file exists; earlier versions use its last modified time.
            if (lastUpdateTime == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                    FileTime lastAccessTimeNio = attributes.lastAccessTime();
                    lastUpdateTime = lastAccessTimeNio.toMillis();
                } else {
                    lastUpdateTime = file.lastModified();
                }
            }
            // 距上次访问的整天数
            unitTime = (nowTime - lastUpdateTime) / 1000L / 86400L;
        } catch (Exception e) {
            GundamLogger.logError("Gundam | getScore | " + e.getMessage());
            // A failure zeroes only the age term; any version, enabled flag and size found before
            // it still count.
            unitTime = 0.0f;
        }
        // With every weight 1, versionCode 5, enabled, 50,000 bytes and 10 days: 5/2 = 2 (integer
        // division), plus 1, plus 50000/25 = 2000 then /1000 = 2.0, plus 10/5 = 2.0, giving 7.0.
        return versionCode / 2 * usageCountWeight + (enable ? 1 : 0) * isPredownload + bundleSize / 25L / 1000.0f * bundleSizeWeight + unitTime / 5.0f * lastAccessTimeWeight;
    }

}
