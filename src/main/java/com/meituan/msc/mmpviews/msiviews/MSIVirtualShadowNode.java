/*
 * A virtual layout node that never becomes a native view of its own. On each style update it
 * copies the supported keys into a placeholderStyle object and queues a UI block. On the UI
 * thread, that block finds the host view by viewId and passes the params, with the view key, id
 * and page id, to the ApiPortal from the runtime delegate.
 */
package com.meituan.msc.mmpviews.msiviews;

import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msi.ApiPortal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UIBlock2;

/**
 * 虚拟节点：收集支持的样式作为 placeholderStyle，交给对应的 MSI 视图
 */
public class MSIVirtualShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9037320547394483360L);
    }

    public int viewId;
    public ReactContext reactContext;

    public MSIVirtualShadowNode(int viewId, ReactContext reactContext) {
        Object[] args = {new Integer(viewId), reactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this constructor, the patched code runs instead and these
        // fields are not assigned here.
        if (PatchProxy.isSupport(args, this, redirect, 128722)) {
            PatchProxy.accessDispatch(args, this, redirect, 128722);
            return;
        }
        this.viewId = viewId;
        this.reactContext = reactContext;
    }

    @Override
    public boolean isVirtual() {
        return true;
    }

    @Override
    public void applyStyle(JSONObject style) throws JSONException {
        Object[] args = {style};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4298688)) {
            PatchProxy.accessDispatch(args, this, redirect, 4298688);
            return;
        }
        // The base node still gets every style first, so layout keeps working; only the copy below
        // is filtered.
        super.applyStyle(style);
        final JSONObject params = new JSONObject();
        JSONObject placeholderStyle = new JSONObject();
        // Params holds the same object that is filled below, so later puts are sent too; a null
        // style sends an empty placeholderStyle.
        params.put("placeholderStyle", placeholderStyle);
        if (style != null) {
            Iterator<String> keys = style.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (MSIViewStyleUtils.STYLE_KEYS.contains(key)) {
                    // For example, {"fontSize":14,"letterSpacing":2} gives an empty placeholder
                    // when fontSize is skipped and letterSpacing is not enabled.
                    if (!MSCRenderRealtimeConfig.skipPlaceholderFontSize() || !"fontSize".equals(key)) {
                        if (!MSCRenderRealtimeConfig.enablePlaceholderLetterSpacing() && "letterSpacing".equals(key)) {
                        } else {
                            placeholderStyle.put(key, MSIViewStyleUtils.convertStyleValue(key, style.opt(key)));
                        }
                    }
                }
            }
        }
        // 在 UI 线程上找到宿主视图后，再把占位样式交给 MSI
        reactContext.getUIImplementation().addUIBlock(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                ApiPortal apiPortal = reactContext.getRuntimeDelegate().getApiPortal();
                // If the portal or host view is not available when the block runs, this update is
                // dropped and nothing retries it.
                if (apiPortal == null) {
                    return;
                }
                ViewGroup oView = (ViewGroup) reactContext.getUIImplementation().resolveView(viewId);
                if (oView == null) {
                    return;
                }
                apiPortal.t(MSIViewManager.getViewKey(oView, viewId), String.valueOf(viewId),
                        String.valueOf(MSIViewStyleUtils.getPageId(reactContext)),
                        params);
            }
        });
    }
}
