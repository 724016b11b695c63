/*
 * Builds an output video format from an input one: it reads the input size, swaps width and height
 * for a 90 or 270 degree rotation, and asks AvcMediaFormats.createScaledFormat640 for the new
 * format.
 */
package unnamed;

import android.media.MediaFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoFormatAdapter extends AacFormatBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7579956039260229688L);
    }

    @Override
    public MediaFormat applyBitrateLimit(MediaFormat oldFormat, int desiredRotation) {
        if (PatchProxy.isSupport(new Object[]{oldFormat, new Integer(desiredRotation)}, (Object) this, changeQuickRedirect, 14884599)) {
            return (MediaFormat) PatchProxy.accessDispatch(new Object[]{oldFormat, new Integer(desiredRotation)}, (Object) this, changeQuickRedirect, 14884599);
        }
        // Index 0 is used as the width and index 1 as the height.
        int[] dimension = RotationUtils.getVideoSize(oldFormat);
        int newWidth = dimension[0];
        int newHeight = dimension[1];
        // Example: a 1920x1080 input with rotation 90 is passed on as 1080x1920; rotations of 0 or
        // 180 keep the original order.
        if (desiredRotation == 90 || desiredRotation == 270) {
            int swapWidth = newHeight;
            newHeight = newWidth;
            newWidth = swapWidth;
        }
        MediaFormat newFormat = AvcMediaFormats.createScaledFormat640(newWidth, newHeight);
        // These are the dimensions the created format actually carries, read back from the format
        // rather than from the requested size.
        int videoWidth = newFormat.getInteger("width");
        int videoHeight = newFormat.getInteger("height");
        String.format("input: %dx%d => output: %dx%d", Integer.valueOf(newWidth), Integer.valueOf(newHeight), Integer.valueOf(videoWidth), Integer.valueOf(videoHeight));
        return newFormat;
    }
}
