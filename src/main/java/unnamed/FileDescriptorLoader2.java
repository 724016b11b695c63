/*
 * Subclass of ContentLoader that opens a content Uri read-only through the ContentResolver and
 * yields its ParcelFileDescriptor. It closes that descriptor again in onRelease. Both methods are
 * hooks overridden from ContentLoader.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorLoader2 extends ContentLoader<ParcelFileDescriptor> {
    static {
        com.meituan.android.paladin.a.c(-6957729887316421789L);
    }

    public FileDescriptorLoader2(final Context context, final Uri uri) {
        super(context, uri);
    }

    @Override
    protected void onRelease(final ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    protected ParcelFileDescriptor openDescriptor(final Uri uri, final ContentResolver contentResolver) throws FileNotFoundException {
        final AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // openAssetFileDescriptor can return null. Turning that into a FileNotFoundException keeps
        // to the declared exception type and puts the Uri in the message.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return assetFileDescriptor.getParcelFileDescriptor();
    }
}
