package unnamed;

/**
 * Where the photo-select screens look up the image loader that the app registers. Until one is
 * registered it answers null, and the screens fall back to ImageLoader3.
 */
public class ServiceLocator6 {
    private static final ServiceLocator6 INSTANCE = new ServiceLocator6();

    private volatile ImageLoader6 imageLoader;

    public static ServiceLocator6 getInstance() {
        return INSTANCE;
    }

    public ImageLoader6 getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader6 imageLoader) {
        this.imageLoader = imageLoader;
    }
}
