/*
 * Builds a File-to-ParcelFileDescriptor loader on top of a Uri-to-ParcelFileDescriptor one. The
 * factory's build passes the loader returned by its second argument's a(Uri.class,
 * ParcelFileDescriptor.class) into the constructor, which hands it to FileModelLoader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class FileDescriptorLoader extends FileModelLoader<ParcelFileDescriptor> {
    static {
        com.meituan.android.paladin.a.c(1753391413141570882L);
    }

    public FileDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> modelLoader) {
        super(modelLoader);
    }

    public static class FileDescriptorLoaderFactory implements ModelLoaderFactory<File, ParcelFileDescriptor> {
        @Override
        public ModelLoader<File, ParcelFileDescriptor> build(Context context, com.bumptech.glide.load.model.a loaderFactory) {
            return new FileDescriptorLoader(loaderFactory.a(Uri.class, ParcelFileDescriptor.class));
        }

        /**
         * The factory keeps no state, so there is nothing to release.
         */
        @Override
        public void teardown() {
        }
    }
}
