/*
 * Holds a list of StrategyData entries behind a getter and a setter; the list stays null until
 * setData is called.
 */
package com.sankuai.merchant.coremodule.tools.horn.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.horn.data.StrategyData;

import java.util.List;

@Keep
public class StrategyList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<StrategyData> data;

    public StrategyList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "509da30e89b6829d91881b51e5a99b8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "509da30e89b6829d91881b51e5a99b8f", new Class[0], Void.TYPE);
        }
    }

    public List<StrategyData> getData() {
        return data;
    }

    public void setData(List<StrategyData> data) {
        this.data = data;
    }
}
