/*
 * Holds a CDN configuration that Gson fills from JSON: three Android switches, two lists of name
 * and CDN entries, and a map of sample rates keyed by string.
 */
package com.sankuai.meituan.bundle.service.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

@Keep
public class CDNConfigEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-128503952882083528L);
    }

    @Expose
    @SerializedName("android_call_factory")
    public boolean enableCallFactory;
    @Expose
    @SerializedName("enable_br_android")
    public boolean enableBr;
    @Expose
    @SerializedName("enable_report_android")
    public boolean enableReport;
    @Expose
    public List<CDNConfigItemEntity> mrn;
    @Expose
    public List<CDNConfigItemEntity> h5;
    @Expose
    @SerializedName("sample_rates_android")
    public Map<String,Double> sampleRates;
}
