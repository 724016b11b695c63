/*
 * Answers yes/no questions about which metrics reports are enabled, using a config object fetched
 * through the base class under HORN_KEY. Each query reads getData() and falls back to
 * MRNIndexReportConfigData.DEFAULT when that read throws. One shared instance is built in the
 * static initializer and handed out by getInstance. Every method first asks PatchProxy whether to
 * route the call elsewhere; if so, the dispatched result replaces the method body.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.meituan.android.mrn.config.horn.model.MRNIndexReportConfigData;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MRNIndexReportConfig extends BaseMRNHornConfig<MRNIndexReportConfigData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String HORN_KEY = "mrn_index_report_config_android";
    public static final MRNIndexReportConfig sInstance;

    public boolean isBundleReportInitialProps(String bundleName) {
        List<String> whiteList;
        Object[] args = {bundleName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11473369)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 11473369)).booleanValue();
        } else if (TextUtils.isEmpty(bundleName)) {
            return false;
        } else {
            try {
                List<String> configuredList = getData().reportInitialPropsBundleWhiteList;
                // A null list means the key is unset, so the default whitelist applies. An empty
                // list that is configured is not null and is used as is, so it turns reporting off
                // for every bundle.
                if (configuredList == null) {
                    whiteList = MRNIndexReportConfigData.DEFAULT.reportInitialPropsBundleWhiteList;
                } else {
                    whiteList = configuredList;
                }
                return whiteList.contains(bundleName);
            } catch (Exception e) {
                return MRNIndexReportConfigData.DEFAULT.reportInitialPropsBundleWhiteList.contains(bundleName);
            }
        }
    }

    public boolean mrnLXReportEnable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9481517)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 9481517)).booleanValue();
        }
        // Same pattern as the other flags: the configured value wins, and a failing read yields
        // the default flag.
        try {
            return getData().mrnLXReportEnable;
        } catch (Exception e) {
            return MRNIndexReportConfigData.DEFAULT.mrnLXReportEnable;
        }
    }

    public boolean mrnReportBundleLoadTimeEnable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11973229)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 11973229)).booleanValue();
        }
        try {
            return getData().mrnReportBundleLoadTimeEnable;
        } catch (Exception e) {
            return MRNIndexReportConfigData.DEFAULT.mrnReportBundleLoadTimeEnable;
        }
    }

    public boolean mrnReportPageStartTimeEnable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2664425)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 2664425)).booleanValue();
        }
        try {
            return getData().mrnReportPageStartTimeEnable;
        } catch (Exception e) {
            return MRNIndexReportConfigData.DEFAULT.mrnReportPageStartTimeEnable;
        }
    }

    public void init() {
    }

    public MRNIndexReportConfig() {
        // The super call must come first; it gives the base class the key and the model type that
        // getData() returns.
        super(HORN_KEY, MRNIndexReportConfigData.class);
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 86161)) {
            PatchProxy.accessDispatch(args, this, redirect, 86161);
        }
    }

    public static MRNIndexReportConfig getInstance() {
        return sInstance;
    }

    static {
        a.c(-192121398963537658L);
        // The instance is created once when the class loads, so getInstance returns the same
        // object for every caller.
        sInstance = new MRNIndexReportConfig();
    }
}
