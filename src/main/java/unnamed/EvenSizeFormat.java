/*
 * Holds even video dimensions and a frame rate, and turns them into a MediaFormat through
 * AvcMediaFormats.createFormatWithBitrate when the base class asks for a bitrate-limited format.
 */
package unnamed;

import android.media.MediaFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EvenSizeFormat extends AacFormatBase {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public int frameRate;
    public int height;
    public int width;

    static {
        com.meituan.android.paladin.a.c(-8424366240686004610L);
    }

    /**
     * Positive odd values lose one, e.g. 1921 x 1081 becomes 1920 x 1080; a negative odd value
     * gives -1 from % 2 and is kept as it is.
     */
    public EvenSizeFormat(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11852682)) {
            PatchProxy.accessDispatch(args, this, redirect, 11852682);
            return;
        }
        // Odd dimensions are rounded down to an even value
        if (width % 2 == 1) {
            width--;
        }
        if (height % 2 == 1) {
            height--;
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Builds the result from the stored width, height and frameRate; frameRate stays 0 unless
     * other code assigns the public field.
     */
    @Override
    public MediaFormat applyBitrateLimit(MediaFormat mediaFormat, int bitrate) {
        Object[] args = {mediaFormat, new Integer(bitrate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 15160948) ? (MediaFormat) PatchProxy.accessDispatch(args, this, redirect, 15160948) : AvcMediaFormats.createFormatWithBitrate(this.width, this.height, this.frameRate);
    }
}
