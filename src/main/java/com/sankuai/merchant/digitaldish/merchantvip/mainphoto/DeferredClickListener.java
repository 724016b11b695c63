/*
 * Adapts View.OnClickListener to PoiMainPhotoActivity by forwarding every click, together with the
 * clicked view, to its onDeferredClick method.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto;

import android.view.View;

public final class DeferredClickListener implements View.OnClickListener {

    private final PoiMainPhotoActivity activity;

    public DeferredClickListener(PoiMainPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDeferredClick(v);
    }
}
