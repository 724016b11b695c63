/*
 * Runs when a request starts: each onStart calls the activity's getRequiredPermissions and ignores
 * anything that call returns.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto;

import com.sankuai.merchant.platform.net.listener.StartListener;

public final class MainPhotoRefreshListener implements StartListener {

    private final PoiMainPhotoActivity activity;

    public MainPhotoRefreshListener(PoiMainPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.getRequiredPermissions();
    }
}
