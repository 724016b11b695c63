/*
 * Request body for reading image information: src is required, and _mt carries the MtPrivacyParam
 * type that the preview request also uses.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ImageInfoApiParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiParamChecker(required = true)
    public String src;

    public MtPrivacyParam _mt;

    static {
        a.c(-3724280962238193028L);
    }
}
