/*
 * Receives a retrofit2 Response on success or a Throwable on failure.
 */
package com.meituan.android.mrn.network;

import com.sankuai.meituan.retrofit2.Response;

public interface MRNRequestListener {
    void onRequestSuccess(Response response);

    void onRequestFailed(Throwable t);
}
