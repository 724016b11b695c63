/*
 * Shows a swipeable full-screen preview of a list of MediaData entries, where each page is an
 * image, a live photo (a still image with a short clip played over it) or a video. The outer block
 * owns the ViewPager and keeps the host's page indicator and mute button in sync. It also installs
 * a callback on the shared VideoPlayerManager singleton, which swaps a live photo's still image
 * for the playing clip and back. MixedMediaPagerAdapter builds one MixedMediaPreviewFragment per
 * page and remembers the live fragments by position, so player callbacks can reach the right page.
 * Each fragment hosts a MediaFragmentBlock, which builds the page view from bundle arguments,
 * tracks cover-load and playback errors, and starts live photos on long press or when the page
 * becomes visible. onDestroy hands the player callback back to whatever was installed before
 * onViewCreated.
 */
package com.sankuai.waimai.ugc.creator.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.components.video.WMVideoPlayerView;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.framework.BaseFragment;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.AppConfig6;
import unnamed.DialogDelegate;
import unnamed.FragmentRootBlock;
import unnamed.ImageListener;
import unnamed.ListUtils;
import unnamed.LayoutUtils;
import unnamed.Logger;
import unnamed.MediaPreviewHost;
import unnamed.ExportReporter;
import unnamed.PlayerError;
import unnamed.RangeChangeListener;
import unnamed.VideoControlPanel;
import unnamed.VideoPlayerManager;

/**
 * Top-level block that creates the pager in onViewCreated and is the only place that links player
 * events to pages. It must be destroyed through onDestroy so the shared player listener is
 * restored.
 */
public class MixedMediaPreviewPagerBlock extends DialogDelegate {

    static {
        a.c(7408281458970530655L);
    }

    /**
     * Source list shared by reference with the adapter and every position check; null or empty
     * means no pages.
     */
    public List<MediaData> mediaList;

    public ViewPager viewPager;

    /**
     * Player listener that was installed before this block replaced it, kept so onDestroy can put
     * it back.
     */
    public VideoPlayerManager.PlayerCallback mediaListener;

    public MixedMediaPagerAdapter pagerAdapter;

    /**
     * Page shown first; the constructor forces it to 0 when it points past the end of the list.
     */
    public int initialIndex;
    /**
     * When false, selected images are shown as plain photos and never get a live-photo layer.
     */
    public boolean enableLivePhoto;

    /**
     * Optional outside listener; the pager's own listener forwards every scroll and selection
     * event to it after doing its own work.
     */
    public ViewPager.OnPageChangeListener pageListener;

    public MixedMediaPreviewPagerBlock(List<MediaData> mediaList, int initialIndex, boolean enableLivePhoto) {
        this.mediaList = mediaList;
        this.initialIndex = initialIndex;
        this.enableLivePhoto = enableLivePhoto;
        // Clamps only when the list is non-null and too short: with 3 items and initialIndex 3,
        // size 3 < 4, so the pager opens on page 0 instead of an index with no page.
        if (mediaList != null && mediaList.size()  < this.initialIndex + 1) {
            this.initialIndex = 0;
        }
    }

    /**
     * A page counts as a live photo when it is in range, holds an ImageData and that image is
     * selected; enableLivePhoto is not checked here. Player callbacks use this to ignore playback
     * events for other pages.
     */
    private boolean isLivePhotoAt(int position) {
        return !ListUtils.isEmpty(mediaList) && position >= 0 && position < mediaList.size() &&
                mediaList.get(position) instanceof ImageData && ((ImageData) mediaList.get(position)).selected;
    }

    /**
     * Decides whether the host's mute button is shown, which happens only on video pages.
     */
    private boolean isVideoAt(int position) {
        return !ListUtils.isEmpty(mediaList) && position + 1 <= mediaList.size() && mediaList.get(position) instanceof VideoData;
    }

    @Override
    public String getBlockName() {
        return "MixedMediaPreviewPagerBlock";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(a.d(R.layout.wm_ugc_creator_mixed_media_preview_pager_block), parent, false);
    }

    /**
     * Returns 0 until onViewCreated has created the pager.
     */
    public int getCurrentPosition() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    @Override
    public void onViewCreated(View view) {
        viewPager = (ViewPager) findView(R.id.vp_mixed_media_preview);
        // Keeps one page on each side of the current one alive, so the adapter's fragment cache
        // normally holds the current page and its neighbours.
        viewPager.setOffscreenPageLimit(1);

        // The adapter gets the same list reference and the clamped initial index; each page
        // compares its position with that index to decide whether a video autoplays.
        pagerAdapter = new MixedMediaPagerAdapter(getFragmentManager(), mediaList, initialIndex, enableLivePhoto);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is 1-based: selecting position 0 of 5 items shows 1 of 5. On an
                // empty list, neither the indicator nor the mute button is updated.
                if (!ListUtils.isEmpty(mediaList)) {
                    getBlockApi(MediaPreviewHost.class).setIndicatorNumbers(position + 1, mediaList.size());
                    getBlockApi(MediaPreviewHost.class).setMuteButtonVisibility(isVideoAt(position) ? View.VISIBLE : View.GONE);
                }
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
        // Any finger release or cancel on the pager stops shared playback, which ends a held
        // long-press live photo. Returning false leaves swipe handling to the ViewPager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eve = event.getActionMasked();
                if (eve == MotionEvent.ACTION_UP || eve == MotionEvent.ACTION_CANCEL) {
                    VideoPlayerManager.getInstance().stop();
                }
                return false;
            }
        });
        // Selecting the initial page does not fire onPageSelected when it is already the current
        // item (index 0), so mute visibility is set explicitly on the next line.
        viewPager.setCurrentItem(initialIndex);
        getBlockApi(MediaPreviewHost.class).setMuteButtonVisibility(isVideoAt(initialIndex) ? View.VISIBLE : View.GONE);

        // keep the previous listener so it can be restored on destroy
        mediaListener = VideoPlayerManager.getInstance().getListener();
        // Replaces the singleton's listener for the lifetime of this block; the layout passed to
        // each callback is the player surface, which sits beside a PhotoView inside the page's
        // FrameLayout.
        VideoPlayerManager.getInstance().setListener(new VideoPlayerManager.PlayerCallback() {
            @Override
            public void onStart(int index, FrameLayout layout) {
            }

            @Override
            public void onRenderStart(int index, FrameLayout layout) {
                // When a live photo's clip renders its first frame, the layer becomes visible and
                // every sibling PhotoView is hidden, so the clip takes the place of the still
                // image instead of mixing with it.
                if (layout != null && isLivePhotoAt(index)) {
                    layout.setVisibility(View.VISIBLE);
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    if (parent != null) {
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child instanceof PhotoView) {
                                child.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStop(int index, FrameLayout layout) {
                // Stopping playback undoes onRenderStart: the layer goes back to INVISIBLE and the
                // still image is shown again.
                if (layout != null && isLivePhotoAt(index)) {
                    layout.setVisibility(View.INVISIBLE);
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    if (parent != null) {
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child instanceof PhotoView) {
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompletion2(int index, FrameLayout layout) {
                // Same restore as onStop, for when the clip plays to its end.
                if (layout != null && isLivePhotoAt(index)) {
                    layout.setVisibility(View.INVISIBLE);
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    if (parent != null) {
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child instanceof PhotoView) {
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError2(int index, FrameLayout layout) {
                // Errors restore the still image like onStop, then mark the page as failed so its
                // indicator is disabled and later play attempts are refused.
                if (layout != null && isLivePhotoAt(index)) {
                    Logger.error("[UGC_Preview] 播放器报错, index:" + index);
                    layout.setVisibility(View.INVISIBLE);
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    if (parent != null) {
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child instanceof PhotoView) {
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Returns null when the page has already been destroyed by the pager; the
                    // instanceof check then skips the error notification.
                    Fragment fragment = pagerAdapter.getFragment(index);
                    if (fragment instanceof MixedMediaPreviewFragment) {
                        ((MixedMediaPreviewFragment) fragment).onVideoError();
                    }
                }
            }
        });
    }

    /**
     * Returns null before onViewCreated or for pages the pager has not instantiated.
     */
    public Fragment getFragment(int index) {
        return pagerAdapter != null ? pagerAdapter.getFragment(index) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the listener captured in onViewCreated. If none was captured, this block's
        // listener is cleared.
        if (mediaListener != null) {
            VideoPlayerManager.getInstance().setListener(mediaListener);
        } else {
            VideoPlayerManager.getInstance().setListener(null);
        }
    }

    /**
     * Asks the page at index to auto-play its live photo; nothing happens if that page is not
     * instantiated or is not a live-photo page.
     */
    public void playLivePhotoAt(int index) {
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getFragment(index);
            if (fragment instanceof MixedMediaPreviewFragment) {
                ((MixedMediaPreviewFragment) fragment).playLivePhoto();
            }
        }
    }

    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    // Adapter for viewpager
    public static class MixedMediaPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps position to the fragment currently attached for that page, giving direct access
         * that FragmentStatePagerAdapter does not offer on its own.
         */
        public SparseArray<Fragment> fragmentCache;
        public int initialIndex;
        public boolean enableLivePhoto;

        public List<MediaData> mediaList;

        // constructor
        public MixedMediaPagerAdapter(FragmentManager fm, List<MediaData> mediaList, int pos, boolean enableLivePhoto) {
            super(fm);
            // Initial capacity 4 leaves room for the current page, its two neighbours and one
            // more.
            fragmentCache = new SparseArray<>(4);
            this.mediaList = mediaList;
            this.initialIndex = pos;
            this.enableLivePhoto = enableLivePhoto;
        }

        // initialize fragment in view-pager object
        @Override
        public Fragment getItem(int position) {
            // Called only for positions below getCount, so an empty or null list never reaches
            // mediaList.get.
            return MixedMediaPreviewFragment.newInstance(position, initialIndex, mediaList.get(position), enableLivePhoto);
        }

        // count number of fragment object available
        @Override
        public int getCount() {
            return !ListUtils.isEmpty(mediaList) ? mediaList.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the superclass detaches the fragment, so getFragment never hands out
            // a destroyed page.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return an existing fragment restored from saved state instead of
            // calling getItem; caching here covers both cases.
            Fragment item = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, item);
            return item;
        }

        public Fragment getFragment(int index) {
            return fragmentCache.get(index);
        }
    }


    // Fragment for one page
    public static class MixedMediaPreviewFragment extends BaseFragment {
        /**
         * Set each time the fragment creates its root block; the forwarding methods below do
         * nothing while it is still null.
         */
        public MediaFragmentBlock mFragmentBlock;

        @Override
        public FragmentRootBlock onCreateFragmentRootBlock() {
            mFragmentBlock = new MediaFragmentBlock(this);
            return mFragmentBlock;
        }

        /**
         * The bundle keys must match the ones read in MediaFragmentBlock.onIntentReceived; the
         * media entry is stored as a Parcelable.
         */
        public static MixedMediaPreviewFragment newInstance(int position, int initialPos, MediaData mediaData, boolean enableLivePhoto) {
            MixedMediaPreviewFragment fragment = new MixedMediaPreviewFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelable("mediaData", mediaData);
            bundle.putInt("initialPos", initialPos);
            bundle.putBoolean("enableLivePhoto", enableLivePhoto);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (mFragmentBlock != null) {
                mFragmentBlock.setVisibleState(isVisible);
            }
        }

        public void notifyLivePhotoSwitch() {
            if (mFragmentBlock != null) {
                mFragmentBlock.updateIndicator();
            }
        }

        public void onVideoError() {
            if (mFragmentBlock != null) {
                mFragmentBlock.onVideoError2();
            }
        }

        public void playLivePhoto() {
            if (mFragmentBlock != null) {
                mFragmentBlock.autoPlayLivePhoto();
            }
        }
    }

    /**
     * Block for fragment content
     */
    public static class MediaFragmentBlock extends DialogDelegate {
        /**
         * Per-page content block. onIntentReceived loads the arguments before onCreateView builds
         * the view, and the flags below are reset whenever the view is rebuilt or destroyed.
         */
        public WMVideoPlayerView videoView;
        public PhotoView photoView;
        public MediaData mediaData;
        public int position;
        public int initialPos;
        public boolean enableLivePhoto;
        public FrameLayout livePhotoLayer;
        /**
         * Held in a field so the image target stays reachable while the asynchronous load is in
         * flight.
         */
        public Target bitmapTarget;

        /**
         * The two failure flags, imageLoadFailed and videoError, stop any further live-photo
         * playback and turn the page's indicator off.
         */
        public boolean imageLoadFailed = false;
        public boolean imageLoaded = false;
        public boolean videoError = false;
        /**
         * Set when playback is requested before the cover image has arrived; onBitmapLoaded checks
         * it to start the clip later.
         */
        public boolean livePhotoPending = false;

        /**
         * One-shot guards so each playback milestone event is reported at most once per play
         * session.
         */
        public boolean played3s = false;
        public boolean played90 = false;

        public MediaFragmentBlock(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onIntentReceived(Intent intent) {
            // Reads the arguments written by newInstance; enableLivePhoto defaults to false when
            // absent.
            Bundle data = getHostFragment().getArguments();
            position = data.getInt("position");
            mediaData = data.getParcelable("mediaData");
            initialPos = data.getInt("initialPos");
            enableLivePhoto = data.getBoolean("enableLivePhoto", false);
        }

        @Override
        public String getBlockName() {
            return "MixedMediaPreviewFragmentBlock";
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            // Clears the previous view's state first, so a rebuilt view does not inherit a
            // released player or stale load flags.
            resetState();
            if (mediaData instanceof ImageData) {
                ImageData imageData = (ImageData) mediaData;
                if (enableLivePhoto && imageData.selected) {
                    return createLivePhotoView(imageData);
                } else {
                    photoView = createImageView(imageData);
                    return photoView;
                }
            } else if (mediaData instanceof VideoData) {
                // Only the page the preview opened on creates its video control panel with
                // autoPlay set.
                videoView = createVideoView((VideoData) mediaData, this.initialPos == this.position);
                return videoView;
            } else {
                // Unknown media types get an empty placeholder view, so the pager still has a page
                // for every position.
                return new View(getContext());
            }
        }

        /**
         * Reports to the host whether this page is an enabled live photo: a selected image with no
         * cover or video error gets true and its ImageData. Any other page reports false and null.
         */
        public void updateIndicator() {
            if (mediaData instanceof ImageData && ((ImageData) mediaData).selected) {
                boolean enabled = !imageLoadFailed && !videoError;
                getBlockApi(ImageListener.class).onImageChanged(position, enabled, (ImageData) mediaData);
            } else {
                getBlockApi(ImageListener.class).onImageChanged(position, false, null);
            }
        }

        /**
         * Plain image page. A tap anywhere on the photo closes the hosting activity.
         */
        private PhotoView createImageView(ImageData imageData) {
            // full screen mode for images
            PhotoView imageView = new PhotoView(getContext());
            imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.wm_ugc_media_bg));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutUtils.setLayoutSize(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Picasso.L0(getContext())
                .x0(imageData.uploadUrl)
                   .j0(a.d(R.drawable.wm_ugc_creator_img_placeholder_rect))
                    .D(a.d(R.drawable.wm_ugc_creator_img_placeholder_rect))
                .Q(imageView);

            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            return imageView;
        }

        /**
         * Builds a FrameLayout with the PhotoView underneath and an invisible player layer on top.
         * The player callbacks in the outer block toggle these two views, which is why both must
         * stay direct children of the same parent.
         */
        private View createLivePhotoView(final ImageData imageData) {
            Context context = getContext();
            if (context == null) {
                // With no context there is nothing to build, and a null view is returned.
                return null;
            }

            FrameLayout parent = new FrameLayout(context);
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.wm_ugc_media_bg));

            photoView = new PhotoView(context);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            bitmapTarget = new Target() {
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    imageLoadFailed = true;
                    imageLoaded = false;
                    livePhotoPending = false;
                    if (photoView != null) {
                        photoView.setImageDrawable(errorDrawable);
                    }
                    updateIndicator();
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The flags are updated before the pending play starts, because startLivePhoto
                    // refuses to run while imageLoaded is false.
                    imageLoadFailed = false;
                    imageLoaded = true;
                    if (photoView != null) {
                        photoView.setImageBitmap(bitmap);
                    }
                    if (livePhotoPending) {
                        livePhotoPending = false;
                        startLivePhoto(false);
                    }
                    updateIndicator();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // A new load resets both flags, so a play request during loading is deferred
                    // and not refused.
                    imageLoadFailed = false;
                    imageLoaded = false;
                    if (photoView != null) {
                        photoView.setImageDrawable(placeHolderDrawable);
                    }
                    updateIndicator();
                }
            };

            Picasso.L0(context)
                    .x0(imageData.uploadUrl)
                    .j0(a.d(R.drawable.wm_ugc_creator_img_placeholder_rect))
                    .D(a.d(R.drawable.wm_ugc_creator_img_placeholder_rect))
                    .X(bitmapTarget);

            // Starts INVISIBLE; onRenderStart makes it visible only once the clip has a frame to
            // show.
            livePhotoLayer = new FrameLayout(context);
            livePhotoLayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            livePhotoLayer.setVisibility(View.INVISIBLE);

            parent.addView(photoView);
            parent.addView(livePhotoLayer);

            // A single tap closes the activity, the same as on plain images. A long press plays
            // the clip only when the image is marked valid.
            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (imageData.valid) {
                        startLivePhoto(true);
                    }
                }
            });

            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    int eve = event.getActionMasked();
                    // Releasing or cancelling the touch stops playback, so a long-press clip plays
                    // only while the finger is held.
                    if (eve == MotionEvent.ACTION_UP || eve == MotionEvent.ACTION_CANCEL) {
                        VideoPlayerManager.getInstance().stop();
                    }
                    // Returns true so the detector receives the whole gesture on both layers.
                    return true;
                }
            };

            livePhotoLayer.setOnTouchListener(touchListener);
            photoView.setOnTouchListener(touchListener);

            return parent;
        }

        /**
         * Automatic trigger used on visibility changes and from the outer block's playLivePhotoAt.
         */
        public void autoPlayLivePhoto() {
            startLivePhoto(false); // 自动播放
        }

        public void startLivePhoto(boolean fromPress) {
            // Checks run in this order: any failure blocks playback for good, a missing cover
            // defers it, and only then is the clip URL looked up.
            if (imageLoadFailed || videoError) {
                Logger.info("[UGC_Preview] 播放阻断: 封面图或视频加载失败");
                return;
            }
            if (!imageLoaded) {
                Logger.info("[UGC_Preview] 封面图未就绪，延迟播放");
                livePhotoPending = true;
                return;
            }
            if (mediaData instanceof ImageData && ((ImageData) mediaData).selected && livePhotoLayer != null) {
                String url = ((ImageData) mediaData).livePhotoData != null ?
                        ((ImageData) mediaData).livePhotoData.url : null;
                if (!TextUtils.isEmpty(url)) {
                    // 长按时直接播放，自动播放仅在该位置尚未播放时触发
                    if (fromPress || VideoPlayerManager.getInstance().getPosition() != position) {
                        VideoPlayerManager.getInstance().play(url, livePhotoLayer, position);
                    }
                }
            }
        }

        /**
         * Called through the fragment when the player reports an error for this page; the
         * indicator is refreshed so the host disables it.
         */
        public void onVideoError2() {
            videoError = true;
            updateIndicator();
        }

        private WMVideoPlayerView createVideoView(final VideoData videoData, boolean autoPlay) {
            // The control panel is added as a child block before the context check, and is built
            // from mediaData rather than the videoData argument.
            VideoControlPanel controlPanel = new VideoControlPanel((VideoData) mediaData, autoPlay);
            addChildBlock(controlPanel);

            Context context = getContext();
            if (context == null) {
                return null;
            }

            WMVideoPlayerView videoPlayer = new WMVideoPlayerView(context);
            videoPlayer.setBackgroundColor(ContextCompat.getColor(context, R.color.wm_ugc_media_bg));
            videoPlayer.setVideoUrl(videoData.uploadUrl);
            videoPlayer.setDisplayMode(0);
            videoPlayer.setControlPanel(controlPanel);
            bindPlayStateListener(videoPlayer);
            return videoPlayer;
        }

        /**
         * Milestone tracking is wired up only when the remote config flag is on at bind time; each
         * report also re-checks the flag.
         */
        private void bindPlayStateListener(WMVideoPlayerView videoPlayer) {
            if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                return;
            }

            videoPlayer.setPlayStateListener(new RangeChangeListener() {
                @Override
                public void onRangeMoved(int currentPosition, int duration, int bufferedPosition) {
                    // A zero or negative duration means no usable timing, so no milestone is
                    // checked.
                    if (duration <= 0) {
                        return;
                    }

                    // Fires once when currentPosition reaches 3000 and the activity is still
                    // available.
                    if (!played3s && currentPosition >= 3000) {
                        played3s = true;
                        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                ExportReporter.reportEvent(
                                        activity,
                                        AppConfig6.getInstance().video3sEventId,
                                        AppConfig6.getInstance().pageId
                                );
                            }
                        }
                    }

                    // Integer threshold: with duration 20000 the event fires once currentPosition
                    // reaches 18000.
                    if (!played90 && currentPosition >= duration * 90 / 100) {
                        played90 = true;
                        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                ExportReporter.reportEvent(
                                        activity,
                                        AppConfig6.getInstance().video90EventId,
                                        AppConfig6.getInstance().pageId
                                );
                            }
                        }
                    }
                }

                @Override
                public void onItemBound(int itemTag, @NonNull PlayerError error) {
                    // Only itemTag 3 clears both guards, which lets the milestone events be
                    // reported again.
                    if (itemTag == 3) {
                        played3s = false;
                        played90 = false;
                    }
                }
            });
        }

        /**
         * Releases the video player, if any, and drops all view references and flags; shared by
         * view creation and onDestroy.
         */
        private void resetState() {
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }
            photoView = null;
            livePhotoLayer = null;
            bitmapTarget = null;
            imageLoadFailed = false;
            imageLoaded = false;
            videoError = false;
            livePhotoPending = false;
            played3s = false;
            played90 = false;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            resetState();
        }

        /**
         * When the page becomes visible it refreshes the indicator and prepares its video; when
         * hidden, it stops the video.
         */
        public void setVisibleState(boolean isVisible) {
            if (isVisible) {
                updateIndicator();
            }
            if (videoView != null) {
                if (isVisible) {
                    videoView.prepare();
                } else {
                    videoView.stopPlayer();
                }
            }

            // Auto-plays only on visible, enabled, error-free pages whose image is selected and
            // valid; startLivePhoto then defers the clip if the cover has not loaded yet.
            if (isVisible && enableLivePhoto && !imageLoadFailed && !videoError) {
                if (mediaData instanceof ImageData && ((ImageData) mediaData).selected && ((ImageData) mediaData).valid) {
                    autoPlayLivePhoto();
                }
            }
        }
    }
}
