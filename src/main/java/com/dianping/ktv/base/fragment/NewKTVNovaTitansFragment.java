/*
 * Creates this subclass carrying the arguments a TitansFragment would receive for the same bundle
 * and container adapter; onCreate only defers to the parent.
 */
package com.dianping.ktv.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.paladin.a;
import com.sankuai.merchant.h5.NewMerchantKNBFragment;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;

public class NewKTVNovaTitansFragment extends NewMerchantKNBFragment {
    static {
        a.c(4895471663602733946L);
    }

    public static NewKTVNovaTitansFragment newInstance(Bundle args, IContainerAdapter iContainerAdapter) {
        // The TitansFragment built here is used only for its argument bundle, so the object
        // returned is this subclass and not the fragment made here.
        Fragment mFragment = TitansFragment.newInstance(args, iContainerAdapter);
        NewKTVNovaTitansFragment newKTVNovaTitansFragment = new NewKTVNovaTitansFragment();
        newKTVNovaTitansFragment.setArguments(mFragment.getArguments());
        return newKTVNovaTitansFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
