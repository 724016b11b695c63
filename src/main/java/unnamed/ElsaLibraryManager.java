/*
 * Loads two native libraries and reports whether they are available, through a lazily created
 * process-wide singleton. ensureLoaded loads synchronously through DynLoader, and loadAsync loads
 * in the background through LibraryChecker. Both write the same static volatile loaded flag, and
 * once it is true both return early without loading again. getVersion first makes sure the
 * libraries are loaded, then asks the native side for its version.
 */
package unnamed;

import com.meituan.android.loader.DynLoader;
import com.meituan.elsa.effect.jni.JNIRetouchAlgorithm;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

public class ElsaLibraryManager {

    public static volatile ElsaLibraryManager instance;
    public static volatile boolean loaded;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3833912105544434413L);
    }

    /**
     * Uses double-checked locking on the class. The volatile instance field makes the fully
     * constructed object visible to threads that skip the lock.
     */
    public static ElsaLibraryManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3240258)) {
            return (ElsaLibraryManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3240258);
        } else {
            if (instance == null) {
                synchronized (ElsaLibraryManager.class) {
                    if (instance == null) {
                        instance = new ElsaLibraryManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Synchronized on the instance, so two background loads cannot run at once. The &&
     * short-circuits, so faceeffect is tried only after MNN loads, and loaded ends false if either
     * one fails.
     */
    private synchronized void loadLibraries() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4894316)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4894316);
            return;
        }
        if (loaded) {
            return;
        }
        LibraryChecker checker = new LibraryChecker();
        loaded = checker.loadLibrary("MNN") && checker.loadLibrary("faceeffect");
        Logger20.log("ElsaLog_", "ElsaLibraryManager", "load library success:" + loaded);
    }

    /**
     * Returns null when the libraries cannot be loaded and the native version string on success.
     * If the native call throws any Throwable, such as an UnsatisfiedLinkError, it returns the
     * fixed fallback assigned below.
     */
    public String getVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1126060)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1126060);
        } else {
            String version = null;
            if (ensureLoaded()) {
                version = "0.0.1";
                try {
                    version = JNIRetouchAlgorithm.getVersion();
                } catch (Throwable t) {
                    // ignore
                }
            }
            return version;
        }
    }

    /**
     * Runs on the caller's thread and is not synchronized. Each library is loaded only if
     * DynLoader reports it available, MNN first and then faceeffect. If MNN is unavailable or
     * fails, loaded stays false, nothing is logged, and a later call tries again.
     */
    public boolean ensureLoaded() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1610593)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1610593);
        } else {
            if (!loaded && DynLoader.available("MNN", 1)) {
                if (DynLoader.load("MNN") && DynLoader.available("faceeffect", 1)) {
                    loaded = DynLoader.load("faceeffect");
                    Logger20.log("ElsaLog_", "ElsaLibraryManager", "isLibraryLoaded:" + loaded);
                }
            }
            return loaded;
        }
    }

    /**
     * If the libraries are already loaded, the listener hears of success on the calling thread.
     * Otherwise loading runs on an executor from Jarvis, and the listener is called on that worker
     * thread. A null listener is allowed.
     */
    public void loadAsync(final LoadCallback10 listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1853205)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1853205);
            return;
        }
        if (loaded) {
            if (listener != null) {
                listener.onLoadSuccess("faceeffect");
            }
            return;
        }
        Jarvis.obtainExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // loadLibraries returns at once if another path has already set loaded, and the
                // callback then reports success.
                loadLibraries(); //load library
                if (!loaded) {
                    if (listener != null) {
                        listener.onLoadFail("faceeffect");
                    }
                } else {
                    if (listener != null) {
                        listener.onLoadSuccess("faceeffect");
                    }
                }
            }
        });
    }

    /**
     * Returns the same library name that the load callbacks receive.
     */
    public String getLibraryName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14358139)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14358139);
        } else {
            return "faceeffect";
        }
    }
}
