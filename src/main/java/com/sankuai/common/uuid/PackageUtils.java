/*
 * Finds installed apps signed like a given package and elects one of them to own the shared
 * identifier. findSameSignaturePackages compares each installed package's signature set with the
 * target's through getSignatures and haveSameSignatures. findPriorityPackage then picks among
 * those candidates and the caller by a uuid_priority meta-data float.
 */
package com.sankuai.common.uuid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 包名和签名的处理工具类
 */
class PackageUtils {

    /**
     * Starts with the caller at its own priority (0 if unset) and switches to any candidate with a
     * higher value, or an equal value and a lexically greater name; e.g. self "a.x" at 1.0 against
     * "a.y" at 1.0 picks "a.y". Candidates without the key are skipped, an empty list returns the
     * caller, and a failure keeps the best found so far.
     */
    static String findPriorityPackage(Context context, List<String> pkgs) {
        String selfPkg = context.getPackageName();
        if (pkgs.size() <= 0) {
            return selfPkg;
        }
        float maxPriority = 0.0F;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(selfPkg, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.containsKey("uuid_priority")) {
                maxPriority = metaData.getFloat("uuid_priority");
            }
            for (String pkg : pkgs) {
                appInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                metaData = appInfo.metaData;
                if (metaData != null && metaData.containsKey("uuid_priority")) {
                    float priority = metaData.getFloat("uuid_priority");
                    if (priority > maxPriority || (priority == maxPriority && pkg.compareTo(selfPkg) > 0)) {
                        maxPriority = priority;
                        selfPkg = pkg;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return selfPkg;
    }

    /**
     * Compares as sets, so order and duplicates do not matter; a null array on either side counts
     * as no match.
     */
    static boolean haveSameSignatures(Signature[] signatures1, Signature[] signatures2) {
        if (signatures1 == null || signatures2 == null) {
            return false;
        }
        Set<Signature> set1 = new HashSet<Signature>();
        for (Signature s1 : signatures1) {
            set1.add(s1);
        }
        Set<Signature> set2 = new HashSet<Signature>();
        for (Signature s2 : signatures2) {
            set2.add(s2);
        }
        return set1.equals(set2);
    }

    /**
     * The target itself is excluded and failure yields an empty list; if the target's signatures
     * cannot be read, no package matches.
     */
    static List<String> findSameSignaturePackages(Context context, String pkg) {
        List<String> packages = new ArrayList<String>();
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            Signature[] signatures = getSignatures(pm, pkg);
            for (PackageInfo packageInfo : packageInfos) {
                String pkgName = packageInfo.packageName;
                if (TextUtils.equals(pkgName, pkg)) {
                    continue;
                }
                Signature[] sigs = getSignatures(pm, pkgName);
                if (haveSameSignatures(signatures, sigs)) {
                    packages.add(pkgName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    /**
     * Returns null when the package is missing or the lookup throws.
     */
    static Signature[] getSignatures(PackageManager pm, String pkg) {
        Signature[] signatures = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatures;
    }
}
