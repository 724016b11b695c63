/*
 * Request parameters naming the image file to save through a required filePath, with an optional
 * _mt block of privacy information.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class saveImageApiParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3356522490611790605L);
    }

    /**
     * 可能用到的隐私信息
     */
    public MtPrivacyParam _mt;

    @MsiParamChecker(required = true)
    public String filePath;
}
