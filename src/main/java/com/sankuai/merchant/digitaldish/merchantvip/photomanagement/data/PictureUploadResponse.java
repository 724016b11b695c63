/*
 * Carries a single url string, reachable through the public field or through its getter and
 * setter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keep stops code shrinking from renaming or removing this class.
 */
@Keep
public class PictureUploadResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;

    static {
        b.a(-3132635679627819517L);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
