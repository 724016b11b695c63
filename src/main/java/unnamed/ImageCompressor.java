package unnamed;

import android.media.MediaFormat;

/**
 * Output-format strategy for transcoding: given an input track format it returns the format to
 * encode to, or null to keep the input as it is.
 */
public interface ImageCompressor {

    /** The format to encode a video track to (VideoFormatResizer sizes it via VideoFormatFactory). */
    MediaFormat resizeFormat(MediaFormat format);

    /** A further adjustment of {@code format}, or null to leave it unchanged. */
    MediaFormat adjustFormat(MediaFormat format);
}
