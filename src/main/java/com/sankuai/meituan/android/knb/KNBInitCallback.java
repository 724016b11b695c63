package com.sankuai.meituan.android.knb;

import android.content.Context;

/**
 * Set on KNBWebManager by the app; the web containers call it before their first page so that
 * the app's web setup has run.
 */
public interface KNBInitCallback {
    void init(Context context);
}
