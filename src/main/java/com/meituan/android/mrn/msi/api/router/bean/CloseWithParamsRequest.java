/*
 * MSI request that wraps a CloseParams, which gives the root tag of the page to close and whether
 * to animate.
 */
package com.meituan.android.mrn.msi.api.router.bean;

import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class CloseWithParamsRequest extends BaseMsiRequest {

    public CloseParams params;

    @Override
    public String toString() {
        return "CloseWithParamsRequest{" +
                "params=" + params +
                '}';
    }
}
