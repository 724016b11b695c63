/*
 * Builds a Bitmap request for a model that can be read either as an InputStream or as a
 * ParcelFileDescriptor. The constructor assembles a load provider from the two loaders and passes
 * it, with Bitmap.class and the builder, to BitmapRequestBase. It also keeps both loaders, the
 * builder's glide registry and the tracker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.meituan.android.paladin.Paladin;

import java.io.InputStream;

public class BitmapModelRequest<ModelType> extends BitmapRequestBase<ModelType, Bitmap> {
    static {
        Paladin.record(7006055677252492183L);
    }

    private final nf6<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final ys2 loaderRegistry;
    private final ImageRequestManager.RequestTargetTracker resultTranscoder;
    private final nf6<ModelType, InputStream> streamLoader;

    BitmapModelRequest(GenericRequestBuilder2<ModelType, ?, ?, ?> genericRequestBuilder2, nf6<ModelType, InputStream> modelLoader, nf6<ModelType, ParcelFileDescriptor> modelLoader2, ImageRequestManager.RequestTargetTracker requestTargetTracker) {
        super(buildLoadProvider(genericRequestBuilder2.glide, modelLoader, modelLoader2, Bitmap.class, null), Bitmap.class, genericRequestBuilder2);
        this.streamLoader = modelLoader;
        this.fileDescriptorLoader = modelLoader2;
        this.loaderRegistry = genericRequestBuilder2.glide;
        this.resultTranscoder = requestTargetTracker;
    }

    private static <A, R> LoadProviderBundle<A, ImageSource2, Bitmap, R> buildLoadProvider(ys2 registry, nf6<A, InputStream> modelLoader, nf6<A, ParcelFileDescriptor> modelLoader2, Class<R> cls, qp8<Bitmap, R> resourceTranscoder) {
        // With neither loader set, there is nothing to load from, so the provider is null and that
        // null goes to the base class.
        if (modelLoader == null && modelLoader2 == null) {
            return null;
        }
        // The constructor always passes null here, so the transcoder comes from the registry for
        // Bitmap to the requested class, which is again Bitmap.
        if (resourceTranscoder == null) {
            resourceTranscoder = registry.getTranscoder(Bitmap.class, cls);
        }
        BitmapModelLoaderFactory p = registry.getDataProvider(ImageSource2.class, Bitmap.class);
        // CombinedStreamLoader receives both loaders, and either one may be null as long as the
        // other is set.
        return new LoadProviderBundle(new CombinedStreamLoader(modelLoader, modelLoader2), resourceTranscoder, p);
    }
}
