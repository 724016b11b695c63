package com.meituan.met.mercury.load.core;

import java.util.HashMap;
import java.util.Map;

/**
 * How a load is made: its urgency, and extra values for the request and for its report.
 */
public class DDLoadParams {

    /** How urgently the caller needs the resource. */
    public enum SrcUrgency {
        BACKGROUND(0), NORMAL(1), URGENT(2);

        private final int value;

        SrcUrgency(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 0: a normal load; 1: a load on the user's behalf, needed now. */
    public final int type;
    public SrcUrgency srcUrgency;
    /** Sent with the request to the resource service. */
    public Map<String, String> extraParams;
    /** Added to the load's report. */
    public Map<String, String> extraReportParams;
    private String businessSdkVersion;
    private final Map<String, String> productTypes = new HashMap<>();

    public DDLoadParams(int type) {
        this.type = type;
        this.srcUrgency = type == 1 ? SrcUrgency.URGENT : SrcUrgency.NORMAL;
    }

    public void setBusinessSdkVersion(String businessSdkVersion) {
        this.businessSdkVersion = businessSdkVersion;
    }

    public String getBusinessSdkVersion() {
        return businessSdkVersion;
    }

    public void setProductType(String resourceName, String productType) {
        productTypes.put(resourceName, productType);
    }

    /** The product the named resource belongs to, or null. */
    public String getProductType(String resourceName) {
        return productTypes.get(resourceName);
    }
}
