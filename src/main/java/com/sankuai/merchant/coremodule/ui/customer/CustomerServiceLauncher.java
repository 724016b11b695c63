package com.sankuai.merchant.coremodule.ui.customer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.UiUtils2;
import unnamed.UriRouter;

/**
 * Opens the in-app customer service page on the given help url.
 */
public final class CustomerServiceLauncher {
    private static final Uri CUSTOMER_SERVICE = Uri.parse("merchant://e.meituan.com/customService");

    private CustomerServiceLauncher() {
    }

    public static boolean launch(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return UriRouter.openUriWithBundle(context, CUSTOMER_SERVICE, UiUtils2.buildCustomerServiceArgs(url, false, 0));
    }

    public static boolean open(Context context, String url) {
        return launch(context, url);
    }
}
