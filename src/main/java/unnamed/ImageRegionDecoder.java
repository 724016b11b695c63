/*
 * Contract for decoders that return a bitmap for a source rectangle, report image size and
 * readiness, and free their resources.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;

public interface ImageRegionDecoder {

    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, BitmapFactory.Options options);

    int getWidth();

    int getHeight();

    boolean isReady();

    void recycle();
}
