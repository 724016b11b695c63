package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapUtils;

/**
 * Holds exactly one OverlayImage, created in the constructor and always read at index 0.
 */
public class ScreenImageOverlay extends OverlayBase {

    public ScreenImageOverlay(final ScreenOverlayManager manager) {
        super(manager);
        OverlayImage overlayImage = new OverlayImage(this);

        images.add(overlayImage);
    }

    /**
     * Recomputes the image bounds and copies the image size to this overlay.
     */
    public void refreshImageBounds(){
        OverlayImage overlayImage = images.get(0);
        if(overlayImage == null)
            return;
        overlayImage.updateBounds();
        width = overlayImage.getWidth();
        height = overlayImage.getHeight();
    }

    /**
     * @param bitmap the new bitmap
     */
    public void updateBitmap(@NonNull Bitmap bitmap){
        OverlayImage overlayImage = images.get(0);
        if(overlayImage == null)
            return;
        // keep the previous image name; the manager removes it once the new image is set
        overlayImage.oldImageName = overlayImage.imageName;
        overlayImage.bitmap = bitmap;
        // A fresh name keeps the new bitmap apart from the old one, which is removed once the swap
        // is done.
        overlayImage.imageName = createImageName();
        // Bounds are refreshed first because the manager builds the screen matrix from the image's
        // x, y, width and height.
        refreshImageBounds();
        refresh();
        // A valid id swaps the image in place. Otherwise the image is registered from scratch.
        if(MapUtils.isValidId(overlayImage.imageId))
            manager.updateOverlay(overlayImage);
        else
            manager.addOverlay(overlayImage);
    }
}
