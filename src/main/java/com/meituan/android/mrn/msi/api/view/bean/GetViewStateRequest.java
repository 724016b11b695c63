/*
 * Request bean for getViewState, carrying the integer view tag that UIManagerModule resolves to a
 * view.
 */
package com.meituan.android.mrn.msi.api.view.bean;

import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetViewStateRequest extends BaseMsiRequest {
    static {
        Paladin.record(-7485285820426110761L);
    }

    public int viewTag;
}
