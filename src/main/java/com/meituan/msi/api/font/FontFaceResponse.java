/*
 * Response body for loadFontFace, whose single status field FontApi sets to "loaded" on success or
 * "error" on failure.
 */
package com.meituan.msi.api.font;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class FontFaceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5932638706014327045L);
    }

    public String status;
}
