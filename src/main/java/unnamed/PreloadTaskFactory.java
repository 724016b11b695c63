package unnamed;

import java.util.HashSet;

/**
 * Makes the background task that reads a base package's files into the base package cache.
 */
public final class PreloadTaskFactory {

    private PreloadTaskFactory() {
    }

    public static Runnable create(final BasePackageCacheManager manager, final HashSet<String> files, final String packagePath) {
        return new Runnable() {
            @Override
            public void run() {
                BasePackageCacheManager.runPreload(manager, files, packagePath);
            }
        };
    }
}
