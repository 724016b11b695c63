/*
 * Holds the inputs of a code-scanning API call: which code types to scan and whether to restrict
 * the scan to the camera.
 */
package com.meituan.msi.api.scancode;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ScanCodeApiParam {

    static {
        PaladinResources.register("bc55af34c7fb58084fdbfe7552bc392a");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are plain public data with no checker annotation, so neither is declared
     * required.
     */
    public String[] scanType;
    public boolean onlyFromCamera;
}
