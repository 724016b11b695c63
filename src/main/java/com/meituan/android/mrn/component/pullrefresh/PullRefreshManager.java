package com.meituan.android.mrn.component.pullrefresh;

import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.mrn.config.IMRNStrategyProvider;
import com.meituan.android.mrn.config.MRNStrategyProvider;

import java.util.Map;

/**
 * The pull-to-refresh container of MRN pages ("RCTPullRefresh"). JS children are mounted into the
 * view group's refreshable content; a pull past the top sends onRefresh to JS, and the "refreshing"
 * prop shows or ends the refreshing state. The app's strategy provider may supply its own view
 * group; otherwise the default one is used.
 */
@ReactModule(name = PullRefreshManager.REACT_CLASS)
public class PullRefreshManager extends ViewGroupManager<PullRefreshViewGroup> {
    public static final String REACT_CLASS = "RCTPullRefresh";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public PullRefreshViewGroup createViewInstance(@NonNull ThemedReactContext reactContext) {
        PullRefreshViewGroup viewGroup = null;
        IMRNStrategyProvider provider = MRNStrategyProvider.instance();
        if (provider != null) {
            viewGroup = provider.getPullRefreshViewGroup(reactContext);
        }
        if (viewGroup == null) {
            viewGroup = new PullRefreshViewGroup(reactContext);
        }
        final PullRefreshViewGroup refreshView = viewGroup;
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<com.facebook.react.views.view.ReactViewGroup>() {
            @Override
            public void onRefresh(PullToRefreshBase<com.facebook.react.views.view.ReactViewGroup> view) {
                OnRefreshEvent.emitEvent(refreshView);
            }
        });
        return refreshView;
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(PullRefreshViewGroup view, boolean refreshing) {
        if (refreshing) {
            if (!view.isRefreshing()) {
                view.setRefreshing(true);
            }
        } else if (view.isRefreshing()) {
            view.onRefreshComplete();
        }
    }

    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(PullRefreshViewGroup view, boolean enabled) {
        view.setPullToRefreshEnabled(enabled);
    }

    @Override
    public void addView(PullRefreshViewGroup parent, View child, int index) {
        parent.getRefreshableView().addView(child, index);
    }

    @Override
    public int getChildCount(PullRefreshViewGroup parent) {
        return parent.getRefreshableView().getChildCount();
    }

    @Override
    public View getChildAt(PullRefreshViewGroup parent, int index) {
        return parent.getRefreshableView().getChildAt(index);
    }

    @Override
    public void removeViewAt(PullRefreshViewGroup parent, int index) {
        parent.getRefreshableView().removeViewAt(index);
    }

    @Override
    public void removeAllViews(PullRefreshViewGroup parent) {
        parent.getRefreshableView().removeAllViews();
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(OnRefreshEvent.EVENT_NAME, MapBuilder.of("registrationName", OnRefreshEvent.EVENT_NAME));
    }
}
