/*
 * Shows a home-page card of platform activities for the saved store, fetched from the homepage API
 * on load and refresh. A successful response goes to bindData, which either hides the card,
 * renders one activity into a static container, or fills an endless ViewPager with page dots.
 * mSelectedIndex, pagerActive and hasData carry state between refreshes, page selections and
 * visibility callbacks. These three paths send view statistics: page selection, becoming visible
 * to the user, and the click handler, which also opens the activity's link.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.adapter.ActivityPagerAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomepageApiHolder;
import com.sankuai.merchant.home.model.PlatformActivityModel;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.fast.widget.InterceptAutoScrollViewPager;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.ScreenUtil;
import com.sankuai.merchant.platform.utils.ToastUtils;
import com.sankuai.merchant.platform.utils.ViewBackgroundBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * 首页 - 平台活动卡片
 */
public class PlatformActivityModule extends NewBaseModuleView implements NewBaseModuleView.ViewVisibleChangeListener {
    private TextView titleView;
    private ViewGroup dotContainer;
    private InterceptAutoScrollViewPager viewPager;
    private ViewGroup singleContainer;
    private ActivityPagerAdapter adapter;
    /**
     * True once any activity list has been bound; lets later load failures leave the shown content
     * in place.
     */
    private boolean hasData;
    /**
     * Set just before the pager is positioned so the first page selection can be told apart from a
     * user swipe.
     */
    private boolean pagerActive;

    /**
     * Title of the single activity, used for the view event when the static container is shown.
     */
    private String currentTitle;

    public PlatformActivityModule(@NonNull Context context) {
        super(context);
        hasData = false;
        pagerActive = false;
        // -1 means no page has been selected yet, so the first multi-item bind starts at the first
        // activity.
        mSelectedIndex = -1;
        initViews(context);
    }

    @Override
    public void onLoad(int position) {
        loadData();
    }

    @Override
    public void onRefresh(int position) {
        loadData();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    /**
     * Index of the selected activity within the list, not the raw pager position; kept across
     * refreshes.
     */
    private int mSelectedIndex;

    private void initViews(Context context) {
        // Hidden until bindData has a non-empty list to show.
        setVisibility(GONE);
        View view = LayoutInflater.from(context).inflate(R.layout.home_platform_activity_module, this);
        titleView = view.findViewById(R.id.platform_title);
        dotContainer = view.findViewById(R.id.view_platform_dot);
        viewPager = view.findViewById(R.id.vp_platform_content_list);
        singleContainer = view.findViewById(R.id.vp_platform_content_single);
        new ViewBackgroundBuilder(this)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .build();
        setOnViewVisibleChangeListener(this, this);
    }

    private void initPager() {
        adapter = new ActivityPagerAdapter(getActivity());
        // Each click sends a click event with the title and a 1-based position, then opens the
        // link only if the activity has not ended.
        adapter.setClickListener((view, model, position) -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", model.getTitle());
            params.put("position", position + 1);
            StatisticsTracker.trackClick("merchant",
                    getContext(),
                    "b_merchant_4onrg16o_mc",
                    params,
                    "c_776m8z0f",
                    view);
            // A negative difference between the end timestamp and the value returned by the call
            // means sign-up has closed, so only the toast is shown and no navigation happens.
            long endTimes = model.getEndTimestamp() - com.meituan.android.time.c.a();
            if (endTimes < 0) {
                ToastUtils.show(getContext(), "活动报名已截止，请刷新页面");
                return;
            }
            if (!TextUtils.isEmpty(model.getJumpUrl())) {
                IntentRouter.open(getContext(), Uri.parse(model.getJumpUrl()));
            }
        });
        // Rebuilt on every bind: a new adapter and listener replace the previous ones.
        viewPager.setAdapter(adapter);
        viewPager.setIndexOut(true);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(ScreenUtil.dp2px(getContext(), 10));
        // initPager runs on every successful bind, so old listeners are removed first; otherwise
        // each refresh would add another and send duplicate view events.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.d() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is huge, so it is reduced to an activity index; for 4
                // activities, position 1073741822 gives index 2.
                int currentPos = position % adapter.getActivityCount();
                mSelectedIndex = currentPos;
                updateDots(currentPos);

                // pagerActive is set in bindData before the pager is positioned. The first
                // selection clears the flag, and sends no view event if it is index 0.
                if (pagerActive) {
                    pagerActive = false;
                    if (currentPos == 0) {
                        return;
                    }
                }

                HashMap<String, Object> params = new HashMap<>();
                params.put("name", adapter.getActivity(currentPos).getTitle());
                params.put("position", currentPos + 1);
                StatisticsTracker.trackView("merchant", getContext(),
                        "b_merchant_4onrg16o_mv",
                        params,
                        "c_776m8z0f",
                        null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadData() {
        // Without a saved store there is nothing to request, and the card keeps its current state.
        if (PoiStorage.getInstance().getSavedPoi() == null) {
            return;
        }

        int poiId = PoiStorage.getInstance().getSavedPoi().getPoiId();
        new MerchantRequest<PlatformActivityModel>(getActivity())
                .setCall(HomepageApiHolder.getHomepageApiService().getPlatformActivity(poiId))
                .setSuccessListener(new SuccessListener<PlatformActivityModel>() {
                    @Override
                    public void onSuccess(@NonNull PlatformActivityModel s) {
                        bindData(s);
                    }
                })
                .setErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error s) {
                        // Both the error response and a thrown failure fall back to the same empty
                        // handling.
                        showEmptyState();
                    }

                    @Override
                    public void onError(Throwable t) {
                        showEmptyState();
                    }
                })
                .execute();
    }

    private void bindData(PlatformActivityModel model) {
        if (model == null) {
            showEmptyState();
            return;
        }

        List<PlatformActivityModel.PlatformActivityDetailModel> activities = model.getActivities();
        // An empty list always hides the card, even if earlier data was shown, unlike null or
        // failures.
        if (ListUtils.isListEmpty(activities)) {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
            return;
        }

        showModule();
        setModuleBottomMargin(R.dimen.dp_minus_10);

        initPager();
        int totalCount = activities.size();
        // Two or more activities use the endless pager with dots; exactly one is drawn statically
        // without dots.
        if (totalCount > 1) {
            adapter.setActivities(activities);
            pagerActive = true;
            // start in the middle of the endless pager, aligned to the first item
            int middle = Integer.MAX_VALUE / 2;
            // Rounds the middle down to a multiple of the count so position maps to index 0; with
            // 4 items, 1073741823 becomes 1073741820.
            int currentPos = middle - middle % totalCount;
            // First bind starts at the first activity; later binds try to keep the previously
            // selected activity.
            if (mSelectedIndex == -1) {
                viewPager.setCurrentItem(currentPos);
                refreshDots(totalCount, 0);
            } else {
                // If the new list is shorter, the old selection is clamped to the last item, e.g.
                // index 5 with 3 items becomes 2.
                if (mSelectedIndex >= totalCount) {
                    mSelectedIndex = totalCount - 1;
                }
                viewPager.setCurrentItem(currentPos + mSelectedIndex);
                refreshDots(totalCount, mSelectedIndex);
            }
            singleContainer.setVisibility(GONE);
            viewPager.setVisibility(VISIBLE);
            dotContainer.setVisibility(VISIBLE);
        } else {
            viewPager.setVisibility(GONE);
            dotContainer.setVisibility(GONE);
            // Clears the view from any earlier bind before adding the single activity.
            singleContainer.removeAllViews();
            currentTitle = activities.get(0).getTitle();
            // The adapter from initPager is used only to build the one activity's view into the
            // static container.
            adapter.createActivityView(singleContainer, activities.get(0), 0, false);
            singleContainer.setVisibility(VISIBLE);
        }
        titleView.setText(model.getCardTitle());
        // Marks that content exists, so showEmptyState will no longer hide the card.
        hasData = true;
        setVisibility(VISIBLE);
    }

    private void refreshDots(int totalCount, int currentPos) {
        // When the dot count already matches, only the highlight changes and the dot views are
        // reused.
        if (totalCount == dotContainer.getChildCount()) {
            updateDots(currentPos);
            return;
        }
        dotContainer.removeAllViews();
        if (totalCount == 0) {
            return;
        }
        // Each dot gets an 8dp left margin; the images are set by updateDots.
        int leftMargin = ScreenUtil.dp2px(getContext(), 8);
        for (int i = 0; i < totalCount; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = leftMargin;
            dotContainer.addView(imageView, params);
        }
        updateDots(currentPos);
    }

    private void updateDots(int currentPos) {
        // Uses the current dot count, so a position outside 0 to count-1 leaves every dot
        // unselected.
        int totalCount = dotContainer.getChildCount();
        ImageView imageView;
        for (int i = 0; i < totalCount; i++) {
            imageView = (ImageView) dotContainer.getChildAt(i);
            if (i == currentPos) {
                imageView.setImageResource(R.drawable.home_platform_dot_bg_selected);
            } else {
                imageView.setImageResource(R.drawable.home_platform_dot_bg_normal);
            }
        }
    }

    private void showEmptyState() {
        // A failed refresh after data was shown keeps the old content instead of hiding it.
        if (!hasData) {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onVisibleChange(View view, boolean isVisibleToUser) {
        // 报名活动展示
        if (isVisibleToUser) {
            // The static single-activity case always reports position 1 with the stored title.
            if (singleContainer.getVisibility() == VISIBLE) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", currentTitle);
                params.put("position", 1);
                StatisticsTracker.trackView("merchant", getContext(),
                        "b_merchant_4onrg16o_mv",
                        params,
                        "c_776m8z0f",
                        null);
            } else {
                // Guards the modulo below against no adapter yet or an empty list.
                if (adapter == null || adapter.getActivityCount() == 0) {
                    return;
                }
                // Reports the page showing when the card becomes visible, mapped to a 1-based
                // activity position as in onPageSelected.
                int currentPos = viewPager.getCurrentItem() % adapter.getActivityCount();

                HashMap<String, Object> params = new HashMap<>();
                params.put("name", adapter.getActivity(currentPos).getTitle());
                params.put("position", currentPos + 1);
                StatisticsTracker.trackView("merchant", getContext(),
                        "b_merchant_4onrg16o_mv",
                        params,
                        "c_776m8z0f",
                        null);
            }
        }
    }
}
