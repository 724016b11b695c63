package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Reads and writes a maker's live photos: a still image that carries a short video. The
 * LivePhotoManager hands out the one that fits the device.
 */
public interface LivePhotoProcessor {

    /** Whether this processor can work on the device. */
    boolean isAvailable(@NonNull Context context);

    /** The paths among the query's candidates that are live photos. */
    @NonNull
    List<String> listLivePhotos(@NonNull LivePhotoQuery query);

    /** Writes the video carried by the live photo at imagePath to videoPath; true on success. */
    boolean extractVideo(Context context, String imagePath, String videoPath) throws Exception;

    /**
     * Writes a live photo to outputPath from the image and the video, with the still shown at
     * presentationTimeUs of the video; true on success.
     */
    boolean compose(Context context, String imagePath, String videoPath, long presentationTimeUs, String outputPath) throws Exception;
}
