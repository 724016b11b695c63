/*
 * Callback interface whose single method is handed a library name.
 */
package com.meituan.android.soloader;

public interface SoLoadListener {
    void onSoLoaded(String libraryName);
}
