/*
 * Drives a paged list through a PageLoader whose callbacks tie the request, the list view and an
 * optional loadCallback together. request notifies the state listener, marks loading and asks
 * dataProvider for the call. onLoadFinished stores the getFooterText value and creates and
 * attaches the adapter on the first response. It then passes the data either to loadCallback or
 * through dataProvider.load into the adapter, and refreshes the footer. reload clears the stored
 * value before delegating.
 */
package com.sankuai.meituan.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.retrofit2.Call;

import java.util.List;
import java.util.Map;

/**
 * 列表页控制策略类，用以控制整个列表页的各个业务流程
 * @param <D> 请求结果数据类型
 * @param <I> 解析后的结果数组列表
 */

public class PageController<D, I> extends PageListController<D, I> {
    static {
        com.meituan.android.paladin.b.a("14751b12c628abf703f21004f05b3fbf");
    }

    /**
     * Holds the last getFooterText value from a successful result; getConfig returns it and reload
     * clears it.
     */
    private String requestId;

    public PageController(Context context, ListLoader listLoader, PullToRefreshViewFactory viewFactory, NextPageLoader nextPageLoader,
                          int id, LoaderManager loaderManager, int mode, boolean canPullToRefresh){
        super(context, listLoader, viewFactory, nextPageLoader, loaderManager, mode, canPullToRefresh, id);
        this.loader = new PageLoader<D>(context, true) {

            @Override
            public Call<D> request(int id, Bundle args, Map<String, String> options) {
                if (stateListener != null) {
                    stateListener.onCreateCall(id, args, options);
                }
                // Set before the call is built; finishLoading clears it on both success and
                // failure.
                loading = true;
                return dataProvider.request(options);
            }

            @Override
            public void onLoadFinished(Loader loader, D data) {
                if (data != null) {
                    if (data instanceof FooterTextProvider) {
                        requestId = ((FooterTextProvider) data).getFooterText();
                    }
                }
                if (stateListener != null) {
                    stateListener.onSuccess(loader, getData());
                }
                // Runs before the data is bound, so on the first response the adapter already
                // exists for the setList call below.
                finishLoading();
                dataProvider.setReversed(pageView.a() == 1);
                if (loadCallback != null) {
                    loadCallback.onLoadFinished(loader, getData());
                } else {
                    List<I> list = dataProvider.load(getData());
                    // A null or empty parsed list leaves the adapter's current rows untouched, so
                    // an empty page never wipes rows already shown.
                    if (list != null && !list.isEmpty() && listAdapter != null) {
                        listAdapter.setList(list);
                    }
                }
                updateFooter();
                if (pageView.a() == 1) {
                    // reverse mode: scroll to the end of the list
                    pageView.i().setSelection(pageView.i().getCount() - pageView.c - 1);
                }
            }

            @Override
            public void onLoadFailed(Loader loader, Throwable exception) {
                finishLoading();
                if (stateListener != null) {
                    // The flag is true only when getOffset() is above zero, matching the
                    // listener's meaning of a load that is not for the first page.
                    stateListener.onFailure(loader, exception, getOffset() > 0);
                }
                if (getOffset() > 0 && exception != null) {
                    pageView.k();
                }
            }

            // id 为列表类型：1 为 ListView，2 为 RecyclerView
            private void finishLoading() {
                // Each branch completes any pull-to-refresh, clears loading and builds its adapter
                // only while it is still null. A null from dataProvider leaves the adapter null,
                // so the next finish tries again. Any other id changes nothing here.
                if (id == 1) {
                    if (refreshing) {
                        pageView.d().onRefreshComplete();
                        refreshing = false;
                    }
                    loading = false;
                    if (listAdapter == null) {
                        listAdapter = (ListPageAdapter<I>) dataProvider.createSource();
                        if (listAdapter != null) {
                            // When loadCallback is present it receives the adapter to attach;
                            // otherwise the controller sets it on pageView.i() itself.
                            if (loadCallback != null) {
                                loadCallback.resetListAdapter(listAdapter);
                            } else {
                                pageView.i().setAdapter(listAdapter);
                            }
                        }
                    }
                } else if (id == 2) {
                    if (refreshing) {
                        pageView.e().onRefreshComplete();
                        refreshing = false;
                    }
                    loading = false;
                    if (recyclerAdapter == null) {
                        recyclerAdapter = (RecyclerPageAdapter<I>) dataProvider.createFilter();
                        if (recyclerAdapter != null) {
                            if (loadCallback != null) {
                                loadCallback.resetRecyclerViewAdapter(recyclerAdapter);
                            } else {
                                pageView.j().setAdapter2(recyclerAdapter);
                            }
                        }
                    }
                }
            }
        };
    }

    public String getConfig() {
        return requestId;
    }

    @Override
    public void reload() {
        // Cleared first so that a value from the previous data set cannot outlive the reload.
        requestId = null;
        super.reload();
    }
}
