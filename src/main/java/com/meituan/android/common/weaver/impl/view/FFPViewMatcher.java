/*
 * Decides whether an FFPView that is not an FFPSelfRenderView has finished rendering. match(View,
 * PagePathHelper) filters by type. matchFFPView then either accepts the view at once based on the
 * helper's flags or calls matchView. matchView reports true after render end; otherwise it hooks a
 * listener that later notifies the INativeEnd, and clear() detaches every hooked listener.
 */
package com.meituan.android.common.weaver.impl.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class FFPViewMatcher extends AbstractViewMatcher {

    /**
     * Held weakly so the matcher does not keep the INativeEnd alive; once it is collected the
     * render callback does nothing.
     */
    public WeakReference<INativeEnd> nativeEndRef;

    /**
     * Weak keys let an unreferenced FFPView be collected even without clear(); one listener per
     * view.
     */
    public Map<FFPView, FFPView.ViewRenderListener> viewListenerMap;

    static {
        Paladin.register(-5816829549648668061L);
    }

    public FFPViewMatcher(INativeEnd nativeEnd) {
        this.viewListenerMap = new WeakHashMap<>();
        this.nativeEndRef = new WeakReference<INativeEnd>(nativeEnd);
    }

    private boolean matchFFPView(View view, PagePathHelper pagePathHelper) {
        // With a helper present, any flag other than 1 skips the render wait; e.g. correctFfp()=1,
        // detectLive()=0 returns true.
        if (pagePathHelper != null && (1 != pagePathHelper.correctFfp() || 1 != pagePathHelper.detectLive())) {
            return true;
        }
        FFPView FFPView = (FFPView) view;
        return matchView(FFPView);
    }

    @Override
    public void clear() {
        // Listeners are unregistered before the map is emptied, otherwise they would stay attached
        // and could still call onViewRender after clear.
        for (Map.Entry<FFPView, FFPView.ViewRenderListener> entry : viewListenerMap.entrySet()) {
            FFPView view = entry.getKey();
            FFPView.ViewRenderListener listener = entry.getValue();
            if (view != null && listener != null) {
                view.unregisterListener(listener);
            }
        }
        viewListenerMap.clear();
    }

    @Override
    public boolean match(View view, @NonNull PagePathHelper pagePathHelper) {
        if (view instanceof FFPView && !(view instanceof FFPSelfRenderView)) {
            return matchFFPView(view, pagePathHelper);
        }
        return false;
    }

    public boolean matchView(FFPView ffpView) {
        if (ffpView.isRenderEnd()) {
            return true;
        }
        // A repeat call for the same unrendered view finds its stored listener, so nothing is
        // registered twice.
        FFPView.ViewRenderListener viewRenderListener = viewListenerMap.get(ffpView);
        if (viewRenderListener == null) {
            viewRenderListener = new FFPView.ViewRenderListener() {
                @Override
                public void onRenderEnd(FFPView view) {
                    INativeEnd nativeEnd = nativeEndRef.get();
                    if (nativeEnd != null) {
                        nativeEnd.onViewRender();
                    }
                }
            };
            ffpView.registerListener(viewRenderListener);
            viewListenerMap.put(ffpView, viewRenderListener);
        }
        // Not rendered yet; completion arrives later through the listener.
        return false;
    }

    @Override
    @Nullable
    public String match(View view) {
        if (view instanceof FFPView && !(view instanceof FFPSelfRenderView)) {
            return "L";
        } else {
            return super.match(view);
        }
    }

    @Override
    public String getViewType() {
        return "L";
    }
}
