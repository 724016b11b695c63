/*
 * A full-screen pager that previews a mixed list of images, videos and fake-video covers held in a
 * PreviewFlipperViewModel. updateView keeps the model, applies the background, header and footer
 * settings, attaches the inner adapter to the pager and jumps to the model's start index. The
 * adapter builds one page per item and reuses destroyed page views from per-type queues. It also
 * records each video page's player by position in mCacheShortVideoViewMap. When a page is
 * selected, the adapter updates the current index, dots, title and "more" label, tells the slide
 * listener and restores playback; onPageCurrent saves play state and pauses for the index it is
 * given.
 */
package com.dianping.bizcomponent.preview.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.widgets.container.headview.BizVideoFrontView;
import com.dianping.bizcomponent.widgets.container.headview.adapter.BizDefaultHeaderPagerAdapter;
import com.dianping.bizcomponent.widgets.container.headview.viewpager.BizHeaderViewPager;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.dianping.bizcomponent.widgets.videoview.manager.BizVideoPlayerManager;
import com.dianping.bizcomponent.widgets.videoview.ui.BizCusVideoView;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Its children come from the inflated layout, and paging is driven by the inner
 * LargePhotoImageAdapter through the pager's callbacks.
 */
public class LargePhotoPreviewView extends FrameLayout {
    /**
     * These are looked up once in the constructor. Several methods use mNaviDots and mMoreLabelTv
     * without a null check, so the layout must supply these ids.
     */
    private BizHeaderViewPager mHeaderViewPager;
    private BizNavigationDot mNaviDots;
    private ImageView mCloseImg;
    private TextView mTitleTv;
    private TextView mMoreLabelTv;
    private FrameLayout headerLayout;
    private FrameLayout footerLatout;

    /**
     * Any of these listeners may be null; every call site checks before calling it.
     */
    protected OnMixedViewClickListener mOnMixedViewClickListener;
    protected OnFlipperViewListener mOnFlipperViewListener;
    protected OnSlideViewListener mOnSlideViewListener;
    protected OnImageClickListener mOnImageClickListener;
    protected View.OnClickListener mOnLeftTopImgClickListener;

    private OnLandscapeModeChangedListener mOnLandscapeModeChangedListener;

    /**
     * Set only by the first non-null updateView call. setPanelLayoutResId, getPanelLayoutResId,
     * notifydatasetchanged and moveToIndexPager read it without a null check, so updateView must
     * run before them.
     */
    protected PreviewFlipperViewModel mExtendModel;

    protected LargePhotoImageAdapter mAdapter;
    protected Drawable mPlayImg;
    /**
     * Holds the Boolean key "isVisible" and the Drawable key "resource", always written together
     * by setFakeVideoTagImg. It is read only when a new fake-video front view is built.
     */
    protected Map<String, Object> mVideoTagMap;

    /**
     * Maps a page position to the video view of a VIDEO page, filled in instantiateItemView.
     * saveVideoViewStatus and revertVideoPlayStatus use it to reach the player for an index.
     */
    protected Map<Integer, BizCusVideoView> mCacheShortVideoViewMap = null;
    /**
     * Only onPageSelected writes this. It starts at 0, so moveToIndexPager(0) on a fresh view does
     * not call setCurrentPage.
     */
    protected int mCurrentPosition = 0;
    protected boolean isDefaultPlay = false;
    protected ImageView.ScaleType imageViewScaleType;

    /**
     * Computed by moreViewShowCtrl: a flag is true when that album is enabled and its link is
     * non-empty. onPageSelected reads both flags to decide whether to refresh the label per page.
     */
    private boolean isRealMoreImg = false;
    private boolean isRealMoreVideo = false;

    public LargePhotoPreviewView(Context context) {
        this(context, null);
    }

    public LargePhotoPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as the root, so the children attach directly. It fills
     * the parent and sets a black background that bgViewInit may replace. The adapter is created
     * here but not attached; the pager has no adapter until updateView.
     */
    public LargePhotoPreviewView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.biz_large_photo_preview, this);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.biz_black);
        mHeaderViewPager = (BizHeaderViewPager) findViewById(R.id.largephoto_viewpager);
        mNaviDots = (BizNavigationDot) findViewById(R.id.largephoto__dots);
        mCloseImg = (ImageView) findViewById(R.id.largephoto_close);
        mTitleTv = (TextView) findViewById(R.id.largephoto_title_label);
        mMoreLabelTv = (TextView) findViewById(R.id.largephoto_more_label);
        headerLayout = (FrameLayout) findViewById(R.id.largephoto__headerview);
        footerLatout = (FrameLayout) findViewById(R.id.largephoto__footerview);
        mAdapter = new LargePhotoImageAdapter();
    }

    public void setTitleShow(boolean show) {
        if (mTitleTv != null) {
            mTitleTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * The resource id is passed straight to the ImageView, with no range check.
     */
    public void setCloseImg(int res) {
        if (mCloseImg != null) {
            mCloseImg.setImageResource(res);
        }
    }

    public void setCloseImg(Drawable d) {
        if (mCloseImg != null && d != null) {
            mCloseImg.setImageDrawable(d);
        }
    }

    /**
     * An empty or null string is ignored, so this method cannot clear the title.
     */
    public void setTitleText(String string) {
        if (mTitleTv != null && !TextUtils.isEmpty(string)) {
            mTitleTv.setText(string);
        }
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException on others, such as "#12". That exception is swallowed, so the label
     * keeps its previous color.
     */
    public void setMoreLabelColor(String label) {
        if (!TextUtils.isEmpty(label)) {
            try {
                mMoreLabelTv.setTextColor(Color.parseColor(label));
            } catch (ClassCastException | IllegalArgumentException e) {

            }
        }
    }

    /**
     * A null model is ignored. The video map is created once and kept across calls. Because
     * mExtendModel is assigned only while it is null, a later call with a different model still
     * renders the first one; only the background, header, footer, adapter and position steps are
     * rerun.
     */
    public void updateView(PreviewFlipperViewModel extndModel) {
        if (null == extndModel) {
            return;
        }

        if (mCacheShortVideoViewMap == null) {
            mCacheShortVideoViewMap = new HashMap<>();
        }

        if (mExtendModel == null) {
            mExtendModel = extndModel;
        }

        bgViewInit();
        cusInit();
        // Setting the adapter makes the pager rebuild its pages, which refills
        // mCacheShortVideoViewMap through instantiateItemView.
        mHeaderViewPager.setAdapter(mAdapter);
        // For example, with five items, a start index of 0 on a fresh view is skipped because it
        // equals mCurrentPosition. The pager then stays on the page that setAdapter gave it.
        moveToIndexPager(mExtendModel.mCurrentPosition);
    }

    /**
     * The map is cleared before the adapter is set again, because the rebuilt pages register new
     * video views. Without the clear, old positions would still point at players of discarded
     * pages.
     */
    public void notifydatasetchanged() {
        if (mCacheShortVideoViewMap == null) {
            mCacheShortVideoViewMap = new HashMap<>();
        } else {
            mCacheShortVideoViewMap.clear();
        }
        mHeaderViewPager.setAdapter(mAdapter);
        moveToIndexPager(mExtendModel.mCurrentPosition);
    }

    /**
     * A color string that fails to parse is caught and printed, leaving the black background from
     * the constructor.
     */
    private void bgViewInit() {
        try {
            if (mExtendModel != null &&
                    mExtendModel.configModel != null &&
                    !TextUtils.isEmpty(mExtendModel.configModel.getBackgroundColor())) {
                setBackgroundColor(Color.parseColor(mExtendModel.configModel.getBackgroundColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cusInit() {
        headerViewShowCtrl();
        footerViewShowCtrl();
    }

    /**
     * Called each time the header is shown, replacing any earlier click listeners on the label and
     * close image.
     */
    private void setViewListener() {
        mMoreLabelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // The tag is the album link set by moreViewSHowCtrl. Only a non-empty String tag
                // opens an ACTION_VIEW intent; any other tag makes the click do nothing.
                if (tag != null && (tag instanceof String) && !TextUtils.isEmpty(String.valueOf(tag))) {
                    Uri mUri = Uri.parse(String.valueOf(tag));
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    getContext().startActivity(intent);
                }
            }
        });

        // The close image has no behaviour of its own; it only forwards to
        // mOnLeftTopImgClickListener when one is set.
        mCloseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftTopImgClickListener != null) {
                    mOnLeftTopImgClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Given to every newly built image and video layout. It reads mOnImageClickListener at click
     * time, so setOnImageClickListener takes effect even for pages that already exist.
     */
    private View.OnClickListener imageClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnImageClickListener != null) {
                mOnImageClickListener.click(v);
            }
        }
    };

    /**
     * Only VIDEO layouts built after this call read the value, through getPanelLayoutResId.
     * Layouts that already exist or are reused keep the id they were built with.
     */
    public void setPanelLayoutResId(int resId) {
        mExtendModel.panelLayoutResId = resId;
    }

    /**
     * Image pages are tagged with their Integer position in instantiateItemView, and
     * findViewWithTag compares tags with equals, so a boxed int matches. The result is null for
     * video or fake-video pages and for pages not currently attached.
     */
    private ImageView getImageViewByPosition(int position) {
        View view = mHeaderViewPager.findViewWithTag(position);
        if (view != null && view instanceof BizImageLoadingLayout) {
            return ((BizImageLoadingLayout) view).getCurrentImageView();
        }

        return null;
    }

    /**
     * configModel is dereferenced here, so the model must carry a non-null
     * LargePreviewConfigModel.
     */
    private void headerViewShowCtrl() {
        if (headerLayout == null) {
            return;
        }

        if (mExtendModel.configModel.isNeedHeaderView()) {
            headerLayout.setVisibility(View.VISIBLE);
            titleShowCtrl();
            moreViewShowCtrl();
            setViewListener();
        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }

    private void footerViewShowCtrl() {
        if (footerLatout == null) {
            return;
        }

        if (mExtendModel.configModel.isNeedFooterView()) {
            footerLatout.setVisibility(View.VISIBLE);
            dotShowCtrl();
        } else {
            footerLatout.setVisibility(View.GONE);
        }
    }

    /**
     * Dots show only when enabled and there is more than one item. With one item they stay hidden
     * even if enabled; with three items, three dots are set.
     */
    private void dotShowCtrl() {
        if (mExtendModel.configModel.isEnableShowDot() && mExtendModel.mixedSize() > 1) {
            mNaviDots.setTotalDot(mExtendModel.mixedSize());
            mNaviDots.setVisibility(View.VISIBLE);
        } else {
            mNaviDots.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows configModel.isEnableShowTitle, but the text is set only when the model's
     * own enableShowTitle flag is true and the list is non-empty. The first item's title is used
     * because the view opens on that item.
     */
    private void titleShowCtrl() {
        setTitleShow(mExtendModel.configModel.isEnableShowTitle());
        if (!mExtendModel.enableShowTitle || mExtendModel.mixedModelList.size() <= 0) {
            return;
        }

        titleShowCtrl(mExtendModel.mixedModelList.get(0));
    }

    /**
     * A null item leaves the previous title text in place.
     */
    private void titleShowCtrl(BizMixedMediaBean model) {
        if (!mExtendModel.enableShowTitle) {
            return;
        }

        if (model != null) {
            mTitleTv.setText(model.getTl());
        }
    }

    /**
     * Example: photo album enabled with a link and video album disabled gives isRealMoreImg true
     * and isRealMoreVideo false, so the label then appears only on IMAGE pages. With neither flag
     * true, the label is hidden but still takes up space.
     */
    private void moreViewShowCtrl() {
        if (mMoreLabelTv == null) {
            return;
        }

        if (mExtendModel.enablePhotoAlbum && !TextUtils.isEmpty(mExtendModel.photoAlbumLink)) {
            isRealMoreImg = true;
        } else {
            isRealMoreImg = false;
        }

        if (mExtendModel.enableVideoAlbum && !TextUtils.isEmpty(mExtendModel.videoAlbumLink)) {
            isRealMoreVideo = true;
        } else {
            isRealMoreVideo = false;
        }

        if (!isRealMoreImg && !isRealMoreVideo) {
            mMoreLabelTv.setVisibility(View.INVISIBLE);
            return;
        }

        if (mExtendModel.mixedModelList.size() > 0) {
            moreViewSHowCtrl(mExtendModel.mixedModelList.get(0));
        }
    }

    /**
     * Any type other than IMAGE, including VIDEO and FAKE_VIDEO, is treated as a video page here.
     * When both albums are active, the label is always visible, recolored from moreLabelColor, and
     * its text and tag switch between the photo and video link. When only one album is active, the
     * label is visible only on pages of that kind and its color is not set.
     */
    private void moreViewSHowCtrl(BizMixedMediaBean model) {
        if (mMoreLabelTv == null || model == null) {
            return;
        }

        if (isRealMoreVideo && isRealMoreImg) {
            mMoreLabelTv.setVisibility(View.VISIBLE);
            setMoreLabelColor(mExtendModel.moreLabelColor);
            if (model.getType() == BizMixedMediaType.IMAGE) {
                mMoreLabelTv.setText(R.string.biz_large_photo_preview_more);
                mMoreLabelTv.setTag(mExtendModel.photoAlbumLink);
            } else {
                mMoreLabelTv.setTag(mExtendModel.videoAlbumLink);
                mMoreLabelTv.setText(R.string.biz_large_video_preview_more);
            }
        } else if (isRealMoreImg && !isRealMoreVideo) {
            if (model.getType() == BizMixedMediaType.IMAGE) {
                mMoreLabelTv.setVisibility(View.VISIBLE);
                mMoreLabelTv.setText(R.string.biz_large_photo_preview_more);
                mMoreLabelTv.setTag(mExtendModel.photoAlbumLink);
            } else {
                mMoreLabelTv.setVisibility(View.INVISIBLE);
            }
        } else if (isRealMoreVideo && !isRealMoreImg) {
            if (model.getType() == BizMixedMediaType.IMAGE) {
                mMoreLabelTv.setVisibility(View.INVISIBLE);
            } else {
                mMoreLabelTv.setVisibility(View.VISIBLE);
                mMoreLabelTv.setTag(mExtendModel.videoAlbumLink);
                mMoreLabelTv.setText(R.string.biz_large_video_preview_more);
            }
        } else {
            mMoreLabelTv.setVisibility(View.INVISIBLE);
        }
    }

    public void setDotNormalDrawable(Drawable drawable) {
        mNaviDots.setDotNormalDrawable(drawable);
    }

    /**
     * Negative ids are ignored, but 0 is passed through to the dots.
     */
    public void setDotNormalResourceId(int drawable) {
        if (drawable < 0) {
            return;
        }
        mNaviDots.setDotNormalId(drawable);
    }

    public void setDotPressedDrawable(Drawable drawable) {
        mNaviDots.setDotPressedDrawable(drawable);
    }

    public void setDotPressedResourceId(int drawable) {
        if (drawable < 0) {
            return;
        }
        mNaviDots.setDotPressedId(drawable);
    }

    public void setmOnMixedViewClickListener(OnMixedViewClickListener mOnMixedViewClickListener) {
        this.mOnMixedViewClickListener = mOnMixedViewClickListener;
    }

    public void setOnFlipperViewListener(OnFlipperViewListener mOnFlipperViewListener) {
        this.mOnFlipperViewListener = mOnFlipperViewListener;
    }

    public void setOnSlideViewListener(OnSlideViewListener mOnSlideViewListener) {
        this.mOnSlideViewListener = mOnSlideViewListener;
    }

    public void setOnLeftTopImgClickListener(View.OnClickListener mOnLeftTopImgClickListener) {
        this.mOnLeftTopImgClickListener = mOnLeftTopImgClickListener;
    }

    public void setPlayImg(Drawable d) {
        this.mPlayImg = d;
    }

    public void setImageViewScalType(ImageView.ScaleType scaleType) {
        this.imageViewScaleType = scaleType;
    }

    public void setDefaultPlay(boolean isPlay) {
        this.isDefaultPlay = isPlay;
    }

    /**
     * A null drawable records isVisible as false, so new front views get setVideoTagImg(null).
     * Reused front views are not updated by a later call.
     */
    public void setFakeVideoTagImg(Drawable resId) {
        if (mVideoTagMap == null) {
            mVideoTagMap = new HashMap<>();
        }
        mVideoTagMap.put("isVisible", resId == null ? false : true);
        mVideoTagMap.put("resource", resId);
    }

    /**
     * Turns off automatic orientation changes, stores whether the player was playing in
     * BizVideoPlayerManager under its identity key, then pauses it. revertVideoPlayStatus reads
     * that stored state back.
     */
    public void saveVideoViewStatus(int position) {
        if (mCacheShortVideoViewMap != null && mCacheShortVideoViewMap.containsKey(position)) {
            BizCusVideoView view = mCacheShortVideoViewMap.get(position);
            if (view == null) return;

            view.setAutoChangeOrientation(false);
            Log.e("LargePhotoPreviewView", view.getUrl() + "-----auto----false----status-1--" + view.isPlaying());
            BizVideoPlayerManager.getInstance().setVideoPlayingStatus(view.getIdentityKey(), view.isPlaying());
            view.pause();
        }
    }

    /**
     * Turns automatic orientation back on and restarts playback only if the saved state for this
     * player's key says it was playing; otherwise it pauses. Positions with no cached video view
     * are ignored.
     */
    public void revertVideoPlayStatus(int position) {
        if (mCacheShortVideoViewMap != null && mCacheShortVideoViewMap.containsKey(position)) {
            BizCusVideoView view = mCacheShortVideoViewMap.get(position);
            if (view == null) return;

            view.setAutoChangeOrientation(true);
            if (BizVideoPlayerManager.getInstance().getVideoPlayingStatus(view.getIdentityKey())) {
                view.start();
                Log.e("LargePhotoPreviewView", "我走start了");
            } else {
                view.pause();
            }
        }
    }

    public int getPageCurrentPosition() {
        return this.mCurrentPosition;
    }

    public int getPanelLayoutResId() {
        return mExtendModel.panelLayoutResId;
    }

    /**
     * Out-of-range indexes are ignored; for example, with five items only 0 to 4 are accepted.
     * mCurrentPosition is not changed here; onPageSelected updates it.
     */
    public void moveToIndexPager(int indexPager) {
        if (indexPager >= 0 && indexPager < mExtendModel.mixedSize() &&
                indexPager != mCurrentPosition) {
            mHeaderViewPager.setCurrentPage(indexPager);
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void setOnLandscapeModeChangedListener(OnLandscapeModeChangedListener listener) {
        this.mOnLandscapeModeChangedListener = listener;
    }

    public interface OnImageClickListener {
        public void click(View v);
    }

    /**
     * A plain data holder filled by the caller. configModel must be set before updateView, and
     * mixedModelList must be non-null wherever its size() or get() is called directly.
     */
    public static class PreviewFlipperViewModel {
        public List<BizMixedMediaBean> mixedModelList;
        public int mCurrentPosition;
        public Object previewExtra;
        public String extraInfo;
        public String groupMainKey;
        public String itemAction;
        public LargePreviewConfigModel configModel;

        //是否支持视频自动播放
        public boolean enableVideoAutoPlay;
        //是否支持图片连播
        public boolean isPreviewContinuous;
        public String headerText;
        public String footerText;
        public String headerTvColor;
        public String footerTvColor;
        //照片跳转
        public String photoAlbumLink;
        //视频跳转
        public String videoAlbumLink;
        public String moreLabelColor;
        public boolean isLoopPlayback;
        public ImageView.ScaleType scaleType;
        // 图片加载过程中是否显示动画
        public boolean isShowLoading;
        public int panelLayoutResId;
        public boolean enableShowTitle;
        public boolean enableShowDot;
        public boolean enablePhotoAlbum;
        public boolean enableVideoAlbum;

        public PreviewFlipperViewModel() {

        }

        public PreviewFlipperViewModel(List<BizMixedMediaBean> bizMixedMediaBeans) {
            this.mixedModelList = bizMixedMediaBeans;
        }

        /**
         * A null list counts as zero items, which also makes getCount return 0.
         */
        public int mixedSize() {
            return mixedModelList != null ? mixedModelList.size() : 0;
        }
    }

    //=======================adapter========================
    public class LargePhotoImageAdapter extends BizDefaultHeaderPagerAdapter {
        /**
         * Page views are queued here by destroyItem and taken from the front by
         * instantiateItemView, one queue for each kind of page.
         */
        private LinkedList<BizBaseLoadingLayout> mVideoLoadingCache;
        private LinkedList<BizBaseLoadingLayout> mImageLoadingCache;
        private LinkedList<BizVideoFrontView> mVideoFrontViewCache;

        private LargePhotoImageAdapter() {
            mVideoLoadingCache = new LinkedList<>();
            mImageLoadingCache = new LinkedList<>();
            mVideoFrontViewCache = new LinkedList<>();
        }

        @Override
        public int getCount() {
            if (mExtendModel == null) {
                return 0;
            }
            return mExtendModel.mixedSize();
        }

        /**
         * Each page view is picked by media type; an item of any other type, or a null item,
         * yields a null view. One-time setup (play image, tag image, click listener, autoplay,
         * panel layout, loop) runs only for newly built views, so a reused view keeps the settings
         * it was built with. The page at getPageCurrentPosition is built with the flag true.
         */
        @Override
        public View instantiateItemView(ViewGroup container, int position) {
            BizMixedMediaBean model = mExtendModel.mixedModelList.get(position);
            if (model == null) {
                return null;
            }

            View view = null;
            if (model.getType() == BizMixedMediaType.FAKE_VIDEO) {
                BizVideoFrontView mVFrontView;
                if (mVideoFrontViewCache.size() == 0) {
                    mVFrontView = new BizVideoFrontView(getContext());
                    if (mPlayImg != null) {
                        mVFrontView.setPlayImage(mPlayImg);
                    }

                    if (mVideoTagMap != null) {
                        // The value is unboxed from the Boolean that setFakeVideoTagImg always
                        // stores along with "resource".
                        boolean isVisibile = (boolean) mVideoTagMap.get("isVisible");
                        if (isVisibile) {
                            mVFrontView.setVideoTagImg((Drawable) mVideoTagMap.get("resource"));
                        } else {
                            mVFrontView.setVideoTagImg(null);
                        }
                    }
                } else {
                    mVFrontView = mVideoFrontViewCache.removeFirst();
                }
                view = mVFrontView;
                // The thumbnail URL is used when present; otherwise the media URL is used.
                mVFrontView.setImage(TextUtils.isEmpty(model.getThumbnailUrl()) ? model.getUrl() : model.getThumbnailUrl());
            } else if (model.getType() == BizMixedMediaType.IMAGE) {
                BizImageLoadingLayout mImageLayout;
                if (mImageLoadingCache.size() == 0) {
                    mImageLayout = new BizImageLoadingLayout(getContext());
                    view = mImageLayout;
                    mImageLayout.setOnImageViewClickListener(imageClickListenter);
                } else {
                    mImageLayout = (BizImageLoadingLayout) mImageLoadingCache.removeFirst();
                    view = mImageLayout;
                }

                // This Integer tag is what getImageViewByPosition searches for.
                mImageLayout.setTag(Integer.valueOf(position));
                mImageLayout.creatPreiviewView(model, getPageCurrentPosition() == position ? true : false);
            } else if (model.getType() == BizMixedMediaType.VIDEO) {
                BizVideoLoadingLayout mVideoLoadingLayout;
                if (mVideoLoadingCache.size() == 0) {
                    mVideoLoadingLayout = new BizVideoLoadingLayout(getContext());
                    view = mVideoLoadingLayout;
                    mVideoLoadingLayout.setAutoPlay(mExtendModel.enableVideoAutoPlay);
                    mVideoLoadingLayout.setPreviewContinuous(mExtendModel.isPreviewContinuous);
                    mVideoLoadingLayout.setPanelLayoutResId(getPanelLayoutResId());
                    mVideoLoadingLayout.setLoopPlayback(mExtendModel.isLoopPlayback);
                    mVideoLoadingLayout.setOnImageViewClickListener(imageClickListenter);
                } else {
                    mVideoLoadingLayout = (BizVideoLoadingLayout) mVideoLoadingCache.removeFirst();
                    view = mVideoLoadingLayout;
                }
                // This listener is installed on every bind, including reused layouts. Its callback
                // passes the pager's mCurrentPosition at event time together with the position the
                // layout reports.
                mVideoLoadingLayout.setOnLandscapeModeChangedListener(new BizBaseLoadingLayout.OnLandscapeModeChangedListener() {
                    @Override
                    public void changed(boolean isLandscape, int position) {
                        if (mOnLandscapeModeChangedListener != null) {
                            mOnLandscapeModeChangedListener.changed(
                                    mCurrentPosition,
                                    isLandscape,
                                    position);
                        }
                    }
                });
                mVideoLoadingLayout.creatPreiviewView(model, getPageCurrentPosition() == position ? true : false);
                // Stores the player of this VIDEO page so that save and revert can reach it by
                // page index.
                mCacheShortVideoViewMap.put(position, mVideoLoadingLayout.getDpSimpleVideoView());
            }

            return view;
        }


        /**
         * A view is removed from the container and queued for reuse according to its concrete
         * type. Any other object is neither removed nor queued.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object == null) {
                return;
            }

            if (object instanceof BizVideoLoadingLayout) {
                BizVideoLoadingLayout mVideoLoadingLayout = (BizVideoLoadingLayout) object;
                container.removeView(mVideoLoadingLayout);
                mVideoLoadingCache.add(mVideoLoadingLayout);
            } else if (object instanceof BizImageLoadingLayout) {
                BizImageLoadingLayout mImageLoadingLayout = (BizImageLoadingLayout) object;
                container.removeView(mImageLoadingLayout);
                mImageLoadingCache.add(mImageLoadingLayout);
            } else if (object instanceof BizVideoFrontView) {
                BizVideoFrontView mVideoFrontView = (BizVideoFrontView) object;
                container.removeView(mVideoFrontView);
                mVideoFrontViewCache.add(mVideoFrontView);
            }
        }

        /**
         * The index is stored first, so pages built or callbacks fired afterwards see the new
         * current page. The dots, title and label are updated before the slide listener runs, and
         * playback is restored last, after the UI reflects the new page.
         */
        @Override
        public void onPageSelected(int index) {
            mCurrentPosition = index;
            mNaviDots.moveToPosition(index);
            BizMixedMediaBean bean = mExtendModel.mixedModelList.get(index);
            titleShowCtrl(bean);
            if (isRealMoreImg || isRealMoreVideo) {
                moreViewSHowCtrl(bean);
            }

            if (mOnSlideViewListener != null) {
                mOnSlideViewListener.onslide(index, bean);
            }

            revertVideoPlayStatus(index);
        }

        /**
         * Saves and pauses the player at the given index, so that revertVideoPlayStatus can later
         * restore the same state for it.
         */
        @Override
        public void onPageCurrent(int index) {
            saveVideoViewStatus(index);
        }

        /**
         * Without a model, this returns a fixed text with a newline after each character, so it
         * reads vertically. With a model it returns footerText, which may be null; hasFooter then
         * reports false.
         */
        @Override
        public String getFooterText() {
            if (mExtendModel == null) {
                return "滑\n动\n查\n看\n下\n一\n页\n面";
            }
            return mExtendModel.footerText;
        }

        @Override
        public String getHeaderText() {
            if (mExtendModel == null) {
                return "滑\n动\n查\n看\n前\n一\n页\n面";
            }
            return mExtendModel.headerText;
        }

        @Override
        public boolean hasHeader() {
            if (mExtendModel == null) {
                return false;
            }
            return !TextUtils.isEmpty(mExtendModel.headerText);
        }

        @Override
        public boolean hasFooter() {
            if (mExtendModel == null) {
                return false;
            }
            return !TextUtils.isEmpty(mExtendModel.footerText);
        }

        /**
         * Only the upper bound is checked, so a negative position would reach get(). The item at
         * that position is passed to the mixed-view listener when one is set.
         */
        public void onClick(int position, View v) {
            if (mExtendModel == null ||
                    position >= mExtendModel.mixedSize()) {
                return;
            }
            BizMixedMediaBean bean = mExtendModel.mixedModelList.get(position);
            if (mOnMixedViewClickListener != null) {
                mOnMixedViewClickListener.onClick(position, bean, v);
            }
        }

        /**
         * The footer end reports flag 1 and the header end reports flag 0, both to the same
         * listener.
         */
        @Override
        public void onFooterEvent(ViewGroup v) {
            if (mOnFlipperViewListener != null) {
                mOnFlipperViewListener.onFlipperToEnd(1);
            }
        }

        @Override
        public void onHeaderEvent(ViewGroup v) {
            if (mOnFlipperViewListener != null) {
                mOnFlipperViewListener.onFlipperToEnd(0);
            }
        }

        @Override
        public String getHeaderTvColor() {
            return mExtendModel == null ? null : mExtendModel.headerTvColor;
        }

        @Override
        public String getFooterTvColor() {
            return mExtendModel == null ? null : mExtendModel.footerTvColor;
        }
    }

    @Deprecated
    public interface OnPhotoClickListener {
        public void onClick(int position, View v);
    }

    @Deprecated
    public interface OnVideoClickListener {
        public void onClick(int position, BizMixedMediaBean model, View v);
    }

    /**
     * flag is 0 when the header end is reached and 1 when the footer end is reached.
     */
    public interface OnFlipperViewListener {
        public void onFlipperToEnd(int flag);
    }

    public interface OnVideoPlayBtnClickListener {
        public void onClick(int position, BizMixedMediaBean model, View v);
    }

    public interface OnMixedViewClickListener {
        public void onClick(int position, BizMixedMediaBean model, View v);
    }

    public interface OnVideoViewShowListener {
        public void showCallback();
    }

    public interface OnSlideViewListener {
        public void onslide(int position, BizMixedMediaBean model);
    }

    /**
     * viewPosition is the pager's current page when the event fires; loadingPosition is the
     * position the video layout reports.
     */
    public interface OnLandscapeModeChangedListener {
        public void changed(int viewPosition, boolean isLandscape, int loadingPosition);
    }
}
