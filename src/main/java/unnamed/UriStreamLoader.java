/*
 * Serves InputStreams for File models by wrapping a Uri-to-InputStream loader. StreamLoaderFactory
 * requests that loader from the factory argument of build and passes it to FileModelLoader; the
 * factory keeps no state, so teardown has nothing to release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * Fetches an {@link InputStream} using a {@link Uri}
 */
public class UriStreamLoader extends FileModelLoader<InputStream> {

    static {
        com.meituan.android.paladin.a.c(-6837653317177591415L);
    }

    public UriStreamLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static class StreamLoaderFactory implements ModelLoaderFactory<File, InputStream> {
        @Override
        public ModelLoader<File, InputStream> build(Context context, com.bumptech.glide.load.model.a multiFactory) {
            return new UriStreamLoader(multiFactory.a(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
