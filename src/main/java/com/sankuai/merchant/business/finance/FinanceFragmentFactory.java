package com.sankuai.merchant.business.finance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sankuai.merchant.h5.MerchantKNBFragment;

/**
 * Builds the web page of a menu shown inside a screen (such as the data center's setting tab):
 * the merchant web container opening the url, with the title, and without its own title bar when
 * asked, since the host screen has one.
 */
public final class FinanceFragmentFactory {
    private FinanceFragmentFactory() {
    }

    public static Fragment create(Context context, String url, String title, boolean noTitleBar) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putString(MerchantKNBFragment.KEY_NO_TITLE_BAR, String.valueOf(noTitleBar));
        MerchantKNBFragment fragment = new MerchantKNBFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
