/*
 * Request data for loadFontFace: the family name to register the font under and the source path to
 * load it from.
 */
package com.meituan.msi.api.font;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class FontFaceParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(478467153570811314L);
    }

    /**
     * Both fields are declared required for MSI parameter checking.
     */
    @MsiParamChecker(required = true)
    public String family;
    @MsiParamChecker(required = true)
    public String source;
}
