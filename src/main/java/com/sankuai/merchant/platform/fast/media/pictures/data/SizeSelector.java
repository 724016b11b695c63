/*
 * Picks a camera preview size for a target width and height from a list of candidate sizes. The
 * list is first sorted by width, ascending, using one shared comparator. The selector then scans
 * for the candidate with the closest aspect ratio among sizes wider than the target. If there is
 * no such candidate, it returns the widest size.
 */
package com.sankuai.merchant.platform.fast.media.pictures.data;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraPreviewSize;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SizeSelector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds no state, so one instance serves every call.
     */
    private static final SizeComparator sizeComparator;

    static {
        b.a("a81c516e784b8bf479b37ecbaf056d24");
        sizeComparator = new SizeComparator();
    }

    // Among sizes wider than the target, picks the one whose aspect ratio is closest to width / height.
    public static CameraPreviewSize selectBestSize(List<CameraPreviewSize> sizes, int width, int height) {
        // If a patch is registered in changeQuickRedirect, PatchProxy runs the call through that
        // patch instead of this body.
        if (PatchProxy.isSupport(new Object[]{sizes, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "7775789ce6d7994b3f7d4da39ee704b5", 4611686018427387904L)) {
            return (CameraPreviewSize) PatchProxy.accessDispatch(new Object[]{sizes, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "7775789ce6d7994b3f7d4da39ee704b5");
        }
        // Sorts the caller's list in place, so the caller sees the new order. The sort is stable,
        // so sizes of equal width keep their relative order.
        Collections.sort(sizes, sizeComparator);

        Iterator<CameraPreviewSize> csLarge = sizes.iterator();

        CameraPreviewSize suitablePreviewSize = null;

        // Non-positive dimensions skip the search and go straight to the widest size.
        if (width > 0 && height > 0) {
            float aspectRatioDiff;
            float rh = Float.MAX_VALUE;

            // Example: a 1080x1920 target gives 0.5625. A 1920x1080 candidate has a ratio of about
            // 1.778, so its difference is about 1.215.
            float aspectRatio = ((float) width) / height;
            while (csLarge.hasNext()) {
                CameraPreviewSize tempSize = csLarge.next();
                if (tempSize.getWidth() > width) {
                    aspectRatioDiff = Math.abs(aspectRatio - ((float) tempSize.getWidth()) / tempSize.getHeight());
                    if (aspectRatioDiff == 0) {
                        suitablePreviewSize = tempSize;
                        break;
                    }
                    // The strict comparison keeps the narrowest of several equally close sizes,
                    // because the list is scanned narrowest first.
                    if (aspectRatioDiff < rh) {
                        suitablePreviewSize = tempSize;
                        rh = aspectRatioDiff;
                    }
                }
            }
        }

        // An empty list makes the fallback index -1, so get throws IndexOutOfBoundsException.
        if (suitablePreviewSize == null) {
            // fall back to the widest size, the last one after sorting
            suitablePreviewSize = sizes.get(sizes.size() - 1);
        }

        return suitablePreviewSize;
    }

    public static class SizeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSizes((CameraPreviewSize) lhs, (CameraPreviewSize) rhs);
        }

        public int compareSizes(CameraPreviewSize lhs, CameraPreviewSize rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "c8a1ba1741ada46a687dc15b8d006ce9", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "c8a1ba1741ada46a687dc15b8d006ce9")).intValue();
            }
            // Compares width only, so sizes of equal width compare as 0 whatever their heights.
            if (lhs.getWidth() != rhs.getWidth()) {
                return lhs.getWidth() > rhs.getWidth() ? 1 : -1;
            } else {
                return 0;
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
