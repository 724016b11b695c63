package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.android.mrn.engine.MRNBundle;

/**
 * One installed bundle as a check-update request lists it: name, version and where it came from.
 */
@Keep
public class RequestBundleInfo {
    public String name;
    public String version;
    public String source;

    public RequestBundleInfo(String name, String version, String source) {
        this.name = name;
        this.version = version;
        this.source = source;
    }

    /** The request entry of an installed bundle; null without a bundle. */
    public static RequestBundleInfo fromMRNBundle(MRNBundle bundle, String source) {
        if (bundle == null) {
            return null;
        }
        return new RequestBundleInfo(bundle.name, bundle.version, source);
    }
}
