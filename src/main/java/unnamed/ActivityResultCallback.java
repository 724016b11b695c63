/*
 * Callback that receives an activity's result code and intent along with an MsiContext.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultCallback {
    void onResult(int resultCode, Intent data, MsiContext msiContext);
}
