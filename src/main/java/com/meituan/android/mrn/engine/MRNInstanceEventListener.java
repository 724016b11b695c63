/*
 * Receives an MRNInstance on success, or the instance plus an MRNException on error.
 */
package com.meituan.android.mrn.engine;

public interface MRNInstanceEventListener {
    void onSuccess(MRNInstance instance);

    void onError(MRNInstance instance, MRNException e);
}
