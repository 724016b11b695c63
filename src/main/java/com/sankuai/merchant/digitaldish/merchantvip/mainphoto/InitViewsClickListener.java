/*
 * Adapts View.OnClickListener to PoiMainPhotoActivity by forwarding every click, together with the
 * clicked view, to its onInitViewsClick method.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto;

import android.view.View;

public final class InitViewsClickListener implements View.OnClickListener {

    private final PoiMainPhotoActivity activity;

    public InitViewsClickListener(PoiMainPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onInitViewsClick(v);
    }
}
