package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.met.mercury.load.core.DDResource;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtil2;
import unnamed.OfflineFileManager;
import unnamed.ReccePlatform;
import unnamed.RecceStorage;
import unnamed.VersionUtils;

/**
 * Helpers of the offline manager: bundle file hashes, version order (dotted versions, "1.10"
 * after "1.9"), whitelist ordering, and the query parameters of the Horn configs.
 */
public class FileHashUtil {
    /** Suffix of the key under which a bundle file's offline info is kept, after its path. */
    public static final String INFO_KEY_SUFFIX = "re_of_in";

    /** Negative, zero or positive as v1 is lower than, equal to or higher than v2. */
    public static int compareVersions(String v1, String v2) {
        return VersionUtils.compareVersions(v1, v2);
    }

    public static int compareVersionStrings(String v1, String v2) {
        return VersionUtils.compareVersions(v1, v2);
    }

    /** Highest version first. */
    public static int comparePresets(RecceOfflineFile a, RecceOfflineFile b) {
        return compareVersions(b.getVersion(), a.getVersion());
    }

    /** Highest version first. */
    public static int comparePresetOrder(RecceOfflineFile a, RecceOfflineFile b) {
        return compareVersions(b.getVersion(), a.getVersion());
    }

    /** Highest version first. */
    public static int compareDDResourceOrder(DDResource a, DDResource b) {
        return compareVersions(b.getVersion(), a.getVersion());
    }

    /** Highest version first. */
    public static int compareDDResourceVersions(DDResource a, DDResource b) {
        return compareVersions(b.getVersion(), a.getVersion());
    }

    /** The MD5 of the stream's bytes in lower-case hex; the stream is closed. */
    public static String getFileHash(InputStream inputStream) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            inputStream.close();
        }
    }

    public static String hashOf(InputStream inputStream) throws IOException {
        return getFileHash(inputStream);
    }

    /**
     * The files whose version the business's whitelist names, in whitelist order from the highest
     * version down; without a whitelist, all files, highest version first.
     */
    public static List<RecceOfflineFile> sortByWhiteList(List<? extends RecceOfflineFile> files, RecceOfflineHornBusinessBean hornBean) {
        List<RecceOfflineFile> result = new ArrayList<>();
        if (files == null || files.isEmpty()) {
            return result;
        }
        List<String> whiteList = hornBean == null ? null : hornBean.getWhiteList();
        if (whiteList == null || whiteList.isEmpty()) {
            result.addAll(files);
            Collections.sort(result, FileHashUtil::comparePresets);
            return result;
        }
        List<String> versions = new ArrayList<>(whiteList);
        Collections.sort(versions, (a, b) -> compareVersions(b, a));
        for (String version : versions) {
            for (RecceOfflineFile file : files) {
                if (file != null && TextUtils.equals(version, file.getVersion()) && !result.contains(file)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** The resources, highest version first, with the preferred version (if any) at the front. */
    public static List<DDResource> sortByVersion(List<DDResource> resources, String preferredVersion) {
        List<DDResource> result = new ArrayList<>(resources);
        Collections.sort(result, (a, b) -> {
            boolean aPreferred = !TextUtils.isEmpty(preferredVersion) && TextUtils.equals(preferredVersion, a.getVersion());
            boolean bPreferred = !TextUtils.isEmpty(preferredVersion) && TextUtils.equals(preferredVersion, b.getVersion());
            if (aPreferred != bPreferred) {
                return aPreferred ? -1 : 1;
            }
            return compareDDResourceVersions(a, b);
        });
        return result;
    }

    /** The files of the given version; all of them when none is given. */
    public static List<RecceOfflineFile> filterPresetsByName(List<RecceOfflineFile> files, String name) {
        List<RecceOfflineFile> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        for (RecceOfflineFile file : files) {
            if (file != null && (TextUtils.isEmpty(name) || TextUtils.equals(name, file.getVersion()))) {
                result.add(file);
            }
        }
        return result;
    }

    /** The business's downloaded bundle files on the device. */
    public static List<RecceOfflineFile> getOfflineFiles(Context context, String businessId) {
        List<RecceOfflineFile> result = new ArrayList<>();
        List<RecceOfflineFile3> local = OfflineFileManager.safeGetLocalOfflineVersions(context, businessId);
        if (local != null) {
            result.addAll(local);
        }
        return result;
    }

    /** The offline info kept for the bundle file at path; null when none was kept. */
    public static RecceOfflineInfo loadOfflineInfo(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        String json = RecceStorage.getString(context, path + INFO_KEY_SUFFIX);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil2.fromJson(context, json, new TypeToken<RecceOfflineInfo>() {
        });
    }

    /** Query parameters of a Horn config request: this app's Recce version under the prefix. */
    public static Map<String, Object> buildHornParams(String prefix) {
        Map<String, Object> params = new HashMap<>();
        params.put(prefix + "version", ReccePlatform.getRecceVersion());
        return params;
    }
}
