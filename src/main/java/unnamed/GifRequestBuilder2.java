/*
 * Builds a GIF-typed request builder from an existing generic builder and an InputStream model
 * loader. The constructor assembles a ChainedLoadProvider from the parent builder's glide instance
 * and passes it, with the resource class, to the superclass. It then keeps the loader and target
 * tracker and finally switches off transformations.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

import java.io.InputStream;

public class GifRequestBuilder2<ModelType> extends GifRequestBuilder<ModelType> {
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final GlideRequestManager.RequestTargetTracker targetTracker;

    static {
        Paladin.register(-973521913196234726L);
    }

    GifRequestBuilder2(GenericRequestBuilder2<ModelType, ?, ?, ?> genericRequestBuilder2, ModelLoader<ModelType, InputStream> modelLoader, GlideRequestManager.RequestTargetTracker requestTargetTracker) {
        super(buildProvider(genericRequestBuilder2.glide, modelLoader, com.bumptech.glide.load.resource.gif.b.class, null), com.bumptech.glide.load.resource.gif.b.class, genericRequestBuilder2);
        this.streamLoader = modelLoader;
        this.targetTracker = requestTargetTracker;
        noTransformation();
    }

    /**
     * Returns null when no model loader is given. Otherwise, when no transcoder is passed, it asks
     * glide for one into cls, and pairs it with glide's data load provider for InputStream input.
     */
    private static <A, R> ChainedLoadProvider<A, InputStream, com.bumptech.glide.load.resource.gif.b, R> buildProvider(GlideEngine glide, ModelLoader<A, InputStream> modelLoader, Class<R> cls, ResourceTranscoder<com.bumptech.glide.load.resource.gif.b, R> resourceTranscoder) {
        if (modelLoader == null) {
            return null;
        }
        if (resourceTranscoder == null) {
            resourceTranscoder = glide.buildTranscoder(com.bumptech.glide.load.resource.gif.b.class, cls);
        }
        return new ChainedLoadProvider<>(modelLoader, resourceTranscoder, glide.buildDataLoadProvider(InputStream.class, com.bumptech.glide.load.resource.gif.b.class));
    }
}
