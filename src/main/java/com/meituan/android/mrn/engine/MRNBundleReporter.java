/*
 * Reports how many versions of each bundle are present at once, and why each extra version is
 * kept, when a remote config switch allows it. reportMultiBundle makes one pass over
 * multiBundleList to build two maps: one from each dependency's complete name to the bundles that
 * depend on it, and one from bundle name to a ReportBundleInfo holding that name's distinct
 * versions. For every name with two or more versions, it builds one ReportMultiReason per version.
 * It then sends all records, a has-multi-version flag and cleanType as a single Babel log entry.
 */
package com.meituan.android.mrn.engine;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.config.horn.MRNBundleManageHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MRNBundleReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(2652741001533008705L);
    }

    /**
     * cleanType is not interpreted here; it is copied into the log entry as is. finalBundleList is
     * read only when a version is neither loaded in a live instance nor depended on.
     */
    public static void reportMultiBundle(List<MRNBundle> finalBundleList, List<MRNBundle> multiBundleList, int cleanType) {
        Object[] objArr = {finalBundleList, multiBundleList, Integer.valueOf(cleanType)};
        ChangeQuickRedirect changeQuickRedirect = MRNBundleReporter.changeQuickRedirect;
        // If a hot patch is registered for this method, the call is forwarded to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6779985)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6779985);
            return;
        }
        // When the switch is off, nothing is computed and no log entry is sent.
        if (!MRNBundleManageHornConfig.INSTANCE.enableMultiVersionReport()) {
            return;
        }
        // dependency complete name -> complete names of the bundles depending on it
        Map<String, List<String>> allMainBundleMap = new HashMap<>();
        // Bundle name to its collected versions. The first bundle seen for a name fixes
        // bundleType, so a later bundle of the same name with another type does not change it.
        Map<String, ReportBundleInfo> bundleReportMap = new HashMap<>();
        if (multiBundleList != null && multiBundleList.size() > 0) {
            for (MRNBundle mrnBundle : multiBundleList) {
                // Null or unnamed bundles are skipped entirely, dependencies included, so they
                // neither add versions nor count as dependents.
                if (mrnBundle != null && !TextUtils.isEmpty(mrnBundle.name)) {
                    List<MRNBundle.MRNBundleDependency> dependencyList = mrnBundle.dependencies;
                    if (dependencyList != null && dependencyList.size() > 0) {
                        for (MRNBundle.MRNBundleDependency dependency : dependencyList) {
                            String depKey = dependency.getCompleteName();
                            List<String> allmainBundleList = allMainBundleMap.get(depKey);
                            if (allmainBundleList == null) {
                                allmainBundleList = new ArrayList<>();
                                allMainBundleMap.put(depKey, allmainBundleList);
                            }
                            allmainBundleList.add(mrnBundle.getCompleteName());
                        }
                    }
                    ReportBundleInfo bundleInfo = bundleReportMap.get(mrnBundle.name);
                    if (bundleInfo == null) {
                        bundleInfo = new ReportBundleInfo(mrnBundle.name, mrnBundle.bundleType);
                        bundleReportMap.put(mrnBundle.name, bundleInfo);
                    }
                    // addVersion ignores empty and repeated versions, so versionList holds each
                    // distinct version once, in first-seen order.
                    bundleInfo.addVersion(mrnBundle.version);
                }
            }
        }

        List<Map<String, Object>> records = new ArrayList<>();
        if (bundleReportMap.size() > 0) {
            for (Map.Entry<String, ReportBundleInfo> entry : bundleReportMap.entrySet()) {
                ReportBundleInfo bundleInfo = entry.getValue();
                // Only names with at least two distinct versions become records. For example, foo
                // seen as 1.0 twice gives one version and is skipped, while foo 1.0 and 1.1 gives
                // a record with two version entries.
                if (bundleInfo.versionList == null || bundleInfo.versionList.size() < 2) {
                    continue;
                }
                Map<String, Object> reportRecord = new HashMap<>();
                reportRecord.put("bundleName", bundleInfo.bundleName);
                reportRecord.put("bundleType", bundleInfo.bundleType);
                List<Map<String, Object>> versionList = null;
                for (String version : bundleInfo.versionList) {
                    ReportMultiReason multiReason = new ReportMultiReason(version);
                    // The key is built as name + "_" + version, so a version only picks up
                    // dependents whose dependency complete name has exactly this form.
                    List<String> mainBundleList = allMainBundleMap.get(entry.getKey() + "_" + version);
                    multiReason.mainBundle = mainBundleList;
                    // The checks run in priority order: a live instance in the pool wins over
                    // having dependents, and no-use is considered last.
                    if (MRNInstancePool.getPool().getInstanceByNameAndVersion(bundleInfo.bundleName, version) != null) {
                        multiReason.reason = ReportMultiReason.SCENE_ACTIVE;
                    } else if (!(mainBundleList != null && mainBundleList.size() > 0)) {
                        boolean findInBundle = false;
                        // A version that is still listed in finalBundleList keeps reason -1 from
                        // the constructor. It is then reported without being classified as active,
                        // depended on or unused.
                        for (MRNBundle bundle : finalBundleList) {
                            if (TextUtils.equals(bundle.name, bundleInfo.bundleName) &&
                                    TextUtils.equals(bundle.version, version)) {
                                findInBundle = true;
                                break;
                            }
                        }
                        if (!findInBundle) {
                            multiReason.reason = ReportMultiReason.NO_USE;
                        }
                    } else {
                        multiReason.reason = ReportMultiReason.DEPEND_MAIN;
                    }
                    if (versionList == null) {
                        versionList = new ArrayList<>();
                    }
                    versionList.add(multiReason.getMultiReasonMap());
                }
                if (versionList != null) {
                    reportRecord.put("versionList", versionList);
                }
                records.add(reportRecord);
            }
        }
        // The dashboard's base metric options are extended here. records is added only when
        // non-empty, and haveMultiVersion is 1 or 0 to match.
        Map<String, Object> optional = MRNDashboard.getMetricsBaseOption();
        if (records.size() > 0) {
            optional.put("records", records);
            optional.put("haveMultiVersion", 1);
        } else {
            optional.put("haveMultiVersion", 0);
        }
        optional.put("cleanType", cleanType);
        Environments.getDebug();
        // A single entry carries the whole report in its optional map; the numeric value is fixed
        // at 0.
        Babel.log(new Log.Builder("")
                .tag("MRNBundleMultiVersion")
                .optional(optional)
                .reportChannel("prism-report-mrn")
                .value(0L)
                .lv4LocalStatus(true)
                .build());
    }

    /**
     * One version of a multi-version bundle, together with the reason it is kept and the bundles
     * that depend on it.
     */
    public static class ReportMultiReason {
        public static ChangeQuickRedirect changeQuickRedirect;

        static final int NO_USE = 0;           //无用
        static final int SCENE_ACTIVE = 1;     //场景活跃
        static final int DEPEND_MAIN = 2;      //依赖业务

        public String version;         //版本
        public int reason;        //原因
        public List<String> mainBundle;        //依赖的业务

        public ReportMultiReason(String version) {
            Object[] objArr = {version};
            ChangeQuickRedirect changeQuickRedirect = ReportMultiReason.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8855335)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8855335);
                return;
            }
            // -1 marks a version that none of the three reason constants was assigned to.
            reason = -1;
            this.version = version;
        }

        /**
         * Builds the per-version map that goes into a record's versionList. mainBundle is left out
         * when null or empty, so unused and active versions carry only version and reason.
         */
        public Map<String, Object> getMultiReasonMap() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect = ReportMultiReason.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 149213)) {
                return (Map<String, Object>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 149213);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("version", version);
            map.put("reason", reason);
            if (mainBundle != null && mainBundle.size() > 0) {
                map.put("mainBundle", mainBundle);
            }
            return map;
        }

        /**
         * Debug text form of the entry; a null mainBundle prints as an empty string.
         */
        @NonNull
        @Override
        public String toString() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect = ReportMultiReason.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15101938)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15101938);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("version=");
            builder.append(version);
            builder.append("reason=");
            builder.append(reason);
            builder.append("mainBundle=");
            builder.append(mainBundle != null ? mainBundle.toString() : "");
            return builder.toString();
        }
    }

    /**
     * Collects the distinct versions seen for one bundle name. versionList stays null until a
     * non-empty version is added, which is why the reporter checks it for null.
     */
    public static class ReportBundleInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String bundleName;
        public List<String> versionList;
        public int bundleType;

        public ReportBundleInfo(String bundleName, int bundleType) {
            Object[] objArr = {bundleName, Integer.valueOf(bundleType)};
            ChangeQuickRedirect changeQuickRedirect = ReportBundleInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12754428)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12754428);
                return;
            }
            this.bundleName = bundleName;
            this.bundleType = bundleType;
        }

        /**
         * Example: adding "1.0", "", "1.0" and "1.1" in turn leaves versionList as [1.0, 1.1].
         */
        public void addVersion(String version) {
            Object[] objArr = {version};
            ChangeQuickRedirect changeQuickRedirect = ReportBundleInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15295914)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15295914);
                return;
            }
            if (TextUtils.isEmpty(version)) {
                return;
            }
            if (versionList == null) {
                versionList = new ArrayList<>();
            }
            if (!versionList.contains(version)) {
                versionList.add(version);
            }
        }
    }
}
