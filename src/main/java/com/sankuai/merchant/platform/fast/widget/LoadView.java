package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The platform widgets' name for the shared loading/empty/error view
 * ({@link com.sankuai.merchant.coremodule.ui.widget.LoadView}), with the names its screens use.
 */
public class LoadView extends com.sankuai.merchant.coremodule.ui.widget.LoadView {

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides this view and shows the given content views. */
    public void showView(View... views) {
        showContent(views);
    }

    /** Loading is over: hides this view and shows the given content views. */
    public void finishLoading(View... views) {
        showContent(views);
    }

    /** Hides this view without touching the content views. */
    public void hide() {
        clear();
    }

    /** Shows the empty state with no content views to hide. */
    public void showEmpty() {
        showEmpty(new View[0]);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        super.setOnReloadListener(listener);
    }
}
