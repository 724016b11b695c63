/*
 * Notified when a page starts loading and when it finishes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface PageLoadListener {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url, String title);
}
