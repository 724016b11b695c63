/*
 * An activity built on DoraemonUIActivity whose only change is returning true from isScreenCompat.
 */
package com.sankuai.merchant.home;

import com.sankuai.merchant.platform.base.mrn.DoraemonUIActivity;

public class MaskActivity extends DoraemonUIActivity {

    static {
        com.meituan.android.paladin.a.c(-2269440607621833398L);
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

}
