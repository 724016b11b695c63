package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The process's registry of model loaders for the image library: each registration is kept in
 * the loader-factory registry and handed to the running loader (Picasso), so that models of the
 * type load through it.
 */
public class ModelLoaderRegistry {

    private static volatile ModelLoaderRegistry sInstance;

    private final Context context;
    private final com.bumptech.glide.load.model.a factories;

    private ModelLoaderRegistry(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.factories = new com.bumptech.glide.load.model.a(this.context);
    }

    public static ModelLoaderRegistry get(Context context) {
        if (sInstance == null) {
            synchronized (ModelLoaderRegistry.class) {
                if (sInstance == null) {
                    sInstance = new ModelLoaderRegistry(context);
                }
            }
        }
        return sInstance;
    }

    /** Loads models of modelClass as resourceClass through the loaders factory builds; replaces an earlier one. */
    public <T, Y> void register(Class<T> modelClass, Class<Y> resourceClass, ModelLoaderFactory<?, ?> factory) {
        ModelLoaderFactory<?, ?> previous = factories.register(modelClass, resourceClass, factory);
        if (previous != null && previous != factory) {
            previous.teardown();
        }
        Picasso.D0(context, modelClass, resourceClass, factory);
    }
}
