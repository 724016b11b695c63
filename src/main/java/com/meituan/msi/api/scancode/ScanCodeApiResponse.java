/*
 * Carries a code-scanning result back to the caller as three public strings: the decoded result,
 * its code type and its character set.
 */
package com.meituan.msi.api.scancode;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ScanCodeApiResponse {

    static {
        // The static block runs once, when the class is first loaded, before any field is used.
        PaladinResources.register("684e47c8a152b187a6c2ccab43e667ff");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String result;
    public String scanType;
    public String charSet;
}
