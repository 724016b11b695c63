/*
 * Request parameters for pickCity: both flags default to true, and type is checked against three
 * allowed values.
 */
package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class PickCityParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * If type is never set, it is 0 as an int field default, and isTypeValid accepts 0.
     */
    public int type;

    /**
     * 是否需要返回结果，默认true
     */
    public boolean needResult;

    /**
     * 是否显示区县
     */
    public boolean showDistrict;

    static {
        com.meituan.android.paladin.b.a(5577664974775658276L);
    }

    public PickCityParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PickCityParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1720365)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1720365);
            return;
        }
        // These defaults apply only when no Robust patch takes over the constructor.
        needResult = true;
        showDistrict = true;
    }

    public boolean isTypeValid() {
        return type == 0 || type == 1 || type == 2;
    }
}
