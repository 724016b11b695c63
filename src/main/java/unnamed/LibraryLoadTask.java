package unnamed;

import com.meituan.android.loader.DynLoader;

/**
 * Loads one native library of the card scanner and reports its name with whether it linked.
 */
public class LibraryLoadTask implements Runnable {
    public final String libraryName;
    public final ResultCallback45 callback;

    public LibraryLoadTask(String libraryName, ResultCallback45 callback) {
        this.libraryName = libraryName;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean loaded = DynLoader.load(libraryName);
        if (callback != null) {
            callback.onResult(loaded, libraryName);
        }
    }
}
