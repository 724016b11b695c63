/*
 * Contract for a callback that receives an Android context together with a message string.
 */
package unnamed;

import android.content.Context;

public interface ContextStringHandler {
    void handle(Context context, String message);
}
