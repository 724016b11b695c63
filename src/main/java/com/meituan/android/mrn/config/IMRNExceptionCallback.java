/*
 * Lets the host decide whether to intercept an MRN error for a scene, and supply a load timeout
 * for each bundle name.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.container.IMRNScene;

public interface IMRNExceptionCallback {
    boolean onInterceptMRNError(final IMRNScene scene, final MRNErrorType errorType);

    int getLoadTimeOut(String bundleName);
}
