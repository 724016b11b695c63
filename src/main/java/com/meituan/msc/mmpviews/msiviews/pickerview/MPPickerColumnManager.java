/*
 * Manages the picker column component registered as "MSCPickerViewColumn". It builds
 * MSCPickerColumn views and MPPickerColumnShadowNode shadow nodes. It gives the base class the
 * column's inner container as its inner view group. Every child view added here gets fixed row
 * layout params before the base class inserts it. The shadow node and the view enforce the same
 * 34-unit row height, one through CSS and the other through layout params.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.nest.MPNestedShellViewGroupManager;

import unnamed.BaseUiNode;
import unnamed.PixelUtil2;
import unnamed.ThemedContext;
import unnamed.ViewConfig;

/**
 * 适配小程序 picker-column-view 组件
 */
public class MPPickerColumnManager extends MPNestedShellViewGroupManager<MSCPickerColumn, ViewGroup, BaseUiNode> {

    static {
        Paladin.record(5919126157544057398L);
    }

    @Override
    public void addView(MSCPickerColumn shellViewGroup, View view, int index) {
        // 对所有子节点的布局有限制
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                PixelUtil2.dpToPx(34.0));
        // Every child is forced into a full-width row 34 dp tall, whatever params it came with.
        // The params are replaced before super.addView sees the view. The same 34 appears as
        // "height:34px" in MPPickerColumnShadowNode, and the two should be changed together.
        view.setLayoutParams(params);
        super.addView(shellViewGroup, view, index);
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        return new MPPickerColumnShadowNode();
    }

    @Override
    public @NonNull MSCPickerColumn createViewInstance(int reactTag, @NonNull ThemedContext rnContext, ViewConfig config) {
        // Views are built only by this overload, which takes the tag and config. The context-only
        // overload below returns null.
        return new MSCPickerColumn(reactTag, rnContext, config);
    }

    @Override
    public MSCPickerColumn createViewInstance(@NonNull ThemedContext reactContext) {
        // 不实现多余方法
        return null;
    }

    @Override
    public ViewGroup getInnerViewGroup(MSCPickerColumn shell) {
        // A null shell yields a null inner group instead of a NullPointerException.
        if (shell == null) {
            return null;
        }
        // The inner container is what addView and the removal methods reach through the base
        // class. The shell itself is not.
        return shell.getInnerContainer();
    }

    @Override
    public void removeAllViews(MSCPickerColumn root) {
        super.removeAllViews(root);
    }

    @Override
    public void removeViewAt(MSCPickerColumn root, int index) {
        super.removeViewAt(root, index);
    }

    @Override
    public @NonNull String getName() {
        return "MSCPickerViewColumn";
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        // This must stay the class returned by createShadowNodeInstance, so both report the same
        // shadow node type.
        return MPPickerColumnShadowNode.class;
    }
}
