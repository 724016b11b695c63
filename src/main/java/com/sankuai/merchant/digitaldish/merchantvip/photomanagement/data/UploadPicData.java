/*
 * Holds one url string with plain accessors; the setter stores any value, null included, without
 * checks.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class UploadPicData {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;

    static {
        b.a(-1635474660434493411L);
    }

    /**
     * Returns the last value assigned to url, by setter or directly, or null if none was.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
