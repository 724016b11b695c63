package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.utils.BridgeErrorReportUtil;

/**
 * One failed bridge call: what went wrong, which bridge call it was, whether it is to be reported
 * at once, and the call's details. The bundle the page runs is taken when the bean is made.
 */
public class MRNBridgeErrorBean {
    public String errorMessage;
    public String bridgeName;
    public boolean realTime;
    public String detail;
    public String bundleName;
    public String bundleVersion;
    public String businessType;

    public MRNBridgeErrorBean(String errorMessage, String bridgeName, boolean realTime, String detail) {
        this.errorMessage = errorMessage;
        this.bridgeName = bridgeName;
        this.realTime = realTime;
        this.detail = detail;
        this.bundleName = BridgeErrorReportUtil.getBundleName();
        this.bundleVersion = BridgeErrorReportUtil.getBundleVersion();
        this.businessType = BridgeErrorReportUtil.getBusinessType();
    }
}
