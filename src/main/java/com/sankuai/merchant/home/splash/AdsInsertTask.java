/*
 * Carries one LaunchAdsInfo to DaoManager's pool for AdsCacheManager.insertAdsAsync; when run, it
 * performs the synchronous AdsCacheManager.insertAds with the stored info.
 */
package com.sankuai.merchant.home.splash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.data.LaunchAdsInfo;

public final class AdsInsertTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held from construction until run, so the insert uses the info as it stands when the task
     * executes.
     */
    private final LaunchAdsInfo info;

    public AdsInsertTask(LaunchAdsInfo info) {
        this.info = info;
    }

    @Override
    public void run() {

        // A registered Robust redirect replaces the insert and returns early.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9248042f8cf3fb7db2143a3277d1ad0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9248042f8cf3fb7db2143a3277d1ad0f");
            return;
        }

        AdsCacheManager.insertAds(info);
    }
}
