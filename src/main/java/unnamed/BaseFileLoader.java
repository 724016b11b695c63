/*
 * Abstract base for loaders that resolve a key to a cache file and load a named resource under a
 * StrictMode thread policy; subclasses supply both. Trimming is optional, and toString reports the
 * runtime subclass name unless patched.
 */
package unnamed;

import android.os.StrictMode;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public abstract class BaseFileLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public abstract File getCacheFile(String key) throws IOException;

    public abstract int loadResource(String name, int flags, StrictMode.ThreadPolicy policy) throws IOException;

    /**
     * Does nothing by default, so subclasses without anything to release need not override it.
     */
    public void onTrim(int level) throws IOException {
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1870382) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1870382) : getClass().getName();
    }
}
