/*
 * Holds upload parameters as public fields: a numeric bizid, a bizidString and a date string, with
 * no validation or defaults.
 */
package com.meituan.msi.api.Logan;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class UploadParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int bizid;
    public String bizidString;
    public String date;

    static {
        Paladin.record(7310141002686360290L);
    }
}
