/*
 * Glide model loader that turns a UrlModel into an HttpDataFetcher, optionally swapping the model
 * for an instance held in a KeyedCache.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public class UrlModelLoader implements ModelLoader<UrlModel, InputStream> {
    static {
        com.meituan.android.paladin.a.c(4738883675916952282L);
    }

    public static class Factory implements ModelLoaderFactory<UrlModel, InputStream> {
        /**
         * Created with size 500 per factory and shared by every loader that factory builds.
         */
        private final KeyedCache<UrlModel, UrlModel> cache = new KeyedCache<UrlModel, UrlModel>(500);

        @Override
        public ModelLoader<UrlModel, InputStream> build(Context context, com.bumptech.glide.load.model.a factories) {
            return new UrlModelLoader(cache);
        }

        @Override
        public void teardown() {
        }
    }

    private final KeyedCache<UrlModel, UrlModel> cache;

    public UrlModelLoader() {
        // With no cache, buildLoadData passes the model to the fetcher unchanged.
        this(null);
    }

    @Override
    public ImageDataFetcher<InputStream> buildLoadData(UrlModel model, int width, int height) {
        UrlModel result = model;
        if (cache != null) {
            // Width and height are ignored and the key always uses 0, 0. On a miss the model is
            // stored under itself; on a hit the stored instance replaces the argument.
            result = cache.get(model, 0, 0);
            if (result == null) {
                cache.put(model, 0, 0, model);
                result = model;
            }
        }
        return new HttpDataFetcher(result);
    }

    public UrlModelLoader(KeyedCache<UrlModel, UrlModel> cache) {
        this.cache = cache;
    }
}
