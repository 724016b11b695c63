/*
 * Builds an output MediaFormat from the input's video size, taking the int parameter as a rotation
 * in degrees. Width and height are swapped for 90 or 270 before
 * AvcMediaFormats.createScaledFormat960 produces the result. The input format itself is only read.
 */
package unnamed;

import android.media.MediaFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoRotateFormat extends AacFormatBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5143484547353571886L);
    }

    @Override
    public MediaFormat applyBitrateLimit(MediaFormat mediaFormat, int i) {
        Object[] objArr = {mediaFormat, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = VideoRotateFormat.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1149161)) {
            return (MediaFormat) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1149161);
        }
        // size[0] is taken as the width and size[1] as the height.
        int[] size = RotationUtils.getVideoSize(mediaFormat);
        int i2 = size[0];
        int i3 = size[1];
        // A rotated video swaps width and height
        if (i == 90 || i == 270) {
            i2 = size[1];
            i3 = size[0];
        }
        // Example: a 1920x1080 input with i = 90 is passed as 1080x1920. With 0 or 180 it stays
        // 1920x1080. The returned format is the one createScaledFormat960 builds.
        MediaFormat createScaledFormat960 = AvcMediaFormats.createScaledFormat960(i2, i3);
        int integer = createScaledFormat960.getInteger("width");
        int integer2 = createScaledFormat960.getInteger("height");
        String.format("input: %dx%d => output: %dx%d", Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(integer), Integer.valueOf(integer2));
        return createScaledFormat960;
    }
}
