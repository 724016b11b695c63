/*
 * Displays the comments behind one analysis entry, driven by query parameters on the launching
 * Intent's URI. onCreate reads those parameters, then findView binds the views and listeners, then
 * init attaches the adapter and starts loading. Loading has two stages: requestData fetches the
 * tag list for the current satisfaction side, and updateCommentTag then picks a tag and calls
 * requestCommentList for its paged comments, which setupRecyclerList renders. The stages share
 * currentPage, isLoading, hasMore, currentTag and postive, and scroll, swipe, tag and radio
 * handlers all change them before issuing a new request.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.model.CommentTagModel;
import com.sankuai.merchant.comment.view.CommentDetailFooter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.CloudTagView;
import com.sankuai.merchant.platform.fast.widget.CloudTagViewLayout;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Query parameter keys read from the launching URI in onCreate.
     */
    private static final String POI_ID = "poiId";
    private static final String OPTION_TYPE = "optionType";
    private static final String TAG_TYPE = "tagType";
    private static final String IS_POSITIVE = "positive";
    private static final String SHOW_SATISFY_TAG = "showSatisfyTag";
    private static final String DISH_NAME = "dishName";
    private static final String TAG_NAME = "tagName";
    private static final String TITLE = "title";

    /**
     * Comments requested per page; hasMore compares the server total against the adapter's
     * accumulated size rather than against this value.
     */
    private static final int PAGE_SIZE = 20;

    //带链接过来的参数
    private int poiId;
    /**
     * Also -1 when absent; it is passed unchanged to both the tag and the comment-list requests.
     */
    private int optionType;
    private String tagType;
    private boolean postive; //本次请求的评论的满意度
    private boolean showSatisfyTag; //是否显示有满意/不满意的顶层tag
    /**
     * Starts as a model holding only the URI's tagName; getTagSelectIndex later swaps it for the
     * matching model from the server list.
     */
    private CommentTagModel currentTag; //当前标签位置，记录是为了刷新的时候重新请求
    private String dishName; //搜索菜品名称
    private String tagName; //初始选中的标签名称
    private String title;

    private RadioGroup satisfyGroup;
    private RadioButton satisfyBtn;
    private RadioButton unSatisfyBtn;
    private CloudTagViewLayout cloudTagView;
    private EmptyLayout emptyLayout;
    private SwipeRefreshLayout refreshView;
    private RecyclerView recyclerView;
    private View commentHeader;
    private CommentDetailFooter footer;
    private LinearLayout satisfyLayout;

    private CommentAdapter adapter;
    private boolean hasMore; //是否还有更多评论，用于判断是否请求更多
    /**
     * 1-based page number; page 1 replaces the adapter data and later pages append to it.
     */
    private int currentPage = 1;
    private boolean isLoading = false; //标识目前是否处于请求状态，若是则不再次请求
    private boolean isBtnClick = false; //是否已有过选中操作，避免统计进入页面时的默认选中

    @Override
    public int getContentViewLayoutId() {
        return R.layout.comment_analysis_detail_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intentInfo = getIntent();
        if (intentInfo == null) {
            return;
        }
        // With no Intent or no URI, onCreate returns before findView and init, so no views are
        // bound and nothing is requested.
        Uri data = intentInfo.getData();
        if (data == null) {
            return;
        }

        // A missing or empty value becomes -1; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(data.getQueryParameter(POI_ID))) {
            poiId = -1;
        } else {
            poiId = Integer.parseInt(data.getQueryParameter(POI_ID));
        }

        if (TextUtils.isEmpty(data.getQueryParameter(OPTION_TYPE))) {
            optionType = -1;
        } else {
            optionType = Integer.parseInt(data.getQueryParameter(OPTION_TYPE));
        }

        tagType = data.getQueryParameter(TAG_TYPE);
        // getBooleanQueryParameter falls back to false when the key is missing.
        postive = data.getBooleanQueryParameter(IS_POSITIVE, false);
        showSatisfyTag = data.getBooleanQueryParameter(SHOW_SATISFY_TAG, false);
        dishName = data.getQueryParameter(DISH_NAME);
        tagName = data.getQueryParameter(TAG_NAME);

        // Seeds the tag to select after the first tag load; a null or empty tagName makes
        // getTagSelectIndex pick the first tag.
        currentTag = new CommentTagModel();
        currentTag.setTag(tagName);

        title = data.getQueryParameter(TITLE);
        setTitleText(title);
        findView();
        init();
    }


    private void findView() {

        satisfyLayout = (LinearLayout) findViewById(R.id.comment_satisfy_layout);
        satisfyGroup = (RadioGroup) findViewById(R.id.comment_satisfy_group);
        satisfyBtn = (RadioButton) findViewById(R.id.comment_satisfy_btn);
        unSatisfyBtn = (RadioButton) findViewById(R.id.comment_dissatisfy_btn);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyLayout = (EmptyLayout) findViewById(R.id.comment_empty_layout);
        // The error button re-runs the whole two-stage load, starting from the tag list.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        refreshView.setOnRefreshListener(this);
        refreshView.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2,
                R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        commentHeader = View.inflate(this, R.layout.comment_detail_activity_header, null);
        // The tag cloud lives in the header view, which init adds to the adapter, so it scrolls
        // with the list.
        cloudTagView = (CloudTagViewLayout) commentHeader.findViewById(R.id.comment_cloud_tag);
        cloudTagView.setDumpClick(false);
        cloudTagView.setMaxLines(2);
        cloudTagView.setShowBottomArrow(true);

        cloudTagView.setClickListener(new CloudTagViewLayout.ClickListener() {
            @Override
            public void onClick(View view, boolean isSelected) {

                // Tracks a click only when the callback reports isSelected as false.
                if (isSelected) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("title", title);
                AnalyticsTracker.trackClick("merchant", this, "b_h7tbwya8", params, "c_1n215r2e", view);
            }
        });

        satisfyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkId) {
                // Both branches set postive, swap the bold and selected styling between the two
                // buttons, and reload the tags for the chosen side.
                if (checkId == satisfyBtn.getId()) {
                    // isBtnClick is false on the first check, which init triggers by code. That
                    // default selection is therefore not tracked, and every later change is.
                    if (isBtnClick) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("index", 0);
                        params.put("title", title);
                        AnalyticsTracker.trackClick("merchant", this, "b_7ckx98gh", params, "c_1n215r2e", satisfyBtn);
                    }
                    isBtnClick = true;
                    postive = true;
                    satisfyBtn.setSelected(true);
                    satisfyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    unSatisfyBtn.setSelected(false);
                    unSatisfyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    requestData();

                } else if (checkId == unSatisfyBtn.getId()) {
                    if (isBtnClick) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("index", 1);
                        params.put("title", title);
                        AnalyticsTracker.trackClick("merchant", this, "b_7ckx98gh", params, "c_1n215r2e", satisfyBtn);
                    }
                    isBtnClick = true;
                    postive = false;
                    unSatisfyBtn.setSelected(true);
                    unSatisfyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    satisfyBtn.setSelected(false);
                    satisfyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    requestData();
                }
            }
        });
    }

    private void init() {

        if (adapter == null) {
            // Created only if absent; setupRecyclerList performs the same null check.
            adapter = new CommentAdapter(1);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RcvScrollListener() {

            @Override
            public void onLoadMore() {
                // The guard stops duplicate page requests while one is in flight and stops
                // requests past the last page. The page number is advanced before the request so
                // that it names the page being fetched.
                if (hasMore && !isLoading) {
                    currentPage++;
                    isLoading = true;
                    requestCommentList();
                }
            }
        });
        // The footer shows the loading, end and error states under the list; setPageStatus and
        // setupRecyclerList switch between them.
        adapter.setFooterView(getFooterView());
        adapter.setShowFooter(true);
        adapter.addHeaderView(commentHeader);    //添加表头
        recyclerView.setFocusableInTouchMode(false);

        // toggle() checks the button, so the RadioGroup listener runs and calls requestData. Only
        // the hidden-group branch calls requestData directly.
        if (showSatisfyTag) {
            satisfyLayout.setVisibility(View.VISIBLE);
            if (postive) {
                satisfyBtn.toggle();
            } else {
                unSatisfyBtn.toggle();
            }
        } else {
            satisfyLayout.setVisibility(View.GONE);
            requestData();
        }
    }

    private View getFooterView() {

        if (footer == null) {
            footer = new CommentDetailFooter(this);
            footer.setReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries the same page: currentPage was not reset, so a failed page 3 is
                    // requested again as page 3.
                    footer.showLoading(currentPage == 1);
                    requestCommentList();
                }
            });
        }
        return footer;
    }

    /**
     * The first stage: fetches the tag list for the current postive side. On success it resets
     * paging to page 1 and hands off to updateCommentTag, which issues the comment-list request.
     */
    private void requestData() {
        setActivityPageStatus(1);

        new MerchantRequest<List<CommentTagModel>>(this).setRequest(CommentApi.getService().getAnalysisTags(poiId, tagType, postive, dishName, optionType))
                .setSuccessListener(new SuccessListener<List<CommentTagModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<CommentTagModel> modelList) {
                        // An empty tag list sets status 2 and ends the swipe refresh, and no
                        // comment request follows.
                        if (CollectionUtils2.isEmpty(modelList)) {
                            setActivityPageStatus(2);
                            setSwipeRefreshLoadedState();
                            return;
                        }
                        setActivityPageStatus(0);
                        setSwipeRefreshLoadedState();
                        // Reset here so that a refresh or side switch that had paged forward
                        // starts again from page 1.
                        currentPage = 1;
                        updateCommentTag(modelList);
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        // Status 3 is the same value that setPageStatus maps to the error footer.
                        setActivityPageStatus(3);
                    }
                }).start();
    }


    /**
     * Requests one page of comments for currentTag at currentPage. The result goes to
     * setupRecyclerList, which either replaces or appends depending on the page.
     */
    private void requestCommentList() {
        new MerchantRequest<CommentDetailModel>(this).setRequest(CommentApi.getService().getAnalysisCommentList(poiId, tagType,
                        postive, dishName, currentTag.getTag(), currentPage, PAGE_SIZE, optionType))
                .setSuccessListener(new SuccessListener<CommentDetailModel>() {
                    @Override
                    public void onSuccess(@NonNull CommentDetailModel commentData) {
                        // A null body sets footer status 2, which is showEnd(false).
                        if (commentData == null) {
                            setPageStatus(2);
                            return;
                        }
                        setupRecyclerList(commentData);
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        setPageStatus(3);
                    }
                }).start();
    }

    /**
     * Builds display strings and the model list in parallel, so a click index from the cloud maps
     * straight to its model. Entries that are null or have an empty tag are dropped from both
     * lists; for example, tag "Taste" with count 12 becomes "Taste(12)".
     */
    private void updateCommentTag(List<CommentTagModel> commentTagModels) {

        List<String> cloudTagStrs = new ArrayList<>();
        final List<CommentTagModel> commentTagList = new ArrayList<>();
        int size = commentTagModels.size();
        for (int i = 0; i < size; i++) {
            CommentTagModel tag = commentTagModels.get(i);
            if (tag != null && !TextUtils.isEmpty(tag.getTag())) {
                String str = tag.getTag() + "(" + tag.getCount() + ")";
                cloudTagStrs.add(str);
                commentTagList.add(tag);
            }
        }

        // If no match is found, getTagSelectIndex returns 0 without replacing currentTag, so
        // currentTag is set to the first entry here. This keeps the request and the highlighted
        // tag in agreement.
        int position = getTagSelectIndex(commentTagList);
        if (position == 0 && !commentTagList.isEmpty()) {
            currentTag = commentTagList.get(position);
        }
        // The comment request is fired before the cloud is populated; it reads currentTag as
        // chosen above.
        requestCommentList();
        cloudTagView.setSelectPosition(position);
        cloudTagView.setTags(cloudTagStrs, new CloudTagView.OnTagClickListener() {
            @Override
            public boolean onTagClick(int index, String name, View view) {
                // Selecting a tag restarts paging at page 1 and shows the footer loading state
                // while the list reloads.
                currentTag = commentTagList.get(index);
                setPageStatus(1);
                currentPage = 1;
                requestCommentList();
                Map<String, Object> params = new HashMap<>();
                params.put("title", title);
                // The tracked index is 0 for satisfied, 1 for unsatisfied, and -1 when the
                // satisfaction group is hidden.
                if (showSatisfyTag) {
                    if (postive) {
                        params.put("index", 0);
                    } else {
                        params.put("index", 1);
                    }
                } else {
                    params.put("index", -1);
                }
                AnalyticsTracker.trackClick("merchant", this, "b_nri05qo3", params, "c_1n215r2e", view);
                return true;
            }
        });

    }

    /**
     * Returns the position of currentTag in the list, matched case-insensitively, and swaps
     * currentTag for that server model. For example, a URI tagName of "service" against the list
     * [Taste, Price, Service] returns 2. An empty tag name picks index 0, and no match also
     * returns 0.
     */
    private int getTagSelectIndex(List<CommentTagModel> commentTagList) {
        if (CollectionUtils2.isEmpty(commentTagList)) {
            return 0;
        }

        if (currentTag == null || TextUtils.isEmpty(currentTag.getTag())) {
            currentTag = commentTagList.get(0);
            return 0;
        }

        int size = commentTagList.size();
        for (int i = 0; i < size; i++) {
            CommentTagModel tag = commentTagList.get(i);
            // commentTagList is built only from non-null tags with non-empty names, so
            // tag.getTag() here is never null.
            if (currentTag.getTag().equalsIgnoreCase(tag.getTag())) {
                currentTag = tag;
                return i;
            }
        }
        return 0;
    }

    private void setupRecyclerList(CommentDetailModel commentData) {

        setActivityPageStatus(0);
        if (adapter == null) {
            adapter = new CommentAdapter(1);
        }
        // Page 1 replaces the data, covering a first load, a refresh or a tag switch; any other
        // page appends.
        if (currentPage == 1) {
            adapter.setData(commentData.getRecords());
        } else {
            adapter.addData(commentData.getRecords());
        }

        setSwipeRefreshLoadedState();

        int currentSize;
        if (adapter.getData() == null) {
            currentSize = 0;
        } else {
            currentSize = adapter.getData().size();
        }
        // With a total of 45, page 1 leaves 20 loaded, so hasMore is true. After page 3 all 45 are
        // loaded, so hasMore is false and onLoadMore stops requesting.
        hasMore = commentData.getTotalNum() > currentSize;

        // When more exist and rows are present, the footer shows loading with the argument false,
        // because currentSize is non-zero. When nothing is left, the argument to showEnd is true
        // only if the list is empty.
        if (hasMore) {
            if (CollectionUtils2.isEmpty(adapter.getData())) {
                footer.showEnd(true);
            } else {
                footer.showLoading(currentSize == 0);
            }
        } else {
            footer.showEnd(currentSize == 0);
        }
    }

    /**
     * Stretches the footer's empty area to fill the screen below the list and header, then shows
     * the footer state. Codes: 0 is end(true), 1 is loading, 2 is end(false), 3 is error. The
     * error case uses the first-page variant when currentPage is 1.
     */
    @Override
    public void setPageStatus(int status) {

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenHeight = mDisplayMetrics.heightPixels;
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        int headerHeight = 0;
        if (commentHeader.getVisibility() == View.VISIBLE) {
            headerHeight = commentHeader.getHeight();
        }
        // For example, a screen height of 1920, a list top at 300 and a header height of 400 give
        // 1220. A result of zero or less leaves the previous size in place.
        if (screenHeight - location[1] - headerHeight > 0) {
            footer.setEmptyLayoutSize(screenHeight - location[1] - headerHeight);
        }

        switch (status) {
            case 0:
                footer.showEnd(true);
                break;
            case 1:
                footer.showLoading(false);
                break;
            case 2:
                footer.showEnd(false);
                break;
            case 3:
                footer.showError(currentPage == 1);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the full-page EmptyLayout that covers the list. Code 0 hides it; codes 1, 2 and 3
     * map to show types 2, 3 and 1.
     */
    private void setActivityPageStatus(int status) {
        switch (status) {
            case 0:
                emptyLayout.setVisibility(View.GONE);
                break;
            case 1:
                emptyLayout.setShowType(2);
                break;
            case 2:
                emptyLayout.setShowType(3);
                break;
            case 3:
                emptyLayout.setShowType(1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Ignored while a request is marked in flight. isLoading is cleared again only in
        // setSwipeRefreshLoadedState.
        if (!isLoading) {
            currentPage = 1;
            setSwipeRefreshLoadingState();
            isLoading = true;
            requestData();
        }
    }

    private void setSwipeRefreshLoadingState() {
        if (refreshView != null) {
            refreshView.setRefreshing(true);
            // The swipe gesture is disabled until setSwipeRefreshLoadedState re-enables it.
            refreshView.setEnabled(false);
        }
    }

    private void setSwipeRefreshLoadedState() {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
            refreshView.setEnabled(true);
            // This is where isLoading is released. Both paths clear it: the tag-stage success and
            // a rendered comment page.
            isLoading = false;
        }
    }

    @Override
    public void onResume() {
        // Records a page view, tagged with the title, each time the activity resumes.
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        AnalyticsTracker.trackPageView("merchant", this, "c_1n215r2e", params);
        super.onResume();
    }
}
