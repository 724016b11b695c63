/*
 * Collects configuration providers found through MetaServiceLoader and serves React packages,
 * metrics tags and network interceptors from them. parseConfigProviderMap must run first. It fills
 * the static maps, grouping providers and their business packages by the name each provider
 * reports from getBizName, and it appends global packages to one shared list. The lookup methods
 * only read those maps, so they return null or empty results until parsing has found providers.
 * All public methods are synchronized on the class, so parsing and lookups never interleave.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.utils.LoganUtil;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MetaServiceLoader;

public class MRNConfigManager {

    /**
     * Providers grouped by their getBizName value; several service entries that report the same
     * name share one list, in the order they were parsed.
     */
    public static Map<String, List<IMRNConfigProvider>> configProviderMap;
    // <bizName, List<ReactPackage>>
    public static Map<String, List<ReactPackage>> businessReactPackageMap;
    /**
     * Service entries still to be parsed, keyed by the name handed to loadServices. It stays null
     * until the first parse that finds the loader ready, and entries are dropped once they yield a
     * provider.
     */
    public static Map<String, String> mrnServicesMap;

    /**
     * Global packages from every parsed provider, appended in parse order with no de-duplication.
     */
    public static List<ReactPackage> globalReactPackageList;

    static {
        configProviderMap = new HashMap<>();
        businessReactPackageMap = new HashMap<>();
        globalReactPackageList = new ArrayList<>();
    }

    /**
     * Returns the shared list itself, so callers see packages that later parses append.
     */
    public synchronized static List<ReactPackage> getGlobalPackageList() {
        return globalReactPackageList;
    }

    /**
     * Returns null for empty arguments, for no providers or for no package keys; otherwise it
     * returns a list, possibly empty. Every package in it comes from the businessReactPackageMap
     * entry for bundleName, and each key's bizName only controls grouping.
     */
    public synchronized static List<ReactPackage> getBusinessReactPackageList(String bundleName, String type) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(type)) {
            return null;
        }

        List<IMRNConfigProvider> providerList = configProviderMap.get(bundleName);
        if (providerList == null || providerList.size() <= 0) {
            return null;
        }

        List<ReactPackageKey> allReactPackageKeys = new ArrayList<>();
        for (IMRNConfigProvider provider : providerList) {
            List<ReactPackageKey> result = provider.getReactPackageKeyList(type);
            if (result != null) {
                allReactPackageKeys.addAll(result);
            }
        }

        if (allReactPackageKeys.size() <= 0) {
            return null;
        }

        // A key with an empty package name asks for every package, while named keys are grouped by
        // bizName; keys (a,"x") and (a,"y") give the map {a: [x, y]}.
        Set<String> needPackageBizNames = new HashSet<>();
        // key bizName  value packageName
        Map<String, List<String>> needPackageNamesMap = new HashMap<>();
        for (ReactPackageKey key : allReactPackageKeys) {
            if (TextUtils.isEmpty(key.reactPackageName)) {
                needPackageBizNames.add(key.bizName);
            } else {
                List<String> packageNameList;
                String key_bizName = key.bizName;
                if (needPackageNamesMap.containsKey(key_bizName)) {
                    packageNameList = needPackageNamesMap.get(key_bizName);
                } else {
                    packageNameList = new ArrayList<>();
                    needPackageNamesMap.put(key_bizName, packageNameList);
                }

                packageNameList.add(key.reactPackageName);
            }
        }

        List<ReactPackage> resultList = new ArrayList<>();
        // 业务是空的 直接加入的
        for (String bizName : needPackageBizNames) {
            // Dropping the named group means a bizName that also has an empty-name key gets the
            // full list once, not the full list plus its named matches. Each distinct bizName here
            // appends the whole list again, so two such names add it twice.
            needPackageNamesMap.remove(bizName);
            List<ReactPackage> allPkgList = businessReactPackageMap.get(bundleName);
            if (allPkgList != null) {
                resultList.addAll(allPkgList);
            }
        }
        // 按照Name加入的
        for (Map.Entry<String, List<String>> entry : needPackageNamesMap.entrySet()) {
            List<ReactPackage> allPkgList = businessReactPackageMap.get(bundleName);
            if (allPkgList != null) {
                for (ReactPackage pkg : allPkgList) {
                    // Only IMRNReactPackage instances have a name to match, so other packages can
                    // only come through an empty-name key.
                    if (!(pkg instanceof IMRNReactPackage)) {
                        continue;
                    }

                    IMRNReactPackage mrnPkg = (IMRNReactPackage) pkg;
                    // The break stops at the first matching name, so one group adds a package at
                    // most once. With {a: [x, y]} the result holds the packages named x or y, in
                    // list order.
                    for (String left_packageName : entry.getValue()) {
                        if (TextUtils.equals(left_packageName, mrnPkg.getName())) {
                            resultList.add(pkg);
                            break;
                        }
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * Does nothing until MetaServiceLoader reports it is loaded, so calling it again later picks
     * up providers that were not available before.
     */
    public synchronized static void parseConfigProviderMap() {
        if (!MetaServiceLoader.isLoaded()) {
            return;
        }

        // The service table is fetched only once. A missing table or a missing provider entry
        // becomes an empty map, and every later call then returns at the size check.
        if (mrnServicesMap == null) {
            Map<String, Map<String, String>> servicesMap = MetaServiceLoader.getServiceMap();
            if (servicesMap != null) {
                mrnServicesMap = servicesMap.get(IMRNConfigProvider.class.getName());
            }

            if (mrnServicesMap == null) {
                mrnServicesMap = new HashMap<>();
            }
        }

        if (mrnServicesMap.size() <= 0) {
            return;
        }

        Set<String> parsedKeys = new HashSet<>();

        for (Map.Entry<String, String> entry : mrnServicesMap.entrySet()) {
            List<IMRNConfigProvider> providerList = MetaServiceLoader.loadServices(IMRNConfigProvider.class, entry.getKey());
            if (providerList != null && providerList.size() > 0) {
                // Only the first service loaded for an entry is used.
                IMRNConfigProvider provider = providerList.get(0);
                String bizName = provider.getBizName();

                List<IMRNConfigProvider> configProviderList;
                if (configProviderMap.containsKey(bizName)) {
                    configProviderList = configProviderMap.get(bizName);
                } else {
                    configProviderList = new ArrayList<>();
                    configProviderMap.put(bizName, configProviderList);
                }

                configProviderList.add(provider);

                List<ReactPackage> packages;
                if (businessReactPackageMap.containsKey(bizName)) {
                    packages = businessReactPackageMap.get(bizName);
                } else {
                    packages = new ArrayList<>();
                    businessReactPackageMap.put(bizName, packages);
                }

                List<ReactPackage> businessReactPackageList = provider.getBusinessReactPackage();
                if (businessReactPackageList != null) {
                    packages.addAll(businessReactPackageList);
                }

                if (provider.getGlobalReactPackage() != null) {
                    globalReactPackageList.addAll(provider.getGlobalReactPackage());
                }

                // Entries that loaded no provider are not recorded, so they stay in mrnServicesMap
                // and are retried on the next call.
                parsedKeys.add(entry.getKey());

                LoganUtil.i("MRNConfigManager@parseConfigProviderMap", bizName, configProviderList);
            }
        }

        // Removal waits until after the loop because removing from the map while iterating its
        // entry set would throw ConcurrentModificationException.
        for (String key : parsedKeys) {
            // 真正移除了，不保留--至少每次不需要重复去 loadServices
            mrnServicesMap.remove(key);
        }
    }

    /**
     * Passes no params, so only each provider's bundleName-only tags are merged.
     */
    public synchronized static Map<String, String> getBusinessMetricsTag(String bizBundleName) {
        return getBusinessMetricsTag(bizBundleName, null);
    }

    public synchronized static Map<String, String> getBusinessMetricsTag(String bizName, WritableMap params) {
        if (TextUtils.isEmpty(bizName)) {
            return null;
        }
        // Needs exactly three underscore-separated parts; the second is the channel and the third
        // the bundleName, so "rn_hotel_detail" gives "hotel" and "detail". "rn_hotel_" splits into
        // two parts because String.split drops trailing empty strings, so it returns null, as does
        // "a_b_c_d".
        String[] parts = bizName.split("_");
        if (parts.length != 3) {
            return null;
        }
        return getBusinessMetricsTag(parts[1], parts[2], params);
    }

    public synchronized static Map<String, String> getBusinessMetricsTag(String channel, String bundleName, WritableMap params) {
        if (configProviderMap == null || TextUtils.isEmpty(channel) || TextUtils.isEmpty(bundleName)) {
            return null;
        }

        // Tags from every provider of the channel are merged into one map. Later providers
        // overwrite earlier keys, and a provider's params-based tags overwrite its own plain tags.
        // Returns null when the channel has no providers, otherwise a map that may be empty.
        List<IMRNConfigProvider> configProviderList = configProviderMap.get(channel);
        if (configProviderList != null && configProviderList.size() > 0) {
            Map<String, String> tags = new HashMap<>();
            for (IMRNConfigProvider provider : configProviderList) {
                if (provider == null) {
                    continue;
                }

                Map<String, String> tempTag = provider.getBusinessMetricsTag(bundleName);
                if (tempTag != null) {
                    tags.putAll(tempTag);
                }

                if (params != null) {
                    Map<String, String> tempTagWithParams = provider.getBusinessMetricsTag(bundleName, params);
                    if (tempTagWithParams != null) {
                        tags.putAll(tempTagWithParams);
                    }
                }
            }

            return tags;
        }

        return null;
    }

    public synchronized static List<Interceptor2> getInterceptorListByChannel(String channel) {
        if (configProviderMap == null || TextUtils.isEmpty(channel)) {
            return null;
        }

        List<Interceptor2> resultInterceptors = new ArrayList<>();

        // Every provider of every bizName is asked, not only those grouped under the channel. The
        // result order follows HashMap iteration, and the result is empty, not null, when nothing
        // matches.
        Collection<List<IMRNConfigProvider>> configProviderCollection = configProviderMap.values();
        for (List<IMRNConfigProvider> configProviderList : configProviderCollection) {
            if (configProviderList == null || configProviderList.size() <= 0) {
                continue;
            }

            for (IMRNConfigProvider configProvider : configProviderList) {
                List<Interceptor2> intercepts = configProvider.getInterceptors(channel);
                if (intercepts != null) {
                    resultInterceptors.addAll(intercepts);
                }
            }
        }

        return resultInterceptors;
    }
}
