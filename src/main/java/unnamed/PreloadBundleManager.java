package unnamed;

import com.sankuai.meituan.multiprocess.preload.PreloadJsBundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JS bundles preloaded into each child process, by process name, so that a mini-app can be
 * given a process that already holds its bundle.
 */
public class PreloadBundleManager {
    private static final PreloadBundleManager sInstance = new PreloadBundleManager();

    private final Map<String, List<PreloadJsBundle>> mProcessBundles = new ConcurrentHashMap<>();

    public static PreloadBundleManager getInstance() {
        return sInstance;
    }

    /** The live table of process name to its preloaded bundles. */
    public Map<String, List<PreloadJsBundle>> getProcessBundles() {
        return mProcessBundles;
    }

    /** Forgets the bundles of a process once it is taken by a mini-app. */
    public void removeProcess(String processName) {
        if (processName != null) {
            mProcessBundles.remove(processName);
        }
    }
}
