package com.handmark.pulltorefresh.mt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The customised pull-to-refresh widget: the library widget (Mode, pull handling, loading views,
 * refresh state) with the names this fork's views use. A subclass creates its refreshable view and
 * says when it is at its start (pull down) and at its end (pull up); the created view is also
 * kept in {@link #refreshableView}.
 */
public abstract class MTPullToRefreshBase<T extends View> extends PullToRefreshBase<T> {

    /** Told when the user has pulled far enough and released. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(MTPullToRefreshBase<V> refreshView);
    }

    protected T refreshableView;

    public MTPullToRefreshBase(Context context) {
        super(context);
        refreshableView = getRefreshableView();
    }

    public MTPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = getRefreshableView();
    }

    public MTPullToRefreshBase(Context context, Mode mode) {
        super(context, mode);
        refreshableView = getRefreshableView();
    }

    /** Whether the content is scrolled to its start, so pulling down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its end, so pulling up starts a refresh. */
    protected abstract boolean isReadyForPullEnd();

    @Override
    protected final boolean isReadyForPullDown() {
        return isReadyForPullStart();
    }

    @Override
    protected final boolean isReadyForPullUp() {
        return isReadyForPullEnd();
    }

    /** Replaces the refresh listener; null removes it. */
    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(listener == null ? null : new PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(MTPullToRefreshBase.this);
            }
        });
    }
}
