/*
 * Compares bundle version strings and marks the beginning and end of steps recorded by MRNFFPUtil.
 * compareBundleVersion first trims each input with getVersion to its leading run of digits and
 * dots. It then compares the dot-separated numeric segments from left to right and treats missing
 * trailing segments as zero. The report pair picks the main or sub bundle name from
 * MRNBundle.bundleType and passes that name to MRNFFPUtil as a step begin or step end.
 */
package com.meituan.android.mrn.utils;

import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.util.MRNFFPUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一些分包用的常用Util
 */
public class BundleUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns 1, 0 or -1. Identical raw strings return 0 before any parsing. An input with no
     * digit, or a null one, becomes null and sorts below any real version, and two such inputs are
     * equal. Example: "1.10" vs "1.9" gives 10-9>0, so 1. "1.2" vs "1.2.0" matches on the shared
     * segments, and the extra "0" is not above zero, so 0. A segment Integer.parseInt cannot read,
     * like the empty one in "1..2", throws NumberFormatException to the caller.
     */
    public static int compareBundleVersion(String v1, String v2) {
        if (PatchProxy.isSupport(new Object[]{v1, v2}, null, changeQuickRedirect, 8602469)) {
            return (int) PatchProxy.accessDispatch(new Object[]{v1, v2}, null, changeQuickRedirect, 8602469);
        }
        if (TextUtils.equals(v1, v2)) {
            return 0;
        }
        String ver1 = getVersion(v1);
        String ver2 = getVersion(v2);
        if (TextUtils.equals(ver1, ver2)) {
            return 0;
        }
        if (TextUtils.isEmpty(ver1)) {
            return -1;
        }
        if (TextUtils.isEmpty(ver2)) {
            return 1;
        }
        String[] version1 = ver1.split("\\.");
        String[] version2 = ver2.split("\\.");
        //取最小长度值
        int length = Math.min(version1.length, version2.length);
        int diff;
        //逐位比较
        for (int i = 0; i < length; i++) {
            diff = Integer.parseInt(version1[i]) - Integer.parseInt(version2[i]);
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        //如果位数不一致，比较多余位数
        for (int i = length; i < version1.length; i++) {
            if (Integer.parseInt(version1[i]) > 0) {
                return 1;
            }
        }
        for (int i = length; i < version2.length; i++) {
            if (Integer.parseInt(version2[i]) > 0) {
                return -1;
            }
        }
        return 0;
    }

    static {
        Paladin.record(9192369824313414827L);
    }

    public static void mainAndSubBundleReportBegin(MRNBundle mrnBundle, String mainBundleName, String subBundleName) {
        if (PatchProxy.isSupport(new Object[]{mrnBundle, mainBundleName, subBundleName}, null, changeQuickRedirect, 12592128)) {
            PatchProxy.accessDispatch(new Object[]{mrnBundle, mainBundleName, subBundleName}, null, changeQuickRedirect, 12592128);
            return;
        }
        // A null bundle records nothing.
        if (mrnBundle == null) {
            return;
        }
        // bundleType 1 selects mainBundleName, and any other value selects subBundleName; End uses
        // the same rule, so calling both with the same arguments names the same step.
        String bundleName = mrnBundle.bundleType == 1 ? mainBundleName : subBundleName;
        MRNFFPUtil.recordStepBegin(bundleName);
    }

    public static void mainAndSubBundleReportEnd(MRNBundle mrnBundle, String mainBundleName, String subBundleName) {
        if (PatchProxy.isSupport(new Object[]{mrnBundle, mainBundleName, subBundleName}, null, changeQuickRedirect, 7950293)) {
            PatchProxy.accessDispatch(new Object[]{mrnBundle, mainBundleName, subBundleName}, null, changeQuickRedirect, 7950293);
            return;
        }
        if (mrnBundle == null) {
            return;
        }
        String bundleName = mrnBundle.bundleType == 1 ? mainBundleName : subBundleName;
        MRNFFPUtil.recordStepEnd(bundleName);
    }

    /**
     * Extracts the version core, which runs from the first digit up to, but not including, the
     * first later character that is neither a digit nor a dot. Example: "v1.2.3-beta" gives
     * "1.2.3". "release" has no digit and gives null, as does a null input.
     */
    public static String getVersion(String version) {
        ChangeQuickRedirect changeQuickRedirect = BundleUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{version}, null, changeQuickRedirect, 13077348)) {
            return (String) PatchProxy.accessDispatch(new Object[]{version}, null, changeQuickRedirect, 13077348);
        }
        if (version == null) {
            return null;
        }
        int length = version.length();
        int beginIndex = -1;
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(version.charAt(i))) {
                beginIndex = i;
                break;
            }
        }
        if (beginIndex < 0) {
            return null;
        }
        int endIndex = length;
        for (int i = beginIndex + 1; i < length; i++) {
            char ch = version.charAt(i);
            if (!Character.isDigit(ch) && ch != '.') {
                endIndex = i;
                break;
            }
        }
        return version.substring(beginIndex, endIndex);
    }
}
