/*
 * A horizontal bottom tab bar that builds its tabs from a tab controller chosen by stored auth
 * config and forwards selection, content, fragment and listener calls to that controller. The
 * three-argument constructor, reached from all constructors, calls updateBottomTab. That method
 * clears the children, picks the controller, adds one weighted child per BottomTab tagged with the
 * tab's tag, attaches the controller and binds to the skin service. Skin events then reskin or
 * restore the tab icons, matching child views by that same String tag. Most public methods
 * dereference mBaseTabBlock, so they rely on updateBottomTab having set it.
 */
package com.sankuai.merchant.home.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.api.TuanTuanAuthResponse;
import com.sankuai.merchant.home.data.BottomTab;
import com.sankuai.merchant.platform.fast.widget.MarkTextView;
import com.sankuai.merchant.protocol.skin.model.ResourceAsset;
import com.sankuai.merchant.protocol.skin.model.ResourceType;
import com.sankuai.merchant.protocol.skin.model.SkinBundle;
import com.sankuai.merchant.protocol.skin.model.SkinBundleResource;

import org.jetbrains.annotations.NotNull;

import unnamed.BottomTabController;
import unnamed.AuthConfigStore;
import unnamed.BadgeUtils;
import unnamed.DefaultTabBlock;
import unnamed.HomeAiAssistantTab;
import unnamed.HomeTabHost;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.ServiceLocator2;
import unnamed.SkinObserver;
import unnamed.SkinState;
import unnamed.TtsSynthesisCallback;
import unnamed.WidgetEventParams;

public class BottomTabLayout extends LinearLayout implements SkinObserver, TtsSynthesisCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on every updateBottomTab call, so state held by an earlier controller does not
     * carry over to the new one.
     */
    public BottomTabController mBaseTabBlock;

    static {
        Paladin.c(-2813897539448130630L);
    }

    public BottomTabLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3455625)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3455625);
        }
    }

    /**
     * Only children that are MarkTextView with a String tag are reskinned. Each tag is resolved
     * against the skin bundle: an image asset replaces the static icon and a lottie asset replaces
     * the animation, and both may apply. Any exception is logged and stops the loop, which can
     * leave earlier tabs reskinned and later ones not.
     */
    private void applySkinToTab(SkinState.Active activeState) {
        if (PatchProxy.isSupport(new Object[]{activeState}, this, changeQuickRedirect, 6180718)) {
            PatchProxy.accessDispatch(new Object[]{activeState}, this, changeQuickRedirect, 6180718);
            return;
        }

        try {
            if (ServiceLocator2.INSTANCE.getSkinService() == null) {
                LogUtils8.warnFormat("%s %s", "BottomTabLayout", "applySkinToTab: skin service is null");
                return;
            }

            SkinBundle skinBundle = activeState.getSkinBundle();
            if (skinBundle == null || skinBundle.getItems() == null) {
                LogUtils8.verboseFormat("%s %s", "BottomTabLayout", "applySkinToTab: skinBundle or items is null");
                return;
            }

            LogUtils8.warnFormat("%s %s", "BottomTabLayout", "applySkinToTab skinBundle: " + skinBundle.getSceneId());
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                Object tagObj = child.getTag();
                
                // Skips views the skin cannot address: those with no tag, a non-String tag or a
                // view type other than MarkTextView.
                if (tagObj == null || !(child instanceof MarkTextView) || !(tagObj instanceof String)) {
                    continue;
                }

                MarkTextView tabView = (MarkTextView) child;
                String tabTag = (String) tagObj;

                SkinBundleResource resource = ServiceLocator2.INSTANCE.getSkinService().resolveResource(skinBundle, tabTag);
                if (resource == null) {
                    continue;
                }

                ResourceAsset imageResource = resource.getResourceAssetByType(ResourceType.IMAGE);
                if (imageResource != null) {
                    tabView.setIconFromFile(imageResource.getPath());
                }

                ResourceAsset lottieResource = resource.getResourceAssetByType(ResourceType.LOTTIE);
                if (lottieResource != null) {
                    tabView.setIconAloneAnimationFromFile(lottieResource.getPath());
                }
            }
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "BottomTabLayout", "applySkinToTab error: " + e.getMessage());
        }
    }

    /**
     * Returns true only when there were children to remove; updateBottomTab uses this to tell a
     * rebuild from the first build.
     */
    private boolean clearTabViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4566479)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4566479);
        }

        if (this.getChildCount() > 0) {
            this.removeAllViews();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Notifies BadgeUtils with the controller's view model before selecting the tab whose tag the
     * clicked view carries, always with isHomeTab true.
     */
    private void onImageTabClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 2502000)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 2502000);
            return;
        }

        BadgeUtils.onTabClick(mBaseTabBlock.getViewModel());
        setSelect(v.getTag(), true);
    }

    /**
     * Same steps as onImageTabClick, used for regular MarkTextView tabs.
     */
    private void onTextTabClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 12313738)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 12313738);
            return;
        }

        BadgeUtils.onTabClick(mBaseTabBlock.getViewModel());
        setSelect(v.getTag(), true);
    }

    /**
     * For each tagged MarkTextView, scans the controller's tabs and applies the first one whose
     * tag matches, restoring its drawable and lottie. A view whose tag matches no tab keeps
     * whatever icon it has.
     */
    private void restoreDefaultSkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15179072)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15179072);
            return;
        }

        try {
            if (mBaseTabBlock == null || mBaseTabBlock.getTabs() == null) {
                LogUtils8.warnFormat("%s %s", "BottomTabLayout", "restoreDefaultSkin: BaseTabBlock is null");
                return;
            }

            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                Object tagObj = child.getTag();

                if (tagObj == null || !(child instanceof MarkTextView) || !(tagObj instanceof String)) {
                    continue;
                }

                MarkTextView tabView = (MarkTextView) child;
                String tabTag = (String) tagObj;

                for (BottomTab tab : mBaseTabBlock.getTabs()) {
                    if (tab != null && tabTag.equals(tab.getTabTag())) {
                        tabView.setIcon(getContext().getDrawable(tab.getTabResource()));
                        tabView.setIconAloneAnimation(tab.getLottieResource());
                        break;
                    }
                }
            }
            
            LogUtils8.warnFormat("%s %s", "BottomTabLayout", "restoreDefaultSkin: default skin restored");
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "BottomTabLayout", "restoreDefaultSkin error: " + e.getMessage());
        }
    }

    @Override
    public void onSynthesisEvent(@NotNull SkinState skinState) {
        if (PatchProxy.isSupport(new Object[]{skinState}, this, changeQuickRedirect, 2924829)) {
            PatchProxy.accessDispatch(new Object[]{skinState}, this, changeQuickRedirect, 2924829);
            return;
        }
        // Any skin state other than Active or Idle is ignored.
        if (skinState instanceof SkinState.Active) {
            applySkinToTab((SkinState.Active) skinState);
        } else if (skinState instanceof SkinState.Idle) {
            restoreDefaultSkin();
        }
    }

    /**
     * The tab tag must be non-null because equals is called on it. The tag is stored on the view
     * and is later used by the skin methods and getCurrentTab to find the view.
     */
    public void addTab(BottomTab bottomTab) {
        if (PatchProxy.isSupport(new Object[]{bottomTab}, this, changeQuickRedirect, 8662996)) {
            PatchProxy.accessDispatch(new Object[]{bottomTab}, this, changeQuickRedirect, 8662996);
            return;
        }

        //通过tag判断是否是美团的tab，美团的tab需要特殊处理
        if (bottomTab.getTabTag().equals("tag_meituan")) {
            // The "tag_meituan" tab gets an icon-only view with no text, no lottie animation and
            // no generated id.
            ImageOverFlowTabView overFlowTabView = new ImageOverFlowTabView(getContext(), null, R.style.BottomTab);
            overFlowTabView.setIcon(getContext().getDrawable(bottomTab.getTabResource()));
            // Zero width with weight 1.0 splits the bar evenly, for example 4 tabs each take a
            // quarter of the width.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            overFlowTabView.setLayoutParams(params);
            overFlowTabView.setTag(bottomTab.getTabTag());
            addView(overFlowTabView);
            //调用onImageTabClick处理点击事件
            overFlowTabView.setOnClickListener(v -> onImageTabClick(v));
        } else {
            //常规tab，调用的是MarkTextView，并为其设置Tag定制tab相关字段
            MarkTextView tabView = new MarkTextView(getContext(), null, R.style.BottomTab);
            // Gives each regular tab a unique view id.
            tabView.setId(View.generateViewId());
            tabView.setTag(bottomTab.getTabTag());
            tabView.setText(bottomTab.getTabName());
            tabView.setIcon(getContext().getDrawable(bottomTab.getTabResource()));
            tabView.setIconAloneAnimation(bottomTab.getLottieResource());
            tabView.setClipChildren(false);
            LayoutParams params = new LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            tabView.setLayoutParams(params);
            addView(tabView);
            //调用onTextTabClick处理常规tab点击事件
            tabView.setOnClickListener(v -> onTextTabClick(v));
        }
    }

    /**
     * Runs on ON_DESTROY when this view is registered as a lifecycle observer, and stops the
     * controller's badge animation if there is one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15371871)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15371871);
            return;
        }

        if (mBaseTabBlock != null && mBaseTabBlock.getBadgeAnimator() != null) {
            mBaseTabBlock.getBadgeAnimator().cancel();
        }
    }

    /**
     * Shorthand for selecting without animation and without a bundle.
     */
    public void setSelect(Object tag, boolean isHomeTab) {
        if (PatchProxy.isSupport(new Object[]{tag, Byte.valueOf(isHomeTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 299384)) {
            PatchProxy.accessDispatch(new Object[]{tag, Byte.valueOf(isHomeTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 299384);
            return;
        }

        setSelect(tag, isHomeTab, false, null);
    }

    /**
     * Auth data false selects HomeTabHost with no statistics event. Data true with group
     * "experiment" selects HomeAiAssistantTab, and any other group selects DefaultTabBlock. Both
     * true cases record an exposure event built from group, version and bucket.
     */
    public void updateBottomTab(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15550877)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15550877);
            return;
        }

        boolean removeViews = this.clearTabViews();
        
        TuanTuanAuthResponse authResponse = AuthConfigStore.INSTANCE.loadAuthConfig(context);
        LogUtils8.warnFormat("%s %s %s", "BottomTabLayout", "updateBottomTab authConfig", authResponse);
        // getData() acts as the switch between the plain tab host and the configurable tab sets.
        if (!authResponse.getData()) {
            this.setBaseTabBlock(new HomeTabHost(context));
        } else {
            if ("experiment".equals(authResponse.getGroup())) {
                this.setBaseTabBlock(new HomeAiAssistantTab(context));
            } else {
                this.setBaseTabBlock(new DefaultTabBlock(context));
            }

            MerchantStatistics.writeViewTagWithParams("b_merchant_94w6zf8m_mv",
                    WidgetEventParams.INSTANCE.buildWidgetEventParams(authResponse.getGroup(),
                            authResponse.getVersion(), authResponse.getBucket()),
                    "c_merchant_qzf8z2fk");
        }

        // Tabs are added left to right in the order the controller returns them.
        for (BottomTab tab: this.mBaseTabBlock.getTabs()) {
            addTab(tab);
        }

        // Runs after all tab views exist, so the controller sees the full set.
        attachBaseTabBlock();
        // Reselects the home tab only on a rebuild. On first construction there are no children to
        // clear, so no tab is selected here.
        if (removeViews) {
            selectTab("tag_home");
        }

        // Registers this view under "bottom_bar" so skin changes reach onSynthesisEvent. It is
        // skipped when no skin service is available.
        if (ServiceLocator2.INSTANCE.getSkinService() != null) {
            ServiceLocator2.INSTANCE.getSkinService().bindView("bottom_bar", this);
        }
    }

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14806899)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14806899);
        }
    }

    /**
     * All selection paths end here; the Bundle is passed unchanged to the controller's
     * showContent.
     */
    public void setSelect(Object tag, boolean isHomeTab, boolean isNeedAnimation, Bundle isFocus) {
        if (PatchProxy.isSupport(new Object[]{tag, Byte.valueOf(isHomeTab ? (byte) 1 : (byte) 0), Byte.valueOf(isNeedAnimation ? (byte) 1 : (byte) 0), isFocus}, this, changeQuickRedirect, 7757454)) {
            PatchProxy.accessDispatch(new Object[]{tag, Byte.valueOf(isHomeTab ? (byte) 1 : (byte) 0), Byte.valueOf(isNeedAnimation ? (byte) 1 : (byte) 0), isFocus}, this, changeQuickRedirect, 7757454);
            return;
        }

        //通过调用BaseTabBlock的showContent方法选中指定tab
        this.mBaseTabBlock.showContent(this, tag, isHomeTab, isNeedAnimation, isFocus);
    }

    /**
     * Every constructor ends up here, so tabs are built during construction using the stored auth
     * config.
     */
    public BottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 15905818)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 15905818);
            return;
        }

        // Must be horizontal for the zero-width weighted tab layout to spread tabs across the bar.
        this.setOrientation(HORIZONTAL);

        //调用updateBottomTab填充tab
        updateBottomTab(context);
    }

    /**
     * Passes this layout to the controller through removeTabView once the tabs are in place.
     */
    private void attachBaseTabBlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3746438)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3746438);
            return;
        }

        this.mBaseTabBlock.removeTabView(this);
    }

    public BottomTabController getBaseTabBlock() {
        return mBaseTabBlock;
    }

    /**
     * Finds the child whose tag equals the controller's current tag; returns null when no child
     * matches.
     */
    public View getCurrentTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4430563)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4430563);
        }
        return this.findViewWithTag(this.mBaseTabBlock.getTag());
    }

    /**
     * Fragment creation is left entirely to the current controller.
     */
    public Fragment createFragment(String tag, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{tag, extras}, this, changeQuickRedirect, 4515579)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{tag, extras}, this, changeQuickRedirect, 4515579);
        }
        return this.mBaseTabBlock.createFragment(tag, extras);
    }

    /**
     * Forwards a tab event type and its extras to the controller's showTab.
     */
    public void onTabEvent(String type, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{type, extras}, this, changeQuickRedirect, 12173204)) {
            PatchProxy.accessDispatch(new Object[]{type, extras}, this, changeQuickRedirect, 12173204);
            return;
        }

        this.mBaseTabBlock.showTab(this, type, extras);
    }

    /**
     * Selects with isHomeTab true, no animation and no bundle.
     */
    public void selectTab(Object tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, 15922571)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, 15922571);
            return;
        }

        selectTabWithBundle(tag, null);
    }

    public void setBaseTabBlock(BottomTabController baseTabBlock) {
        this.mBaseTabBlock = baseTabBlock;
    }

    /**
     * Forwards both flags to the controller's updateTabView.
     */
    public void setHomeTabCanGoTop(boolean isHomeTab, boolean isFocused) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isHomeTab ? (byte) 1 : (byte) 0), Byte.valueOf(isFocused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12096855)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isHomeTab ? (byte) 1 : (byte) 0), Byte.valueOf(isFocused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12096855);
            return;
        }

        this.mBaseTabBlock.updateTabView(this, isHomeTab, isFocused);
    }

    /**
     * The listener is stored on the current controller only, so it must be set again after
     * updateBottomTab installs a new one.
     */
    public void setOnTabSelectListener(BottomTabController.TabSwitchListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 7901670)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 7901670);
            return;
        }

        this.mBaseTabBlock.setTabListener(listener);
    }

    /**
     * Same as selectTab but passes the given bundle through.
     */
    public void selectTabWithBundle(Object tag, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{tag, args}, this, changeQuickRedirect, 15923466)) {
            PatchProxy.accessDispatch(new Object[]{tag, args}, this, changeQuickRedirect, 15923466);
            return;
        }

        setSelect(tag, true, false, args);
    }

    /**
     * The state flag becomes the isNeedAnimation argument of setSelect.
     */
    public void selectTabWithState(Object tag, boolean state, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{tag, Byte.valueOf(state ? (byte) 1 : (byte) 0), args}, this, changeQuickRedirect, 14886776)) {
            PatchProxy.accessDispatch(new Object[]{tag, Byte.valueOf(state ? (byte) 1 : (byte) 0), args}, this, changeQuickRedirect, 14886776);
            return;
        }

        setSelect(tag, true, state, args);
    }
}
