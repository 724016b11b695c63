/*
 * Registers the cover view type, creates MPCoverViewGroup instances and maps the markerId,
 * scrollTop and slotName props onto them. Each child operation checks isCallout on the group. If
 * it is true, the operation goes to the group's callout list; otherwise it falls through to the
 * superclass's normal child handling. Because the check runs on every call, children added before
 * slotName makes a group a callout stay in the real hierarchy. Once the group is a callout, they
 * are no longer counted or returned.
 */
package com.meituan.msc.mmpviews.coverview;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.module.annotations.ReactModule;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.BaseUiNode;
import unnamed.StyleValueUtil;
import unnamed.ThemedContext;

@ReactModule(name = MPCoverViewManager.VIEW_TYPE)
public class MPCoverViewManager extends MPShellDelegateViewGroupManager<MPCoverViewGroup, BaseUiNode> {

    static {
        Paladin.record(-4442145286150951007L);
    }

    public static final String VIEW_TYPE = "MSCCoverView";

    @Override
    public void addView(MPCoverViewGroup viewGroup, View view, int index) {
        if (viewGroup.isCallout()) {
            viewGroup.addCalloutSubview(index, view);
        } else {
            super.addView(viewGroup, view, index);
        }
    }

    @Override
    public View getChildAt(MPCoverViewGroup viewGroup, int index) {
        // getChildAt and getChildCount read the same list that addView and removeViewAt change, so
        // the indices the caller sees match its own insertions.
        if (viewGroup.isCallout()) {
            return viewGroup.getCalloutSubview(index);
        }
        return super.getChildAt(viewGroup, index);
    }

    @Override
    public int getChildCount(MPCoverViewGroup viewGroup) {
        if (viewGroup.isCallout()) {
            return viewGroup.getCalloutSubviewsCount();
        }
        return super.getChildCount(viewGroup);
    }

    @Override
    public void onAfterUpdateTransaction(@NonNull MPCoverViewGroup root) {
        // The superclass runs first, so scrollTop is applied only after the rest of the
        // transaction has been processed.
        super.onAfterUpdateTransaction(root);
        root.applyScrollTop();
    }

    @Override
    public void removeAllViews(MPCoverViewGroup viewGroup) {
        if (viewGroup.isCallout()) {
            viewGroup.clearCalloutSubviews();
        } else {
            super.removeAllViews(viewGroup);
        }
    }

    @Override
    public void removeViewAt(MPCoverViewGroup parent, int index) {
        if (parent.isCallout()) {
            parent.removeCalloutSubview(index);
        } else {
            super.removeViewAt(parent, index);
        }
    }

    @ReactProp(name = "markerId")
    public void setMarkerId(MPCoverViewGroup root, String markerId) {
        // Ignored while MSCRenderConfig.I() is false, which leaves markerId null, so the group's
        // marker-based measuring and touch handling stay off.
        if (MSCRenderConfig.I()) {
            root.setMarkerId(markerId);
        }
    }

    @ReactProp(name = "scrollTop")
    public void setScrollTop(MPCoverViewGroup root, Dynamic scrollTop) {
        // Only stores the value from StyleValueUtil.toPixelValue without scrolling;
        // onAfterUpdateTransaction applies it at the end of the update.
        root.setScrollTop(StyleValueUtil.toPixelValue(scrollTop));
    }

    @Override
    @ReactProp(name = "slotName")
    public void setViewSlotName(MPCoverViewGroup root, String slotName) {
        if (MSCRenderConfig.I()) {
            // Only the exact slot name "callout" turns the flag on; any other name, or null, turns
            // it off.
            root.setCallout(TextUtils.equals(slotName, "callout"));

            if (root.isCallout()) {
                // INVISIBLE hides the callout group but, unlike GONE, still keeps its space in
                // layout.
                root.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public MPCoverViewGroup createViewInstance(ThemedContext context) {
        return new MPCoverViewGroup(context);
    }

    @Override
    public String getName() {
        return VIEW_TYPE;
    }
}
