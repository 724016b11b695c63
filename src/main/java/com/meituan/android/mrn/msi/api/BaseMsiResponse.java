/*
 * Empty response type marked @MsiSupport; MsiResponse extends it to carry a single result value.
 */
package com.meituan.android.mrn.msi.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class BaseMsiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-1788431129214883983L);
    }
}
