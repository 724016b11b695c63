/*
 * Response bean for getViewState; isVisible is true only when the resolved view is shown and
 * visible, with non-negative top and left.
 */
package com.meituan.android.mrn.msi.api.view.bean;

import com.meituan.android.mrn.msi.api.BaseMsiResponse;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetViewStateResponse extends BaseMsiResponse {
    static {
        Paladin.record(-1268070826913111560L);
    }

    public boolean isVisible;
}
