/*
 * Wraps ContentResolver.query so callers pass a CancelSignalHolder instead of a platform
 * CancellationSignal. A cancelled query then surfaces as the support-library
 * OperationCanceledException rather than the platform one.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class ContentResolverUtil {
    private ContentResolverUtil() {
        //not called
    }

    public static Cursor query(final ContentResolver contentResolver, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String orderBy, CancelSignalHolder cancelSignalHolder) {
        try {
            final android.os.CancellationSignal cancellationSignal;
            if (cancelSignalHolder != null) {
                // The holder's signal is cast to the platform type; a null holder runs the query
                // with no cancellation.
                cancellationSignal = (android.os.CancellationSignal) cancelSignalHolder.getCancellationSignal();
            } else {
                cancellationSignal = null;
            }
            return contentResolver.query(uri, projection, selection, selectionArgs, orderBy, cancellationSignal);
        } catch (Exception exception) {
            // Only cancellation is translated; every other exception is rethrown unchanged.
            if (exception instanceof android.os.OperationCanceledException) {
                throw new android.support.v4.os.OperationCanceledException();
            } else {
                throw exception;
            }
        }
    }
}
