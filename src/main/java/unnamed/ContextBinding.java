/*
 * Pairs an app key with a BluetoothService built as a BluetoothHolder over the context; the
 * delegate stays null when the context is null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public class ContextBinding implements CellInfoSource {
    public String appKey;
    public BluetoothService delegate;

    public ContextBinding(@NonNull Context context, @NonNull String appKey) {
        this.appKey = appKey;
        if (context != null) {
            this.delegate = new BluetoothHolder(context);
        }
    }
}
