/*
 * Repairs an MRN page URI whose mrn_biz, mrn_entry or mrn_component query value is missing or
 * empty by adopting a query key spelled close enough to the expected name. checkUrl drives the
 * work: it reads the on/off switch and the allowed edit distance from the Horn config, rebuilds
 * the query using match and compare, and sends each rebuild to the dashboard through report. The
 * rebuilt URI is returned only when the resolved business name is on the Horn whitelist; every
 * other outcome, including any exception, returns the input unchanged.
 */
package com.meituan.android.mrn.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.horn.MRNStandardContainerHornConfig;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

// 关键参数容错
public final class ParamToleranceUtil {
    /**
     * Each method first asks PatchProxy whether this redirect handles the call and, if so, returns
     * the dispatched result without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7698018623700802378L);
    }

    public static Uri checkUrl(final Uri originUri) {
        Object[] args = {originUri};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5952894)) {
            return (Uri) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5952894);
        }
        // A null URI is logged and passed back as null.
        if (originUri == null) {
            FLog.i("ParamToleranceUtil@checkUrl", "originUri is null");
            return null;
        }
        // With the Horn switch off, the URI is returned untouched and no rebuild or report
        // happens.
        if (!MRNStandardContainerHornConfig.INSTANCE.enableKeyParameterFaultTolerance()) {
            FLog.i("ParamToleranceUtil@checkUrl", "horn开关关闭");
            return originUri;
        }
        // This is the largest edit distance at which a query key still counts as a misspelling of
        // an expected name; it is read once per call and passed to match for every key.
        final int distance = MRNStandardContainerHornConfig.INSTANCE.getFaultToleranceDistance();
        Uri finalUri;
        try {
            String moduleName = originUri.getQueryParameter("mrn_biz");
            String entryName = originUri.getQueryParameter("mrn_entry");
            String componentName = originUri.getQueryParameter("mrn_component");
            // The rebuild runs only when at least one of the three values is null or empty, so a
            // key that is present with an empty value counts as missing.
            if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(entryName) && !TextUtils.isEmpty(componentName)) {
                // 无需容错
                return originUri;
            }
            // 检查url某一参数key和目标参数是否足够相似
            long costTime = System.currentTimeMillis();
            
            // The query is rebuilt from scratch, copying every original key in iteration order;
            // keys judged to be misspellings are re-added under the canonical name instead of
            // their own.
            Uri.Builder builder = originUri.buildUpon().clearQuery();
            final Set<String> keySet = originUri.getQueryParameterNames();
            // Each key is tested against mrn_biz first, then mrn_entry, then mrn_component, so a
            // key close to several names fills the first one still empty. Once a slot holds a
            // non-empty value, later similar keys are copied as they are, but an adopted empty
            // value leaves the slot open. getQueryParameter yields only the first value of a
            // repeated key. Example with distance 1: mrn_bizz is one insertion away from mrn_biz,
            // so its value is re-added as mrn_biz.
            for (String key : keySet) {
                if (TextUtils.isEmpty(moduleName) && match(key, "mrn_biz", distance)) {
                    moduleName = originUri.getQueryParameter(key);
                    builder.appendQueryParameter("mrn_biz", moduleName);
                } else if (TextUtils.isEmpty(entryName) && match(key, "mrn_entry", distance)) {
                    entryName = originUri.getQueryParameter(key);
                    builder.appendQueryParameter("mrn_entry", entryName);
                } else if (TextUtils.isEmpty(componentName) && match(key, "mrn_component", distance)) {
                    componentName = originUri.getQueryParameter(key);
                    builder.appendQueryParameter("mrn_component", componentName);
                } else {
                    builder.appendQueryParameter(key, originUri.getQueryParameter(key));
                }
            }
            // This is the elapsed wall-clock milliseconds of the key loop only.
            costTime = System.currentTimeMillis() - costTime;
            finalUri = builder.build();
            // The rebuild is reported before the whitelist check, so it is logged even when the
            // original URI ends up being returned.
            report(originUri, finalUri, moduleName, entryName, componentName, costTime);
            // The whitelist is checked against the business name after correction, so a name
            // recovered from a misspelled key is what decides.
            if (!MRNStandardContainerHornConfig.INSTANCE.isBizInParameterFaultToleranceWhiteList(moduleName)) {
                finalUri = originUri;
            }
        } catch (Throwable e) {
            FLog.w("ParamToleranceUtil@checkUrl", "catch: ", e);
            finalUri = originUri;
        }
        return finalUri;
    }

    // 忽略大小写相同，或编辑距离不超过阈值，即视为匹配
    private static boolean match(String s1, String s2, final int threshold) {
        Object[] args = {s1, s2, Integer.valueOf(threshold)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15703264)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15703264);
        }
        // Empty strings never match. For example, MRN_Entry equals mrn_entry ignoring case, while
        // mrn_entyr needs two substitutions against mrn_entry, so it matches only when the
        // threshold is 2 or more.
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return false;
        }
        if (s1.equalsIgnoreCase(s2)) {
            return true;
        }
        int distance = compare(s1, s2);
        return distance <= threshold;
    }

    /**
     * Computes the Levenshtein edit distance: dif[i][j] holds the cost of turning the first i
     * chars of str1 into the first j chars of str2 using single-character inserts, deletes and
     * substitutions, each costing 1.
     */
    private static int compare(String str1, String str2) {
        Object[] args = {str1, str2};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3600849)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3600849);
        }
        // The value 99 is returned for empty input, though match never reaches this because it
        // rejects empty strings first.
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return 99;
        }
        int len1 = str1.length();
        int len2 = str2.length();
        int[][] dif = new int[len1 + 1][len2 + 1];
        // These are the base cases: turning a prefix into an empty string costs one deletion or
        // insertion per character.
        for (int i = 0; i <= len1; i++) {
            dif[i][0] = i;
        }
        for (int j = 0; j <= len2; j++) {
            dif[0][j] = j;
        }
        for (int i = 1; i <= len1; i++) {
            char ch1 = str1.charAt(i - 1);
            for (int j = 1; j <= len2; j++) {
                char ch2 = str2.charAt(j - 1);
                boolean temp;
                // Characters whose codes differ by exactly 32 count as equal, which covers ASCII
                // case pairs such as 'B' (66) and 'b' (98), so a case change costs nothing.
                if (ch1 == ch2 || ch1 == ch2 + 32 || ch2 == ch1 + 32) {
                    temp = false;
                } else {
                    temp = true;
                }
                // The cell takes the cheapest of deleting, inserting, or keeping/substituting the
                // current character. For mrn_bizz against mrn_biz, dif[8][7] ends up as 1.
                dif[i][j] = min(dif[i - 1][j] + 1, dif[i][j - 1] + 1, dif[i - 1][j - 1] + (temp ? 1 : 0));
            }
        }
        return dif[len1][len2];
    }

    private static int min(int a, int b, int c) {
        Object[] args = {Integer.valueOf(a), Integer.valueOf(b), Integer.valueOf(c)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6621257)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6621257);
        }
        return Math.min(Math.min(a, b), c);
    }

    /**
     * Sends one MRNRouterFaultTolerance dashboard event tagged with both URIs, the loop time and
     * the resolved names; String.format writes a null moduleName or entryName into bundleName as
     * the word null.
     */
    private static void report(Uri originUri, Uri uri, String moduleName, String entryName, String componentName, long costTime) {
        Object[] args = {originUri, uri, moduleName, entryName, componentName, Long.valueOf(costTime)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2674613)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2674613);
            return;
        }
        MRNDashboard.newInstance()
                .appendTag("originUrl", originUri.toString())
                .appendTag("url", uri.toString())
                .appendTag("costTime", String.valueOf(costTime))
                .appendTag("component", componentName)
                .appendTag("bundleName", String.format("rn_%s_%s", moduleName, entryName))
                .sendAndPrint("MRNRouterFaultTolerance", 1.0F);
    }
}
