package com.sankuai.merchant.platform.base.component.dagger;

import android.content.Context;

import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.utils.UtilContextProvider;

/**
 * Process-wide holder of the hand-written component graph. The application component is created
 * on first use from the context given to init, else from the first activity injected, else from
 * the context captured by UtilContextProvider.
 */
public final class AppComponentHolder {
    private static final AppComponentHolder INSTANCE = new AppComponentHolder();
    private AppComponent component;

    private AppComponentHolder() {
    }

    public static AppComponentHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.component == null && context != null) {
            this.component = new AppComponent(context);
        }
    }

    /**
     * Throws IllegalStateException when no context is known yet.
     */
    public synchronized AppComponent getComponent() {
        if (this.component == null) {
            init(UtilContextProvider.appContext);
        }
        if (this.component == null) {
            throw new IllegalStateException("AppComponentHolder used before any context is known");
        }
        return this.component;
    }

    public ActivityComponent activityComponent(BaseActivity activity) {
        init(activity);
        return new ActivityComponent(getComponent(), activity);
    }

    public FragmentComponent fragmentComponent() {
        return new FragmentComponent(getComponent());
    }
}
