/*
 * Gives one static entry point that passes a DPImageView to the ActivityMonitor singleton to
 * release its image.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.imagemanager.DPImageView;

public final class ImageViewHelper {
    static {
        com.meituan.android.paladin.a.c(-4770187697799262810L);
    }

    public static void recycleImage(@NonNull DPImageView imageView) {
        ActivityMonitor.getInstance().releaseImage(imageView);
    }
}
