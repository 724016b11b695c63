/*
 * Sets up the web container's title bar once the fragment is created: after the parent's onCreate,
 * it installs a UI manager with a custom back icon and a close icon id of 0 into knbWebCompat's
 * settings.
 */
package com.dianping.ktv.base.fragment;

import android.os.Bundle;

import com.dianping.titans.ui.TitansUIManager;
import com.meituan.android.paladin.a;
import com.sankuai.merchant.h5.MerchantKNBFragment;

public class KTVNovaTitansFragment extends MerchantKNBFragment {
    static {
        a.c(-1592057449367166184L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitansUIManager titansUIManager = new TitansUIManager();
        titansUIManager.setCustomBackIconId(a.d(com.sankuai.meituan.merchant.R.drawable.ic_web_back));
        titansUIManager.setCloseIconId(0);
        knbWebCompat.getWebSettings().setUIManager(titansUIManager);
    }
}
