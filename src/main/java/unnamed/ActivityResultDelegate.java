/*
 * Contract for launching an Intent for a result and handling what comes back.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultDelegate {
    int getResultCode();

    boolean onActivityResult(int i, int i2, Intent intent);

    void startForResult(Intent intent, int i, int i2, ContentResolverWrapper contentResolverWrapper);
}
