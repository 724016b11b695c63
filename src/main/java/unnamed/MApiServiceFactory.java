package unnamed;

/**
 * Makes the app's mapi service; the app names its factory classes in the service map under this
 * interface's name, and {@link MApiServiceProvider2} takes the first that works.
 */
public interface MApiServiceFactory {
    MApiService2 mapiService();
}
