/*
 * Reports either a failed bitmap load or the loaded Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onFailed();
    public void onSuccess(Bitmap bitmap);
}
