package unnamed;

import android.content.Context;

/**
 * Makes the ModelLoader of one model type; loaders it builds on may be asked of the registry of
 * loader factories (multiFactory). teardown is called when the factory is replaced.
 */
public interface ModelLoaderFactory<T, Y> {

    ModelLoader<T, Y> build(Context context, com.bumptech.glide.load.model.a multiFactory);

    void teardown();
}
