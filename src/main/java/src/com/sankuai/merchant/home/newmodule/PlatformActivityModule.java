/*
 * Shows a home-screen card of platform activities for the current POI, as one detail view in a
 * single container when there is one activity, or as a looping auto-scroll pager with a dot
 * indicator when there are several. Loading starts from onModuleShow and onModuleRefresh and
 * fetches through HomeApi. A successful response goes to showActivities, which rebuilds the pager
 * adapter, restores the last selected activity and sets visibility; a failure hides the card only
 * if nothing was shown before. The shared fields currentIndex, hasData, isFirst and title carry
 * state between loads, page selection and exposure tracking, and clicks and exposures are reported
 * through AnalyticsTracker.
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

import com.meituan.android.paladin.ResourceResolver;
import com.meituan.android.time.ServerTimeUtils;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.adapter.PlatformActivityAdapter;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.PlatformActivityModel;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.InterceptAutoScrollViewPager;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ShadowHelper;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 详情活动模块（平台活动）
 */
public class PlatformActivityModule extends NewBaseModuleView implements NewBaseModuleView.OnViewVisibleChangeListener {

    private TextView titleView;
    private ViewGroup dotContainer;
    private InterceptAutoScrollViewPager contentPager;
    private ViewGroup singleContainer;

    private PlatformActivityAdapter adapter;//数据

    /**
     * Set true after the first non-empty display and never reset in this class, so later failed
     * loads leave the earlier content on screen.
     */
    private boolean hasData = false;
    /**
     * Set on each multi-activity load so that the pager's initial selection is not counted as a
     * user-driven exposure.
     */
    private boolean isFirst = false;
    /**
     * Title of the single activity, kept because the single view has no pager position to read it
     * back from in visibleChange.
     */
    private String title;
    private int currentIndex = -1;//当前选中的活动位置

    public PlatformActivityModule(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The card stays hidden until showActivities has content to display.
        setVisibility(GONE);
        // Inflating with this as the root attaches the layout directly to the module view.
        View view = LayoutInflater.from(context).inflate(ResourceResolver.resolve(R.layout.home_platform_activity_module), this);
        titleView = view.findViewById(R.id.platform_title);
        dotContainer = view.findViewById(R.id.view_platform_dot);
        contentPager = view.findViewById(R.id.vp_platform_content_list);
        singleContainer = view.findViewById(R.id.vp_platform_content_single);

        ShadowHelper s = new ShadowHelper(this);
        s.setBgColor(ContextCompat.getColor(getContext(), R.color.white)).setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000)).setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).apply();
        // Visibility changes drive the exposure tracking in visibleChange.
        setOnViewVisibleChangeListener(this, this);
    }

    private void setupPager() {
        // A new adapter is built on every successful load, replacing the earlier adapter and its
        // click listener.
        adapter = new PlatformActivityAdapter(getActivity());
        adapter.setListener(new PlatformActivityAdapter.OnActivityClickListener() {
            @Override
            public void onActivityClick(View view, PlatformActivityModel.PlatformActivityDetailModel model, int position) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", model.getTitle());
                // Analytics positions are 1-based, so the first activity is reported as 1.
                map.put("position", position + 1);
                AnalyticsTracker.trackClick("merchant", getContext(), "b_merchant_4onrg16o_mc", map, "c_776m8z0f", view);//点击
                // The end timestamp is compared with server time instead of the device clock; a
                // negative difference means sign-up has closed, so only a toast is shown and no
                // jump happens.
                if (model.getEndTimestamp() - ServerTimeUtils.currentTimeMillis() < 0) {//报名时间已过
                    ToastUtils2.show(getContext(), "活动报名已截止，请刷新页面");
                } else if (!TextUtils.isEmpty(model.getJumpUrl())) {
                    IntentLauncher.start(getContext(), Uri.parse(model.getJumpUrl()));
                }
            }
        });
        contentPager.setAdapter(adapter);
        contentPager.setIndexOut(true);
        // Keeps two pages on each side of the current one alive, so neighbouring cards are ready
        // while swiping.
        contentPager.setOffscreenPageLimit(2);
        contentPager.setPageMargin(DensityUtils.dp2px(getContext(), 10F));
        // Cleared first because setupPager runs on every load, and listeners would otherwise pile
        // up and track each selection several times.
        contentPager.clearOnPageChangeListeners();
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page to a real activity; with 3 activities, page 1073741824
                // gives index 1.
                int index = position % adapter.getDetailCount();//实际的位置
                currentIndex = index;
                updateDotIndicator(index);
                // After a load with several activities, the first selection clears the flag, and
                // is not tracked when it lands on index 0.
                if (isFirst) {
                    isFirst = false;
                    if (index == 0) {//自动滑动到第一项
                        return;
                    }
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", adapter.getDetail(index).getTitle());
                map.put("position", index + 1);
                AnalyticsTracker.trackView("merchant", getContext(), "b_merchant_4onrg16o_mv", map, "c_776m8z0f", null);//活动详情展示次数
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadActivities() {
        // Without POI info no request is sent and the card keeps its current state.
        if (HomeDataManager2.getInstance().getPoiInfo() == null) {
            return;
        }
        // The id is read after the null check, so the request always targets the POI of the
        // current moment.
        int poiId = HomeDataManager2.getInstance().getPoiInfo().getPoiId();
        new MerchantRequest<PlatformActivityModel>(getActivity())
                .setCall(HomeApi.getInstance().getPlatformActivity(poiId))
                .setSuccessListener(new SuccessListener<PlatformActivityModel>() {
                    @Override
                    public void onSuccess(@NonNull PlatformActivityModel response) {
                        showActivities(response);
                    }
                })
                .setErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error data) {
                        // Both error callbacks go through hideWhenEmpty, so a failed refresh does
                        // not wipe content that is already shown.
                        hideWhenEmpty();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideWhenEmpty();
                    }
                })
                .send();
    }

    private void showActivities(PlatformActivityModel model) {
        if (model == null) {
            hideWhenEmpty();
            return;
        }
        List<PlatformActivityModel.PlatformActivityDetailModel> activities = model.getActivities();
        // An empty list hides the content even when earlier data was shown, unlike a failure, and
        // removes the bottom margin.
        if (CollectionUtils2.isEmpty(activities)) {
            hideContent();
            setModuleBottomMargin(R.dimen.dp_0);
            return;
        }
        showContent();
        setModuleBottomMargin(R.dimen.dp_minus_10);
        // The pager is set up before the branch because both paths use the new adapter, including
        // createDetailView for a single activity.
        setupPager();
        int detailCount = activities.size();
        if (detailCount > 1) {
            adapter.setDetails(activities);
            isFirst = true;
            //从很大范围的中间位置开始，便于循环滑动
            int startItem = 1073741823 - 1073741823 % detailCount;
            if (currentIndex == -1) {
                // Changing the item fires onPageSelected, and isFirst keeps that initial landing
                // on index 0 from being tracked.
                contentPager.setCurrentItem(startItem);
                buildDots(detailCount, 0);
            } else {
                // The list can shrink between loads; with 5 activities before and 3 now, a saved
                // index of 4 becomes 2.
                if (currentIndex >= detailCount) {
                    currentIndex = detailCount - 1;
                }
                contentPager.setCurrentItem(startItem + currentIndex);
                buildDots(detailCount, currentIndex);
            }
            singleContainer.setVisibility(GONE);
            contentPager.setVisibility(VISIBLE);
            dotContainer.setVisibility(VISIBLE);
        } else {
            contentPager.setVisibility(GONE);
            dotContainer.setVisibility(GONE);
            // Emptied first so that a refresh replaces the single view rather than stacking a
            // second one.
            singleContainer.removeAllViews();
            title = activities.get(0).getTitle();
            adapter.createDetailView(singleContainer, activities.get(0), 0, false);
            singleContainer.setVisibility(VISIBLE);
        }
        titleView.setText(model.getCardTitle());
        // Marks that content exists, so later load failures keep the card visible.
        hasData = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void onModuleShow(int pos) {
        loadActivities();
    }

    @Override
    public void onModuleRefresh(int pos) {
        loadActivities();
    }

    @Override
    public void onModuleHide() {

    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void visibleChange(View view, boolean isVisible) {
        // Tracks an exposure only when the card becomes visible, not when it is hidden.
        if (isVisible) {//活动利益曝光打点
            // The single or multiple case is read from the single container's visibility, which
            // showActivities sets.
            if (singleContainer.getVisibility() == VISIBLE) {
                HashMap<String, Object> map = new HashMap<>();//单个活动曝光打点
                map.put("name", title);
                map.put("position", 1);
                AnalyticsTracker.trackView("merchant", getContext(), "b_merchant_4onrg16o_mv", map, "c_776m8z0f", null);
            } else {//多个活动
                // Guards the moment before any multi-activity load, when there is no adapter or it
                // has no details.
                if (adapter == null || adapter.getDetailCount() == 0) {
                    return;
                }
                // Uses the same modulo mapping as onPageSelected so that both report the same
                // position for the same page.
                int index = contentPager.getCurrentItem() % adapter.getDetailCount();//实际的位置
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", adapter.getDetail(index).getTitle());
                map.put("position", index + 1);
                AnalyticsTracker.trackView("merchant", getContext(), "b_merchant_4onrg16o_mv", map, "c_776m8z0f", null);//活动详情展示次数
            }
        }
    }

    private void buildDots(int count, int position) {
        // When the count is unchanged, the existing dots are reused and only the selection is
        // repainted.
        if (count == dotContainer.getChildCount()) {
            updateDotIndicator(position);
            return;
        }
        dotContainer.removeAllViews();
        if (count == 0) {
            return;
        }
        int margin = DensityUtils.dp2px(getContext(), 8F);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every dot, including the first, gets an 8dp left margin.
            params.leftMargin = margin;
            dotContainer.addView(imageView, params);
        }
        updateDotIndicator(position);
    }

    /**
     * Expects a real index from 0 to count minus 1, not a virtual pager page; any other value
     * leaves every dot unselected.
     */
    private void updateDotIndicator(int selectedPosition) {
        int size = dotContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            ImageView dotView = (ImageView) dotContainer.getChildAt(i);
            if (i == selectedPosition) {
                dotView.setImageResource(ResourceResolver.resolve(R.drawable.home_platform_dot_bg_selected));
            } else {
                dotView.setImageResource(ResourceResolver.resolve(R.drawable.home_platform_dot_bg_normal));
            }
        }
    }

    private void hideWhenEmpty() {
        // Hides the card only if no load has succeeded yet, so content from an earlier success
        // stays up.
        if (!hasData) {
            hideContent();
            setModuleBottomMargin(R.dimen.dp_0);
        }
    }
}
