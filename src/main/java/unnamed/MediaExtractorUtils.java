package unnamed;

import android.media.MediaExtractor;

import com.dianping.video.template.model.TemplateModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Helpers for reading media with a {@link MediaExtractor} and for looking at a template's tracks.
 */
public final class MediaExtractorUtils {

    private MediaExtractorUtils() {
    }

    /**
     * Points the extractor at the media: a plain file path is opened through its descriptor
     * (which works where the path itself is not readable by the media server); anything with a
     * scheme (http, content ...) is handed on as it is.
     */
    public static void setDataSource(MediaExtractor extractor, String path) throws IOException {
        if (path == null) {
            throw new IOException("no media path");
        }
        if (path.contains("://")) {
            extractor.setDataSource(path);
            return;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            extractor.setDataSource(in.getFD());
        }
    }

    /** Whether the template has effect, sticker or texture effect segments to render over the video. */
    public static boolean hasEffects(TemplateModel templateModel) {
        if (templateModel == null) {
            return false;
        }
        return !isEmpty(templateModel.getEffectTrackSegments()) || !isEmpty(templateModel.getStickerTrackSegments())
                || !isEmpty(templateModel.getTextureEffectTrackSegment());
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
