/*
 * Shows a rotating ad banner on the home screen. onDataRefresh calls requestAds, which asks
 * HomeApi for ads by real industry, sends a successful list to bindAds and sends completion to
 * hide. bindAds builds a HomepageAdAdapter and draws one dot per ad; for two or more ads it turns
 * on looping, auto-scroll and a BannerPageChangeListener. That listener folds each looped page
 * back to an ad index, logs a view event when the module is on screen and moves the selected dot
 * through selectDot, which keeps currentPosition. Visibility changes reported to visibleChange
 * start or stop auto-scroll through setAutoPlay.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.HomepageAdAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.data.HomepageAdvertise;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.InterceptAutoScrollViewPager;
import com.sankuai.merchant.platform.fast.widget.InterceptMoveScrollView;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图广告
 */
public class AdsBannerModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback, InterceptMoveScrollView.OnViewVisibleChangeListener {
    /**
     * Checked by each guarded method below; when PatchProxy.isSupport reports support,
     * PatchProxy.accessDispatch is called and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last non-empty list passed to bindAds, read by BannerPageChangeListener; it stays null until
     * the first successful bind, which setAutoPlay and selectDot both check.
     */
    public List<HomepageAdvertise> advertises;
    private View rootView;
    private InterceptAutoScrollViewPager adPager;
    private LinearLayout dotsContainer;
    private BannerPageChangeListener pageChangeListener;
    /**
     * Index of the dot currently drawn as selected; selectDot uses it to unselect just the
     * previous dot instead of repainting every dot.
     */
    private int currentPosition;

    static {
        b.a("12d5b06dc18492ab547757e3e270b77c");
    }

    public AdsBannerModule(Context context) {
        // Chains to the three-argument constructor, which builds the views.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "21866bf6c2aa9aa8e87279443c497bed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "21866bf6c2aa9aa8e87279443c497bed");
            return;
        }
    }

    public AdsBannerModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "121fe3b95a49eebbac36ce6cd7d4e0c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "121fe3b95a49eebbac36ce6cd7d4e0c3");
            return;
        }
    }

    public AdsBannerModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "797586ff577c9dce58a14e19777531c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "797586ff577c9dce58a14e19777531c2");
            return;
        }
        // Reset before initViews so dot tracking starts at the first ad.
        currentPosition = 0;
        initViews();
    }

    private void requestAds() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "17e0eb27003441d9549c58de3a66b78e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "17e0eb27003441d9549c58de3a66b78e");
            return;
        }
        // An empty industry string is replaced by null, so the API call gets null rather than a
        // blank value.
        String realIndustry = TextUtils.isEmpty(ColorUtils.getRealIndustry()) ? null : ColorUtils.getRealIndustry();
        // A successful list goes to bindAds and the complete listener goes to hide; results arrive
        // only through these callbacks after start.
        new MerchantRequest<List<HomepageAdvertise>>()
                .request(HomeApi.getApi().getHomeAdds(realIndustry))
                .success((SuccessListener<List<HomepageAdvertise>>) this::bindAds).complete((RequestCompleteListener) this::hide).start();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ae59606e5abd5ce9aae70be62371fbfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ae59606e5abd5ce9aae70be62371fbfb");
            return;
        }
        // Inflated with attachToRoot false and added explicitly below, so rootView holds the
        // layout root that hide and bindAds toggle.
        rootView = LayoutInflater.from(getContext()).inflate(b.a(R.layout.home_ads_intercept_layout), this, false);
        adPager = rootView.findViewById(R.id.ads_vp);
        // Outline clipping needs Lollipop APIs, so on older devices the pager keeps square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewRound(adPager);
        }
        dotsContainer = rootView.findViewById(R.id.dots_container);
        addView(rootView);
        // Registers this module for visibility callbacks so that visibleChange can pause or resume
        // auto-scroll.
        setOnViewVisibleChangeListener(this, this);
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "afad4b57ed3c9e2f38f8b7845f77fa2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "afad4b57ed3c9e2f38f8b7845f77fa2c");
            return;
        }
        // Only the inflated content is hidden; this module view itself keeps its own visibility in
        // the parent.
        rootView.setVisibility(GONE);
    }


    public void bindAds(List<HomepageAdvertise> advertises) {
        if (PatchProxy.isSupport(new Object[]{advertises}, this, changeQuickRedirect, false, "77df9dfa243eacb766779257d9919ff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{advertises}, this, changeQuickRedirect, false, "77df9dfa243eacb766779257d9919ff0");
            return;
        }
        // Null or empty results hide the banner and leave the previous advertises list and adapter
        // in place.
        if (CollectionUtils2.isEmpty(advertises)) {
            hide();
            return;
        }
        this.advertises = advertises;
        HomepageAdAdapter adapter = new HomepageAdAdapter(this.advertises, getContext());
        // A single ad gets no looping and no dots; starting auto-scroll and attaching the page
        // listener happen only in the multi-ad branch.
        if (this.advertises.size() == 1) {
            adapter.setLoop(false);
            dotsContainer.removeAllViews();
        } else {
            // Old dots are removed so that a rebind with a different count does not append to
            // them.
            if (dotsContainer.getChildCount() > 0) {
                dotsContainer.removeAllViews();
            }
            ImageView dotImg[] = new ImageView[this.advertises.size()];
            for (int i = 0; i < this.advertises.size(); i++) {
                dotImg[i] = new ImageView(getContext());
                dotImg[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dotImg[i].setLayoutParams(layoutParams);
                // The first dot starts selected, matching currentPosition 0 set below; each later
                // dot gets a left margin, so three ads give selected, gap, unselected, gap,
                // unselected.
                if (i == 0) {
                    dotImg[i].setImageResource(b.a(R.drawable.home_banner_dot_selected));
                } else {
                    setDotMarginLeft(dotImg[i]);
                    dotImg[i].setImageResource(b.a(R.drawable.home_banner_dot_unselected));
                }
                dotsContainer.addView(dotImg[i]);
            }
            currentPosition = 0;
            adPager.startAutoScroll();
            // Clearing before adding stops repeated binds from stacking listeners, and the same
            // listener instance is reused across binds.
            adPager.clearOnPageChangeListeners();
            if (pageChangeListener == null) {
                pageChangeListener = new BannerPageChangeListener(this);
            }
            adPager.addOnPageChangeListener(pageChangeListener);
            adapter.setLoop(true);
        }

        // The adapter and the 3000 ms interval are applied in both branches; notifyDataBound runs
        // before the root is shown and notifyModuleShown runs after.
        adPager.setAdapter(adapter);
        adPager.setIndexOut(true);
        adPager.setInterval(3000L);
        notifyDataBound();
        rootView.setVisibility(VISIBLE);
        notifyModuleShown();
    }

    private void setDotMarginLeft(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, "8a4df76e454783cb636a4cf27e306488", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, "8a4df76e454783cb636a4cf27e306488");
            return;
        }
        // The params were set in bindAds before this call, so the cast matches; the null check
        // skips the margin if none are set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (layoutParams != null) {
            // Sets a left margin of R.dimen.dp_3 only; the other sides stay 0.
            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
        }
    }

    private void selectDot(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "b97f61a6c49c5e038c00ff205038f7bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "b97f61a6c49c5e038c00ff205038f7bd");
            return;
        }
        // Nothing is drawn before ads are bound or when there are no dots, as in the single-ad
        // case.
        if (CollectionUtils2.isEmpty(advertises)) {
            return;
        }
        int len = dotsContainer.getChildCount();
        if (len < 1) {
            return;
        }
        // Out-of-range positions are ignored; for example, position 3 with three dots leaves both
        // the dots and currentPosition unchanged.
        if (position < 0 || position > len - 1) {
            return;
        }
        // Only the new dot and the previously selected dot are repainted. For example, with three
        // dots, currentPosition 0 and position 2, dot 2 becomes selected, dot 0 becomes
        // unselected, dot 1 is untouched, and currentPosition becomes 2.
        for (int i = 0; i < len; i++) {
            View childView = dotsContainer.getChildAt(i);
            if (childView instanceof ImageView) {
                ImageView imageview = (ImageView) childView;
                if (i == position) {
                    imageview.setImageResource(b.a(R.drawable.home_banner_dot_selected));
                } else if (i == currentPosition) {
                    imageview.setImageResource(b.a(R.drawable.home_banner_dot_unselected));
                }
            }
        }
        currentPosition = position;
    }

    /**
     * 设置是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{(byte) (autoPlay ? 1 : 0)}, this, changeQuickRedirect, false, "93a03268aa001d0f8cf0cc10ba438fd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (autoPlay ? 1 : 0)}, this, changeQuickRedirect, false, "93a03268aa001d0f8cf0cc10ba438fd1");
            return;
        }
        // Starting needs a non-empty advertises list, so a visibility change before any ads are
        // bound starts nothing; stopping needs only the pager.
        if (autoPlay) {
            if (adPager != null && advertises != null && advertises.size() > 0) {
                adPager.startAutoScroll();
            }
        } else {
            if (adPager != null) {
                adPager.stopAutoScroll();
            }
        }
    }


    @Override
    public void startAutoScroll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "65a6f863da44d441c67f9d3836dad755", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "65a6f863da44d441c67f9d3836dad755");
            return;
        }
        // The isAutoScrolling check means startAutoScroll is called only on a pager that is not
        // already auto-scrolling.
        if (adPager != null && !adPager.isAutoScrolling()) {
            adPager.startAutoScroll();
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDataRefresh(int refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, changeQuickRedirect, false, "3437055cfc3d9bd5a64d3477e25d80f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, changeQuickRedirect, false, "3437055cfc3d9bd5a64d3477e25d80f1");
            return;
        }
        // Every refresh type refetches the ads; refreshType itself is not inspected.
        requestAds();
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void setViewRound(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1778b353e0d994d8e78c6d80128bc94a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1778b353e0d994d8e78c6d80128bc94a");
            return;
        }
        // Clipping to the outline cuts the pager's content to the rounded rectangle built below.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getOutline(View view, Outline outline) {
                if (PatchProxy.isSupport(new Object[]{view, outline}, this, changeQuickRedirect, false, "26cca91663981010ef7ecbe2c4791ce6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view, outline}, this, changeQuickRedirect, false, "26cca91663981010ef7ecbe2c4791ce6");
                    return;
                }
                // The size comes from the view's visible global rect, and the outline is placed at
                // 0,0 in view coordinates with a 2 dp corner radius. For example, a visible rect
                // from (20,100) to (340,260) gives a 320 by 160 outline.
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int leftMargin = 0;
                int topMargin = 0;
                int selfWidth = rect.right - rect.left;
                int selfHeight = rect.bottom - rect.top;
                Rect selfRect = new Rect(leftMargin, topMargin, selfWidth, selfHeight);
                outline.setRoundRect(selfRect, DensityUtils.dp2px(getContext(), 2.0F));
            }
        });
    }

    /**
     * Page listener held by the pager; it reaches the module through a WeakReference and returns
     * without action once that reference is cleared.
     */
    public static class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AdsBannerModule> moduleRef;

        public BannerPageChangeListener(AdsBannerModule module) {
            if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "6a74c1e95e8832d6ed24c2090b576b5e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "6a74c1e95e8832d6ed24c2090b576b5e");
                return;
            }
            moduleRef = new WeakReference<>(module);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "bb11fd3e66362dbb5b4e85cb7e7876a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "bb11fd3e66362dbb5b4e85cb7e7876a3");
                return;
            }
            if (moduleRef == null) {
                return;
            }
            AdsBannerModule module = moduleRef.get();
            if (module == null) {
                return;
            }
            if (CollectionUtils2.isEmpty(module.advertises)) {
                return;
            }
            // A looping adapter can report positions past the list size, so the modulo folds them
            // back; for example, page 7 with three ads gives index 1, which is logged as position
            // 2.
            int targetIndex = position % module.advertises.size();
            // The view event is logged only while the module is on screen, with a 1-based position
            // and the ad id, or an empty id for a null entry; the dot moves whether or not the
            // event is logged.
            if (module.isVisibleInScreen(module)) {
                Map<String, Object> data = new HashMap<>();
                data.put("position", targetIndex + 1);
                HomepageAdvertise advertise = module.advertises.get(targetIndex);
                data.put("ID", advertise == null ? "" : advertise.getId());
                AnalyticsTracker.trackView("merchant", this,
                        "b_merchant_kf81u6vf_mv", data, "c_merchant_4apsgaf9", module);
            }
            selectDotFor(module, targetIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Static helper the nested listener calls to run selectDot on the given module.
     */
    public static void selectDotFor(AdsBannerModule module, int tagetIndex) {
        module.selectDot(tagetIndex);
    }

    @Override
    public void visibleChange(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, (byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, "efd139179448d7517f55cae5b949ff70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, (byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, "efd139179448d7517f55cae5b949ff70");
            return;
        }
        // Visible resumes auto-scroll, but only once ads exist; invisible stops it.
        setAutoPlay(visible);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ce66c543d5e3454b5c71e44eb02abce5", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ce66c543d5e3454b5c71e44eb02abce5");
        }
        // Each call builds a new holder that wraps this module.
        return new AdsBannerHolder(this);
    }

    /**
     * Holder that keeps a typed public reference to the AdsBannerModule it wraps.
     */
    public static class AdsBannerHolder extends ModuleViewHolder<AdsBannerModule> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AdsBannerModule module;

        public AdsBannerHolder(AdsBannerModule module) {
            super(module);
            this.module = module;
        }
    }
}
