/*
 * Callback contract for an image load that ends in success with a Uri, in failure, or in
 * cancellation.
 */
package unnamed;

import android.net.Uri;

public interface ImageLoadCallback2 {

    void onSuccess(Uri uri);

    void onFail();

    void onCancel();
}
