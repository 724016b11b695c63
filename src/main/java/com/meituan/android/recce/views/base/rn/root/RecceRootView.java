package com.meituan.android.recce.views.base.rn.root;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;

import unnamed.BusinessContextCompat;
import unnamed.RecceInstanceManager;

/**
 * The view a Recce bundle is rendered into; plugins are told when one is created. It owns the
 * RecceInstanceManager that runs the bundle from startRecceApplication to unmountRecceApplication.
 */
public class RecceRootView extends FrameLayout implements IRecceRootView {

    private BusinessContextCompat recceBusinessContext;
    private RecceInstanceManager instanceManager;
    private int rootViewTag;
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    /** A root view for the page that businessContext describes; its context is the page's. */
    public RecceRootView(BusinessContextCompat businessContext) {
        super(businessContext.getContext());
        this.recceBusinessContext = businessContext;
    }

    public RecceRootView(Context context) {
        super(context);
    }

    public RecceRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessContextCompat getRecceBusinessContext() {
        return recceBusinessContext;
    }

    /**
     * Builds the instance for the page, tells the plugins of this root view, attaches it and loads
     * the bundle. A second call, or a view without a page, does nothing.
     */
    public void startRecceApplication() {
        if (recceBusinessContext == null || instanceManager != null) {
            return;
        }
        instanceManager = new RecceInstanceManager(getContext(), recceBusinessContext);
        for (ReccePlugin plugin : recceBusinessContext.getPlugins()) {
            plugin.onRootViewCreated(this);
        }
        instanceManager.attachRootView(this);
        instanceManager.reload();
    }

    /** Destroys the instance; the view can be started again afterwards. */
    public void unmountRecceApplication() {
        if (instanceManager != null) {
            instanceManager.destroy();
            instanceManager = null;
        }
    }

    public void toBackground() {
        if (instanceManager != null) {
            instanceManager.onHostPause();
        }
    }

    public void toForeground() {
        if (instanceManager != null) {
            instanceManager.onHostResume();
        }
    }

    public void appear() {
        if (recceBusinessContext != null) {
            recceBusinessContext.setShown(true);
        }
    }

    public void disappear() {
        if (recceBusinessContext != null) {
            recceBusinessContext.setShown(false);
        }
    }

    /**
     * The host that would hand back to the bundle takes no key events, so back closes the page's
     * Activity.
     */
    public void onBackPressed() {
        Activity activity = instanceManager != null ? instanceManager.getCurrentActivity() : null;
        if (activity == null && getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /** The state the page was started with, kept for the next start; null when there is none. */
    public String onSaveRecceInstanceState() {
        return recceBusinessContext == null ? null : recceBusinessContext.getHostRunData().getSavedInstanceState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthMeasureSpec == this.widthMeasureSpec && heightMeasureSpec == this.heightMeasureSpec) {
            return;
        }
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        RecceUIManagerModule uiManager = instanceManager != null ? instanceManager.getUIManager() : null;
        if (uiManager != null && rootViewTag != 0) {
            uiManager.updateRootLayoutSpecs(rootViewTag, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public ViewGroup getRootViewGroup() {
        return this;
    }

    @Override
    public int getRootViewTag() {
        return rootViewTag;
    }

    @Override
    public void setRootViewTag(int rootViewTag) {
        this.rootViewTag = rootViewTag;
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }
}
