/*
 * Empty request type marked @MsiSupport, used as the request class for MSI methods without
 * parameters, such as getMRNInfo.
 */
package com.meituan.android.mrn.msi.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class BaseMsiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(1740753351330809251L);
    }
}
