/*
 * Request type named by preDownloadWithBundleNames; that method reads bundleNames and reports an
 * error when it is null or empty.
 */
package com.meituan.android.mrn.module.msi.api.predownload;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class PreDownloadBundleNameParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(240046482606074096L);
    }

    public List<String> bundleNames;
}
