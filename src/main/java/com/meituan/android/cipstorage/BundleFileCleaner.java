/*
 * Deletes old versions of bundle files for one bundle name under the app's mrn_dio asset
 * directory, keeping files whose name begins with the requested bundle name and version.
 * cleanBundles accepts only the host "1" or "mrn" and hands off to cleanBundleFiles. That method
 * stops when a stored lock flag is set, when the "mrn" entry of the multiVersionClean config is
 * missing or disabled, or when the bundle is whitelisted. The directory is scanned once into the
 * static bundleFilesByName map, and the outcome comes back as a JSON string of sizes. All static
 * helpers synchronize on the class, so scanning, config loading and cleaning never overlap.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.cipstorage.LruConfigSource.LruConfigSet;
import com.meituan.android.cipstoragemetrics.AppStorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils4;
import unnamed.LogHub;
import unnamed.PathMatcher;
import unnamed.SafeNumberParser;

/**
 * Removes outdated versions of MRN bundle files, keeping the requested version.
 */
public class BundleFileCleaner {
    private static final String TAG = "PostDownloadCleaner";

    /**
     * Cached lock flag: once it has been read as true it stays true for the process and storage is
     * no longer consulted, while a false value is re-read on each call.
     */
    public static volatile boolean mrnBundleLocked = false;
    /**
     * Maps a bundle name to the files found for it; it is filled by the first enabled clean and
     * reused by later calls without rescanning.
     */
    public static volatile ConcurrentHashMap<String, List<BundleInfo2>> bundleFilesByName;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String cleanBundles(Context context, String hostName, String bundleName, String bundleVersion) {
        if (!TextUtils.isEmpty(hostName) && !TextUtils.isEmpty(bundleName)) {
            // The host is lowercased before the check, so "MRN" or "Mrn" also match; any other
            // host yields null without touching files.
            return TextUtils.equals(hostName, String.valueOf(1)) || TextUtils.equals(hostName.toLowerCase(), "mrn") ? cleanBundleFiles(context, bundleName, bundleVersion) : null;
        } else {
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static synchronized String cleanBundleFiles(Context context, String bundleName, String bundleVersion) {
        if (isMrnBundleLocked(context)) {
            return null;
        }
        // Config is looked up under the fixed key "mrn", not under bundleName; bundleName is only
        // checked against that entry's whitelist.
        LruConfigSet bundleConfig = getBundleConfig("mrn");
        if (bundleConfig != null && bundleConfig.enabled) {
            List<String> whitelist = bundleConfig.whitelist;
            if (whitelist != null && whitelist.contains(bundleName)) {
                return null;
            }
            // The scan runs only while the map is null, so files added to the directory afterwards
            // are not picked up by later calls.
            if (bundleFilesByName == null) {
                bundleFilesByName = new ConcurrentHashMap<>();
                scanBundleFiles(context, "/files/cips/common/mrn_default/assets/mrn_dio", bundleFilesByName);
            }
            List<BundleInfo2> bundleInfos2 = bundleFilesByName.get(bundleName);
            if (!CollectionUtils4.isEmptyList(bundleInfos2)) {
                JSONObject dirsSizeJsonObj = new JSONObject();
                long successSize = 0L;
                long faildSize = 0L;

                for (BundleInfo2 bundleInfo2 : bundleInfos2) {
                    try {
                        String path = bundleInfo2.filePath;
                        File file = new File(path);
                        // The prefix match keeps the current version: for bundleName "home" and
                        // version "2.1", a file "home_2.1.js" is skipped and never counted.
                        if (file.getName().startsWith(bundleName + "_" + bundleVersion)) {
                            continue;
                        }
                        long size = file.length();
                        // Files at or above the minimum age are left in place and only their size
                        // goes into deleteFailed; younger files are deleted, and the size actually
                        // freed is recorded under the file name.
                        if (FileAges.ageOf(file) >= AgeThresholds.minAge) {
                            faildSize += size;
                        } else {
                            LogHub.getInstance().d(TAG, "deleteFile", path);
                            long fileSize = FileUtils4.deleteAndGetSize(file);
                            successSize += fileSize;
                            dirsSizeJsonObj.put(file.getName(), fileSize);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Null is returned when nothing was counted. Example: deleting a.js (100 bytes)
                // and b.js (50) while keeping an old c.js (30) gives
                // {"a.js":100,"b.js":50,"delete":150,"deleteFailed":30}.
                if (successSize > 0L || faildSize > 0L) {
                    try {
                        dirsSizeJsonObj.put("delete", successSize);
                        dirsSizeJsonObj.put("deleteFailed", faildSize);
                        return dirsSizeJsonObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    private static boolean isMrnBundleLocked(Context context) {
        // When the host is disabled, the lock is ignored and cleaning may proceed.
        if (!CIPSHost.enabled) {
            return false;
        } else {
            try {
                if (!mrnBundleLocked) {
                    mrnBundleLocked = CIPStorageCenter.instance(context, "mrn_bundle_status", 1).getBoolean("mrnBundleLocked", false);
                }
                return mrnBundleLocked;
            } catch (Throwable e) {
                LogHub.getInstance().d(TAG, "delete nothing");
                return false;
            }
        }
    }

    /**
     * Per-resource clean settings keyed by the multiVersionClean JSON keys; stays null while that
     * config is absent or empty.
     */
    public static volatile Map<String, LruConfigSet> bundleConfigs;

    private static synchronized LruConfigSet getBundleConfig(String bundleName) {
        if (bundleConfigs == null) {
            // Loading is retried on every call while the map is still null, so an empty config is
            // read again each time.
            loadBundleConfigs();
        }
        return bundleConfigs != null ? bundleConfigs.get(bundleName) : null;
    }

    private static synchronized void loadBundleConfigs() {
        // Expected shape is {"mrn":{"enable":true,"whitelist":["x"]}}; entries whose value is not
        // an object are skipped, and "enable" defaults to false.
        JSONObject jsonObject = CIPSHost.config.getJsonObject("multiVersionClean", new JSONObject());
        if (jsonObject != null && jsonObject.length() > 0) {
            bundleConfigs = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject bundleConfigJson = jsonObject.optJSONObject(key);
                if (bundleConfigJson != null) {
                    boolean enabled = bundleConfigJson.optBoolean("enable", false);
                    List<String> whitelist = PathMatcher.toStringList(bundleConfigJson.optJSONArray("whitelist"));
                    // Only the enabled flag and the whitelist are set; the other two settings are
                    // left null.
                    LruConfigSet bundleConfig = new LruConfigSet(enabled, null, null, whitelist);
                    bundleConfigs.put(key, bundleConfig);
                }
            }
        }
    }

    @RequiresApi(
            api = Build.VERSION_CODES.O
    )
    private static synchronized void scanBundleFiles(Context context, String directoryPath, ConcurrentHashMap<String, List<BundleInfo2>> bundleFilesByName) {
        File rootFile = AppStorageHelper.getDataDirectory(context);
        String mrn_dio = rootFile.getAbsolutePath() + directoryPath;
        File parentDir = new File(mrn_dio);
        if (parentDir.exists() && parentDir.isDirectory()) {
            File[] files = parentDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (FileAges.isBundleFile(file)) {
                        // File names look like <bundleName>_<version>.<extension>
                        String fileName = file.getName();
                        // The last underscore separates the name from the version, so
                        // "foo_bar_1.2.3.js" gives name "foo_bar" and version "1.2.3"; a file with
                        // a leading underscore (index 0) or with no underscore is dropped.
                        int index = fileName.lastIndexOf("_");
                        if (index > 0) {
                            String bundleName = fileName.substring(0, index);
                            int extIndex = fileName.lastIndexOf(".");
                            String version = null;
                            // Without a dot after the underscore the version stays null, for
                            // example with "foo_12", but the file is still listed.
                            if (extIndex > index + 1) {
                                version = fileName.substring(index + 1, extIndex);
                            }

                            List<BundleInfo2> bundleInfos = bundleFilesByName.get(bundleName);
                            if (bundleInfos == null) {
                                bundleInfos = new ArrayList<>();
                                bundleFilesByName.put(bundleName, bundleInfos);
                            }

                            bundleInfos.add(new BundleInfo2(bundleName, version, file.getAbsolutePath()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Describes one scanned file; ordering compares versions only and ignores bundle name and
     * path.
     */
    static class BundleInfo2 implements Comparable<BundleInfo2> {
        public String bundleName;
        public String version;
        public String filePath;

        public BundleInfo2(String bundleName, String version, String filePath) {
            this.bundleName = bundleName;
            this.version = version;
            this.filePath = filePath;
        }

        @Override
        public int compareTo(BundleInfo2 other) {
            return compareVersions(this.version, other.version);
        }

        /**
         * Compares dot-separated versions part by part as numbers, counting missing parts as 0 and
         * treating empty or null input as equal. Example: "1.10" against "1.9" compares 1 with 1,
         * then 10 with 9, giving 1; "1.0" against "1" gives 0.
         */
        public static int compareVersions(String v1, String v2) {
            if (!TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) {
                String[] parts1 = v1.split("\\.");
                String[] parts2 = v2.split("\\.");
                int length = Math.max(parts1.length, parts2.length);

                for (int i = 0; i < length; ++i) {
                    int num1 = 0;
                    int num2 = 0;
                    if (i < parts1.length) {
                        num1 = SafeNumberParser.parseIntOrDefault(parts1[i], -1);
                    }

                    if (i < parts2.length) {
                        num2 = SafeNumberParser.parseIntOrDefault(parts2[i], -1);
                    }

                    // When a part yields -1, the number before a hyphen is tried instead, so
                    // "3-beta" counts as 3.
                    if (num1 == -1) {
                        num1 = parseVersionNumber(parts1[i], num1);
                    }

                    if (num2 == -1) {
                        num2 = parseVersionNumber(parts2[i], num2);
                    }

                    // If neither part yields a number, differing parts are ordered as strings, so
                    // "rc" sorts before "x".
                    if (num1 == -1 && num2 == -1 && !TextUtils.equals(parts1[i], parts2[i])) {
                        return parts1[i].compareTo(parts2[i]);
                    }

                    if (num1 < num2) {
                        return -1;
                    }

                    if (num1 > num2) {
                        return 1;
                    }
                }

                return 0;
            } else {
                return 0;
            }
        }

        public static int parseVersionNumber(String verStr, int def) {
            if (TextUtils.isEmpty(verStr)) {
                return def;
            } else {
                int index = verStr.indexOf("-");
                // With no hyphen, the default is returned, which the caller passes as -1.
                return index < 0 ? def : SafeNumberParser.parseIntOrDefault(verStr.substring(0, index), def);
            }
        }

        @Override
        public String toString() {
            return "BundleInfo{bundleName='" + this.bundleName + "', version='" + this.version + "'}";
        }
    }

}
