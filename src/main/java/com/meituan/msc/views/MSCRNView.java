package com.meituan.msc.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.msc.modules.page.render.RendererType;

import unnamed.ViewRenderer;

/**
 * The view a native-rendered MSC page is drawn into: it holds the page's React root view. A page
 * that is hidden pauses it (the root stops showing) and resumes it when shown again.
 */
public class MSCRNView extends FrameLayout implements ViewRenderer {

    /** Whether this view is attached to a window. */
    public boolean attached;

    private final ReactRootView reactRootView;
    private boolean paused;
    private boolean destroyed;

    public MSCRNView(Context context) {
        this(context, new RNRootView(context));
    }

    public MSCRNView(Context context, ReactRootView reactRootView) {
        super(context);
        this.reactRootView = reactRootView;
        addView(reactRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    /** Puts the root view back in place before the page shows (it may have been taken out). */
    public void prepare() {
        if (destroyed) {
            return;
        }
        if (reactRootView.getParent() == null) {
            addView(reactRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Lays the page out again, as after a change of size or content. */
    public void refreshLayout() {
        reactRootView.requestLayout();
        requestLayout();
        invalidate();
    }

    public void pause() {
        if (destroyed || paused) {
            return;
        }
        paused = true;
        reactRootView.setVisibility(View.INVISIBLE);
    }

    public void resume() {
        if (destroyed || !paused) {
            return;
        }
        paused = false;
        reactRootView.setVisibility(View.VISIBLE);
    }

    public boolean isPaused() {
        return paused;
    }

    /** Takes the page's views down; the view is not used again. */
    public void destroy() {
        destroyed = true;
        reactRootView.removeAllViews();
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    // ---- as the page's view renderer

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RendererType getRendererType() {
        return RendererType.NATIVE;
    }

    @Override
    public void onCreate() {
        prepare();
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void onDestroy() {
        destroy();
    }
}
