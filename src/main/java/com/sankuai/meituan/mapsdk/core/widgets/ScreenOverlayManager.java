package com.sankuai.meituan.mapsdk.core.widgets;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meituan.mtmap.rendersdk.NativeMap;
import com.sankuai.meituan.mapsdk.core.MapViewImpl;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapUtils;

/**
 * Registers OverlayImages with the map's render engine and sends screen-image clicks back to them
 * by render id. After destroy, add, update and remove do nothing.
 */
public class ScreenOverlayManager {
    public MapViewImpl mapView;
    public SparseArray<OverlayBase> overlays;
    /**
     * Keyed by the id returned from createOrSetScreenImage. Only ids that pass isValidId are
     * stored.
     */
    public SparseArray<OverlayImage> overlaysById;
    public boolean destroyed;
    public static final float[] zeroOffset = new float[]{0.0f, 0.0f, 0.0f};
    public static final float[] unitScale = new float[]{1.0f, 1.0f, 1.0f};
    public static final float[] zeroRotation = new float[]{0.0f, 0.0f, 0.0f};
    public static final float[] zeroTranslation = new float[]{0.0f, 0.0f, 0.0f};
    public static final float[] unitColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] zeroAnchor = new float[]{0.0f, 0.0f};
    public static final float[] unitScale2D = new float[]{1.0f, 1.0f};

    public ScreenOverlayManager(final MapViewImpl mapView){
        this.destroyed = false;
        this.mapView = mapView;
        overlays = new SparseArray<>();
        overlaysById = new SparseArray<>();
    }

    /**
     * Add a OverlayImage to the manager
     * @param overlay the OverlayImage to be added
     */
    public void addOverlay(@NonNull OverlayImage overlay) {
        if(destroyed)
            return;
        // An overlay without both a bitmap and a name is skipped. Its imageId is left unchanged.
        if(overlay.bitmap == null || overlay.imageName == null)
            return;
        mapView.getRenderEngine().addImage(overlay.imageName, overlay.bitmap);
        // Passes 0 as the id, the same value removeOverlay writes back into imageId. The returned
        // id becomes the overlay's imageId.
        overlay.imageId = mapView.getRenderEngine().createOrSetScreenImage(0, NativeMap.getMatrix(overlay.x, overlay.y, overlay.width, overlay.height), overlay.imageName, zeroAnchor, unitScale2D, unitColor);
        // Only ids the engine accepted are registered, so handleClick can only reach overlays that
        // really exist.
        if(MapUtils.isValidId(overlay.imageId))
            overlaysById.put(overlay.imageId, overlay);
    }

    /**
     * Update a OverlayImage in the manager
     * @param overlay the OverlayImage to be updated
     * @desc 1. if the bitmap is updated, store the previous image name in OverlayImage::oldImageName; it is removed after the update
     *       2. if the image's id is invalid, this function will do nothing
     */
    public void updateOverlay(@NonNull OverlayImage overlay) {
        if(destroyed)
            return;
        if(overlay.bitmap == null || overlay.imageName == null)
            return;
        if(!MapUtils.isValidId(overlay.imageId))
            return;
        // A non-null oldImageName marks a changed bitmap, which must be registered under its new
        // name first. Otherwise only position and size are reapplied.
        if(overlay.oldImageName != null)
            mapView.getRenderEngine().addImage(overlay.imageName, overlay.bitmap);
        mapView.getRenderEngine().createOrSetScreenImage(overlay.imageId, NativeMap.getMatrix(overlay.x, overlay.y, overlay.width, overlay.height), overlay.imageName, zeroAnchor, unitScale2D, unitColor);
        // The old image is released only after the screen image points at the new name, so the
        // screen image never refers to a removed image.
        if(overlay.oldImageName != null) {
            mapView.getRenderEngine().removeImage(overlay.oldImageName);
            overlay.oldImageName = null;
        }
    }

    /**
     * Remove a OverlayImage from the manager
     * @param overlay the OverlayImage to be removed
     */
    public void removeOverlay(@NonNull OverlayImage overlay) {
        if(destroyed)
            return;
        mapView.getRenderEngine().removeScreenImage(overlay.imageId);
        overlaysById.remove(overlay.imageId);
        if(overlay.imageName != null)
            mapView.getRenderEngine().removeImage(overlay.imageName);
        // Clears id, name and bitmap so the overlay keeps no reference to the released engine
        // image.
        overlay.imageId = 0;
        overlay.imageName = null;
        overlay.bitmap = null;
    }

    public interface OverlayFilter {
        boolean accept(OverlayBase overlay);
    }

    public MapViewImpl getMapView(){
        return this.mapView;
    }

    /**
     * Handle the click event
     * @param renderLibraryId the render library's id of clicked ScreenImage
     * @return if the click event is consumed by the OverlayImage.
     */
    public boolean handleClick(final int renderLibraryId){
        // Ids that were never registered, or have been removed, are not consumed.
        OverlayImage overlay = overlaysById.get(renderLibraryId);
        if(overlay != null)
            return overlay.getOverlay().onClick();
        return false;
    }

    /**
     * Destroys the overlays, then sets destroyed so that later add, update and remove calls return
     * early.
     */
    public void destroy(){
        for(int i = 0; i < overlays.size(); i++){
            OverlayBase overlay = overlays.get(i);
            if(overlay != null)
                overlay.destroy();
        }
        overlays.clear();
        destroyed = true;
    }
}
