package com.sankuai.merchant.business.finance;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sankuai.merchant.h5.MerchantKNBFragment;

/**
 * Builds the page of one finance menu from its jump link: a web link opens in the merchant web
 * container (the link goes in the arguments under "url", beside the caller's own ones). Any other
 * link has no page here, so null is returned and the caller leaves that menu out.
 */
public final class FragmentFactory {
    private FragmentFactory() {
    }

    public static Fragment create(Context context, Uri uri, Bundle args) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putString("url", uri.toString());
        MerchantKNBFragment fragment = new MerchantKNBFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
