package com.sankuai.merchant.platform.base.component.upgrade;

import android.support.v4.app.FragmentActivity;

import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;

/** The app's version check under the name the older screens call: {@link UpdateChecker}. */
public final class UpgradeChecker {

    private UpgradeChecker() {
    }

    /** Checks for a newer version; a manual check also tells when there is none. */
    public static void check(boolean manual, FragmentActivity activity) {
        UpdateChecker.check(manual, activity);
    }
}
