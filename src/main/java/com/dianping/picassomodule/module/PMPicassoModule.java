/*
 * Receives render and lifecycle calls from script code and forwards each one, deferred through the
 * host's post, to the page host. Every public method except sendEvent acts only when the context
 * is a PicassoHostWrapper and silently ignores any other context; sendEvent instead requires a
 * DestinationBuilder. Rendering calls convert the JSON payload into a module, container, child-VC
 * or tab description with the ModuleTransformKt and VCTransformKt helpers before handing it to
 * painting. Child-VC notifications pass the raw JSON on and then mirror it to a socket logger
 * through log when PicassoManager reports debuggable. PatchProxy may take over any method before
 * its body runs.
 */
package com.dianping.picassomodule.module;

import com.dianping.picasso.PicassoManager;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.VCHost;
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper;
import com.dianping.picassomodule.model.module.ModuleTransformKt;
import com.dianping.picassomodule.model.vc.VCTransformKt;
import com.dianping.shield.dynamic.agent.DynamicScrollTabAgent;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.DestinationBuilder;
import unnamed.JsCallback4;
import unnamed.JsonSocketLogger;
import unnamed.LoadCallback7;
import unnamed.ModuleContext;
import unnamed.PicassoLogEvent;

@PCSBModule(name = "modulePainting", stringify = true)
public class PMPicassoModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(-6959580547204344044L);
    }

    /**
     * 开始渲染
     */
    @PCSBMethod
    public void painting(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patch handles the call and the
        // wrapper check below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4296458)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4296458);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                // Runs when the host executes the posted task. toModuleInfo turns the raw params
                // into the module description that painting renders.
                @Override
                public void run() {
                    ((PicassoHostWrapper) moduleContext).painting(ModuleTransformKt.toModuleInfo(params));
                }
            });
        }
    }

    /**
     * 子VC渲染
     */
    @PCSBMethod
    public void paintingChildVC(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14289472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14289472);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                // Hands the unconverted JSON to the host for the child VC, then logs the same
                // payload. The log step does nothing unless debugging is on.
                @Override
                public void run() {
                    ((PicassoHostWrapper) moduleContext).onChildPaintData(params);

                    log(params, moduleContext);
                }
            });
        }
    }

    /**
     * 容器VC渲染子VC/Module
     */
    @PCSBMethod
    public void paintingContainer(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13264466)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13264466);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                // Container payloads are converted with toContainerModuleInfo but go through the
                // same painting entry point as plain modules.
                @Override
                public void run() {
                    ((PicassoHostWrapper) moduleContext).painting(ModuleTransformKt.toContainerModuleInfo(params));
                }
            });
        }
    }

    /**
     * 初始化时渲染子vc
     */
    @PCSBMethod
    public void paintingModulesVC(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1886372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1886372);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                // Used for the initial set of child VCs. Unlike the module paths, the payload is
                // converted by VCTransformKt.toModulesVCInfo.
                @Override
                public void run() {
                    ((PicassoHostWrapper) moduleContext).painting(VCTransformKt.toModulesVCInfo(params));
                }
            });
        }
    }

    /**
     * 渲染tab
     */
    @PCSBMethod
    public void paintingTab(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14026004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14026004);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                @Override
                public void run() {
                    // The converter is chosen by the host agent's type. A DynamicScrollTabAgent
                    // gets toScrollTabModuleInfo and any other agent gets toTabModuleInfo; both
                    // results are rendered through painting.
                    if (((PicassoHostWrapper) moduleContext).getHostAgent() instanceof DynamicScrollTabAgent) {
                        ((PicassoHostWrapper) moduleContext).painting(ModuleTransformKt.toScrollTabModuleInfo(params));
                    } else {
                        ((PicassoHostWrapper) moduleContext).painting(ModuleTransformKt.toTabModuleInfo(params));
                    }
                }
            });
        }
    }

    @PCSBMethod
    public void sendEvent(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9224438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9224438);
        } else if (moduleContext instanceof DestinationBuilder) {
            VCHost vcHost = (VCHost) moduleContext;
            vcHost.post(new Runnable() {
                @Override
                public void run() {
                    ((DestinationBuilder) moduleContext).sendEvent(params);
                }
            });
        }
    }

    @PCSBMethod
    public void childVCNeedLayout(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14815338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14815338);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                // onPaintChildVC receives the raw JSON for laying out a child VC, followed by the
                // same debug logging as paintingChildVC.
                @Override
                public void run() {
                    ((PicassoHostWrapper) moduleContext).onPaintChildVC(params);

                    log(params, moduleContext);
                }
            });
        }
    }

    @PCSBMethod
    public void childVCLoadCompleted(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15699579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15699579);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                // Reports completion of a child VC load to the host, then logs the payload when
                // debugging is on.
                @Override
                public void run() {
                    ((PicassoHostWrapper) moduleContext).onChildLoadCompleted(params);

                    log(params, moduleContext);
                }
            });
        }
    }

    @PCSBMethod
    public void loadCompleted(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9929343)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9929343);
        } else if (moduleContext instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) moduleContext).post(new Runnable() {
                @Override
                public void run() {
                    // Completion is forwarded only when the host agent implements LoadCallback7;
                    // otherwise the call is dropped.
                    if (((PicassoHostWrapper) moduleContext).getHostAgent() instanceof LoadCallback7) {
                        ((LoadCallback7) ((PicassoHostWrapper) moduleContext).getHostAgent()).onLoadCompleted();
                    }
                }
            });
        }
    }

    /**
     * Builds a PicassoLogEvent from the params and the context's page id, then sends it through
     * the shared JsonSocketLogger instance. Outside debuggable mode it returns without building
     * anything.
     */
    private void log(JSONObject params, ModuleContext moduleContext) {
        Object[] objArr = {params, moduleContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12770604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12770604);
            return;
        }
        if (PicassoManager.isDebuggable()) {
            PicassoLogEvent logEvent = new PicassoLogEvent();
            // The request and data fields carry the same pretty-printed params, with a fixed
            // status of 200 and event type "render".
            logEvent.requestJson = JsonSocketLogger.prettyJson(params.toString());
            logEvent.pageId = moduleContext.getPageId();
            logEvent.eventType = "render";
            logEvent.statusCode = 200;
            // The host name comes from viewing the context as a DestinationBuilder, so in
            // debuggable mode the context passed in must be of that type as well, or this cast
            // throws.
            logEvent.hostName = ((DestinationBuilder) moduleContext).getHostName();
            logEvent.dataJson = JsonSocketLogger.prettyJson(params.toString());
            JsonSocketLogger.getInstance().sendMessage(logEvent);
        }
    }
}
