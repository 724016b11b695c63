/*
 * Forwards script log calls to the JsonSocketLogger, but only while the app is debuggable. One
 * PicassoLogEvent is created per module instance and reused. Each log call overwrites its fields
 * with the pretty-printed arguments, the page id and the host name, then sends it.
 */
package com.dianping.picassomodule.module;

import com.dianping.picasso.PicassoManager;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.DestinationBuilder;
import unnamed.JsonSocketLogger;
import unnamed.JsCallback4;
import unnamed.PageHost;
import unnamed.PicassoLogEvent;

@PCSBModule(name = "moduleLog", stringify = true)
public class PMLogModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused across calls; each log call rewrites all six fields it sets before sending, so none
     * of those carry values from an earlier call.
     */
    public PicassoLogEvent model;

    static {
        Paladin.c(952822862888839838L);
    }

    public PMLogModule() {
        ChangeQuickRedirect changeQuickRedirect = PMLogModule.changeQuickRedirect;
        // A patched constructor runs in place of the assignment below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1495378)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1495378);
            return;
        }
        model = new PicassoLogEvent();
    }


    @PCSBMethod
    public void log(final PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMLogModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 677294)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 677294);
            return;
        }
        //只在debug环境下记录
        if (!PicassoManager.isDebuggable()) {
            return;
        }
        // body and detail both receive the same pretty-printed copy of the whole args object, and
        // status is always 200 for these entries.
        model.body = JsonSocketLogger.prettyJson(args.toString());
        model.pageId = pageHost.getPageId();
        model.eventType = "log";
        model.status = 200;
        model.hostName = ((DestinationBuilder) pageHost).getHostName();
        model.detail = JsonSocketLogger.prettyJson(args.toString());
        JsonSocketLogger.getInstance().sendMessage(model);

    }


}
