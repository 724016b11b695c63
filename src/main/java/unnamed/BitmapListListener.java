package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Callback that receives a list of loaded bitmaps in a single call.
 */
public interface BitmapListListener {
    void onBitmapsLoaded(List<Bitmap> bitmaps);
}
