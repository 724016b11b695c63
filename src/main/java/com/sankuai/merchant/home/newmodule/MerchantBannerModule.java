/*
 * Shows a horizontally paged banner of recommended activities inside a home module, fetched from
 * the network, auto-advanced and reported for exposure. onPageReload and onPageRetry call
 * loadActivities, whose success path feeds renderActivities. On an empty list that method hides
 * the module; otherwise it fills the adapter and sets the title and the link to the full list. For
 * more than one item it also wires the page indicator, an exposure scroll listener and the
 * auto-scroll loop. The visible flag gates both auto-scrolling and exposure reports, while
 * shownPositions keeps each position from being reported more than once per visible period.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.BannerAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.ActivityRecommend;
import com.sankuai.merchant.home.model.ActivityRecommendResponse;
import com.sankuai.merchant.home.util.BannerScrollHelper;
import com.sankuai.merchant.home.view.LinePageIndicator;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MerchantBannerModule extends NewBaseModuleView implements NewBaseModuleView.ModuleListener {
    private RecyclerView recyclerView;
    private BannerScrollHelper recyclerHelper;
    private TextView titleView;
    private TextView toAllView;
    private LinePageIndicator pageIndicator;
    private Handler handler;
    private BannerAdapter adapter;
    /**
     * Positions already reported as exposed; visibleChange clears it each time the module becomes
     * visible, so each banner is reported at most once per visible period.
     */
    private Set<Integer> shownPositions;
    /**
     * Starts true and is overwritten by visibleChange, onPageVisible, onPageInVisible and the
     * delayed check in renderActivities; when false, the auto-scroll loop keeps rescheduling
     * itself but does not move the banner.
     */
    private boolean visible;
    private Runnable autoScrollRunnable;
    private RecyclerView.OnScrollListener exposureScrollListener;

    public MerchantBannerModule(@NonNull Context context) {
        this(context, null);
    }

    public MerchantBannerModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchantBannerModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper and adapter must exist before initView, which attaches both to the
        // RecyclerView; the runnable is built afterwards and is first posted only by
        // renderActivities.
        handler = new Handler();
        recyclerHelper = new BannerScrollHelper();
        adapter = new BannerAdapter(new ArrayList<ActivityRecommend>());
        shownPositions = new HashSet<>();
        visible = true;
        initView(context);
        // Advances the banner to the next page (wrapping to the first) every 4 seconds
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    if (recyclerView == null) {
                        return;
                    }
                    int curr = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int count = recyclerView.getAdapter().getItemCount();
                    // A null RecyclerView or a list of zero or one item returns before the repost
                    // at the end, so the loop stops for good until renderActivities posts it
                    // again.
                    if (count <= 1) {
                        return;
                    }
                    // Example: with 3 items and page 2 showing, next becomes 3, which reaches the
                    // count, so it wraps to 0.
                    int next = curr + 1;
                    if (next >= count) {
                        next = 0;
                    }
                    DebugLog.log("scroll to " + next);
                    recyclerView.smoothScrollToPosition(next);
                }
                // Reposts even while not visible, so the loop keeps ticking until stopAutoScroll
                // or a later renderActivities clears the handler.
                handler.postDelayed(this, 4000);
            }
        };
    }

    private void initView(@NonNull Context context) {
        // In the layout editor nothing is inflated, which leaves recyclerView null; the
        // auto-scroll runnable checks for that case.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.home_recommend_module, this);
        titleView = (TextView) findViewById(R.id.recommend_title);
        toAllView = (TextView) findViewById(R.id.recommend_to_all);
        recyclerView = (RecyclerView) findViewById(R.id.banner);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerHelper.setEnabled(true);
        recyclerHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        setOnViewVisibleChangeListener(this, this);
    }

    private void reportItemExposure(List<ActivityRecommend> activityRecommendList, int position) {
        ActivityRecommend activityRecommend = activityRecommendList.get(position);
        Map<String, Object> params = new HashMap<>();
        // Positions are reported one-based, so the first banner is sent as 1.
        params.put("position", position + 1);
        params.put("type", activityRecommend.getType());

        // Type 4 sends the biz type under the Biztype key; every other type sends the same
        // getBizType value under the id key.
        if (4 == activityRecommend.getType()) {
            params.put("Biztype", activityRecommend.getBizType());
        } else {
            params.put("id", activityRecommend.getBizType());
        }
        // mv
        AnalyticsTracker.trackView("merchant",
                getContext(),
                "b_merchant_fsgtey83_mv",
                params,
                "c_776m8z0f",
                this);
    }

    private void loadActivities() {
        final MerchantBannerModule module = this;
        // Requests activities for the current poi id; the success listener renders the response,
        // and the complete listener hides the module through onActivitiesFailed.
        new MerchantRequest<ActivityRecommendResponse>(this)
                .request(HomeApi.getService().getActivities(CouponCodeFormatter.getPoiId(), null))
                .onSuccess((SuccessListener<ActivityRecommendResponse>) response -> onActivitiesLoaded(response))
                .onComplete((CompleteListener) () -> module.onActivitiesFailed())
                .start();
    }

    private void onActivitiesLoaded(ActivityRecommendResponse response) {
        renderActivities(response);
    }

    private void onActivitiesFailed() {
        hideModule();
    }

    private void renderActivities(final ActivityRecommendResponse response) {
        final List<ActivityRecommend> activities = response.getActivities();

        // An empty list hides the whole module and skips all of the wiring below.
        if (CollectionUtils2.isEmpty(activities)) {
            hideModule();
            return;
        }
        showModule();

        titleView.setText(response.getTitle());
        final MerchantBannerModule module = this;
        toAllView.setOnClickListener(view -> openActivityList(response, view));

        adapter.setData(activities);

        // Clears any pending auto-scroll from an earlier render, so reloads do not stack several
        // loops; the 200 ms check below is posted on the view rather than on handler.
        handler.removeCallbacksAndMessages(null);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                updateVisibleState();
                // After a short delay for layout, the first banner is reported only if the module
                // is actually on screen; adding 0 to shownPositions keeps the scroll listener from
                // reporting it again.
                visible = isShownOnScreen(MerchantBannerModule.this);
                if (visible) {
                    shownPositions.add(0);
                    reportItemExposure(activities, 0);
                }
            }
        }, 200);

        pageIndicator = (LinePageIndicator) findViewById(R.id.banner_indicator);
        // Removing the previous listener keeps repeated renders from attaching duplicate exposure
        // listeners.
        if (exposureScrollListener != null) {
            recyclerView.removeOnScrollListener(exposureScrollListener);
            exposureScrollListener = null;
        }
        // A single banner gets no indicator, no exposure listener and no auto-scroll.
        if (activities.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setRecyclerView(recyclerView);
            exposureScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only settled scrolls count, so pages passed over during a fling or a smooth
                    // scroll are not reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = lm.findFirstVisibleItemPosition();
                        if (position < 0) {
                            return;
                        }
                        DebugLog.log("scroll position : " + position);
                        if (recyclerView.getAdapter() instanceof BannerAdapter) {
                            BannerAdapter adapter = (BannerAdapter) recyclerView.getAdapter();
                            // Skips a position that falls outside the adapter's current item
                            // count.
                            if (position >= adapter.getItemCount()) {
                                return;
                            }
                            List<ActivityRecommend> activityRecommends = adapter.getData();
                            updateVisibleState();
                            if (isShownOnScreen(module) && !shownPositions.contains(position)) {
                                reportItemExposure(activityRecommends, position);
                                shownPositions.add(position);
                            }
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(exposureScrollListener);
            pageIndicator.refresh();
            // The first tick fires after 4 seconds, and the runnable then reschedules itself.
            handler.postDelayed(autoScrollRunnable, 4000);
        }
        invalidate();
    }

    private void openActivityList(ActivityRecommendResponse response, View view) {
        AnalyticsTracker.trackClick("merchant",
                getContext(),
                "b_merchant_9jdo819u_mc",
                null,
                "c_776m8z0f",
                view);

        // The title and poi id are appended as encoded query parameters to the fixed route of the
        // activity list page.
        Uri uri = Uri.parse("merchant://merchant-app.example/mrn?mrn_biz=meishi&mrn_entry=homeDetailPages&mrn_component" +
                "=homeDetailPages&entry_page=ActivityList")
                .buildUpon()
                .appendQueryParameter("title", response.getTitle())
                .appendQueryParameter("poiId", CouponCodeFormatter.getPoiId())
                .build();
        IntentNavigator.open(getContext(), uri);
    }

    @Override
    public void onPageReload(int loadCode) {
        loadActivities();
    }

    @Override
    public void onPageRetry(int loadSrc) {
        loadActivities();
    }

    @Override
    public void stopAutoScroll() {
        // Removes every callback on handler, including the auto-scroll loop; the delayed
        // first-exposure check posted on the view is not affected.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<NewBaseModuleView>(this);
    }

    @Override
    public void visibleChange(View self, boolean isVisibleToUser) {
        this.visible = isVisibleToUser;
        if (isVisibleToUser) {
            // Clearing here lets every banner be reported again each time the module comes back
            // into view.
            shownPositions.clear();
            AnalyticsTracker.trackModuleView("b_merchant_9jdo819u_mv", "c_776m8z0f");
        }
    }

    @Override
    public void onPageVisible() {
        updateVisibleState();
        // Recomputes from the module's real on-screen state instead of keeping the last stored
        // value.
        visible = isShownOnScreen(this);
    }

    @Override
    public void onPageInVisible() {
        visible = false;
    }
}
