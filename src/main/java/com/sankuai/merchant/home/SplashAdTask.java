/*
 * Bundles a splash activity with its launch ad data so the no-cache ad display can be handed off
 * as a Runnable and run later.
 */
package com.sankuai.merchant.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.data.LaunchAdsInfo;

public final class SplashAdTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SplashActivity splashActivity;
    private final LaunchAdsInfo launchAdsInfo;

    public SplashAdTask(SplashActivity splashActivity, LaunchAdsInfo launchAdsInfo) {
        this.splashActivity = splashActivity;
        this.launchAdsInfo = launchAdsInfo;
    }

    @Override
    public void run() {
        // If a patch is registered for this method, the call goes to it and the local body is
        // skipped; otherwise the ad is shown.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6eb3ed5d5847514a9d27c45e9dc22e45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6eb3ed5d5847514a9d27c45e9dc22e45");
            return;
        }

        splashActivity.showLaunchAdNoCache(launchAdsInfo);
    }
}
