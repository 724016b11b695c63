package com.meituan.android.mercury.msc.adaptor.bean;

import java.util.List;

/**
 * The package service's answer to a meta request: one entry per mini program asked for.
 */
public class MSCMetaInfo {
    private List<MSCAppMetaInfo> mscApps;

    public List<MSCAppMetaInfo> getMscApps() {
        return mscApps;
    }

    @Override
    public String toString() {
        return "MSCMetaInfo{mscApps=" + mscApps + "}";
    }
}
