/*
 * Builds a resized video MediaFormat from the input format's width and height. resizeFormat reads
 * both dimensions, asks VideoFormatFactory for an output format built from them and returns that
 * format, or null when the factory returns none. adjustFormat leaves the format unchanged and
 * always returns null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

public class VideoFormatResizer implements ImageCompressor {
    static {
        com.meituan.android.paladin.a.c(2003229257588315249L);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MediaFormat resizeFormat(final MediaFormat format) {
        // The input format must carry both width and height keys, since both are read before any
        // other check.
        int presumeWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        int presumeHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

        final MediaFormat outputFormat = VideoFormatFactory.createVideoFormat(presumeWidth, presumeHeight);
        if (outputFormat == null) {
            return null;
        }
        // The output size comes from the factory's format, so it may differ from the input size.
        final int outputWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
        final int outputHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);

        final String logMsg =
                String.format(
                        "input: %dx%d => output: %dx%d", presumeWidth, presumeHeight, outputWidth, outputHeight
                );

        return outputFormat;
    }

    @Override
    public MediaFormat adjustFormat(MediaFormat format) {
        // 不修改
        return null;
    }
}
