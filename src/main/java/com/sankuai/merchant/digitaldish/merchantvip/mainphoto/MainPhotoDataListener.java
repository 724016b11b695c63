/*
 * Receives the data of a successful request, treats it as PoiMainPhotoInfo, and passes it to the
 * activity's showMainPhotoInfo.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto;

import com.sankuai.merchant.digitaldish.merchantvip.mainphoto.model.PoiMainPhotoInfo;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class MainPhotoDataListener implements SuccessListener {

    private final PoiMainPhotoActivity activity;

    public MainPhotoDataListener(PoiMainPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if the data is of another type, while a null value
        // passes through unchanged.
        PoiMainPhotoInfo mainPicInfo = (PoiMainPhotoInfo) data;
        activity.showMainPhotoInfo(mainPicInfo);
    }
}
