/*
 * Maps mini-program style props from JS onto components in two forms: @ReactProp setters write to
 * a native View of type T, mostly as view tags or rendering-cache data, and @SRProp setters with
 * the same prop names write to a BaseUiNode of type S. The rendering-cache props mc and tag are
 * stored only when the view's context is a rendering context and a CacheData object is already
 * attached to the view. That data must therefore exist before these props arrive. Each method
 * first lets a registered PatchProxy patch take the call and then skips its own body.
 */
package com.meituan.msc.uimanager;

import android.view.View;

import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheApi;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.meituan.msc.render.rn.renderingcache.RenderingCachePropUtils;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.msc.uimanager.annotations.SRProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.BaseUiNode;

public abstract class MPBaseViewManager<T extends View, C extends MPLayoutShadowNode, S extends BaseUiNode>
        extends BaseViewManager<T, C, S> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null view or a non-rendering context ends the call. Otherwise the map is converted with
     * LxBean.from into CacheData.mc, and if no CacheData is attached the value is dropped.
     */
    @ReactProp(name = "mc")
    public void mtRenderingCacheMc(T view, ReadableMap mc) {
        if (PatchProxy.isSupport(new Object[]{view, mc}, this, changeQuickRedirect, 8996077)) {
            PatchProxy.accessDispatch(new Object[]{view, mc}, this, changeQuickRedirect, 8996077);
            return;
        }
        if (view == null) return;
        if (!RenderingCacheRenderer.isRenderingContext(view.getContext())) {
            return;
        }

        RenderingCacheApi.CacheData data = RenderingCachePropUtils.getCacheData(view);
        if (data != null) {
            data.mc = RenderingCacheApi.LxBean.from(mc);
        }
    }

    /**
     * Uses the same guards as mc, but stores the map in CacheData.tag as a plain map produced by
     * ConversionUtil.toMap.
     */
    @ReactProp(name = "tag")
    public void mtRenderingCacheTag(T view, ReadableMap tag) {
        if (PatchProxy.isSupport(new Object[]{view, tag}, this, changeQuickRedirect, 12857757)) {
            PatchProxy.accessDispatch(new Object[]{view, tag}, this, changeQuickRedirect, 12857757);
            return;
        }
        if (view == null) return;
        if (!RenderingCacheRenderer.isRenderingContext(view.getContext())) {
            return;
        }
        RenderingCacheApi.CacheData data = RenderingCachePropUtils.getCacheData(view);
        if (data != null) {
            data.tag = ConversionUtil.toMap(tag);
        }
    }

    @ReactProp(name = "id")
    public void setCssIdForStyle(T view, String value) {
        if (PatchProxy.isSupport(new Object[]{view, value}, this, changeQuickRedirect, 6395819)) {
            PatchProxy.accessDispatch(new Object[]{view, value}, this, changeQuickRedirect, 6395819);
        } else {
            // Null is stored as an empty string, so once the prop has been set a later getTag on
            // wxs_id yields a String instead of null.
            view.setTag(R.id.wxs_id, value == null ? "" : value);
        }
    }

    @ReactProp(name = "is")
    public void setCssIs(T view, String value) {
        if (PatchProxy.isSupport(new Object[]{view, value}, this, changeQuickRedirect, 15391524)) {
            PatchProxy.accessDispatch(new Object[]{view, value}, this, changeQuickRedirect, 15391524);
        } else {
            view.setTag(R.id.wxs_css_is, value == null ? "" : value);
        }
    }

    @ReactProp(name = "dataset")
    public void setDataSet(T view, ReadableMap value) {
        if (PatchProxy.isSupport(new Object[]{view, value}, this, changeQuickRedirect, 5737093)) {
            PatchProxy.accessDispatch(new Object[]{view, value}, this, changeQuickRedirect, 5737093);
        } else {
            // A null dataset leaves any earlier wxs_data_set tag in place instead of clearing it,
            // unlike id and is, which store an empty string.
            if (value == null) return;
            view.setTag(R.id.wxs_data_set, value);
        }
    }

    @ReactProp(name = "slotName")
    public void setViewSlotName(T view, String value) {
        if (PatchProxy.isSupport(new Object[]{view, value}, this, changeQuickRedirect, 13570303)) {
            PatchProxy.accessDispatch(new Object[]{view, value}, this, changeQuickRedirect, 13570303);
        } else {
            // Null is stored as-is, so unsetting slotName clears the slot_name tag.
            view.setTag(R.id.slot_name, value);
        }
    }

    /**
     * Node-side counterpart of the id prop: the value, with null turned into an empty string, goes
     * to setViewName.
     */
    @SRProp(name = "id")
    public void setCssIdForStyle(S node, String value) {
        if (PatchProxy.isSupport(new Object[]{node, value}, this, changeQuickRedirect, 13401208)) {
            PatchProxy.accessDispatch(new Object[]{node, value}, this, changeQuickRedirect, 13401208);
        } else {
            node.setViewName(value == null ? "" : value);
        }
    }

    @SRProp(name = "is")
    public void setCssIs(S node, String value) {
        if (PatchProxy.isSupport(new Object[]{node, value}, this, changeQuickRedirect, 7428180)) {
            PatchProxy.accessDispatch(new Object[]{node, value}, this, changeQuickRedirect, 7428180);
        } else {
            // On the node side, the is prop lands in setTestId, again with null replaced by an
            // empty string.
            node.setTestId(value == null ? "" : value);
        }
    }

    @SRProp(name = "dataset")
    public void setDataSet(S node, ReadableMap value) {
        if (PatchProxy.isSupport(new Object[]{node, value}, this, changeQuickRedirect, 8258059)) {
            PatchProxy.accessDispatch(new Object[]{node, value}, this, changeQuickRedirect, 8258059);
        } else {
            // As on the view side, null keeps the node's earlier style map; a non-null map goes to
            // setStyleMap.
            if (value == null) return;
            node.setStyleMap(value);
        }
    }

    @SRProp(name = "slotName")
    public void setViewSlotName(S node, String value) {
        if (PatchProxy.isSupport(new Object[]{node, value}, this, changeQuickRedirect, 9142277)) {
            PatchProxy.accessDispatch(new Object[]{node, value}, this, changeQuickRedirect, 9142277);
        } else {
            node.setName(value);
        }
    }

    @ReactProp(name = "clickUrl")
    public void mtRenderingCacheClickUrl(T view, String clickUrl) {
        if (PatchProxy.isSupport(new Object[]{view, clickUrl}, this, changeQuickRedirect, 3957673)) {
            PatchProxy.accessDispatch(new Object[]{view, clickUrl}, this, changeQuickRedirect, 3957673);
            return;
        }
        // Unlike mc and tag, no null-view or rendering-context check happens here;
        // RenderingCachePropUtils.setClickListener receives the view and URL unchanged.
        RenderingCachePropUtils.setClickListener(view, clickUrl);
    }

    @ReactProp(name = "mv")
    public void mtRenderingCacheMv(T view, ReadableMap mv) {
        if (PatchProxy.isSupport(new Object[]{view, mv}, this, changeQuickRedirect, 16759240)) {
            PatchProxy.accessDispatch(new Object[]{view, mv}, this, changeQuickRedirect, 16759240);
            return;
        }
        // mv goes straight to RenderingCachePropUtils.bindLxData, which receives the view and map
        // unchanged.
        RenderingCachePropUtils.bindLxData(view, mv);
    }

    /**
     * class has only a node-side setter in this class; the value, with null replaced by an empty
     * string, is passed to setAriaLabel.
     */
    @SRProp(name = "class")
    public void setCssClassNames(S node, String value) {
        if (PatchProxy.isSupport(new Object[]{node, value}, this, changeQuickRedirect, 7603898)) {
            PatchProxy.accessDispatch(new Object[]{node, value}, this, changeQuickRedirect, 7603898);
        } else {
            node.setAriaLabel(value == null ? "" : value);
        }
    }
}
