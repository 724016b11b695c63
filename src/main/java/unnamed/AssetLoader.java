/*
 * Loads one asset by path through subclass hooks and hands whatever was loaded back to the
 * subclass for release. loadData keeps its result in data so that cleanup can pass the same object
 * to release.
 */
package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.Priority;

import java.io.IOException;

public abstract class AssetLoader<T> implements ImageDataFetcher<T> {
    private final String assetPath;
    private final AssetManager assetManager;
    private T data;

    public AssetLoader(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public T loadData(Priority priority) throws Exception {
        this.data = loadAsset(assetManager, assetPath);
        return data;
    }

    @Override
    public void cleanup() {
        // There is nothing to release when loadData never ran or returned null. An IOException
        // from release is swallowed, but other exceptions propagate to the caller.
        if (data == null) {
            return;
        }

        try {
            release(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public String getId() {
        // The path alone is the id, so two loaders for the same path report the same id.
        return this.assetPath;
    }

    @Override
    public void cancel() {
    }

    protected abstract T loadAsset(AssetManager assetManager, String path) throws IOException;

    protected abstract void release(T data) throws IOException;
}
