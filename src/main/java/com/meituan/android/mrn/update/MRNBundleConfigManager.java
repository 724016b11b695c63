/*
 * Holds the most recent update-check bundle list in process-wide static state and answers lookups
 * against it by bundle name or by tag. Writers either replace the list wholesale or merge bundles
 * into it by name. After every write, each bundle's semicolon-separated tags string is re-parsed
 * into its tagList, which is what all tag queries match against. A separate set records which tags
 * have been loaded, so callers can split requested tags or names into those already cached
 * (returned as bundles) and those missing (appended to a caller-supplied list). Methods that touch
 * the static fields synchronize on the class; the two FromResponse variants work only on the list
 * passed in.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNNewPreDownloadHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MRNBundleConfigManager {

    static {
        Paladin.record(3175617304628631964L);
    }

    /**
     * Cached bundles; null until updateBundleList or addBundleToList first assigns it, which is
     * exactly what isInit reports. updateBundleList stores the caller's list object itself, so
     * later merges and removals change that same list.
     */
    public static List<ResponseBundle> sBundleList = null;
    /**
     * Tags marked as loaded; created lazily by addBundleTagList and emptied whenever
     * updateBundleList installs a new list, after which every requested tag counts as missing.
     */
    public static Set<String> sTagList = null;

    /**
     * 检测更新后存储的数据，通过该方法获取更新的
     */
    public synchronized static ResponseBundle getBundle(String bundleName) {
        // Linear scan that returns the first bundle whose name matches; returns null for an empty
        // name, an empty or missing cache, or no match.
        if (sBundleList != null && sBundleList.size() > 0 && !TextUtils.isEmpty(bundleName)) {
            for (ResponseBundle bundle : sBundleList) {
                if (TextUtils.equals(bundleName, bundle.name)) {
                    return bundle;
                }
            }
        }
        return null;
    }

    public static synchronized List<ResponseBundle> getBundleListByTag(List<String> tags) {
        List<ResponseBundle> bundles = new ArrayList<>();
        // The result is grouped in the order of tags, and a bundle carrying several requested tags
        // is added once, at its first matching tag. For example, tags [a, b] with one bundle
        // tagged "a;b" yield that bundle once. Only bundles whose tagList was filled by
        // convertBundleList can match.
        if (sBundleList != null && sBundleList.size() > 0 && tags != null && tags.size() > 0) {
            for (String tag : tags) {
                for (ResponseBundle bundle : sBundleList) {
                    if (bundle != null && bundle.tagList != null && bundle.tagList.contains(tag) && !bundles.contains(bundle)) {
                        // Bundles that the pre-download config marks for removal from native
                        // pre-download are left out even though their tag matches.
                        if (MRNNewPreDownloadHornConfig.getInstance().enableRemoveNativePreDownloadBundle(bundle.name)) {
                            FLog.d("MRNBundleConfigManager[getBundleListByTag]", "命中灰度条件: " + bundle.name);
                            continue;
                        }

                        bundles.add(bundle);
                    }
                }
            }
        }
        return bundles;
    }

    public static synchronized List<ResponseBundle> getBundleListByTag(String tag) {
        // Delegates through a single-element list, so matching and filtering are the same as in
        // the list overload.
        return getBundleListByTag(Collections.singletonList(tag));
    }


    // 仅根据response中的bundles和tags数据获取对应的bundle列表
    public static List<ResponseBundle> getBundleListByTagFromResponse(List<ResponseBundle> responseBundles, List<String> tags) {
        // Same tag matching as getBundleListByTag, but over the given list and without touching
        // shared state, which is why it needs no lock. Empty tags are skipped, and the given
        // bundles must already carry a parsed tagList to match.
        List<ResponseBundle> bundles = new ArrayList<>();
        if(responseBundles!=null && responseBundles.size() >0 && tags != null && tags.size()>0){
            for(String tag : tags){
                if(TextUtils.isEmpty(tag)){
                    continue;
                }
                for(ResponseBundle bundle : responseBundles){
                    if(bundle != null && bundle.tagList != null && bundle.tagList.contains(tag) && !bundles.contains(bundle)){
                        if (MRNNewPreDownloadHornConfig.getInstance().enableRemoveNativePreDownloadBundle(bundle.name)) {
                            FLog.d("MRNBundleConfigManager[getBundleListByTag]", "命中灰度条件: " + bundle.name);
                            continue;
                        }
                        bundles.add(bundle);
                    }
                }
            }
        }
        return bundles;
    }

    /**
     * 记录不在缓存tag列表中的tag，并返回缓存中这些tag对应的bundle
     */
    public synchronized static List<ResponseBundle> getTagsNotInTagList(List<String> tags,List<String> tagNotInCache){
        List<ResponseBundle> bundles = new ArrayList<>();
        if (tagNotInCache == null) return bundles;
        if (tags == null || tags.size() == 0) {
            return bundles;
        }

        // With no tags recorded yet, every requested tag is reported missing and nothing is
        // returned, even if sBundleList holds bundles carrying those tags.
        if (sTagList == null || sTagList.size() <= 0) {
            tagNotInCache.addAll(tags);
            return bundles;
        }
        for (String tag : tags) {
            // Null tags are neither reported nor matched; a tag repeated in tags is reported once
            // per occurrence.
            if (tag != null && !sTagList.contains(tag)) {
                tagNotInCache.add(tag);
            }
        }
        // Queries all requested tags, not only the cached ones; missing tags normally contribute
        // nothing. The nested call reuses the class lock already held.
        bundles = getBundleListByTag(tags);
        return bundles;
    }

    /**
     * 记录未缓存的bundle名称，并返回缓存中已有的bundle数据
     */
    public synchronized static List<ResponseBundle> getBundleNamesNotInCache(List<String> names, List<String> bundleNotInCache) {

        // Both early exits return an empty list without recording anything when there is nowhere
        // to record or nothing was requested.
        if (bundleNotInCache == null) return new ArrayList<>();
        if (names == null || names.size() == 0) {
            return new ArrayList<>();
        }
        List<ResponseBundle> bundles = new ArrayList<>();
        // An empty or missing cache marks every requested name as missing.
        if (sBundleList == null || sBundleList.size() <= 0) {
            bundleNotInCache.addAll(names);
            return bundles;
        }

        // A name set lets each requested name be checked in constant time instead of rescanning
        // the list.
        Set<String> bundleNameSet = new HashSet<>();
        for (ResponseBundle bundle : sBundleList) {
            if (bundle != null && !TextUtils.isEmpty(bundle.name)) {
                bundleNameSet.add(bundle.name);
            }
        }
        // 获取没有在缓存中的bundle
        for (String name : names) {
            if (!bundleNameSet.contains(name)) {
                bundleNotInCache.add(name);
            }
        }
        // 获取缓存中的bundle数据
        bundles = getBundleListByNames(names);
        return bundles;
    }


    public synchronized static List<ResponseBundle> getBundleListByNames(List<String> names){
        List<ResponseBundle> bundles = new ArrayList<>();
        // The result follows cache order, not the order of names, and holds at most one entry per
        // cached bundle even if names repeats.
        if (sBundleList != null && sBundleList.size() > 0 && names != null && names.size() != 0) {
            for (ResponseBundle bundle : sBundleList) {
                if(names.contains(bundle.name)) {
                    bundles.add(bundle);
                }
            }
        }
        return bundles;
    }

    public static List<ResponseBundle> getBundleListByNamesFromResponse(List<ResponseBundle> responseBundles, List<String> bundleNames) {
        List<ResponseBundle> bundles = new ArrayList<>();
        // Unlike getBundleListByNames, this skips null bundles and empty names and reads only the
        // given list.
        if (responseBundles != null && responseBundles.size() > 0 && bundleNames != null && bundleNames.size() != 0) {
            for (ResponseBundle bundle : responseBundles) {
                if (bundle != null && !TextUtils.isEmpty(bundle.name) && bundleNames.contains(bundle.name)) {
                    bundles.add(bundle);
                }
            }
        }
        return bundles;
    }

    @WorkerThread
    public static synchronized void updateBundleList(List<ResponseBundle> bundles) {
        // A null argument keeps the current list but still re-parses its tags. A non-null list
        // replaces the cache and clears the loaded-tag set, since the old tags no longer describe
        // it.
        if (bundles != null) {
            sBundleList = bundles;
            if (sTagList != null) {
                sTagList.clear();
            }
        }
        // 解析bundle.tags
        convertBundleList(sBundleList);
    }

    @WorkerThread
    public static synchronized void addBundleToList(List<ResponseBundle> bundles, List<String> tags) {
        if (bundles == null || bundles.size() <= 0) return;
        if (sBundleList == null) {
            sBundleList = new ArrayList<>();
        }
        // Merge by name: an incoming bundle replaces the first cached bundle with the same name in
        // place, keeping its position; otherwise it is appended. Null or unnamed bundles are
        // ignored.
        for (ResponseBundle bundle : bundles) {
            if (bundle == null || TextUtils.isEmpty(bundle.name)) continue;
            boolean bundleExisted = false;
            for (int i = 0; i < sBundleList.size(); i++) {
                ResponseBundle oldBundle = sBundleList.get(i);
                if (oldBundle == null) continue;
                if (TextUtils.equals(bundle.name, oldBundle.name)) {
                    sBundleList.set(i, bundle);
                    bundleExisted = true;
                    break;
                }
            }
            if (!bundleExisted) {
                sBundleList.add(bundle);
            }
        }
        // Tags are recorded as loaded only here; afterwards every cached bundle, old and new, has
        // its tagList re-parsed.
        if (tags != null && tags.size() > 0) {
            addBundleTagList(tags);
        }
        convertBundleList(sBundleList);
    }

    @WorkerThread
    public static synchronized boolean removeBundleFromList(String name) {
        if (sBundleList != null && sBundleList.size() > 0 && !TextUtils.isEmpty(name)) {
            // Iterator removal keeps the scan valid while deleting. Only the first bundle with
            // that name is removed, and the loaded-tag set is left unchanged.
            Iterator<ResponseBundle> iterator = sBundleList.iterator();
            while (iterator.hasNext()) {
                ResponseBundle bundle = iterator.next();
                if (bundle == null) continue;
                if (TextUtils.equals(name, bundle.name)) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized boolean isInit() {
        // True once any list has been stored, even an empty one.
        return sBundleList != null;
    }

    public static synchronized void printBundleList(String tag) {
        // Nothing is logged when Environments.getApkOnline() returns true.
        if (Environments.getApkOnline()) return;
        if (sBundleList != null && sBundleList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < sBundleList.size(); i++) {
                ResponseBundle bundle = sBundleList.get(i);
                // Null or unnamed entries are left out of the joined names.
                if (bundle == null || TextUtils.isEmpty(bundle.name)) continue;
                builder.append(bundle.name);
                if (i < sBundleList.size() - 1) {
                    builder.append(", ");
                }
            }
            builder.append("]");
            FLog.i("[MRNBundleConfigManager@printBundleList]", " [" + tag + "] sBundleList bundleNames: " + builder);
        } else {
            FLog.i("[MRNBundleConfigManager@printBundleList]", " [" + tag + "] sBundleList is empty or null");
        }
    }

    private static void convertBundleList(List<ResponseBundle> bundles) {
        if (bundles == null) return;
        for (ResponseBundle bundle : bundles) {
            // Bundles with an empty tags string keep whatever tagList they had before.
            if (!TextUtils.isEmpty(bundle.tags)) {
                bundle.tagList = strToList(bundle.tags);
            }
        }
    }

    private static List<String> strToList(String str) {
        List<String> tags = new ArrayList<>();
        if (TextUtils.isEmpty(str)) return tags;

        // Splits on semicolons and drops empty pieces, so "a;;b;" becomes [a, b]; an empty input
        // gives an empty list.
        for (String string : str.split(";")) {
            if (!TextUtils.isEmpty(string)) {
                tags.add(string);
            }
        }
        return tags;
    }

    @WorkerThread
    private static synchronized void addBundleTagList(List<String> tags) {
        if (tags == null || tags.isEmpty()) return;
        // The set is created lazily; empty tags are skipped and duplicates collapse in the set.
        if (sTagList == null) {
            sTagList = new HashSet<>();
        }

        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) continue;
            sTagList.add(tag);
        }
    }


    public synchronized static List<ResponseBundle> getRemoteBundleList(){

        // Returns the shared list itself rather than a copy, so the caller sees later changes and
        // reads it outside the class lock.
        return sBundleList;
    }
}
