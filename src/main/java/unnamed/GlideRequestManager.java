/*
 * Hands out typed request builders that all share one lifecycle, one AnimationManager tracker and
 * one Glide instance, and pauses, resumes or clears that tracker from the onStart, onStop and
 * onDestroy callbacks. The constructor passes itself and a connectivity monitor to the lifecycle's
 * a method. Each load method picks a model class, and buildRequest gets two ModelLoader values for
 * that class from Glide, rejects the class when both are null, and builds a GenericRequestBuilder.
 * Every builder passes through RequestTargetTracker, so a RequestTrackListener, when set, sees
 * each one. ModelLoaderBuilder is a second path in which the caller supplies the model loader and
 * data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

import java.io.File;
import java.util.UUID;

public class GlideRequestManager implements LifecycleListener4 {
    private final Context appContext;
    private final Glide glide;
    private final Lifecycle3 lifecycle;
    /**
     * Shared with every builder made here and with the connectivity adapter. The lifecycle
     * callbacks act on requests only through this object.
     */
    private final AnimationManager requestTracker;
    private final RequestManagerTreeNode treeNode;
    private final GlideRequestManager.RequestTargetTracker targetTracker;
    /**
     * RequestTargetTracker reads this on every call and skips notification while it is null.
     */
    private GlideRequestManager.RequestTrackListener requestTrackListener;

    static {
        com.meituan.android.paladin.a.c(6303982360000153372L);
    }

    public GlideRequestManager(Context context, Lifecycle3 lifecycle, RequestManagerTreeNode treeNode) {
        this(context, lifecycle, treeNode, new AnimationManager(), new ConnectivityMonitorFactory());
    }

    GlideRequestManager(Context context, Lifecycle3 lifecycle, RequestManagerTreeNode treeNode, AnimationManager requestTracker, ConnectivityMonitorFactory factory) {
        // Builders receive the application context, not the caller's context; Glide.j and the
        // monitor factory still get the original one.
        this.appContext = context.getApplicationContext();
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.requestTracker = requestTracker;
        this.glide = Glide.j(context);
        this.targetTracker = new GlideRequestManager.RequestTargetTracker();
        ConnectivityMonitor connectivityMonitor = factory.build(context, new GlideRequestManager.ConnectivityListenerAdapter(requestTracker));
        // When PoolFactory.j() is true, passing this object to the lifecycle is posted to the main
        // looper and runs later. The connectivity monitor below is passed right away, so it can
        // reach the lifecycle first.
        if (PoolFactory.j()) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    lifecycle.a(GlideRequestManager.this);
                }
            });
        } else {
            lifecycle.a(this);
        }

        lifecycle.a(connectivityMonitor);
    }

    private <T> GenericRequestBuilder<T> buildRequest(Class<T> clazz) {
        ModelLoader modelLoader = Glide.e(clazz, this.appContext);
        ModelLoader modelLoader3 = Glide.b(clazz, this.appContext);
        // A null class, as from loadModel(null), skips this check and goes straight to building.
        if (clazz != null && modelLoader == null && modelLoader3 == null) {
            throw new IllegalArgumentException("Unknown type " + clazz + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        } else {
            // track returns the same builder it was given, so wrapping the new builder changes
            // nothing for the caller.
            return this.targetTracker.track(new GenericRequestBuilder<>(clazz, modelLoader, modelLoader3, this.appContext, this.glide, this.requestTracker, this.lifecycle, this.targetTracker));
        }
    }

    public void clearMemory() {
        this.glide.i();
    }

    public void trimMemory(int level) {
        this.glide.B(level);
    }

    public <A, T> GlideRequestManager.ModelLoaderBuilder<A, T> fromModelLoader(ModelLoader<A, T> modelLoader, Class<T> dataClass) {
        return new GlideRequestManager.ModelLoaderBuilder<>(modelLoader, dataClass);
    }

    public void pauseRequests() {
        // When PoolFactory.b() returns true, onStop leaves the tracker's requests running;
        // resumeRequests has the same guard.
        if (PoolFactory.b()) {
            return;
        }
        this.requestTracker.pauseAll();
    }

    public void resumeRequests() {
        if (PoolFactory.b()) {
            return;
        }
        this.requestTracker.resumeAll();
    }

    public GenericRequestBuilder<byte[]> buildByteArrayRequest() {
        // Each call passes a newly generated UUID wrapped in a StringSignature, together with
        // DiskCacheStrategy.NONE. As a result, no two byte-array builders carry the same signature
        // value.
        return (GenericRequestBuilder) this.buildRequest(byte[].class).M(new StringSignature(UUID.randomUUID().toString())).k(DiskCacheStrategy.NONE).P(true);
    }

    public GenericRequestBuilder<Integer> buildIntegerRequest() {
        // Integer models are given the value VersionInfoCache returns for the application context.
        return (GenericRequestBuilder) this.buildRequest(Integer.class).M(VersionInfoCache.getVersionInfo(this.appContext));
    }

    private static <T> Class<T> getClassOf(T model) {
        // Returns the model's runtime class; a null model gives a null class.
        return model != null ? (Class<T>) model.getClass() : null;
    }

    public GenericRequestBuilder<Uri> uriRequestBuilder() {
        // Builds directly, without buildRequest's unknown-type check. The first loader is wrapped
        // in UriLoader2 and the second is passed on unchanged.
        ModelLoader uriModelLoader = Glide.e(Uri.class, appContext);
        UriLoader2 uriLoader = new UriLoader2(appContext, uriModelLoader);
        ModelLoader parcelableFileDescriptorModelLoader = Glide.b(Uri.class, appContext);
        return this.targetTracker.track(new GenericRequestBuilder<>(Uri.class, uriLoader, parcelableFileDescriptorModelLoader, appContext, glide, requestTracker, lifecycle, targetTracker));
    }

    public GenericRequestBuilder<File> buildFileRequest() {
        return this.buildRequest(File.class);
    }

    public GenericRequestBuilder<String> buildStringRequest() {
        return this.buildRequest(String.class);
    }

    public GenericRequestBuilder<Uri> buildUriRequest() {
        return this.buildRequest(Uri.class);
    }

    public GenericRequestBuilder<Uri> loadFromUriLoader(Uri uriModel) {
        // Unlike loadUri, this goes through the UriLoader2 wrapper from uriRequestBuilder.
        return (GenericRequestBuilder<Uri>) uriRequestBuilder().l0(uriModel);
    }

    public GenericRequestBuilder<Uri> loadUri(Uri uri) {
        return (GenericRequestBuilder) this.buildUriRequest().l0(uri);
    }

    public GenericRequestBuilder<File> loadFile(File file) {
        return (GenericRequestBuilder) this.buildFileRequest().l0(file);
    }

    public GenericRequestBuilder<Integer> loadInteger(Integer value) {
        return (GenericRequestBuilder) this.buildIntegerRequest().l0(value);
    }

    public GenericRequestBuilder<String> loadString(String value) {
        return (GenericRequestBuilder) this.buildStringRequest().l0(value);
    }

    public GenericRequestBuilder<byte[]> loadBytes(byte[] value) {
        return (GenericRequestBuilder) this.buildByteArrayRequest().l0(value);
    }

    public <T> GenericRequestBuilder<T> loadModel(T model) {
        // Uses the runtime class, since T is erased. A String model therefore gets the same
        // loaders as loadString, but without the String-specific builder method.
        return (GenericRequestBuilder) this.buildRequest(getClassOf(model)).l0(model);
    }

    @Override
    public void onDestroy() {
        // Clears every request held by the shared tracker, which affects all builders made by this
        // manager.
        this.requestTracker.clearAll();
    }

    @Override
    public void onStart() {
        this.resumeRequests();
    }

    @Override
    public void onStop() {
        this.pauseRequests();
    }

    private static class ConnectivityListenerAdapter implements ConnectivityMonitor.ConnectivityListener {
        private final AnimationManager requestTracker;

        public ConnectivityListenerAdapter(AnimationManager requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                this.requestTracker.pauseIncomplete();
            }

        }
    }

    /**
     * Non-static, so each track call reads the outer requestTrackListener as it stands at that
     * moment.
     */
    class RequestTargetTracker {
        RequestTargetTracker() {
        }

        public <A, X extends BaseRequestBuilder<A, ?, ?, ?>> X track(X requestBuilder) {
            if (requestTrackListener != null) {
                requestTrackListener.track(requestBuilder);
            }
            return requestBuilder;
        }
    }

    public final class ModelLoaderBuilder<A, T> {
        private final ModelLoader<A, T> modelLoader;
        private final Class<T> dataClass;

        ModelLoaderBuilder(ModelLoader<A, T> modelLoader, Class<T> dataClass) {
            this.modelLoader = modelLoader;
            this.dataClass = dataClass;
        }

        /**
         * Each call returns a new factory bound to the given model; the loader and data class are
         * shared.
         */
        public GlideRequestManager.ModelLoaderBuilder<A, T>.ModelRequestFactory from(A model) {
            return new ModelRequestFactory(model);
        }

        public final class ModelRequestFactory {
            private final A model;
            private final boolean hasModel;
            private final Class<A> modelClass;

            ModelRequestFactory(A model) {
                this.hasModel = true;
                this.model = model;
                // The model class comes from the runtime value, so a null model leaves modelClass
                // null.
                this.modelClass = (Class<A>) getClassOf(model);
            }

            public <Z> DrawableRequestBuilder<A, T, Z> asType(Class<Z> resourceClass) {
                // Built from the caller's loader, data class and resource class, then tracked like
                // every other builder, before the stored model is passed to B.
                DrawableRequestBuilder<A, T, Z> requestBuilder = targetTracker.track(new DrawableRequestBuilder<>(appContext, glide, modelClass, modelLoader, dataClass, resourceClass, requestTracker, lifecycle, targetTracker));
                if (hasModel) {
                    requestBuilder.B(model);
                }

                return requestBuilder;
            }
        }
    }

    /**
     * Called once for each builder created through RequestTargetTracker, with that builder.
     */
    public interface RequestTrackListener {
        <T> void track(BaseRequestBuilder<T, ?, ?, ?> requestBuilder);
    }
}
