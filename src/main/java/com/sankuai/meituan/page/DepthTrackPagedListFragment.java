/*
 * Records, for each list item, the paging request that first delivered it and its index among that
 * request's new items. It then reports the deepest such index shown per request when the list
 * stops being visible or is refreshed. applyData fills the trace map from each load. depthScan
 * walks the adapter up to the last visible row and hands a map of request id to depth to mgeDepth.
 * The visibility callbacks share the isShowing flag, so one hide triggers one scan.
 */
package com.sankuai.meituan.page;

import android.support.v4.content.Loader;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DepthTrackPagedListFragment<D, I> extends PagedListFragment<D, I> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by item equality. An item keeps the trace of the first load that brought it, and only
     * refresh empties the map.
     */
    private HashMap<I, RequestTrace> requestTraceIdMap = new HashMap<>();
    /**
     * True while the fragment counts as visible. It guards depthScan so that hide callbacks report
     * once per showing.
     */
    private boolean isShowing = true;
    /**
     * Item list from the previous applyData, used to pick out the items each new load adds.
     */
    private ArrayList<I> lastApplyedData = new ArrayList<>();

    public static class RequestTrace {
        public String requestId;
        /**
         * Index among the items that were new in its load, not its row in the whole list.
         */
        public int position;
    }

    @Override
    public void applyData(Loader<D> loader, D data, Exception e) {
        if (pageController != null && pageController instanceof PageController) {
            String requestId = ((PageController) pageController).getRequestId();
            List<I> dataList = data == null ? null : getList(data);
            if (dataList != null) {
                ArrayList<I> list = new ArrayList<>(dataList);
                // removeAll uses equals, so only items absent from the previous load remain. For
                // example, previous [a,b] and new [a,b,c,d] leave [c,d], giving c position 0 and d
                // position 1.
                list.removeAll(lastApplyedData);
                for (int i = 0; i < list.size(); i++) {
                    I info = list.get(i);
                    // An item already traced keeps its original request id and position.
                    if (!requestTraceIdMap.containsKey(info)) {
                        RequestTrace requestTrace = new RequestTrace();
                        requestTrace.requestId = requestId;
                        requestTrace.position = i;
                        requestTraceIdMap.put(info, requestTrace);
                    }
                }
                // Replaced with this load's whole list, not just its new part, so the next diff is
                // against all of it.
                lastApplyedData.clear();
                lastApplyedData.addAll(dataList);
            }
        }
        super.applyData(loader, data, e);
    }

    @Override
    public void initPageController() {
        pageControllerListener = new PageControllerListener<D, I>() {

            @Override
            public Call<D> createCall(Map<String, String> map) {
                return DepthTrackPagedListFragment.this.createCall(map);
            }

            @Override
            public PagedListAdapter<I> createAdapter() {
                return DepthTrackPagedListFragment.this.createAdapter();
            }

            @Override
            public List<I> getList(D data) {
                return DepthTrackPagedListFragment.this.getList(data);
            }

            @Override
            public PagedRecyclerAdapter<I> createRecyclerViewAdapter() {
                return DepthTrackPagedListFragment.this.createRecyclerViewAdapter();
            }
        };
        // Creating a PageController here is what lets applyData's instanceof check pass and read
        // request ids. The casts below need this fragment to implement each listener interface.
        pageController = new PageController<D, I>(getContext(), pageControllerListener, this, this, viewType, getLoaderManager(), mode, canPullToRefresh);
        pageController.setPageRefreshListener((PageRefreshListener) this);
        pageController.setPullRefreshListener((PullRefreshListener) this);
        pageController.setPageLoadCallback((PageLoadCallback) this);
        pageController.setPageStateListener((PageStateListener) this);
    }


    @Override
    public void refresh() {
        // Depth is reported for the outgoing data before the traces are cleared, because
        // afterwards no item maps to a request.
        if (isShowing) {
            depthScan();
        }
        requestTraceIdMap.clear();
        lastApplyedData.clear();
        super.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scans only on the change from visible to hidden. A repeat hide, with isShowing already
        // false, scans nothing.
        if (!isVisibleToUser) {
            if (isShowing) {
                depthScan();
            }
            isShowing = false;
        } else {
            isShowing = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same transition rule as setUserVisibleHint.
        if (hidden) {
            if (isShowing) {
                depthScan();
            }
            isShowing = false;
        } else {
            isShowing = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scans whenever the fragment stops while marked visible. Only the hide callbacks change
        // isShowing.
        if (isShowing) {
            depthScan();
        }
    }

    public void depthScan() {
        ListAdapter adapter = getListAdapter();

        if (adapter != null) {
            int count = adapter.getCount();
            // Rows from 0 up to, but not including, showCount are scanned, capped at the adapter's
            // size.
            int showCount = Math.min(count, getLastVisibleItemIndex());

            HashMap<String, Integer> requesLines = new HashMap<>();

            for (int i = 0; i < showCount; i++) {
                I info = (I) adapter.getItem(i);
                RequestTrace requestTrace = requestTraceIdMap.get(info);

                if (requestTrace != null) {
                    String requestId = requestTrace.requestId;
                    // Keeps the largest position per request. For example, rows c(R2,0), d(R2,1)
                    // and e(R3,0) give {R2:1, R3:0}.
                    Integer lastDepth = requesLines.get(requestId);
                    if (lastDepth == null) {
                        requesLines.put(requestId, requestTrace.position);
                    } else if (lastDepth < requestTrace.position) {
                        requesLines.put(requestId, requestTrace.position);
                    }
                }

            }

            // Called even when no row was traced, in which case the map is empty.
            mgeDepth(requesLines);
        }
    }

    /**
     * Does nothing in this class. Subclasses that override it receive the map of request id to
     * deepest position.
     */
    public void mgeDepth(HashMap<String, Integer> requesLines) {

    }



    public String getRequestIdForItem(I info) {
        // Null for items never traced, including all items after a refresh clears the map.
        RequestTrace requestTrace = requestTraceIdMap.get(info);

        if (requestTrace != null) {
            return requestTrace.requestId;
        } else {
            return null;
        }
    }

    public void mgeClick(I info, String deviceId, String coupon) {
        getRequestIdForItem(info);
    }

    public String getClickAct() {
        return null;
    }

    public String getViewAct() {
        return null;
    }

    public HashMap<String, String> getMgeCustomParams() {
        return null;
    }

}
