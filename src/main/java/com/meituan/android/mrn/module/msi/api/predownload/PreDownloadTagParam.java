/*
 * Request type named by preDownloadByTags; that method reads the tags list and reports an error
 * when it is null or empty.
 */
package com.meituan.android.mrn.module.msi.api.predownload;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class PreDownloadTagParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-8511180731477520019L);
    }

    public List<String> tags;
}
