package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Lets a File be loaded through the Uri loader. The file becomes a file Uri, and both download
 * values pass through unchanged.
 */
public class FileModelLoader<T> implements ImageModelLoader<File, T> {
    private final ImageModelLoader<Uri, T> uriLoader;

    public FileModelLoader(ImageModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public ImageDataFetcher<T> getFetcher(File model, int downloadAPI, int downloadLatency) {
        return uriLoader.getFetcher(Uri.fromFile(model), downloadAPI,downloadLatency);
    }
}
