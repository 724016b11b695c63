/*
 * A base for panel-hosted widgets. The context is set in onCreate and cleared in onDestroy. The
 * panel, view and host fields are public and are assigned from outside this class. visibleWidget
 * applies a visibility change on the view's queue and reports real changes through
 * onVisibilityChange.
 */
package com.sankuai.xm.imui.common.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.base.trace.Tracing;

public abstract class Widget<H> {
    public WidgetPanel mWidgetPanel;
    public Context mContext;
    public View mView;
    public H mHost;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @CallSuper
    public void onCreate(Context context) {
        mContext = context;
    }

    @CallSuper
    public void onDestroy() {
        mContext = null;
    }

    public View getView() {
        return mView;
    }

    /**
     * The change is posted, and inside run a null context means onDestroy has already run. Hiding
     * uses INVISIBLE, not GONE.
     */
    public void visibleWidget(final boolean visible) {
        if (getView() == null) return;
        getView().post(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                if (mContext == null || getView() == null) {
                    return;
                }
                int visibility = visible ? View.VISIBLE : View.INVISIBLE;
                int oldVisible = getView().getVisibility();
                if (oldVisible != visibility) {
                    getView().setVisibility(visibility);
                }
                // The old state counts as visible only if it was VISIBLE. For example, a GONE view
                // hidden again becomes INVISIBLE with no callback, while a GONE view shown fires
                // onVisibilityChange(true).
                boolean old = oldVisible == View.VISIBLE;
                boolean current = visible;
                if (old != current) {
                    onVisibilityChange(current);
                }
            }
        }));
    }

    public final Context getContext() {
        return mContext;
    }

    public void onVisibilityChange(boolean visible) {
    }

    public WidgetPanel getWidgetPanel() {
        return mWidgetPanel;
    }

    public H getHost() {
        return mHost;
    }
}
