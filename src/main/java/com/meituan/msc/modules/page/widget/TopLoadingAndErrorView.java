/*
 * Shows the container-level loading view for an MSC page and supplies page details (path, open
 * type, reporter, first-render state) to the base loading and error view. showTopLoading does most
 * of the work. It binds the loading background and back button and sets the top margin. It then
 * takes one of three routes: a widget with a host placeholder, a widget without one, or a full
 * page whose loading appears at once or after a delay. shouldShowLoading decides both routes that
 * have no placeholder, and updateBackgroundColor tints the loading area from a loadingColor query
 * parameter. Each method first asks PatchProxy whether a registered replacement exists for its
 * numeric id, and if so runs that instead of the body.
 */
package com.meituan.msc.modules.page.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.container.MSCWidgetFragment;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.BaseReporter;
import unnamed.ColorUtils;
import unnamed.HalfPageUtils;
import unnamed.IntentExtras;
import unnamed.Logger11;
import unnamed.MscPageHost;
import unnamed.PageRenderHost;
import unnamed.PageKeys;
import unnamed.ViewUtils5;

public class TopLoadingAndErrorView extends BaseLoadingAndErrorView {
    /**
     * Shared by every PatchProxy check in this class; each method passes its own numeric id with
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(711510053981738960L);
    }

    public TopLoadingAndErrorView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        // super has already run, so a dispatched replacement here can only add to construction,
        // not skip it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2165256)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2165256);
        }
    }

    public TopLoadingAndErrorView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5426782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5426782);
        }
    }

    public TopLoadingAndErrorView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] objArr = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2346155)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2346155);
        }
    }

    /**
     * Tints only on a full page with the color rollback switch off. In that case it tints the
     * loading background, plus the window decor view when the host activity is an MSCActivity.
     */
    private void updateBackgroundColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10377740)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10377740);
            return;
        }
        if (isWidgetMode || MSCHornRollbackConfig.isRollbackLoadingColor()) {
            return;
        }
        int loadingBgColor = getLoadingBgColor();
        this.loadingBackground.setBackgroundColor(loadingBgColor);
        // A null activity or window, or a host that is not an MSCActivity, leaves the window
        // background unchanged; the loading background was already tinted above.
        if (this.container.getActivity() == null || this.container.getActivity().getWindow() == null || !(this.container.getActivity() instanceof MSCActivity)) {
            return;
        }
        this.container.getActivity().getWindow().getDecorView().setBackgroundColor(loadingBgColor);
    }

    /**
     * The intent's data string is searched first, and the router's target path only when that
     * gives null or empty. The fallback -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
     */
    private int getLoadingBgColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5302732)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5302732)).intValue();
        }
        String queryParameter = PageKeys.getQueryParameter2(this.container.getIntent().getDataString(), "loadingColor");
        if (TextUtils.isEmpty(queryParameter)) {
            queryParameter = PageKeys.getQueryParameter2(this.container.getRouter().getMPTargetPath(), "loadingColor");
        }
        return ColorUtils.parseColor(queryParameter, -1);
    }

    /**
     * Each check can only veto. The mscHideLoadingView intent extra set to true, the app id
     * bike_mmp, or a loading-view rollback for this app id each return false before the router's
     * needLoadingView is asked.
     */
    public boolean shouldShowLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5304629)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5304629)).booleanValue();
        }
        if (IntentExtras.getBooleanExtra(this.container.getIntent(), "mscHideLoadingView", false)) {
            return false;
        }
        // These casts need the container to be a ContainerController; any other MscPageHost throws
        // ClassCastException here.
        if (TextUtils.equals(((ContainerController) this.container).getAppId(), "bike_mmp")) {
            return false;
        }
        if (MSCHornRollbackConfig.isRollbackLoadingView(((ContainerController) this.container).getAppId())) {
            return false;
        }
        return this.container.getRouter().needLoadingView();
    }

    public void showTopLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10094315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10094315);
            return;
        }
        Logger11.i(this.tag, "showTopLoading path:", getCurrPath(), this.runtime.id);
        // The views are looked up again on every call and kept in base-class fields, which
        // updateBackgroundColor later tints.
        this.loadingBackground = (FrameLayout) findViewById(R.id.msc_loading_bg);
        this.backButton = findViewById(R.id.msc_loading_back);
        // The margin is written into the existing layout params in place, so the view must hold
        // FrameLayout.LayoutParams. With the half-dialog rollback flag set, the margin stays as it
        // was.
        if (!MSCHornRollbackConfig.getConfig().rollbackHalfDialog) {
            ((FrameLayout.LayoutParams) this.loadingBackground.getLayoutParams()).topMargin = ((ContainerController) this.container).getLoadingTopMargin();
        }
        // Both widget branches return early, so a widget never gets the back button, the
        // background tint or afterShowTopLoading.
        if (isWidgetMode) {
            // A widget shows its host's placeholder view, if it has one, instead of the loading view
            View placeholder = ((MSCWidgetFragment) this.container.getRouter()).getPlaceholder();
            if (placeholder != null) {
                showLoadingBackground();
                // Color 0 is fully transparent, so only the placeholder shows in the loading area.
                this.loadingBackground.setBackgroundColor(0);
                // addView throws if its child still has a parent, so the view handed over here
                // must already be detached.
                this.loadingBackground.addView(ViewUtils5.removeFromParent(placeholder));
                hideLoading();
            } else {
                // Without a placeholder, a widget uses the normal gate, but shows loading at once
                // rather than delayed.
                if (shouldShowLoading()) {
                    showLoading();
                    return;
                }
                hideLoading();
            }
            return;
        }
        if (shouldShowLoading()) {
            // The back button appears only when the runtime asks for it; a tap forwards to the
            // host activity's onBackPressed.
            if (this.runtime.showBackButton) {
                this.backButton.setVisibility(View.VISIBLE);
                this.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopLoadingAndErrorView.this.container.getActivity().onBackPressed();
                    }
                });
            }
            // The immediate route shows the background and the loading together. The other route
            // hides loading first and leaves showing it to showLoadingDelayed.
            if (((ContainerController) this.container).shouldShowLoadingImmediately()) {
                showLoadingBackground();
                showLoading();
            } else {
                hideLoading();
                showLoadingDelayed();
            }
            // Tinting runs only once loading was chosen, on both the immediate and the delayed
            // route.
            updateBackgroundColor();
        }
        // Reached on every full-page call, including when shouldShowLoading returned false.
        afterShowTopLoading();
    }

    @Override
    public PageRenderHost getCurPageModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3816599) ? (PageRenderHost) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3816599) : ((ContainerController) this.container).getCurrentPageModule();
    }

    @Override
    public BaseReporter getReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6018952)) {
            return (BaseReporter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6018952);
        }
        PageRenderHost pageModule = ((ContainerController) this.container).getCurrentPageModule();
        return pageModule != null ? pageModule.getRenderComponent() : ((ContainerController) this.container).getReporter();
    }

    @Override
    public boolean shouldClipCanvas() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2457054)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2457054)).booleanValue();
        }
        MscPageHost host = this.container;
        return host != null && host.getIntent() != null && HalfPageUtils.isPushStyle(this.container.getIntent()) && !HalfPageUtils.isCornerRadiusDisabled(this.container.getIntent());
    }

    @Override
    public boolean hasFirstRender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3503182) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3503182)).booleanValue() : this.container.isStarted();
    }

    @Override
    public String getCurrOpenType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13597480)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13597480);
        }
        PageRenderHost topPage = this.container.getPageLoader().getTopPage();
        return topPage != null && topPage.getRenderer() != null ? topPage.getRenderer().pageParams.openType : "";
    }

    @Override
    public String getCurrPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TopLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9849331)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9849331);
        }
        String topPagePath = this.container.getRouter().getTopPagePath();
        return TextUtils.isEmpty(topPagePath) ? this.container.getRouter().getMPTargetPath() : topPagePath;
    }
}
