package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.support.annotation.Keep;

/**
 * A dish picture found in the online picture library: the full picture and its thumbnail.
 */
@Keep
public class DigitalDishPictureModel {
    private String originalPic;
    private String thumbnailPic;

    public String getOriginalPic() {
        return originalPic;
    }

    public void setOriginalPic(String originalPic) {
        this.originalPic = originalPic;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }
}
