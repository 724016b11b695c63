package unnamed;

/**
 * Turns a model of type T (a URL, a file, a resource id...) into a fetcher of its data as Y, for a
 * load of the given size.
 */
public interface ModelLoader<T, Y> {

    ImageDataFetcher<Y> buildLoadData(T model, int width, int height);
}
