/*
 * Wraps a default image fetcher, but first tries a fetcher built for an alternative model that
 * modelProvider derives from the original model and size. If no alternative can be built, or a
 * load fails with a not-found, 404 or HEIF decode error, it switches once, for good, to the
 * default fetcher. getCurrentFetcher builds the alternative lazily and chooses between the two
 * using usingFallback, which every method shares.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.gifbitmap.HEIFDecodeException;

import java.io.FileNotFoundException;

public class FallbackDataFetcher<A, T> implements ImageDataFetcher<T>, LoadFailureCallback, FetcherIdProvider {
    private ImageDataFetcher<T> fetcher;
    private ModelLoader<A, T> modelLoader;
    /**
     * currentModel is the alternative model once buildFallbackFetcher succeeds. It is reset to the
     * original when loadData runs on the default fetcher.
     */
    private A model, currentModel;
    private int width, height;
    private ModelProvider<A> modelProvider;
    protected boolean usingFallback;
    protected ImageDataFetcher<T> primaryFetcher;

    public FallbackDataFetcher(@NonNull ImageDataFetcher<T> defaultDataFetcher, A model, int width, int height,
                               ModelLoader<A, T> modelLoader, ModelProvider<A> modelProvider) {
        fetcher = defaultDataFetcher;
        this.modelLoader = modelLoader;
        this.width = width;
        this.height = height;
        this.model = model;
        this.currentModel = model;
        this.modelProvider = modelProvider;
    }

    @Override
    public void cleanup() {
        getCurrentFetcher().cleanup();
        // After a switch, onLoadFailed has already cleaned the alternative fetcher, so here only
        // the default one needs cleaning.
        if (getCurrentFetcher() != getDefaultFetcher()) {
            getDefaultFetcher().cleanup();
        }
    }

    @Override
    public String getFetcherId() {
        // Called for its side effect of building primaryFetcher, so the id is the alternative's
        // whenever one exists, even after a switch.
        getCurrentFetcher();
        if (primaryFetcher != null) {
            return primaryFetcher.getId();
        }
        return fetcher.getId();
    }

    @Override
    public String getId() {
        return getDefaultFetcher().getId();
    }

    @Override
    public T loadData(Priority priority) throws Exception {
        if (getCurrentFetcher() == getDefaultFetcher()) {
            currentModel = model;
        }
        return getCurrentFetcher().loadData(priority);
    }

    @Override
    public void cancel() {
        // Once primaryFetcher exists, this cancels whichever fetcher is active, which is the
        // default one after a switch.
        if (primaryFetcher != null) {
            getCurrentFetcher().cancel();
        } else {
            getDefaultFetcher().cancel();
        }
    }

    @Override
    public boolean onLoadFailed(Exception e, ImageLoadMetrics metrics) {
        if (metrics != null) {
            metrics.subErrMsg += e.toString();
        }
        getCurrentFetcher().cleanup();
        if (e instanceof FileNotFoundException
                || e.toString().contains("404")
                || e.toString().toLowerCase().contains("filenotfound")
                || e instanceof HEIFDecodeException) {
            // Returns true only on the first qualifying failure; any later or other error returns
            // false. For example, a first error whose text contains 404 sets the flag, so the next
            // getCurrentFetcher returns the default fetcher.
            if (!usingFallback) {
                usingFallback = true;
                if (ys2.p() && metrics != null) {
                    metrics.degraded = true;
                    metrics.degradedUrl = currentModel != null ? currentModel.toString() : "no_degraded_url";
                }
                return true;
            }
        }
        return false;
    }

    protected ImageDataFetcher<T> getCurrentFetcher() {
        if (!usingFallback) {
            if (primaryFetcher == null) {
                primaryFetcher = buildFallbackFetcher();
                // With no provider or no alternative model, the switch happens here without any
                // failure.
                if (primaryFetcher == null) {
                    usingFallback = true;
                    return getDefaultFetcher();
                }
            }
            return primaryFetcher;
        } else {
            return getDefaultFetcher();
        }
    }

    protected ImageDataFetcher<T> buildFallbackFetcher() {
        if (modelProvider == null) {
            return null;
        }
        A fallback = modelProvider.getModel(model, width, height);
        if (fallback == null) {
            return null;
        }
        currentModel = fallback;
        return modelLoader.buildFetcher(fallback, width, height);
    }
    public A getCurrentModel(){
        return currentModel;
    }
    protected ImageDataFetcher<T> getDefaultFetcher() {
        return fetcher;
    }
}
