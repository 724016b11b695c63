/*
 * Request bean for networkEndReport, carrying the id that names a request and its end timestamp,
 * both as strings.
 */
package com.meituan.android.mrn.msi.api.network.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class NetworkEndReportParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String uniqueId;
    public String endTimeStamp;

    static {
        Paladin.c(7018209168883251335L);
    }
}
