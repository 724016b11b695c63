/*
 * Switches a page between its content view and a LoadErrorEmptyView that shows loading, error or
 * empty states, and wires an optional pull-to-refresh container. Settings made before
 * setupContent, such as custom state views, a status model, the refresh mode and listeners, are
 * kept in fields and applied when setupContent finds the views in the layout; afterwards the
 * setters apply them directly. Every state change goes through setStatusModel, which first cancels
 * an active refresh. The view-supplying overrides ask the statusProvider's view creator, then its
 * status view adapter, then DefaultStatusViewFactory, and destroy clears all of this state.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.shield.component.widgets.container.CommonPageContainer;
import com.dianping.voyager.widgets.container.GCPullToRefreshBase;
import com.dianping.voyager.widgets.container.GCPullToRefreshRecyclerView;
import com.dianping.voyager.widgets.container.LoadErrorEmptyView;
import com.sankuai.meituan.merchant.R;

//页面状态管理
public class StatusPageHolder extends BaseStatusFrame<ViewGroup> implements Adapter2 {

    /**
     * Found in setupContent and set to null by destroy; the setters that touch it skip it while it
     * is null.
     */
    @Nullable
    public LoadErrorEmptyView statusView;

    /**
     * Read at click time by the retry listener that setupContent installs, so it can be replaced
     * at any moment.
     */
    public LoadErrorEmptyView.d_2 retryListener;

    public LoadErrorEmptyView.c statusModel;

    @Nullable
    public View contentView;

    public GCPullToRefreshBase.Mode refreshMode;

    public CommonPageContainer.h refreshListener;

    /**
     * Kept so a custom view set before setupContent can still be handed to statusView there.
     */
    public View errorViewRef;

    public View emptyViewRef;

    public View loadingViewRef;

    /**
     * Source of custom state views; when null, each view override falls back to
     * DefaultStatusViewFactory.
     */
    @Nullable
    public LoadingState statusProvider;

    public Context context;

    static {
        com.meituan.android.paladin.a.c(3650858587852948009L);
    }

    public StatusPageHolder(Context context) {
        super(context);
        refreshMode = GCPullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        this.context = context;
    }

    public void setRetryListener(LoadErrorEmptyView.d_2 retryListener) {
        this.retryListener = retryListener;
    }

    public void onEmptyAction() {

    }

    /**
     * Uses the view creator when present, otherwise the adapter's emptyView, and only when both
     * are absent the default factory; the other view overrides follow the same order.
     */
    @Override
    public View emptyView() {
        if (statusProvider != null) {
            if (statusProvider.getViewCreator() != null) {
                return statusProvider.getViewCreator().createErrorEmptyView(context);
            } else {
                if (statusProvider.getStatusViewAdapter() != null) {
                    return statusProvider.getStatusViewAdapter().emptyView();
                }
            }
        }
        return DefaultStatusViewFactory.INSTANCE.createErrorEmptyView(context);
    }

    @Override
    public void setupContent() {
        // Only a GCPullToRefreshRecyclerView container gets the stored mode and a refresh
        // listener; that listener reads refreshListener on each refresh, so a null field makes it
        // do nothing.
        if (getContainerView() instanceof GCPullToRefreshRecyclerView) {
            ((GCPullToRefreshRecyclerView) getContainerView()).setMode(refreshMode);
            ((GCPullToRefreshRecyclerView) getContainerView()).setOnRefreshListener(new GCPullToRefreshBase.d_2<RecyclerView>() {
                @Override
                public void a(GCPullToRefreshBase<RecyclerView> refreshView) {
                    if (StatusPageHolder.this.refreshListener != null) {
                        StatusPageHolder.this.refreshListener.a(refreshView);
                    }
                }
            });
        }
        statusView = (LoadErrorEmptyView) getLayoutView().findViewById(R.id.load_data_view);
        contentView = getLayoutView().findViewById(R.id.content_layout);
        // The status view starts hidden with a SUCCESS model, so the content shows until a stored
        // model says otherwise.
        statusView.setVisibility(View.GONE);
        statusView.setModel(new LoadErrorEmptyView.c(LoadErrorEmptyView.c.e, LoadErrorEmptyView.LoadStatusEnum.SUCCESS));
        statusView.setRetryListener(new LoadErrorEmptyView.d_2() {
            @Override
            public void loadRetry(View view) {
                if (StatusPageHolder.this.retryListener != null) {
                    StatusPageHolder.this.retryListener.loadRetry(view);
                }
            }
        });

        // Custom state views set before the status view existed are applied now.
        if (loadingViewRef != null) {
            statusView.setLoadingView(loadingViewRef);
        }
        if (errorViewRef != null) {
            statusView.setErrorView(errorViewRef);
        }
        if (emptyViewRef != null) {
            statusView.setEmptyView(emptyViewRef);
        }

        // A model set before setupContent is applied here with the matching visibility.
        if (statusModel != null) {
            statusView.setModel(statusModel);
            if (statusModel.b == LoadErrorEmptyView.LoadStatusEnum.SUCCESS) {
                statusView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroy() {
        if (statusView != null) {
            statusView.k();
            statusView = null;
        }
        retryListener = null;
        statusModel = null;
        contentView = null;
        // Resets refreshMode to the constructor default and applies it to the container before
        // super.destroy runs.
        setMode2(GCPullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        refreshListener = null;
        errorViewRef = null;
        emptyViewRef = null;
        loadingViewRef = null;
        super.destroy();
    }

    @Nullable
    @Override
    public View loadingFailedView() {
        if (statusProvider != null) {
            if (statusProvider.getViewCreator() != null) {
                return statusProvider.getViewCreator().createFailedView(context);
            } else {
                if (statusProvider.getStatusViewAdapter() != null) {
                    return statusProvider.getStatusViewAdapter().loadingFailedView();
                }
            }
        }
        return DefaultStatusViewFactory.INSTANCE.createFailedView(context);
    }

    @Nullable
    @Override
    public View loadingMoreFailedView() {
        if (statusProvider != null) {
            if (statusProvider.getViewCreator() != null) {
                return statusProvider.getViewCreator().createRetryFailedView(context);
            } else {
                if (statusProvider.getStatusViewAdapter() != null) {
                    return statusProvider.getStatusViewAdapter().loadingMoreFailedView();
                }
            }
        }
        // A failed load-more falls back to the same default failed view as loadingFailedView.
        return DefaultStatusViewFactory.INSTANCE.createFailedView(context);
    }

    @Nullable
    @Override
    public View loadingMoreView() {
        if (statusProvider != null) {
            if (statusProvider.getViewCreator() != null) {
                return statusProvider.getViewCreator().createRetryLoadingView(context);
            } else {
                if (statusProvider.getStatusViewAdapter() != null) {
                    return statusProvider.getStatusViewAdapter().loadingMoreView();
                }
            }
        }
        return DefaultStatusViewFactory.INSTANCE.createRetryLoadingView(context);
    }

    @Nullable
    @Override
    public View loadingView() {
        if (statusProvider != null) {
            if (statusProvider.getViewCreator() != null) {
                return statusProvider.getViewCreator().createLoadingView(context);
            } else {
                if (statusProvider.getStatusViewAdapter() != null) {
                    return statusProvider.getStatusViewAdapter().loadingView();
                }
            }
        }
        return DefaultStatusViewFactory.INSTANCE.createLoadingView(context);
    }

    public void cancelRefresh() {
        // Acts only on a GCPullToRefreshRecyclerView whose n() returns true, calling q(true) on
        // it; each show method and setStatusModel call this first.
        if (getContainerView() instanceof GCPullToRefreshRecyclerView && ((GCPullToRefreshRecyclerView) getContainerView()).n()) {
            ((GCPullToRefreshRecyclerView) getContainerView()).q(true);
        }
    }

    public void showError() {
        cancelRefresh();
        setStatusModel(new LoadErrorEmptyView.c(LoadErrorEmptyView.c.d, LoadErrorEmptyView.LoadStatusEnum.ERROR));
    }

    /**
     * The view is stored for setupContent and also applied at once when the status view already
     * exists.
     */
    public void setErrorView(View errorView) {
        errorViewRef = errorView;
        if (statusView != null) {
            statusView.setErrorView(errorView);
        }
    }

    /**
     * The model is stored before the view check, so a call made before setupContent is still shown
     * once setupContent runs. Example: showLoading hides the content and shows a LOADING status,
     * and a later showContent reverses that.
     */
    public void setStatusModel(LoadErrorEmptyView.c statusModel) {
        cancelRefresh();
        this.statusModel = statusModel;
        if (statusView == null || contentView == null) {
            return;
        }

        // A null model only acts while the status view is shown: it restores the content and
        // resets the status view to an empty SUCCESS model.
        if (statusModel == null) {
            if (statusView.getVisibility() != View.GONE) {
                contentView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                statusView.setModel(new LoadErrorEmptyView.c("",LoadErrorEmptyView.LoadStatusEnum.SUCCESS));
            }
            return;
        }

        // SUCCESS shows the content; every other status hides it and shows the status view with
        // the model.
        if (statusModel.b == LoadErrorEmptyView.LoadStatusEnum.SUCCESS) {
            contentView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setModel(statusModel);
    }

    public void showLoading() {
        cancelRefresh();
        setStatusModel(new LoadErrorEmptyView.c(LoadErrorEmptyView.c.f, LoadErrorEmptyView.LoadStatusEnum.LOADING));
    }

    /**
     * Same storing and immediate apply as setErrorView.
     */
    public void setLoadingView(View loadingView) {
        loadingViewRef = loadingView;

        if (statusView != null) {
            statusView.setLoadingView(loadingView);
        }
    }

    /**
     * A null mode is still stored but not pushed to the container, and setupContent would then
     * pass that null on.
     */
    public void setMode2(GCPullToRefreshBase.Mode mode) {
        refreshMode = mode;
        if (mode != null) {
            if (getContainerView() instanceof GCPullToRefreshRecyclerView) {
                ((GCPullToRefreshRecyclerView) getContainerView()).setMode(mode);
            }
        }
    }

    /**
     * The wrapper calls the captured listener, not the field. A null listener only clears the
     * field; a wrapper installed earlier by this method keeps calling its captured listener.
     */
    public void setRefreshListener(final CommonPageContainer.h listener) {
        refreshListener = listener;
        if (getContainerView() instanceof GCPullToRefreshRecyclerView) {
            if (listener != null) {
                ((GCPullToRefreshRecyclerView) getContainerView()).setOnRefreshListener(new GCPullToRefreshBase.d_2<RecyclerView>() {
                    @Override
                    public void a(GCPullToRefreshBase<RecyclerView> refreshView) {
                        listener.a(refreshView);
                    }
                });
            }
        }
    }

    public void showContent() {
        cancelRefresh();
        setStatusModel(new LoadErrorEmptyView.c("", LoadErrorEmptyView.LoadStatusEnum.SUCCESS));
    }

    /**
     * Only stored; the view overrides read it on each call, so a change affects views created
     * afterwards.
     */
    public void setStatusProvider(@Nullable LoadingState statusProvider) {
        this.statusProvider = statusProvider;
    }

}
