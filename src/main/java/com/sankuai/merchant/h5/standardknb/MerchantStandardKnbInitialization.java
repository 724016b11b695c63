/*
 * Meets the IKnbInitialization contract by passing the given Context straight to
 * MerchantKnbInitializer.init, with no work of its own.
 */
package com.sankuai.merchant.h5.standardknb;

import android.content.Context;

import com.meituan.android.knb.protocol.IKnbInitialization;
import com.meituan.android.paladin.a;

import unnamed.MerchantKnbInitializer;

public class MerchantStandardKnbInitialization implements IKnbInitialization {
    static {
        a.c(-6352462877486842366L);
    }

    @Override
    public void init(Context context) {
        MerchantKnbInitializer.init(context);
    }
}
