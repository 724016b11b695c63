/*
 * Loads a File by turning it into a file Uri and delegating to the wrapped Uri loader, passing
 * both integer arguments through unchanged.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public class FileModelLoader<T> implements ModelLoader<File, T> {
    private final ModelLoader<Uri, T> uriLoader;

    public FileModelLoader(ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public ImageDataFetcher<T> buildLoadData(File model, int downloadAPI, int downloadLatency) {
        return uriLoader.buildLoadData(Uri.fromFile(model), downloadAPI,downloadLatency);
    }
}
