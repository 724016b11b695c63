package com.meituan.android.soloader;

import android.os.StrictMode;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * A source for native shared libraries.
 */
public abstract class SoSource {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Given a library name, find the file that SoLoader should load.
     *
     * @param soName name of a shared library (e.g. libfoo.so).
     * @return the corresponding file, or null if the library doesn't exist in this SoSource.
     * @throws IOException if there is any error finding the shared library.
     */
    @Nullable
    public abstract File resolveSoFile(String soName) throws IOException;

    /**
     * Hook for preparation work that may require IO; does nothing by default.
     *
     * @param flags controls preparation behavior.
     */
    public void onPrepared(int flags) throws IOException {}

    /**
     * Load the given native library.
     *
     * @param soName name of native library to load
     * @param threadPolicy if not null, an android {@link StrictMode.ThreadPolicy} to override any
     *     outer policies.
     */
    public abstract int loadLibrary(String soName, int loadFlags, StrictMode.ThreadPolicy threadPolicy)
            throws IOException;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        return getClass().getName();
    }
}
