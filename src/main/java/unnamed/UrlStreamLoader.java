/*
 * Serves URL models as InputStream data by wrapping a loader that works on UrlModel, with a
 * Factory that builds one.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader extends UrlModelLoader2<InputStream> {
    static { com.meituan.android.paladin.a.c(-2494242770174571064L); }

    public UrlStreamLoader(ModelLoader<UrlModel, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(Context context, com.bumptech.glide.load.model.a multiFactory) {
            // Each build call wraps the loader obtained from multiFactory in a new
            // UrlStreamLoader.
            ModelLoader<UrlModel, InputStream> modelLoader = multiFactory.a(UrlModel.class, InputStream.class);
            return new UrlStreamLoader(modelLoader);
        }

        /**
         * The factory holds nothing, so there is nothing to release.
         */
        @Override
        public void teardown() {

        }
    }
}
