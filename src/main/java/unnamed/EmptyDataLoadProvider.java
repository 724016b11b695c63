package unnamed;

import java.io.File;

/**
 * An implementation that returns null for every loader, encoder and decoder.
 * @param <T> the type of model data that can be used to load data
 * @param <Z> the type of decoded data
 */
public class EmptyDataLoadProvider<T, Z> implements BitmapModelLoaderFactory<T, Z> {
  static {
    com.meituan.android.paladin.a.c(766610789342464887L);
  }
    /**
     * One stateless instance serves every type pair, so the unchecked cast in getEmpty never fails
     * at runtime.
     */
    private static final BitmapModelLoaderFactory<?, ?> EMPTY = new EmptyDataLoadProvider<Object, Object>();

    @SuppressWarnings("unchecked")
    public static <T, Z> BitmapModelLoaderFactory<T, Z> getEmpty() {
        return (BitmapModelLoaderFactory<T, Z>) EMPTY;
    }

    @Override
    public StreamSerializer<T> getFetcher() {
        return null;
    }

    @Override
    public ResultHolder<Z> getResourceEncoder() {
        return null;
    }

    @Override
    public ResourceLoader<T, Z> getResourceDecoder() {
        return null;
    }

    @Override
    public ResourceLoader<File, Z> getFileCacheDecoder() {
        return null;
    }
}
