/*
 * Holds three reporting switches and a bundle whitelist as public fields. The static block fills a
 * shared DEFAULT instance with all three switches on and four bundle names in the whitelist.
 */
package com.meituan.android.mrn.config.horn.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;
import java.util.List;

@Keep
public class MRNIndexReportConfigData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is public and not final, so callers can replace it.
     */
    public static MRNIndexReportConfigData DEFAULT;

    /**
     * Boxed Boolean fields stay null on an instance built with the constructor until something
     * assigns them.
     */
    public Boolean mrnLXReportEnable;
    public Boolean mrnReportPageStartTimeEnable;
    public Boolean mrnReportBundleLoadTimeEnable;

    public List<String> reportInitialPropsBundleWhiteList;

    static {
        a.c(2788999548833593776L);
        DEFAULT = new MRNIndexReportConfigData();
        MRNIndexReportConfigData mRNIndexReportConfigData = DEFAULT;
        Boolean bool = Boolean.TRUE;
        mRNIndexReportConfigData.mrnLXReportEnable = bool;
        mRNIndexReportConfigData.mrnReportPageStartTimeEnable = bool;
        mRNIndexReportConfigData.mrnReportBundleLoadTimeEnable = bool;
        // Arrays.asList returns a fixed-size list, so add or remove on it throws.
        mRNIndexReportConfigData.reportInitialPropsBundleWhiteList = Arrays.asList(
                "rn_group_mrn-gamevideo",
                "rn_group_mrn-gamevideo-series",
                "rn_group_mrn-gamevideo-tag",
                "rn_group_mrn-gamevideo-author");
    }
}
