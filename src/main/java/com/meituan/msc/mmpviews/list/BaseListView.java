/*
 * Extends RecyclerView with list settings that callers write into public fields, such as layout
 * type, column count, orientation and padding. It also keeps a synchronized set of refresh
 * listeners. Touch handling does three jobs: it tracks whether this view consumed the current
 * gesture so nested scrolling can be stopped on release, it can reset RecyclerView's private
 * scroll offset on press, and it can tell an enclosing MPNestedScrollView not to intercept
 * touches.
 */
package com.meituan.msc.mmpviews.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.mmpviews.scroll.MPNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshListener;
import unnamed.ReflectUtils5;

public class BaseListView extends RecyclerView {

    static {
        com.meituan.android.paladin.a.c(81852115811830495L);
    }

    public List<RefreshListener> refreshListeners;

    public BaseListView(Context context) {
        this(context, null);
    }

    public BaseListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * These defaults apply to every constructor, because the shorter ones chain here: a linear
     * layout, two columns, orientation 1 and scrolling enabled.
     */
    public BaseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutType = "linear";
        columnCount = 2;
        orientation = 1;
        reachedEdge = false;

        scrollEnabled = true;
        refreshListeners = new ArrayList<>();
        enableRecyclerReverseSlideFix = false;
        initialized = false;
    }

    /**
     * A null listener is ignored, and a listener already in the list is not added again, so each
     * is notified at most once per refresh.
     */
    public void addRefreshListener(RefreshListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (refreshListeners) {
            if (!refreshListeners.contains(listener)) {
                refreshListeners.add(listener);
            }
        }
    }

    /**
     * The lock is held while listeners run, so a listener that adds another listener from a
     * different thread will wait until notification ends.
     */
    public void notifyRefresh() {
        synchronized (refreshListeners) {
            for (RefreshListener listener : refreshListeners) {
                listener.onRefresh();
            }
        }
    }

    public int orientation;

    public int getOrientation() {
        return orientation;
    }


    public String layoutType;

    public int columnCount;

    public boolean reachedEdge;

    public ReadableMap contentPadding;
    public boolean scrollEnabled;

    public void setContentPadding(ReadableMap contentPadding) {
        this.contentPadding = contentPadding;
    }

    public boolean nestedScrollEnabled = false;
    /**
     * touchInProgress is reset on ACTION_DOWN in onInterceptTouchEvent and set once onTouchEvent
     * receives the gesture. It is therefore false at release only if this view never handled the
     * touch.
     */
    public boolean touchInProgress = false;

    public boolean sendMomentumEvents;

    public boolean enableRecyclerReverseSlideFix;

    public boolean initialized;

    public void setEnableRecyclerReverseSlideFix(boolean enableRecyclerReverseSlideFix) {
        this.enableRecyclerReverseSlideFix = enableRecyclerReverseSlideFix;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setSendMomentumEvents(boolean sendMomentumEvents) {
        this.sendMomentumEvents = sendMomentumEvents;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 抬起时若本次触摸未被自身消费，则停止嵌套滚动
        if (nestedScrollEnabled && !touchInProgress && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            stopNestedScroll(ViewCompat.TYPE_TOUCH);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedScrollEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInProgress = false;
        }
        // 按下时通过反射将 RecyclerView 的 mScrollOffset 清零
        if (enableRecyclerReverseSlideFix && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            try {
                int[] reverseParam = (int[]) ReflectUtils5.getField(RecyclerView.class, this, "mScrollOffset");
                if (reverseParam != null) {
                    reverseParam[0] = 0;
                    reverseParam[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A tri-state Boolean: null means the page config has not been read yet. The first touch
     * resolves it once and caches it, falling back to FALSE when the context is not a
     * ReactContext.
     */
    public Boolean enableNestedScrollFix;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (nestedScrollEnabled) {
            touchInProgress = true;
        }
        if (enableNestedScrollFix == null && getContext() instanceof ReactContext) {
            enableNestedScrollFix = MSCRenderPageConfig.isListNestedScrollFixEnabled((ReactContext) getContext(), NestedScrollFixSwitch.get());
        }
        if (enableNestedScrollFix == null) {
            enableNestedScrollFix = Boolean.FALSE;
        }
        // Handing the touch to this list stops the nearest enclosing nested scroll view from
        // intercepting it.
        if (enableNestedScrollFix) {
            MPNestedScrollView mpNestedScrollView = findNestedScrollView(this);
            if (mpNestedScrollView != null) {
                mpNestedScrollView.shouldInterceptTouch = false;
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Walks up the parent chain and returns the first MPNestedScrollView it meets, which may be
     * the view itself. It returns null at a parent that is not a View.
     */
    private MPNestedScrollView findNestedScrollView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof MPNestedScrollView) {
            return (MPNestedScrollView) view;
        }

        if (view.getParent() instanceof View) {
            MPNestedScrollView nestedScrollView = findNestedScrollView((View) view.getParent());
            if (nestedScrollView != null) {
                return nestedScrollView;
            }
        }
        return null;
    }

}
