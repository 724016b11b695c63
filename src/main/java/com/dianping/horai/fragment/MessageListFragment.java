/*
 * Shows the shop's message notifications in a paged, scrolling list. When the view is created it
 * requests page 1 with a page size of 20. The scroll listener then requests each following page as
 * the user nears the end, until currentPage reaches the totalPage reported by the latest response.
 * Every response is turned into a PageInfo whose items are appended to the shared messages list
 * that the adapter displays, and the empty view replaces the list only while no messages have been
 * loaded.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.adapter.MessageListAdapter;
import com.dianping.horai.common.R;
import com.dianping.horai.constants.AppConstants;
import com.dianping.horai.listener.LoadMoreOnScrollLister;
import com.dianping.horai.mapimodel.OQWMessageDetailResult;
import com.dianping.horai.model.MessageInfo;
import com.dianping.horai.model.PageInfo;
import com.dianping.horai.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MessageListFragment extends HoraiBaseFragment {
    /**
     * 1-based number of the most recently requested page; it is incremented before each further
     * request.
     */
    private int currentPage;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Page count from the latest response; it stays 0 until the first response arrives, so
     * onLoadMore does nothing before then.
     */
    private int totalPage;
    private LoadMoreOnScrollLister scrollListener;
    private MessageListAdapter adapter;
    /**
     * Accumulates every page's items in load order; the adapter is built over this same list, so
     * new items only need notifyDataSetChanged.
     */
    private List<MessageInfo> messages;
    private PageInfo<MessageInfo> pageInfo;

    public MessageListFragment() {
        pageInfo = new PageInfo<>();
        currentPage = 1;
        totalPage = 0;
    }

    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list_layout, container, false);
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onBaseViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView = view.findViewById(R.id.messageListView);
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(layoutManager);
        messages = new ArrayList<>();
        loadPage(currentPage, 20);
        adapter = new MessageListAdapter(getContext(), messages);
        scrollListener = new LoadMoreOnScrollLister(layoutManager) {
            @Override
            public void onLoadMore() {
                // Stop once the last page has been loaded
                if (currentPage >= totalPage) {
                    return;
                }
                // Example: with totalPage 3 and currentPage 2, page 3 is requested; the next call
                // finds 3 >= 3 and stops.
                currentPage++;
                // Marks the listener as loading until the response callback clears it again.
                scrollListener.setLoading(true);
                loadPage(currentPage, 20);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void initActionBar() {
        addCustomActionbar("消息通知");
    }

    private void loadPage(int page, int pageSize) {
        addAutoAbortRequest(RequestUtils.requestMessageList(page, pageSize, AppConstants.CallNumType.getShopId(),
                AppConstants.CallNumType.getShopId(), new Function1<OQWMessageDetailResult, Unit>() {
                    @Override
                    public Unit invoke(OQWMessageDetailResult oqwMessageDetailResult) {
                        // The previous pageInfo is replaced, not merged; only messages keeps the
                        // items of earlier pages.
                        pageInfo = RequestUtils.toMessagePageInfo(oqwMessageDetailResult);
                        totalPage = pageInfo.getTotalPage();
                        scrollListener.setLoading(false);
                        // An empty page leaves an already filled list as it is.
                        if (pageInfo.getList().size() > 0) {
                            messages.addAll(pageInfo.getList());
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else if (messages.isEmpty()) {
                            // When no items have been loaded, the empty view is shown in place of the list.
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        return null;
                    }
                }));
    }
}
