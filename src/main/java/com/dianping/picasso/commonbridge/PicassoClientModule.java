/*
 * Lets a script fetch another module's script by name through PicassoClient and returns the result
 * to its callback. getPicassoJs acts only when the host is an instance of b. It starts the request
 * through MainThreadUtils.postOrRun with vc.C(). The subscriber answers with the js wrapped in a
 * JSONObject, or with a fixed failure message.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picassoclient.model.PicassoJsResultModel;
import com.dianping.picassoclient.model.PicassoRequestParameter;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.b;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import rx.functions.Action1;

import unnamed.JsCallback4;
import unnamed.MainThreadUtils;
import unnamed.ModuleContext;
import unnamed.PicassoClient;

@Keep
@PCSBModule(
        name = "picassoClient",
        stringify = true
)
public class PicassoClientModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7783227524541695535L);
    }

    @PCSBMethod(
            name = "getPicassoJs"
    )
    @Keep
    public void getPicassoJs(ModuleContext pcsHost, JSONObject paramsObject, final JsCallback4 callback) {
        if( PatchProxy.isSupport( new Object[]{pcsHost, paramsObject, callback }, this, changeQuickRedirect, 6514806 ) ){
            PatchProxy.accessDispatch( new Object[]{pcsHost, paramsObject, callback }, this, changeQuickRedirect, 6514806 );
            return;
        }
        // A missing moduleName becomes an empty string and is still requested.
        final String moduleName = paramsObject.optString( "moduleName" );

        // A host of any other type gets no callback at all.
        if (pcsHost instanceof b) {
            b vc = (b) pcsHost;
            MainThreadUtils.postOrRun(vc.C(), new Runnable() {
                @Override
                public void run() {
                    PicassoRequestParameter parameter = new PicassoRequestParameter();
                    parameter.jsName = moduleName;
                    PicassoClient.getInstance().getPicassoJs(parameter).subscribe(new Action1<PicassoJsResultModel>() {
                        @Override
                        public void call(PicassoJsResultModel picassoJsResultModel) {
                            // A null model or null js gets the same failure object as a stream
                            // error, with errorWithCode 0, so the script cannot tell these cases
                            // apart.
                            if (picassoJsResultModel != null && picassoJsResultModel.js != null) {
                                callback.sendSuccess(new JSONObject(picassoJsResultModel.js));
                            } else {
                                callback.sendFailure((new JSONBuilder()).put("msg", "获取模块失败").put("errorWithCode", 0).toJSONObject());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.sendFailure((new JSONBuilder()).put("msg", "获取模块失败").put("errorWithCode", 0).toJSONObject());
                        }
                    });
                }
            });

        }
    }
}
