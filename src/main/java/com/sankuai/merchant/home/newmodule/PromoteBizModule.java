/*
 * Shows a horizontally scrolling, snapping strip of promotion activities for the current poi, and
 * reports exposure and click analytics for them. A refresh or reload calls requestPromoteData,
 * whose response goes to showData on success or to onRequestError on failure; both first call
 * resetAdapter to clear the previous state. When there are more than three activities, only three
 * are shown, followed by a "more" footer. Dragging past the end of the strip briefly adds an extra
 * footer, and settling there opens moreJumpUrl. The scroll listener, resetAdapter and
 * visibleChange share jumpPending and lastReportedPosition.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.adapter.PromoteBizAdapter;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.PromoteBizModel;
import com.sankuai.merchant.home.util.PromoteSnapHelper;
import com.sankuai.merchant.home.util.UserInfoUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoteBizModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    private RecyclerView recyclerView;
    private String moreJumpUrl;
    private PromoteBizAdapter adapter;
    private View moreView;
    private View emptyView;
    /**
     * Set when the user drags while the last position is fully visible. It is cleared by opening
     * the more page, by scrolling back more than 3 pixels, or by resetAdapter, so the page opens
     * at most once per drag.
     */
    private boolean jumpPending = false;
    /**
     * Highest position already reported as an exposure; the scroll listener only reports positions
     * beyond it. It stays 0 until a scroll passes it, and visibleChange reports item 0 separately.
     */
    private int lastReportedPosition = 0;
    private String poiId;
    private String userId;

    public PromoteBizModule(Context context) {
        this(context, null);
    }

    public PromoteBizModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(b.a(R.layout.home_module_promote_biz), this);
        initRecyclerView();
        // Registers this view as its own visibility callback, so visibleChange runs whenever the
        // module is shown or hidden.
        setOnViewVisibleChangeListener(this, this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_promote_container);
        PromoteSnapHelper linearSnapHelper = new PromoteSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        adapter = new PromoteBizAdapter(getContext(), b.a(R.layout.home_item_promote_biz));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (null != layoutManager && null != adapter) {
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Example: after a swipe leaves position 2 first and fully visible with
                    // lastReportedPosition 1, item 2 is reported and the counter becomes 2.
                    // Swiping back to position 1 reports nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && firstCompletelyVisibleItemPosition > lastReportedPosition) {
                        //在idle状态上报第一个完全可见的项
                        PromoteBizModel.ActivityListBean activityListBean = adapter.getItem(firstCompletelyVisibleItemPosition);
                        if (null != activityListBean) {
                            lastReportedPosition = firstCompletelyVisibleItemPosition;
                            trackActivity(true, "", activityListBean.getVenueId(), activityListBean.getActivityId());
                        }
                    }
                    // The end-of-strip handling below only applies when showData truncated the
                    // list and added the more footer.
                    if (!adapter.isShowMore()) {
                        return;
                    }
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastCompletelyVisibleItemPosition == (layoutManager.getItemCount() - 1)) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            jumpPending = true;
                            // With fewer than two footers only moreView is attached, so emptyView
                            // is added once to give extra room to drag past it. The guard stops
                            // repeated drag events from adding it again.
                            if (adapter.getFooterCount() < 2) {
                                adapter.addFooterView(emptyView);
                            }
                        }
                        // The jump waits for the drag to settle into idle. Clearing jumpPending
                        // afterwards stops a later idle event from opening the page a second time.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && jumpPending && !TextUtils.isEmpty(moreJumpUrl)) {
                            IntentRouter.open(getContext(), Uri.parse(moreJumpUrl));
                            jumpPending = false;
                        }
                    }
                    // Any idle state removes emptyView, so it only exists while a drag at the end
                    // is in progress.
                    if (adapter.getFooterCount() >= 2 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //多了一个emptyview，不需要插入，只要判断是否是idle状态，如果是，移出
                        adapter.removeFooterView(emptyView);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dx of more than 3 pixels means scrolling back toward the start, which
                // cancels a pending jump so that backing away from the end opens nothing.
                if (dx < -3) {
                    jumpPending = false;
                }
            }
        });
        adapter.setOnItemClickListener((v, item) -> openActivityDetail(v, item));
        adapter.notifyDataSetChanged();
    }

    private void openActivityDetail(View view, PromoteBizModel.ActivityListBean item) {
        // Items without a detail URL do nothing on click and report no click either.
        if (TextUtils.isEmpty(item.getDetailUrl())) {
            return;
        }
        IntentRouter.open(getContext(), Uri.parse(item.getDetailUrl()));
        trackActivity(false, "", item.getVenueId(), item.getActivityId());
    }

    @Override
    public void onRefresh(int fromCache) {
        requestPromoteData();
    }

    private void requestPromoteData() {
        int poiid = getPoiid();
        poiId = String.valueOf(poiid);
        // poiId and userId are stored here for trackActivity, so any report made before the first
        // request carries null for both.
        userId = UserInfoUtils.getUserId();
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<PromoteBizModel>(getContext())
                .setApiCall(HomeApi.getApi().getPromoteBizData(poiid))
                .setSuccessListener((SuccessListener<PromoteBizModel>) model -> showData(model)))
                .setErrorListener((RequestCompleteListener) () -> onRequestError())
        ).execute();
    }

    private void showData(PromoteBizModel model) {
        // Resetting first clears stale items, footers, the scroll position and both counters
        // before either branch runs.
        resetAdapter();
        if (null == model || com.meituan.android.mss.utils.a.a(model.getActivityList())) {
            findViewById(R.id.home_module_promote_biz).setVisibility(GONE);
        } else {
            findViewById(R.id.home_module_promote_biz).setVisibility(VISIBLE);
            moreJumpUrl = model.getMoreJumpUrl();
            List<PromoteBizModel.ActivityListBean> activityList = model.getActivityList();
            if (com.meituan.android.mss.utils.a.a(activityList)) {
                return;
            }
            // Example: five activities show items 0–2 plus the more footer, set showMore, and
            // inflate emptyView for later drags. Three or fewer are shown as they are, with no
            // footer, so the scroll listener returns early.
            if (activityList.size() > 3) {
                adapter.setData(activityList.subList(0, 3));
                moreView = LayoutInflater.from(getContext()).inflate(b.a(R.layout.home_promote_biz_more), null);
                adapter.addFooterView(moreView);
                adapter.setShowMore(true);
                emptyView = LayoutInflater.from(getContext()).inflate(b.a(R.layout.home_layout_promote_empty), null);
            } else {
                adapter.setData(activityList);
            }
            // Only called when activities were shown; an empty or null model hides the module
            // without it.
            notifyModuleLoaded();
        }
    }

    private void onRequestError() {
        resetAdapter();
        // A failed request leaves the module hidden, with the adapter already emptied.
        findViewById(R.id.home_module_promote_biz).setVisibility(GONE);
    }

    private void resetAdapter() {
        adapter.clear();
        adapter.removeFooterView(moreView);
        adapter.removeFooterView(emptyView);
        adapter.setShowMore(false);
        // Returning to position 0 matches the reset of lastReportedPosition, so exposure reporting
        // starts over for the new data.
        recyclerView.scrollToPosition(0);
        lastReportedPosition = 0;
        jumpPending = false;
    }

    @Override
    public void onReload(int fromCache) {
        requestPromoteData();
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void visibleChange(View view, boolean visible) {
        // The first item is reported each time the module becomes visible while the adapter holds
        // data, because the scroll listener never reports position 0.
        if (visible && null != adapter && !com.meituan.android.mss.utils.a.a(adapter.getData())) {
            PromoteBizModel.ActivityListBean bean = adapter.getItem(0);
            trackActivity(true, "", bean.getVenueId(), bean.getActivityId());
        }
    }

    // true reports an exposure, false reports a click
    private void trackActivity(boolean fake, String object, int activityId, int moduleId) {
        // All callers pass an empty string for object, which becomes the first argument to both
        // Analytics calls. The map carries the ids cached by requestPromoteData together with the
        // two ints passed in.
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("", poiId);
        data.put("activityId", activityId);
        data.put("moduleId", moduleId);
        if (fake) {
            Analytics.reportView(object, data, "");
        } else {
            Analytics.reportClick(object, data, "");
        }
    }
}
