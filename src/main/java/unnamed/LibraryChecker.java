package unnamed;

import com.meituan.android.loader.DynLoader;

/**
 * Loads a native library through DynLoader, only when DynLoader has it available.
 */
public class LibraryChecker {
    /** True when the library is available and loaded. */
    public boolean loadLibrary(String name) {
        return DynLoader.available(name, 1) && DynLoader.load(name);
    }
}
