/*
 * Wraps a string key and its major and minor numbers in a delegate whose class depends on the
 * running Android SDK level. Equality and hashing rest entirely on that delegate.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/*
 * envelope for key of multi version delegate
 */
public final class VersionedKey {
    EmptyMarker delegate;

    public VersionedKey(@NonNull String key, int major, int minor) {
        // Android P (API 28) and later get RemoteUserKey; earlier releases get LegacyKeyDelegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            delegate = new RemoteUserKey(key, major, minor);
        } else {
            delegate = new LegacyKeyDelegate(key, major, minor);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        // Also returns false for null, since instanceof is false for null.
        if (!(obj instanceof VersionedKey)) {
            return false;
        }

        VersionedKey that = (VersionedKey) obj;
        return delegate.equals(that.delegate);
    }


    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
