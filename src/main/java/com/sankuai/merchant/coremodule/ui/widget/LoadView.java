package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.mylib.ReloadListener;

/**
 * The core module's name for the shared {@link com.sankuai.meituan.merchant.mylib.LoadView}, with the
 * other names its screens call the same states by.
 */
public class LoadView extends com.sankuai.meituan.merchant.mylib.LoadView {

    /**
     * Asked to load the content again after an error was shown.
     */
    public interface OnReloadListener extends ReloadListener {
    }

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The content views that calls without views of their own hide and show. */
    public void setLoadingTargets(View... views) {
        setLoadingViews(views);
    }

    public void bindContentView(View... views) {
        setLoadingViews(views);
    }

    public void startLoading(View... views) {
        showLoading(views);
    }

    /** Ends the loading: hides this view and shows the given content views. */
    public void endLoading(View... views) {
        showContent(views);
    }

    /** Hides this view and shows the given content views. */
    public void showViews(View... views) {
        showContent(views);
    }

    public void showSuccess(View... views) {
        showContent(views);
    }

    /** Covers the content while a state other than loaded is being worked out. */
    public void showState(View... views) {
        showLoading(views);
    }

    public void showNoData(View... views) {
        showEmpty(views);
    }

    public void showNoneView(View... views) {
        showNone(views);
    }

    public void showFailure(View... views) {
        showFail(views);
    }

    /** Hides this view without touching the content views. */
    public void clear() {
        setVisibility(GONE);
    }
}
