/*
 * Shows a home-screen banner carousel whose content comes from a request for the current poiid.
 * loadData starts the request; a non-empty result goes through setBanners, which builds the pager
 * adapter and one indicator dot per banner, while an empty result or a request that ends with no
 * successful load hides the module. Auto-scrolling is started and stopped from the visibility
 * callbacks, gated by the visible and pendingLoad flags and by whether banners exist. When the
 * pager selects a page, the nested listener maps the pager position back to a banner index, sends
 * a tracking event with that banner's resource id and calls updateDotSelection to animate the
 * matching dot. Each non-empty method first asks PatchProxy whether a patch is installed and, if
 * so, dispatches to it instead of running its own body.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.adapter.ResourceBannerAdapter;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.bzresource.data.BzBannerData;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.InterceptAutoScrollViewPager;
import com.sankuai.merchant.platform.fast.widget.InterceptMoveScrollView;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both visibility interfaces so that initViews can register this one object for both
 * roles through setOnViewVisibleChangeListener(this, this).
 */
public class BzBannerModule extends NewBaseModuleView implements NewBaseModuleView.VisibilityListener, InterceptMoveScrollView.OnVisibleChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private InterceptAutoScrollViewPager bannerPager;
    /**
     * Public because BZBannerPageChangeListener reads it directly to map a pager position to a
     * banner and its resource id.
     */
    public List<BzBannerData.BannerContent> banners;
    private BZBannerPageChangeListener pageChangeListener;
    private LinearLayout dotsContainer;
    /**
     * Index of the dot now drawn as selected; updateDotSelection resets this dot before recording
     * the new one, and setBanners sets it back to 0 when the dots are rebuilt.
     */
    private int currentPosition = 0;
    // stays true until the first successful load
    private boolean pendingLoad = true;
    /**
     * Last value passed to visibleChange; setBanners and refreshAutoScrolling read it so scrolling
     * only runs while the module is on screen.
     */
    private boolean visible = false;

    static {
        b.a("1ea3c02931d9dce0a323fa674a88df38");
    }

    @Override
    public void onModuleHidden() {
    }

    @Override
    public void loadData(int state) {
        // The state argument is ignored; every call just starts a fresh banner request.
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "c195a5e72998a212629b9df072439472", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "c195a5e72998a212629b9df072439472");
        } else {
            loadBanners();
        }
    }

    @Override
    public void onModuleShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "715787a1dc7a3b9ebfb498e87005a260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "715787a1dc7a3b9ebfb498e87005a260");
        } else if (this.bannerPager != null && !this.bannerPager.isAutoScrolling()) {
            this.bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    private void loadBanners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03fb07ed37bfc8809f47545e183d61e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03fb07ed37bfc8809f47545e183d61e1");
        } else {
            // onSuccess and onComplete each have their own hide path, so an empty response and a
            // load that never succeeded both end with the module hidden.
            new MerchantRequest<BzBannerData>(getContext()).setCall(HomeApi.getService().getBzBanners(getPoiid())).setOnSuccess(new SuccessListener<BzBannerData>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(@NonNull BzBannerData response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "1adaeebcf06c2da09e6ce4be357c582d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "1adaeebcf06c2da09e6ce4be357c582d");
                    } else if (response != null && !CollectionUtils2.isEmpty(response.content)) {
                        BzBannerModule.this.banners = response.content;
                        BzBannerModule.this.setBanners(BzBannerModule.this.banners);
                        BzBannerModule.this.onDataLoaded();
                    } else {
                        BzBannerModule.this.hideModule();
                    }
                }
            }).setOnComplete(new RequestCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca0e9e355acc4a174ec86e5173d98c09", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca0e9e355acc4a174ec86e5173d98c09");
                    } else if (BzBannerModule.this.pendingLoad) {
                        BzBannerModule.this.hideModule();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onDataLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da8b0d9b6bc862404ca53ad08324baf9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da8b0d9b6bc862404ca53ad08324baf9");
            return;
        }
        // The superclass hook runs before the flag changes, so pendingLoad is still true while it
        // executes.
        super.onDataLoaded();
        this.pendingLoad = false;
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e679f681cfe2c6c31f0a327c479a114e", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e679f681cfe2c6c31f0a327c479a114e");
        }
        // Each call returns a new holder that wraps this same module view.
        return new ModuleViewHolder<>(this);
    }

    public BzBannerModule(@NonNull Context context) {
        // Java requires the super call before anything else, so it comes before the patch check
        // that the other methods put first.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "909d76981b1139ec9653bc3a0660fce8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "909d76981b1139ec9653bc3a0660fce8");
        } else {
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1217eec8599b1e3e16ae722b50f361f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1217eec8599b1e3e16ae722b50f361f");
            return;
        }
        setFillParent();
        // Inflated with attachToRoot false and then attached with addView, so rootView holds the
        // inflated layout itself rather than this module.
        this.rootView = LayoutInflater.from(getContext()).inflate(b.a(R.layout.home_bz_banner_layout), this, false);
        this.bannerPager = (InterceptAutoScrollViewPager) this.rootView.findViewById(R.id.ads_vp);
        this.dotsContainer = (LinearLayout) this.rootView.findViewById(R.id.dots_container);
        addView(this.rootView);
        // Both listener roles point at this module, so visibility changes arrive in visibleChange
        // and the VisibilityListener callbacks.
        setOnViewVisibleChangeListener(this, this);
    }

    public void setBanners(List<BzBannerData.BannerContent> banners) {
        if (PatchProxy.isSupport(new Object[]{banners}, this, changeQuickRedirect, false, "583faf4ba6a44e3b928c41a452a5aa62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banners}, this, changeQuickRedirect, false, "583faf4ba6a44e3b928c41a452a5aa62");
            return;
        }
        // An empty list only hides rootView and returns early, leaving the current adapter, dots
        // and banners field as they were.
        if (CollectionUtils2.isEmpty(banners)) {
            hideBanner();
            return;
        }
        this.banners = banners;
        ResourceBannerAdapter bannerAdapter = new ResourceBannerAdapter(banners, getContext());
        // With two or more banners the pager loops and shows dots; for example, 3 banners give 3
        // dots with dot 0 selected and dots 1 and 2 unselected, each with a left margin.
        if (banners.size() > 1) {
            // Old dots are removed first so that a second call does not append a new set beside
            // the previous one.
            if (this.dotsContainer.getChildCount() > 0) {
                this.dotsContainer.removeAllViews();
            }
            ImageView[] imageViews = new ImageView[banners.size()];
            for (int i = 0; i < banners.size(); i++) {
                imageViews[i] = new ImageView(getContext());
                imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Layout params must be set here. setDotMarginLeft skips
                // views that have none.
                imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (i == 0) {
                    imageViews[i].setImageResource(b.a(R.drawable.home_banner_dot_selected));
                } else {
                    setDotMarginLeft(imageViews[i]);
                    imageViews[i].setImageResource(b.a(R.drawable.home_banner_dot_unselected));
                }
                this.dotsContainer.addView(imageViews[i]);
            }
            // Matches the dot just drawn as selected, so the first updateDotSelection resets dot 0
            // correctly.
            this.currentPosition = 0;
            // pendingLoad is true on the first load, so scrolling starts then even before any
            // visibleChange call has set visible.
            if (this.visible || this.pendingLoad) {
                this.bannerPager.startAutoScroll();
            }
            // Clearing first ensures the shared pageChangeListener is attached once, however often
            // setBanners runs; it is created once and reused.
            this.bannerPager.clearOnPageChangeListeners();
            if (this.pageChangeListener == null) {
                this.pageChangeListener = new BZBannerPageChangeListener(this);
            }
            this.bannerPager.addOnPageChangeListener(this.pageChangeListener);
            bannerAdapter.setLoop(true);
        } else {
            // A single banner gets no dots, no page listener and no auto-scroll, so it shows as a
            // static page.
            bannerAdapter.setLoop(false);
            this.dotsContainer.removeAllViews();
            this.bannerPager.stopAutoScroll();
            this.bannerPager.clearOnPageChangeListeners();
        }
        this.bannerPager.setAdapter(bannerAdapter);
        this.bannerPager.setIndexOut(true);
        // The pager advances every 3000 ms while auto-scrolling.
        this.bannerPager.setInterval(3000L);
        // This undoes an earlier hideBanner, which sets GONE.
        this.rootView.setVisibility(View.VISIBLE);
        showModule();
    }

    @Override
    public void visibleChange(View view, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ca841bd6b239e978cf7bfd2ed17191ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ca841bd6b239e978cf7bfd2ed17191ba");
            return;
        }
        // The flag is stored before acting, so later setBanners and refreshAutoScrolling calls see
        // the same visibility.
        this.visible = isVisible;
        setAutoScrolling(isVisible);
    }

    public void refreshAutoScrolling(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6c3800b73280eca3e87114265522dfdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6c3800b73280eca3e87114265522dfdc");
        } else {
            // Scrolling is enabled only when both the stored visibility and the caller's flag are
            // true; for example, visible true and isVisible false stops the pager.
            setAutoScrolling(this.visible && isVisible);
        }
    }

    public void setAutoScrolling(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f2bda2db2995203f9956cc0550463300", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f2bda2db2995203f9956cc0550463300");
        } else if (enable) {
            // Starting needs a pager and at least one banner; stopping only needs a pager.
            if (this.bannerPager != null && this.banners != null && this.banners.size() > 0) {
                this.bannerPager.startAutoScroll();
            }
        } else if (this.bannerPager != null) {
            this.bannerPager.stopAutoScroll();
        }
    }

    private void hideBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1f4801d8cc81b167c6cb990208b2ce7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1f4801d8cc81b167c6cb990208b2ce7");
        } else {
            // Only rootView goes GONE; the module itself stays in place, and setBanners sets
            // rootView back to VISIBLE.
            this.rootView.setVisibility(View.GONE);
        }
    }

    private void setDotMarginLeft(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, "112ca7bf98c98bbee240973908177906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, "112ca7bf98c98bbee240973908177906");
            return;
        }
        // Reuses the params already on the view so the WRAP_CONTENT size is kept and only the left
        // margin changes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (params != null) {
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, 0, 0);
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Updates the dots for a banner index, which must lie between 0 and the dot count minus one;
     * out-of-range values and an empty banner list leave everything unchanged.
     */
    private void updateDotSelection(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8524c621652f4a89d105052955d0b4e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8524c621652f4a89d105052955d0b4e3");
            return;
        }
        if (!CollectionUtils2.isEmpty(this.banners)) {
            int count = this.dotsContainer.getChildCount();
            if (count >= 1) {
                if (position >= 0 && position <= count - 1) {
                    for (int i = 0; i < count; i++) {
                        View itemView = this.dotsContainer.getChildAt(i);
                        if (itemView instanceof ImageView) {
                            final ImageView imageDot = (ImageView) itemView;
                            // The newly selected dot is tested first, so if position equals
                            // currentPosition that dot is animated again instead of being reset.
                            if (i == position) {
                                // The animated value is divided by 2.6 below, so the dot's
                                // horizontal scale grows from 1.0 to about 2.04 (5.3 / 2.6) over
                                // 200 ms.
                                ValueAnimator scaleAnim = ValueAnimator.ofFloat(2.6f, 5.3f);
                                scaleAnim.setDuration(200L);
                                scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                                scaleAnim.addListener(new Animator.AnimatorListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "1f6d95fe0b63cb7bcb12c2f76abd20a0", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "1f6d95fe0b63cb7bcb12c2f76abd20a0");
                                        } else {
                                            // The selected image is swapped in when the animation
                                            // starts, so the dot already looks selected as it
                                            // widens.
                                            imageDot.setImageResource(b.a(R.drawable.home_banner_dot_selected));
                                        }
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                                scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "ee8d9633f3b655c935ae5745578189b5", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "ee8d9633f3b655c935ae5745578189b5");
                                        } else {
                                            imageDot.setScaleX(((Float) animation.getAnimatedValue()).floatValue() / 2.6f);
                                        }
                                    }
                                });
                                scaleAnim.start();
                            } else if (i == this.currentPosition) {
                                imageDot.setImageResource(b.a(R.drawable.home_banner_dot_unselected));
                                imageDot.setScaleX(1.0f);
                            }
                        }
                    }
                    // Recorded after the loop so that the loop above could still find and reset
                    // the old dot.
                    this.currentPosition = position;
                    return;
                }
                return;
            }
            return;
        }
    }

    public static class BZBannerPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so the listener held by the pager does not keep the module reachable
         * on its own.
         */
        private WeakReference<BzBannerModule> moduleRef;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public BZBannerPageChangeListener(BzBannerModule bzBannerModule) {
            if (PatchProxy.isSupport(new Object[]{bzBannerModule}, this, changeQuickRedirect, false, "2f2a4ebdbec79bf86f8f7ca69eddf394", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bzBannerModule}, this, changeQuickRedirect, false, "2f2a4ebdbec79bf86f8f7ca69eddf394");
            } else {
                this.moduleRef = new WeakReference<>(bzBannerModule);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2324d8aa7d0889a0a516d7f35e067e37", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2324d8aa7d0889a0a516d7f35e067e37");
            } else if (this.moduleRef != null) {
                BzBannerModule module = this.moduleRef.get();
                if (module != null && !CollectionUtils2.isEmpty(module.banners)) {
                    // In loop mode the pager position can exceed the banner count, so the modulo
                    // maps it back to a banner; for example, position 7 with 3 banners gives index
                    // 1.
                    int dotPosition = position % module.banners.size();
                    Map<String, Object> param = new HashMap<>();
                    param.put("id", module.banners.get(dotPosition).resourceId);
                    // Each selection, whether from auto-scroll or a swipe, sends one tracking
                    // event carrying the id of the banner now shown.
                    AnalyticsTracker.trackEvent("merchant", this, "b_8sjpsozh", param, "c_yrv7lwic", module);
                    module.updateDotSelection(dotPosition);
                }
            }
        }
    }
}
