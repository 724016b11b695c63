/*
 * Bridge module cityHome whose getCityHomeCity call answers success with an empty JSON object. The
 * page context, argument and callback passed in are not read to build the answer.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "cityHome", stringify = true)
@Keep
public class CityHomeModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3894061328274338618L);
    }


    public JSONObject cityHomeCity(final ModuleContext moduleContext, final JSONObject jsonObject, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, jsonObject, callback}, this, changeQuickRedirect, 15277166)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{moduleContext, jsonObject, callback}, this, changeQuickRedirect, 15277166);
        }
        return new JSONObject();
    }

    @PCSBMethod(name = "getCityHomeCity")
    @Keep
    public void getCityHomeCity(ModuleContext moduleContext, JSONObject jsonObject, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, jsonObject, callback}, this, changeQuickRedirect, 13834580)) {
            PatchProxy.accessDispatch(new Object[]{moduleContext, jsonObject, callback}, this, changeQuickRedirect, 13834580);
            return;
        }
        // callback must be non-null. success receives the empty object, so the page sees {}.
        callback.success(cityHomeCity(moduleContext, jsonObject, callback));
    }

}
