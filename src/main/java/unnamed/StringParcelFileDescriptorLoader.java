/*
 * Glide model loader that turns String models into ParcelFileDescriptor data. Its factory takes
 * the Uri-to-ParcelFileDescriptor loader from Glide's multi-model factory and hands it to
 * StringUriLoader, which does the delegation. Teardown has nothing to release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class StringParcelFileDescriptorLoader extends StringUriLoader<ParcelFileDescriptor> {
    static {
        com.meituan.android.paladin.a.c(-5244657900123047430L);
    }

    public static class StringParcelFileDescriptorFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(
                Context context, com.bumptech.glide.load.model.a multiFactory) {
            return new StringParcelFileDescriptorLoader(
                    multiFactory.a(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public StringParcelFileDescriptorLoader(
            ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }
}
