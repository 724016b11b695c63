/*
 * Shows a carousel of adverts in a ViewPager and sizes itself so that height equals width times
 * hwRate. The inner AdvertPagerAdapter builds each page, either an image loaded through Picasso or
 * a single shared muted looping video container, and caches the pages by pager position in
 * viewCache. AdView receives the pager's page events and uses them to update the indicator, report
 * shown adverts, schedule the next auto-advance tick and jump back from the extra page at the end.
 * The adapter reaches AdView's private state through the static accessors, so its adView field
 * must be set before the pager asks it for a count. Most methods first ask PatchProxy whether a
 * replacement is registered for them; if so, the call is handed to accessDispatch and the method's
 * own body is skipped.
 */
package com.meituan.adview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.adview.bean.Advert;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.o;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class AdView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Called from onPageSelected only while looping, with the advert's id and its index in the
     * advert list (the pager item modulo the advert count).
     */
    public interface AdLoadListener {
        void onAdShown(long adId, int position);
    }

    /**
     * Both callbacks are posted to a Handler rather than called directly, so they run after the
     * triggering method has returned.
     */
    public interface VideoStateListener {
        void onVideoReset();
        void onVideoPrepared();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every AdView. Of the three ratios, only imageAspectRatio is read here, to set the
     * height passed to RoundedTransformation for large images.
     */
    public static float videoAspectRatio = 0.5733333f;
    public static float imageAspectRatio = 0.49333334f;
    public static float labelSizeRatio = 0.069767445f;
    /**
     * Page views keyed by pager position, not by advert. createPageView fills it, and destroyItem
     * removes entries only in changeStyle 1.
     */
    public SparseArray<View> viewCache;
    /**
     * Must be true before indexOfAdvert, getAdvert or getCurrentAdvertId consult the adapter;
     * otherwise they return -1, null or 0.
     */
    public boolean adapterReady;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private AdLoadListener adLoadListener;
    private VideoStateListener videoStateListener;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener itemClickListener;
    private Indicator indicator;
    /**
     * 0 gives the adverts plus one extra page that wraps back to the start, 1 gives
     * Integer.MAX_VALUE pages, and any other value gives zero pages once there are two or more
     * adverts.
     */
    private int changeStyle;
    /**
     * Height-to-width ratio used by onMeasure. At its default of 0 the view measures zero high.
     */
    private float hwRate;
    private float videoHwRate;
    private WeakReference<Activity> activityRef;
    /**
     * One container holds the video page. createVideoView replaces it, and createPageView tags it
     * with its advert so it can check later whether the same mp4Url is still shown.
     */
    private View videoContainer;
    private int currentPosition = 0;
    /**
     * Advert count seen by onPageScrollStateChanged. It is refreshed only in changeStyle 0.
     */
    private int advertCount;

    private boolean autoScale;
    /**
     * While true, onPageSelected posts no loop tick and setPrimaryItem starts no animation.
     */
    private boolean paused;
    /**
     * Created once and reused, so the removeCallbacks call in onPageSelected always targets the
     * tick that is pending.
     */
    private Runnable loopRunnable;
    private boolean loop;
    /**
     * Gates both the onAdShown report and the rescheduling in onPageSelected.
     */
    private boolean looping;
    private long loopInterval;
    private boolean needIndicator;
    /**
     * Hidden on every page selection, whatever the position.
     */
    private ImageView overlayView;

    // Static accessors used by the pager adapter
    public static ViewPager getViewPager(AdView view) {
        return view.viewPager;
    }

    /**
     * Returns the container it stores so the caller can use it in the same expression.
     */
    public static View setVideoContainer(AdView view, View videoContainer) {
        view.videoContainer = videoContainer;
        return videoContainer;
    }

    public static void setAnimatingFor(AdView view, View target, boolean animate) {
        view.setAnimating(target, animate);
    }

    public static VideoStateListener getVideoStateListener(AdView view) {
        return view.videoStateListener;
    }

    public static int getChangeStyleOf(AdView view) {
        return view.changeStyle;
    }

    public static boolean isPaused(AdView view) {
        return view.paused;
    }

    public static View getVideoContainer(AdView view) {
        return view.videoContainer;
    }

    public static void invokeVideoPrepared(AdView view) {
        view.notifyVideoPrepared();
    }

    public static void invokeVideoStop(AdView view) {
        view.stopVideo();
    }

    public static WeakReference getActivityRef(AdView view) {
        return view.activityRef;
    }

    public static View.OnClickListener getItemClickListener(AdView view) {
        return view.itemClickListener;
    }

    public void setVideoHwRate(float videoHwRate) {
        this.videoHwRate = videoHwRate;
    }

    /**
     * Held weakly so that the view does not keep the activity alive. createPageView loads images
     * with the activity only while it is still reachable and not destroyed.
     */
    public void setActivityRef(Activity activity) {
        // If PatchProxy reports a registered replacement for this method, the arguments are handed
        // to accessDispatch and the body below is skipped; the same guard opens the other methods.
        if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "202b478eb02212251290a8809115c11b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "202b478eb02212251290a8809115c11b");
            return;
        }
        this.activityRef = new WeakReference<>(activity);
    }

    public void setLoop(boolean loop, long loopInterval) {
        if(PatchProxy.isSupport(new Object[]{new Byte(loop ? (byte) 1 : (byte) 0), new Long(loopInterval)}, this, changeQuickRedirect, false, "0cb46f47e0c4e3e52539da04888b3f31", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(loop ? (byte) 1 : (byte) 0), new Long(loopInterval)}, this, changeQuickRedirect, false, "0cb46f47e0c4e3e52539da04888b3f31");
            return;
        }
        // The reschedule in onPageSelected checks looping, and each tick moves on one page, whose
        // selection posts the next tick.
        this.loop = loop;
        this.looping = loop;
        this.loopInterval = loopInterval;
        // setLoop posts nothing itself. The first tick waits for the next page selection.
        if (loop && this.loopRunnable == null) {
            this.loopRunnable = new Runnable() {
                public void run() {
                    // In changeStyle 0, a step from the last advert lands on the extra page, which
                    // onPageScrollStateChanged then swaps for item 0.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            };
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnAdViewLoadListener(AdLoadListener listener) {
        this.adLoadListener = listener;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public void setOnItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    public void setOnCloseClickListener(OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * 设置是否需要读屏功能
     */
    public void setNeedAccessibility(boolean needAccessibility) {
        if(PatchProxy.isSupport(new Object[]{new Byte(needAccessibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e04e17b95456b96d4efe188dd7b2183f", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(needAccessibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e04e17b95456b96d4efe188dd7b2183f");
            return;
        }
        // Only a false value changes the pager's accessibility importance; passing true later
        // leaves it as it was.
        if(!needAccessibility) {
            this.viewPager.setImportantForAccessibility(2);
        }
    }

    public int indexOfAdvert(Advert advert) {
        if(PatchProxy.isSupport(new Object[]{advert}, this, changeQuickRedirect, false, "3e3769033a01b1a57516aefbf5904584", 4611686018427387904L)){
            return (int) PatchProxy.accessDispatch(new Object[]{advert}, this, changeQuickRedirect, false, "3e3769033a01b1a57516aefbf5904584");
        }
        // Returns the advert's index in the list by equality (List.indexOf), not its pager
        // position, or -1 before the adapter is ready.
        return adapterReady && viewPager.getAdapter() != null ? ((AdView.AdvertPagerAdapter)viewPager.getAdapter()).positionOf(advert) : -1;
    }

    public int getCurrentAdvertCount() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df1953358f28a0278a98c9824b8d4b83", 4611686018427387904L)){
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df1953358f28a0278a98c9824b8d4b83");
        }
        // Unlike the other lookups, this one checks only the adapter's type and ignores
        // adapterReady.
        return viewPager != null && viewPager.getAdapter() instanceof AdvertPagerAdapter? ((AdView.AdvertPagerAdapter)viewPager.getAdapter()).getAdvertSize() : 0;
    }

    public Long getCurrentAdvertId() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07ee4893deb726c5489f096b900b73f5", 4611686018427387904L)){
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07ee4893deb726c5489f096b900b73f5");
        }
        // The pager item is mapped to an advert inside getAdvertId. Out-of-range items and a
        // not-ready adapter both yield 0.
        return adapterReady && viewPager.getAdapter() != null ? ((AdView.AdvertPagerAdapter)viewPager.getAdapter()).getAdvertId(viewPager.getCurrentItem()) : 0L;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "0bc76bc04494a8911ee6b37e62f4f047", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "0bc76bc04494a8911ee6b37e62f4f047");
            return;
        }
        // The incoming width spec is honoured, and the height is then derived from the width. For
        // example, 1080 wide with hwRate 0.5 gives 540 high.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        widthMeasureSpec = getMeasuredWidth();
        heightMeasureSpec = (int)((float)widthMeasureSpec * this.hwRate);
        // The children receive exactly this width
        // and height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
    }

    public int getCurrentAdvertPosition() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9570a246bd2aefd90324d87970db312b", 4611686018427387904L)){
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9570a246bd2aefd90324d87970db312b");
        }
        if(viewPager == null) {
            return -1;
        }else{
            // Maps the pager item to its advert and then to that advert's list index. With 3
            // adverts in changeStyle 1, item 7 gives advert 1 and so returns 1.
            Advert advert = this.getAdvert(viewPager.getCurrentItem());
            return advert != null?this.indexOfAdvert(advert):-1;
        }
    }

    public Advert getAdvert(int currentPosition) {
        if(PatchProxy.isSupport(new Object[]{currentPosition}, this, changeQuickRedirect, false, "fabfc26a52e59b364f31c493f453df9e", 4611686018427387904L)){
            return (Advert) PatchProxy.accessDispatch(new Object[]{currentPosition}, this, changeQuickRedirect, false, "fabfc26a52e59b364f31c493f453df9e");
        }
        Advert advert = null;
        if(adapterReady && viewPager.getAdapter() != null) {
            advert = ((AdView.AdvertPagerAdapter)viewPager.getAdapter()).getAdvertAt(currentPosition);
        }
        return advert;
    }

    public void onPageScrolled(int i, float v, int i2) {
        if(PatchProxy.isSupport(new Object[]{i, v, i2}, this, changeQuickRedirect, false, "a5a0b3f05248840269767f715392d928", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{i, v, i2}, this, changeQuickRedirect, false, "a5a0b3f05248840269767f715392d928");
            return;
        }
        if(this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(i, v, i2);
        }

    }

    public void onPageSelected(int position) {
        if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "38eedf0e2937a10a939d27b9a552c89a", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "38eedf0e2937a10a939d27b9a552c89a");
            return;
        }
        // Assumes the pager's adapter is an AdvertPagerAdapter; any other type fails this cast.
        AdvertPagerAdapter adapter = (AdvertPagerAdapter)viewPager.getAdapter();
        int realCount = adapter.getAdvertSize();
        if(this.indicator != null && realCount > 0) {
            // The indicator gets the list index, so with 3 adverts, pager items 2, 5 and 8 all
            // highlight dot 2.
            this.indicator.onAdvertSelected(position % realCount, adapter.getAdvertAt(position));
        }
        if(this.looping) {
            if(this.adLoadListener != null) {
                Advert advert = this.getAdvert(position);
                this.adLoadListener.onAdShown(advert.getId(), position % realCount);
            }
            if(!this.paused) {
                // Removing the pending tick first keeps at most one tick queued, even when the
                // user swipes while a tick is waiting.
                this.viewPager.removeCallbacks(loopRunnable);
                this.viewPager.postDelayed(loopRunnable, this.loopInterval);
            }
        }
        this.hideOverlay(position);
        this.savePosition(position);
        if(this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    private void hideOverlay(int position) {
        if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "4f5abeeac19c19032db10ea4656d8cf9", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "4f5abeeac19c19032db10ea4656d8cf9");
            return;
        }
        if(this.overlayView == null) {
            return;
        }
        this.overlayView.setVisibility(View.GONE);
    }

    private void savePosition(int position) {
        if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "60fe1fad062b1623eeb5fcd68062e38e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "60fe1fad062b1623eeb5fcd68062e38e");
            return;
        }
        // The position is stored only while an adapter is attached.
        if(viewPager == null || viewPager.getAdapter()==null ) {
            return;
        }
        this.currentPosition = position;

    }

    public void onPageScrollStateChanged(int state) {
        if(PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "59ae4bcb8fa26c1b9949055b7dfffa62", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "59ae4bcb8fa26c1b9949055b7dfffa62");
            return;
        }
        // In changeStyle 0, once scrolling settles past the first cycle, the pager jumps back to
        // the same advert in that cycle without animation. With 3 adverts, item 3 becomes 0.
        // Single advert lists are left alone.
        if (changeStyle == 0 && viewPager.getAdapter() instanceof AdvertPagerAdapter) {
            // Outside changeStyle 0 the field keeps its last value, which stays 0 until style 0
            // has run, so no jump happens in other styles.
            advertCount = ((AdvertPagerAdapter) viewPager.getAdapter()).getAdvertSize();
        }
        if (advertCount > 1) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (viewPager.getCurrentItem() >= advertCount) {
                    // The jump is not animated, but it still changes the current item, so the
                    // pager reports a new selection for the wrapped item.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() % advertCount, false);
                }
            }
        }
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void setAnimating(View parentView, boolean animate) {
        if(PatchProxy.isSupport(new Object[]{parentView, new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9d9d6ffbfab008660eaceaabbe99231a", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{parentView, new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9d9d6ffbfab008660eaceaabbe99231a");
            return;
        }
        if(parentView != null) {
            // Each page, image or video, gives its main content view this id, so it can be found
            // here without knowing the page's layout.
            Object animatorView = parentView.findViewById(R.id.mtadvert_ad_view);
            if(animatorView instanceof ImageView) {
                animatorView = ((ImageView)animatorView).getDrawable();
                // Only drawables of the type imported as o are started or stopped; plain images
                // are left untouched.
                if(animatorView != null && animatorView instanceof o) {
                    o animator = (o)animatorView;
                    if(animate) {
                        // Made visible before starting, and stopped before being hidden. The
                        // second argument to setVisible is false, so the drawable is not restarted
                        // from its beginning.
                        animator.setVisible(true, false);
                        animator.start();
                    } else {
                        animator.stop();
                        animator.setVisible(false, false);
                    }
                }
            }
        }
    }

    private void stopVideo() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc6f02e45d1bae59818ed42d1097b84e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc6f02e45d1bae59818ed42d1097b84e");
            return;
        }
        if(this.videoContainer != null) {
            // Looked up by the same id that createVideoView gives the player.
            MTVideoPlayerView videoView = (MTVideoPlayerView) this.videoContainer.findViewById(R.id.mtadvert_ad_view);
            if(videoView == null) {
                return;
            }
            videoView.h();
            // Listeners hear of the reset only when a player was found.
            notifyVideoReset();
        }
    }

    public void setOnVideoResetOrPrepareListener(VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    private void notifyVideoReset() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db5a0e9f86a52e0f42c93d87bc6f504e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db5a0e9f86a52e0f42c93d87bc6f504e");
            return;
        }
        if(this.videoStateListener != null) {
            (new Handler()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf134fdef8beae7648c3e57596593521", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf134fdef8beae7648c3e57596593521");
                        return;
                    }
                    // The listener is read when the runnable runs, not when it is posted.
                    AdView.this.videoStateListener.onVideoReset();
                }
            });
        }

    }

    private void notifyVideoPrepared() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "889c5b1bd52e14e31ff4937f411f4cf9", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "889c5b1bd52e14e31ff4937f411f4cf9");
            return;
        }
        if(this.videoStateListener != null) {
            (new Handler()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b08cf146708a795acf35e51f586e0ca", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b08cf146708a795acf35e51f586e0ca");
                        return;
                    }
                    AdView.this.videoStateListener.onVideoPrepared();
                }
            });
        }

    }


    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public void setNeedIndicator(boolean needIndicator) {
        this.needIndicator = needIndicator;
    }

    public void setHwRate(float hwRate) {
        this.hwRate = hwRate;
    }

    /**
     * Feeds pages to the ViewPager. Page positions can exceed the advert count, and every lookup
     * folds a position back into the list by modulo.
     */
    public class AdvertPagerAdapter extends PagerAdapter {
        private List<Advert> adverts;
        private Map<String, Object> refreshParams;
        public AdView adView;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long getAdvertId(int pos) {
            if(PatchProxy.isSupport(new Object[]{pos}, this, changeQuickRedirect, false, "0aa6b298f9da30f1c6552c5d65688c99", 4611686018427387904L)){
                return (Long)PatchProxy.accessDispatch(new Object[]{pos}, this, changeQuickRedirect, false, "0aa6b298f9da30f1c6552c5d65688c99");
            }
            // A position must be below getCount before it is folded. With 3 adverts in changeStyle
            // 1, position 4 maps to index 1, while position -1 returns 0.
            if(pos >= 0 && pos < this.getCount()) {
                if(pos >= this.adverts.size()) {
                    pos %= this.adverts.size();
                }

                return Long.valueOf(((Advert)this.adverts.get(pos)).getId());
            } else {
                return Long.valueOf(0L);
            }
        }

        public Advert getAdvertAt(int pos) {
            if(PatchProxy.isSupport(new Object[]{pos}, this, changeQuickRedirect, false, "0a7393ddcb05f624b5380b840bc870db", 4611686018427387904L)){
                return (Advert) PatchProxy.accessDispatch(new Object[]{pos}, this, changeQuickRedirect, false, "0a7393ddcb05f624b5380b840bc870db");
            }
            // Same folding as getAdvertId, but returns null instead of 0 when the position is out
            // of range.
            return pos >= 0 && pos < getCount()?this.adverts.get(pos >= this.adverts.size()?pos % this.adverts.size():pos):null;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if(PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "eb3325934747b7eb994356f37b471fe9", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "eb3325934747b7eb994356f37b471fe9");
                return;
            }
            // Cached views stay in adView.viewCache after removal and are re-added by
            // createPageView, except with changeStyle 1, whose endless positions are dropped.
            container.removeView((View)object);
            if(getChangeStyleOf(adView) == 1) {
                adView.viewCache.remove(position);
            }
        }

        public int getCount() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6809f74f78d197519da42fd73a8148a0", 4611686018427387904L)){
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6809f74f78d197519da42fd73a8148a0");
            }
            int count = this.adverts.size();
            // With 0 or 1 adverts there is no wrapping, so the count is the list size. With 3
            // adverts, changeStyle 0 gives 4 pages, where page 3 repeats advert 0.
            if(count != 0 && count != 1) {
                switch(getChangeStyleOf(this.adView)) {
                    case 0:
                        return count + 1;
                    case 1:
                        // Integer.MAX_VALUE, which makes the carousel effectively endless in one
                        // direction.
                        return 2147483647;
                    default:
                        return 0;
                }
            } else {
                return count;
            }
        }

        public int getAdvertSize(){
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a979499efe4355759251d1f5a9edf888", 4611686018427387904L)){
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a979499efe4355759251d1f5a9edf888");
            }
            return adverts != null? adverts.size():0;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            return this.createPageView(container, position);
        }

        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if(PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "35b3283cf0ccf6e28d9dd0b56fb1f950", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "35b3283cf0ccf6e28d9dd0b56fb1f950");
                return;
            }
            super.setPrimaryItem(container, position, object);
            // The page that becomes primary starts its animated drawable unless the view is
            // paused.
            if(object instanceof View && !isPaused(adView)) {
                setAnimatingFor(adView, (View) object, true);
            }

            // Neighbours are found by the advert tag set in createPageView. findViewWithTag
            // returns the first view whose tag is equal, which may be another copy of the same
            // advert.
            if(getAdvertAt(position - 1) != null) {
                setAnimatingFor(adView, getViewPager(adView).findViewWithTag(getAdvertAt(position - 1)), false);
            }

            if(getAdvertAt(position + 1) != null) {
                setAnimatingFor(adView, getViewPager(adView).findViewWithTag(getAdvertAt(position + 1)), false);
            }

        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getItemPosition(Object object) {
            // PagerAdapter.POSITION_NONE: after notifyDataSetChanged, the pager destroys and
            // re-creates every page.
            return -2;
        }

        private void createVideoView(Advert advert) {
            if(PatchProxy.isSupport(new Object[]{advert}, this, changeQuickRedirect, false, "fd621056d0002944be0c510fafc5d5cb", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[]{advert}, this, changeQuickRedirect, false, "fd621056d0002944be0c510fafc5d5cb");
                return;
            }
            // Replaces the shared container, so only the most recently created video page has a
            // container in the field. The earlier one stays cached in viewCache.
            AdView.setVideoContainer(adView, new FrameLayout(adView.getContext()));
            final MTVideoPlayerView videoView = new MTVideoPlayerView(adView.getContext());
            videoView.setId(R.id.mtadvert_ad_view);
            VideoPlayerParam param = new VideoPlayerParam(advert.mp4Url);
            param.a(adView.getContext(), (String) null);
            videoView.setDataSource(param);
            videoView.setDisplayView(MTVideoPlayerView.DisplayType.TYPE_TEXTURE);
            videoView.setDisplayMode(5);
            videoView.setLooping(true);
            // The video is muted and loops. It is kept invisible until the play-state callback
            // reports one of the two handled states.
            videoView.setVolume(0, 0);
            videoView.setPlayStateCallback(new IPlayerStateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onPlayStateChanged(int newState) {
                    if(PatchProxy.isSupport(new Object[]{newState}, this, changeQuickRedirect, false, "ebf6c449ba8f0670f9ce7a444d86f266", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{newState}, this, changeQuickRedirect, false, "ebf6c449ba8f0670f9ce7a444d86f266");
                        return;
                    }
                    if(newState == 2) {
                        videoView.setVisibility(VISIBLE);
                    } else if(newState == 3) {
                        if(videoView.getVisibility() != VISIBLE) {
                            videoView.setVisibility(VISIBLE);
                        }
                    }

                }

                public void onPlayProgressChange(int currentPosition, int totalDurition, int currentBufferProgress) {

                }
            });
            ((ViewGroup)AdView.getVideoContainer(adView)).addView(videoView);
            videoView.setVisibility(INVISIBLE);

            videoView.d();
            // Listeners are notified right after the player call, without waiting for any
            // play-state callback.
            AdView.invokeVideoPrepared(adView);
        }

        public android.view.View createPageView(ViewGroup container, int pos) {
            if(PatchProxy.isSupport(new Object[]{container, new Integer(pos)}, this, changeQuickRedirect, false, "5cadeaaf78affbf0b5c4677a2f8e7707", 4611686018427387904L)){
                return (android.view.View) PatchProxy.accessDispatch(new Object[]{container, new Integer(pos)}, this, changeQuickRedirect, false, "5cadeaaf78affbf0b5c4677a2f8e7707");
            }
            Advert feedAdvertData;
            // Picks the advert for this page. Position realCount maps to index 0, which is the
            // same result as the modulo below; for example, with 3 adverts, pages 3 and 6 both
            // show advert 0.
            int realCount = this.adverts.size();
            if(realCount == 1) {
                feedAdvertData = this.adverts.get(0);
            } else {
                if(pos == realCount) {
                    feedAdvertData = this.adverts.get(0);
                } else {
                    feedAdvertData = this.adverts.get(pos % realCount);
                }
            }
            android.view.View item;

            // A cached view is reused as is: its advert, image and click listener are those
            // captured when it was first built.
            if(adView.viewCache != null && adView.viewCache.get(pos) != null){
                item = adView.viewCache.get(pos);
            }else {
                if (feedAdvertData.isVideoResouce()) {
                    boolean shouldReset = false;
                    if (AdView.getVideoContainer(adView) == null) {
                        shouldReset = true;
                    }
                    if (!shouldReset) {
                        Object tag = AdView.getVideoContainer(adView).getTag();
                        if (tag != null && tag instanceof Advert) {
                            // TextUtils.equals treats two null URLs as equal, so a tagged
                            // container whose advert has no mp4Url is kept.
                            shouldReset = !TextUtils.equals(((Advert) tag).mp4Url, feedAdvertData.mp4Url);
                        } else {
                            shouldReset = true;
                        }
                    }
                    if (shouldReset) {
                        this.createVideoView(feedAdvertData);
                    }
                    boolean isChangeRefresh = false;
                    if (refreshParams != null) {
                        Object reason = refreshParams.get("refreshReasonCode");
                        if (reason instanceof Integer) {
                            // Only an Integer value under refreshReasonCode counts. A refresh with
                            // that code stops the current video and notifies onVideoReset.
                            if (reason.equals(Integer.valueOf(3))) {
                                isChangeRefresh = true;
                            }
                        }
                    }
                    if (isChangeRefresh) {
                        AdView.invokeVideoStop(adView);
                    }

                    // The shared container becomes this page's view. createPageView tags it with
                    // this advert further down, which is what the shouldReset check compares next
                    // time.
                    item = AdView.getVideoContainer(adView);
                } else {
                    item = new FrameLayout(adView.getContext());
                    ImageView imageView = new ImageView(adView.getContext());
                    ((FrameLayout) item).addView(imageView);
                    imageView.setId(R.id.mtadvert_ad_view);//add id, for find it when animate it
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // "once" gives 1 and any other value gives -1; the value is passed to the
                    // ImageView overload of Picasso's call.
                    int playTimes = TextUtils.equals("once", feedAdvertData.play) ? 1 : -1;
                    Context context = adView.getContext();
                    if (AdView.getActivityRef(adView) != null) {
                        Activity activity = (Activity) AdView.getActivityRef(adView).get();
                        // Activity.isDestroyed exists only from API 17, so on API 16 and below any
                        // live reference is used. On API 17 and up, a destroyed activity falls
                        // back to the view's context.
                        if (activity != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)) {
                            context = activity;
                        }
                    }
                    // The tinted large-image style needs largeAb to be "new" and both the tone and
                    // the large image URL to be present; otherwise only the plain image is loaded.
                    if (TextUtils.equals("new", feedAdvertData.largeAb) && !TextUtils.isEmpty(feedAdvertData.largeImgTone) && !TextUtils.isEmpty(feedAdvertData.largeImgUrl)) {
                        int toneColor = com.meituan.android.base.util.a.a(feedAdvertData.largeImgTone, Color.parseColor("#00FFFFFF"));
                        // Masking with 0xFFFFFF clears the alpha channel and keeps the colour, so
                        // the gradient fades from the tone to a fully transparent version of it.
                        // For example, 0xFF336699 becomes 0x00336699.
                        int toneColor2 = toneColor & 16777215;
                        int[] colors = new int[]{toneColor, toneColor2};
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        ImageView cView = new ImageView(adView.getContext());
                        cView.setImageDrawable(gradientDrawable);
                        cView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.meituan.android.base.a.a(125)));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The gradient view is added after the image, so the FrameLayout draws it
                        // over the image's top edge.
                        Picasso.h(context).a(feedAdvertData.image)
                                .a(new RoundedTransformation(context, com.meituan.android.base.a.a, (int) (imageAspectRatio * com.meituan.android.base.a.a)))
                                .a(new ContextTransformation(context))
                                .a(imageView, playTimes);
                        ((FrameLayout) item).addView(cView);
                    } else if (feedAdvertData.image != null) {
                        Picasso.h(context).a(feedAdvertData.image).a(imageView, playTimes);
                    }
                }
                item.setTag(feedAdvertData);
                if (feedAdvertData.contentType == 1) {
                    // The tag check stops a second label being added when the shared video
                    // container is reused for another advert.
                    if (item.findViewWithTag("advertLabelView") == null) {
                        ImageView label = new ImageView(adView.getContext());
                        label.setImageDrawable(adView.getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.mtadvert_advert)));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = 83;
                        // The margin scales with com.meituan.android.base.a.a. For example, a
                        // value of 720 gives a margin of 16.
                        int margin = (int) (8 * (com.meituan.android.base.a.a / 360d));
                        params.setMargins(margin, 0, 0, margin);
                        label.setTag("advertLabelView");
                        ((FrameLayout) item).addView(label, params);
                    }
                }
                // The listener is attached only if one is set when the page is built; setting one
                // later does not reach cached pages.
                if (AdView.getItemClickListener(adView) != null) {
                    item.setOnClickListener(AdView.getItemClickListener(adView));
                }
                // Cached by the pager position, not the advert index, so two positions showing the
                // same advert hold separate views (except the shared video container).
                adView.viewCache.put(pos, item);
            }
            // Removing before adding lets a view that is already in the pager, such as a cached
            // page or the shared video container, be added again without a duplicate-parent error.
            container.removeView(item);
            container.addView(item);
            return item;
        }

        public int positionOf(Advert advert) {
            if(PatchProxy.isSupport(new Object[]{advert}, this, changeQuickRedirect, false, "92d7fa6c3332e08823f220f0d21d415e", 4611686018427387904L)){
                return (int)PatchProxy.accessDispatch(new Object[]{advert}, this, changeQuickRedirect, false, "92d7fa6c3332e08823f220f0d21d415e");
            }
            // Matches by equals and returns the first occurrence, or -1 when the list is null or
            // the advert is absent.
            return this.adverts == null?-1:this.adverts.indexOf(advert);
        }
    }

    protected AdView() {
        super(null);
    }

    static {
        com.meituan.android.paladin.b.a("818ba0713a87faa118d272b9a114248c");
    }

}
