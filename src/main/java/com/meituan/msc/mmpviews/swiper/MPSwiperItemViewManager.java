package com.meituan.msc.mmpviews.swiper;

import android.support.annotation.NonNull;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

/**
 * View manager of a swiper's item (swiper-item). The swiper places its items itself, so the hierarchy manager
 * measures an item but does not position it; each item is laid out by a {@link SwiperItemShadowNode}.
 */
public class MPSwiperItemViewManager extends MPShellDelegateViewGroupManager<SwiperItemView, BaseUiNode> {

    @Override
    public @NonNull String getName() {
        return "MSCSwiperItem";
    }

    @Override
    public SwiperItemView createViewInstance(@NonNull ThemedContext context) {
        return new SwiperItemView(context);
    }

    @ReactProp(name = "itemId")
    public void setItemId(SwiperItemView view, String itemId) {
        view.setItemId(itemId);
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        return SwiperItemShadowNode.class;
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        return new SwiperItemShadowNode();
    }
}
