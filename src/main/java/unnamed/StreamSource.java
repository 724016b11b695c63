package unnamed;

import android.graphics.Rect;

public interface StreamSource {

    /**
     * Returns the stream's Rect information.
     */
    Rect getStreamInfo();

    boolean hasStream(int streamId);

}
