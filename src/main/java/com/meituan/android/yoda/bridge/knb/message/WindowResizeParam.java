/*
 * Holds a width and height that initParamWithJSON reads from a JSON object, as an InitAPIModel. If
 * a patch redirect is installed for the method, PatchProxy handles the call and the fields are not
 * read here.
 */
package com.meituan.android.yoda.bridge.knb.message;

import android.support.annotation.Keep;

import com.dianping.titansmodel.apimodel.InitAPIModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

@Keep
public class WindowResizeParam implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3149992498834531979L);
    }

    public int width;
    public int height;

    @Override
    public void initParamWithJSON(final JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[] {jsonObject}, this, changeQuickRedirect, 7570042)) {
            PatchProxy.accessDispatch(new Object[] {jsonObject}, this, changeQuickRedirect, 7570042);
            return;
        }
        // A null object returns early, so width and height keep their prior values, which are 0 on
        // a fresh instance.
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric key, so {"width":320} sets width 320 and
        // height 0.
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
    }
}
