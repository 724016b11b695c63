package unnamed;

/**
 * What a container offers the activity that will show one of its bundles: loading the bundle's
 * JS ahead of time (deep: also rendering it).
 */
public interface ContainerActivityProxy {

    void preLoadJsBundle(String bundleName, PreLoadCallback preLoadCallback);

    void preLoadJsBundleDeep(String bundleName, PreLoadCallback preLoadCallback);

    interface PreLoadCallback {
        void onPreLoadError(int errorCode);

        void onPreLoadSuccess();
    }
}
