/*
 * Exposes click and view reporting to scripts under the module name "moduleStatistics". Both
 * methods post a task onto the host. That task converts the params JSON to a map, derives a page
 * info key from the host's context, and picks a statistics channel by the "category" field. It
 * then writes a model click or a model view event with the "bid" and "cid" fields. Nothing is sent
 * back through the callback.
 */
package com.dianping.picassomodule.module;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

import unnamed.DeviceUtils4;
import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "moduleStatistics", stringify = true)
public class PMStatisticsModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6945997426549199190L);
    }

    @PCSBMethod
    public void click(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        // When the Robust patch proxy reports support for this method, the call is handed to it
        // and the body below is skipped; the same guard opens both methods in this class.
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 13533827)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 13533827);
            return;
        }
        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                // A null params object produces no event at all; missing string fields are read
                // with optString, which yields an empty string rather than null.
                if (params != null) {
                    Map<String, Object> infoMap = DeviceUtils4.toMap(params);

                    String key = AppUtil.generatePageInfoKey(host.getContext());
                    Statistics.getChannel(params.optString("category"))
                            .writeModelClick(key, params.optString("bid"), infoMap, params.optString("cid"));
                }
            }
        });
    }

    @PCSBMethod
    public void view(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 13944708)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 13944708);
            return;
        }
        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                if (params != null) {
                    Map<String, Object> infoMap = DeviceUtils4.toMap(params);

                    String key = AppUtil.generatePageInfoKey(host.getContext());
                    Statistics.getChannel(params.optString("category"))
                            .writeModelView(key, params.optString("bid"), infoMap, params.optString("cid"));
                }
            }
        });
    }
}
