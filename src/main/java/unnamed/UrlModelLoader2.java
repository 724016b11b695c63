/*
 * Lets callers load by URL through a loader that expects UrlModel: each URL is wrapped in a new
 * UrlModel and passed on with the same width and height.
 */
package unnamed;

import java.net.URL;

public class UrlModelLoader2<T> implements ModelLoader<URL, T> {
    static {
        com.meituan.android.paladin.a.c(-8041379383907990542L);
    }

    private final ModelLoader<UrlModel, T> modelLoader;

    public UrlModelLoader2(ModelLoader<UrlModel, T> resources) {
        modelLoader = resources;
    }

    @Override
    public ImageDataFetcher<T> buildLoadData(URL model, int width, int height) {
        return modelLoader.buildLoadData(new UrlModel(model), width, height);
    }
}
