/*
 * Shows a swipeable header of mixed media (plain images, cover images with a play badge, and
 * playable videos), with navigation dots, an optional tag image and an optional focus text.
 * updateView stores the model, sizes the dots and attaches the one ImageAdapter. That adapter
 * builds each page by media type, reusing views from per-type pools that destroyItem refills, and
 * records each bound video view in mCacheShortVideoViewMap under its page position. Page callbacks
 * keep mCurrentPosition and the dots in step and restore each video's play state from
 * BizVideoPlayerManager. The public video methods find their view through that map, so updateView
 * must run first: it creates the map and sets the model those methods read.
 */
package com.dianping.bizcomponent.widgets.container.headview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.bizcomponent.preview.widgets.BizNavigationDot;
import com.dianping.bizcomponent.widgets.container.headview.adapter.BizDefaultHeaderPagerAdapter;
import com.dianping.bizcomponent.widgets.container.headview.viewpager.BizHeaderViewPager;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.bean.BizVideoStatusBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.dianping.bizcomponent.widgets.videoview.enums.BizVideoPlayStateType;
import com.dianping.bizcomponent.widgets.videoview.manager.BizVideoPlayerManager;
import com.dianping.bizcomponent.widgets.videoview.ui.BizCusVideoView;
import com.dianping.imagemanager.DPNetworkImageView;
import unnamed.DisplayUtils;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 支持翻页的轮播topView
 */
public class BizPagerDotFlipperTopImageView extends FrameLayout {

    /**
     * Pager holding the pages; the constructor's touch listener turns short taps on it into
     * adapter clicks.
     */
    protected BizHeaderViewPager mHeaderViewPager;
    /**
     * Navigation dots; updateView shows them only when the model has more than one item, and the
     * dot-placement code skips them while they are hidden.
     */
    protected BizNavigationDot mNaviDots;
    /**
     * Frame around the dots; it is made INVISIBLE rather than GONE, so it keeps its layout space
     * while a video panel is lit.
     */
    protected RelativeLayout mCtrlBorder;
    /**
     * Single adapter created in the constructor; updateView attaches this same instance again for
     * every model.
     */
    protected ImageAdapter mAdapter;
    protected OnMixedViewClickListener mOnMixedViewClickListener;
    protected OnFlipperViewListener mOnFlipperViewListener;
    protected OnSlideViewListener mOnSlideViewListener;
    /**
     * Current model, null until the first non-null updateView; the adapter's count, footer and
     * page building and several video methods read it.
     */
    protected ExtendDotFlipperViewModel mExtendModel;
    protected OnVideoPlayBtnClickListener mVideoPlayBtnClickListener = null;
    protected OnVideoPanelStatusListener mVideoPanelStatusListener = null;
    protected OnVideoViewShowListener mVideoViewShowListener = null;
    protected int mImageHeight;
    /**
     * Applied only when an image view is first inflated, so it must be set before pages are built;
     * pooled image views keep the scale type they were created with.
     */
    protected ImageView.ScaleType imageViewScaleType;
    //指示器底部间距
    protected int mDotMarginBottom = -1;
    /**
     * Applied only to newly created fake-video cover views; covers already in the pool keep their
     * earlier image.
     */
    protected Drawable mPlayImg;
    //虚拟视频徽章配置
    protected Map<String, Object> mVideoTagMap;
    //短视频直接播放参数
    protected Map<Integer, BizCusVideoView> mCacheShortVideoViewMap = null;
    /**
     * -1 selects the default panel layout; creating the first video view writes the resolved
     * layout id back into this field.
     */
    protected int panelLayoutResId = -1;
    private int loadingIconResId = -1;
    /**
     * Written only by onPageSelected; it gates autoplay on attach, updateVideoStatus and
     * getCurrentPannel.
     */
    protected int mCurrentPosition = 0; //当前选中页面位置
    //顶部标签及焦点文案
    protected DPNetworkImageView mTagImageView;
    protected TextView mFocusTextView;
    //卡片模式
    private boolean isCardType = false;

    public BizPagerDotFlipperTopImageView(Context context) {
        this(context, null);
    }

    public BizPagerDotFlipperTopImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BizPagerDotFlipperTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated into this view before the findViewById lookups below can
        // resolve.
        inflate(context, R.layout.biz_widget_dot_top_flipper_header_view_layout, this);
        // Fills the parent by default; setImageHeight later overwrites only the height of these
        // params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTagImageView = (DPNetworkImageView) findViewById(R.id.tag_image);
        mHeaderViewPager = (BizHeaderViewPager) findViewById(R.id.pager_header_view);
        mNaviDots = (BizNavigationDot) findViewById(R.id.pager_malls_nav_dots);
        mCtrlBorder = (RelativeLayout) findViewById(R.id.pager_malls_nav_ctrl_border);
        mFocusTextView = (TextView) findViewById(R.id.focus_count);
        mAdapter = new ImageAdapter();
        // Records the down point and treats an up within 50 px on both axes as a tap on the
        // current page. Down at (100, 200) and up at (130, 240) gives deltas 30 and 40, so it is a
        // tap; up at (160, 200) gives a delta of 60 on x, so it is not.
        mHeaderViewPager.setOnTouchListener(new OnTouchListener() {
            float startX = 0;
            float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(event.getX() - startX) < 50
                            && Math.abs(event.getY() - startY) < 50) {
                        // Any exception from the adapter click or the listener it calls is dropped
                        // here, so a failing tap handler does not escape from touch dispatch.
                        try {
                            mAdapter.onClick(mHeaderViewPager.getCurrentPage(), mHeaderViewPager);
                        } catch (Exception e) {
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the pager still receives the
                // same events for its own swipe handling.
                return false;
            }
        });
        setDotBorder();
    }

    public void setDotBorder() {
        // The cast needs the border's params to be FrameLayout.LayoutParams; any other params type
        // would throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCtrlBorder.getLayoutParams();
        if (lp != null) {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mCtrlBorder.setLayoutParams(lp);
        }
    }

    /**
     * INVISIBLE keeps the border's space in the layout, so the views around it do not shift when
     * it is hidden.
     */
    private void ctrlDotBorder(boolean isShow) {
        if (mCtrlBorder == null) {
            return;
        }
        if (isShow) {
            mCtrlBorder.setVisibility(View.VISIBLE);
        } else {
            mCtrlBorder.setVisibility(View.INVISIBLE);
        }
    }

    public void updateView(ExtendDotFlipperViewModel model) {
        if (model == null) {
            return;
        }
        if (mCacheShortVideoViewMap == null) {
            mCacheShortVideoViewMap = new HashMap<>();
        }
        // The latest non-null model replaces any earlier one before the dot, adapter, tag and
        // focus setup run.
        mExtendModel = model;
        // One item hides the dots (GONE); three items set three dots and show them.
        if (mExtendModel.mixedSize() > 1) {
            mNaviDots.setTotalDot(mExtendModel.mixedSize());
            mNaviDots.setVisibility(View.VISIBLE);
        } else {
            mNaviDots.setVisibility(View.GONE);
        }
        // The adapter reads mExtendModel, so it sees the model assigned just above.
        mHeaderViewPager.setAdapter(mAdapter);
        // A resource id above zero wins over the URL when both are set; with tagIconID 0 and a
        // non-empty URL, the image loads from the network.
        if (mExtendModel.tagIconID > 0 || !TextUtils.isEmpty(mExtendModel.tagIconUrl)) {
            mTagImageView.setVisibility(View.VISIBLE);
            if (mExtendModel.tagIconID > 0) {
                mTagImageView.setImageDrawable(getResources().getDrawable(mExtendModel.tagIconID));
            } else {
                mTagImageView.setImage(mExtendModel.tagIconUrl);
            }
        } else {
            mTagImageView.setVisibility(View.GONE);
        }

        // Both null and empty focus text hide the text view.
        if (TextUtils.isEmpty(mExtendModel.focusText)) {
            mFocusTextView.setVisibility(View.GONE);
        } else {
            mFocusTextView.setVisibility(View.VISIBLE);
            mFocusTextView.setText(mExtendModel.focusText);
        }
    }

    /**
     * Only a true argument has an effect, and only once the pager exists; passing false does
     * nothing, so card mode cannot be turned off once set. Call it before pages are built, because
     * card styling is applied only when a view is created.
     */
    public void setCradType(boolean isCradType) {
        if (isCradType && mHeaderViewPager != null) {
            this.isCardType = isCradType;
            mHeaderViewPager.setCradType(true);
            return;
        }
    }


    //外部调用可设置
    public void setPanelLayoutResId(int panelLayoutResId) {
        // Read only when a new video view is created, so changing it later does not affect pooled
        // video views.
        this.panelLayoutResId = panelLayoutResId;
    }

    public void setLoadingIconResId(int loadingIconResId) {
        // -1 keeps the video view's default loading icon; applied only to newly created video
        // views.
        this.loadingIconResId = loadingIconResId;
    }

    public void setDotNormalDrawable(Drawable resourceId) {
        mNaviDots.setDotNormalDrawable(resourceId);
    }

    public void setDotNormalResourceId(int resourceId) {
        // Negative ids are ignored and 0 is passed through; the same rule holds in
        // setDotPressedResourceId.
        if (resourceId < 0) {
            return;
        }
        mNaviDots.setDotNormalId(resourceId);
    }

    public void setDotPressedDrawable(Drawable resourceId) {
        mNaviDots.setDotPressedDrawable(resourceId);
    }

    public void setDotPressedResourceId(int resourceId) {
        if (resourceId < 0) {
            return;
        }
        mNaviDots.setDotPressedId(resourceId);
    }

    /*
    * 动态调整导航点位置
    * state为0时显示边框并复位，否则隐藏边框并将底部间距增大到50dp
    * */
    private void adjustDotLocation(int state) {
        // Does nothing while the dots are hidden, for example when the model has a single item.
        if (mNaviDots == null || mNaviDots.getVisibility() != View.VISIBLE) {
            return;
        }

        // 8 dp is kept as the top padding in both states and is also the resting bottom padding.
        int defaultDotTopPadding = DisplayUtils.dip2px(getContext(), 8);

        int top_padding = DisplayUtils.dip2px(getContext(), 50);

        // Both branches replace the whole padding, so a bottom value set through
        // setDotMarginBottom is overwritten each time a video panel changes state or a non-video
        // page is selected.
        if (state == 0) {
            //显示指示器边框，恢复默认间距
            ctrlDotBorder(true);
            mNaviDots.setPadding(0, defaultDotTopPadding, 0, defaultDotTopPadding);
        } else {
            //隐藏指示器边框，增大底部间距
            ctrlDotBorder(false);
            mNaviDots.setPadding(0, defaultDotTopPadding, 0, top_padding);
        }

    }

    /**
     * The listener gets the index and model of the tapped page, from pager taps and from a video
     * panel's fullscreen icon.
     */
    public void setmOnMixedViewClickListener(OnMixedViewClickListener mOnMixedViewClickListener) {
        this.mOnMixedViewClickListener = mOnMixedViewClickListener;
    }

    public void setOnFlipperViewListener(OnFlipperViewListener onFlipperViewListener) {
        this.mOnFlipperViewListener = onFlipperViewListener;
    }

    public void setmOnSlideViewListener(OnSlideViewListener onSlideViewListener) {
        this.mOnSlideViewListener = onSlideViewListener;
    }

    /**
     * Fired by the center icon of a video's control panel, with that page's position and model.
     */
    public void setmVideoPlayBtnClickListener(OnVideoPlayBtnClickListener videoPlayBtnClickListener) {
        this.mVideoPlayBtnClickListener = videoPlayBtnClickListener;
    }

    /**
     * Notified before this view moves the dots for the new panel state.
     */
    public void setmVideoPanelStatusListener(OnVideoPanelStatusListener videoPanelStatusListener) {
        this.mVideoPanelStatusListener = videoPanelStatusListener;
    }

    /**
     * Called each time a video page is bound, including when a pooled video view is reused.
     */
    public void setVideoViewShowListener(OnVideoViewShowListener videoViewShowListener) {
        this.mVideoViewShowListener = videoViewShowListener;
    }

    //设置imageheight
    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;
        // The constructor sets layout params, so they exist unless something cleared them; with
        // none, the height is only stored. Changing the height field in place does not request a
        // layout by itself.
        if (getLayoutParams() != null) {
            getLayoutParams().height = imageHeight;
        }
    }

    //自定义播放按钮
    public void setPlayImg(Drawable playImg) {
        mPlayImg = playImg;
    }

    //设置imageview的显示模式
    public void setImageViewScalType(ImageView.ScaleType imageViewScaleType) {
        this.imageViewScaleType = imageViewScaleType;
    }

    //设置指示器底部间距
    public void setDotMarginBottom(int dotMarginBottom) {
        // Negative values leave the previous setting; zero is accepted. The value goes into the
        // padding as raw pixels, with no dp conversion.
        if (dotMarginBottom < 0) {
            return;
        }
        mDotMarginBottom = dotMarginBottom;
        adjustDotPaddings();
    }

    /**
     * Unlike the one-argument version, this stores the bottom value without touching the padding
     * and, when TopMarg is not negative, moves the dots with a top margin instead.
     */
    public void setDotMarginBottom(int dotMarginBottom, int TopMarg) {
        if (dotMarginBottom < 0) {
            return;
        }
        mDotMarginBottom = dotMarginBottom;
        if (TopMarg >= 0) {
            adjustDotMargin(TopMarg);
        }
    }


    private void adjustDotPaddings() {
        if (mNaviDots == null) {
            return;
        }
        // Keeps the 8 dp top padding and uses mDotMarginBottom, in pixels, as the bottom padding.
        int defaultDotTopPadding = DisplayUtils.dip2px(getContext(), 8);
        mNaviDots.setPadding(0, defaultDotTopPadding, 0, mDotMarginBottom);
    }

    private void adjustDotMargin(int marginTop) {
        if (mNaviDots == null) {
            return;
        }
        // New params replace the dots' existing ones, so any gravity or margins from the layout
        // are dropped. With marginTop 300 and mDotMarginBottom 20, the top margin is 280.
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, marginTop - mDotMarginBottom, 0, 0);
        mNaviDots.setLayoutParams(ll);
    }

    //设置虚拟视频封面徽章
    public void setFakeVideoTagImg(Drawable logo) {
        if (mVideoTagMap == null) {
            mVideoTagMap = new HashMap<>();
        }
        // A null logo is stored as invisible, so cover views created afterwards get no badge.
        mVideoTagMap.put("isVisible", logo == null ? false : true);
        mVideoTagMap.put("resource", logo);
    }

    //手动控制面板视频状态
    public void ctrlPanelLigth(int lastPosition, SimpleControlPanel.PanelStatus panelStatus) {
        if (mCacheShortVideoViewMap == null) {
            return;
        }
        if (!mCacheShortVideoViewMap.containsKey(lastPosition)) {
            return;
        }
        BizCusVideoView lastVideoView = mCacheShortVideoViewMap.get(lastPosition);
        if (lastVideoView == null) {
            return;
        }
        SimpleControlPanel lastSimplePlayPanel = lastVideoView.getControlPanel();
        if (lastSimplePlayPanel == null) {
            return;
        }
        if (panelStatus == SimpleControlPanel.PanelStatus.LIGHT_OFF && lastSimplePlayPanel.getPanelStatus() == SimpleControlPanel.PanelStatus.LIGHT_ON) {
            lastSimplePlayPanel.setPanelStatus(panelStatus);
        }
        if (panelStatus == SimpleControlPanel.PanelStatus.LIGHT_ON && lastSimplePlayPanel.getPanelStatus() == SimpleControlPanel.PanelStatus.LIGHT_OFF) {
            lastSimplePlayPanel.setPanelStatus(panelStatus);
        }
    }

    /**
     * Pauses the video recorded at lastPosition only when it is playing; a missing map, entry or
     * view makes the call do nothing.
     */
    public void saveVideoViewStatus(int lastPosition) {
        if (mCacheShortVideoViewMap == null) {
            return;
        }
        if (!mCacheShortVideoViewMap.containsKey(lastPosition)) {
            return;
        }
        BizCusVideoView lastVideoView = mCacheShortVideoViewMap.get(lastPosition);
        if (lastVideoView != null && lastVideoView.isPlaying()) {
            lastVideoView.pause();
        }
    }

    //视频切换复原播放状态
    public void revertVideoPlayStatus(int position) {
        // The playing flag the manager keeps for the view's identity key decides the outcome: true
        // restarts the view and false pauses it. Mute state is not touched here, unlike
        // updateVideoStatus.
        if (mCacheShortVideoViewMap == null) {
            return;
        }
        if (!mCacheShortVideoViewMap.containsKey(position)) {
            return;
        }
        BizCusVideoView videoView = mCacheShortVideoViewMap.get(position);
        if (videoView == null) {
            return;
        }
        if (BizVideoPlayerManager.getInstance().getVideoPlayingStatus(videoView.getIdentityKey())) {
            videoView.start();
        } else {
            videoView.pause();
        }

    }

    //短视频控制
    public void videoPlayCtrl(int position, BizVideoPlayStateType videoPlayStateType) {
        if (mCacheShortVideoViewMap == null) {
            return;
        }
        // Positions at or past the model size are ignored; the map lookup below rejects any
        // position with no recorded view.
        if (position >= mExtendModel.mixedSize()) {
            return;
        }
        if (!mCacheShortVideoViewMap.containsKey(position)) {
            return;
        }
        BizCusVideoView videoView = mCacheShortVideoViewMap.get(position);
        if (videoView == null) {
            return;
        }
        // Only START, PAUSE and STOP act; any other state type leaves the view as it is.
        if (videoPlayStateType == BizVideoPlayStateType.START) {
            videoView.start();
        } else if (videoPlayStateType == BizVideoPlayStateType.PAUSE) {
            videoView.pause();
        } else if (videoPlayStateType == BizVideoPlayStateType.STOP) {
            videoView.stop();
        }

    }

    //get video is playing
    public boolean getVideoIsPlaying(int position) {
        // Returns false when no view is known for the position; otherwise it returns the manager's
        // playing flag, not the view's own state.
        if (mCacheShortVideoViewMap == null) {
            return false;
        }
        if (position >= mExtendModel.mixedSize()) {
            return false;
        }
        BizCusVideoView videoView = mCacheShortVideoViewMap.get(position);
        if (videoView == null) {
            return false;
        }
        return BizVideoPlayerManager.getInstance().getVideoPlayingStatus(videoView.getIdentityKey());
    }

    //get video is mute
    public boolean getVideoIsMute(int position) {
        // Unknown positions report muted, which matches the mute that every new video view gets on
        // creation.
        if (mCacheShortVideoViewMap == null) {
            return true;
        }
        if (position >= mExtendModel.mixedSize()) {
            return true;
        }
        BizCusVideoView videoView = mCacheShortVideoViewMap.get(position);
        if (videoView == null) {
            return true;
        }
        return BizVideoPlayerManager.getInstance().getVideoMuteStatus(videoView.getIdentityKey());
    }

    //视频vp切换更新视频状态
    public void updateVideoStatus(int position) {
        if (mCacheShortVideoViewMap == null) {
            return;
        }
        // Only the current page is updated; with mCurrentPosition 2, a call for position 1 returns
        // at once.
        if (position != mCurrentPosition) {
            return;
        }

        if (!mCacheShortVideoViewMap.containsKey(position)) {
            return;
        }
        BizCusVideoView videoView = mCacheShortVideoViewMap.get(position);
        if (videoView == null) {
            return;
        }
        if (BizVideoPlayerManager.getInstance().getVideoPlayingStatus(videoView.getIdentityKey())) {
            videoView.start();
        } else {
            videoView.pause();
        }
        // Mute is restored from the manager after the play state, so a reused view also gets the
        // sound setting of its identity key.
        videoView.setMute(BizVideoPlayerManager.getInstance().getVideoMuteStatus(videoView.getIdentityKey()));

    }

    /**
     * 获得当前所在位置
     */
    public int getPageCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 获得当前面板
     */
    public SimpleControlPanel getCurrentPannel() {
        // Null when no video view is recorded at the current page, for example when that page is
        // an image.
        if (mCacheShortVideoViewMap == null) {
            return null;
        }
        if (!mCacheShortVideoViewMap.containsKey(mCurrentPosition)) {
            return null;
        }
        BizCusVideoView videoView = mCacheShortVideoViewMap.get(mCurrentPosition);
        if (videoView == null) {
            return null;
        }
        return videoView.getControlPanel();
    }

    /**
     * 获得当前使用panel layout
     */
    public int getPanelLayoutResId() {
        // Returns -1 until a layout is set or the first video view writes the default layout id
        // back.
        return panelLayoutResId;
    }

    /**
     * 跳转至对应页面
     */
    public void moveToIndexPager(int position) {
        // With three items, positions 0 to 2 are accepted, while 3 and -1 are ignored.
        if (position < 0 || position >= mExtendModel.mixedSize()) {
            return;
        }
        // Re-selecting the current page is ignored, so the dots are not reset.
        if (position == mCurrentPosition) {
            return;
        }

        // mCurrentPosition is not written here; only onPageSelected writes it.
        mHeaderViewPager.setCurrentPage(position);
        //获取目标页数据
        BizMixedMediaBean photo = mExtendModel.mixedModelList.get(position);
        // A video target keeps the current dot placement, which its panel listener manages. A null
        // entry also skips the reset.
        if (photo != null && photo.getType() != BizMixedMediaType.VIDEO) {
            //非视频页复位指示器
            adjustDotLocation(0);
        }

    }


    //暂停所有缓存的视频
    public ArrayList<BizVideoStatusBean> getVideoStatusList() {
        // Null when no map exists; otherwise every recorded video view is paused, including pooled
        // views still recorded under an old position.
        if (mCacheShortVideoViewMap == null) {
            return null;
        }
        ArrayList<BizVideoStatusBean> cacheInfoList = new ArrayList<>();
        for (Map.Entry<Integer, BizCusVideoView> entry : mCacheShortVideoViewMap.entrySet()) {
            BizCusVideoView videoView = entry.getValue();
            videoView.pause();
        }
        return cacheInfoList;
    }

    /**
     * Receives the index and model of the tapped page; pager taps and video fullscreen icons both
     * call it.
     */
    public interface OnMixedViewClickListener {
        void onClick(int index, BizMixedMediaBean model, View view);
    }

    public interface OnVideoPlayBtnClickListener {
        void onClick(int index, BizMixedMediaBean model, View view);
    }

    public interface OnVideoPanelStatusListener {
        void onPanelStatusChanged(SimpleControlPanel.PanelStatus oldPanelStatus,
                                  SimpleControlPanel.PanelStatus newPanelStatus);
    }

    @Deprecated
    public interface OnPhotoClickListener {
        void onClick(int index, View view);
    }

    /**
     * Called from onFooterEvent when the footer is reached.
     */
    public interface OnFlipperViewListener {
        void onFlipperToEnd();
    }

    /**
     * 视频view创建时通知外部
     */
    public interface OnVideoViewShowListener {
        void showCallback();
    }

    /**
     * Called from onPageSelected with the new index, after mCurrentPosition is already updated.
     */
    public interface OnSlideViewListener {
        void onslide(int index);
    }

    /**
     * Plain data holder; mixedModelList may be null, which counts as zero items.
     */
    public static class ExtendDotFlipperViewModel {
        public List<BizMixedMediaBean> mixedModelList;
        public String footerText;
        /**
         * Read when a video view is attached, so a change made before attachment still takes
         * effect.
         */
        public boolean isDefaultPlay = true; //视频是否默认播放
        public int tagIconID;           //标签资源ID
        public String tagIconUrl;       //标签URl
        public String focusText;   //焦点文案

        /**
         * Null-safe item count that the dots, the adapter count and the bounds checks all use.
         */
        public int mixedSize() {
            return mixedModelList != null ? mixedModelList.size() : 0;
        }

        public ExtendDotFlipperViewModel() {
        }

        public ExtendDotFlipperViewModel(List<BizMixedMediaBean> mixedModelList,
                                         String footerText) {
            this.mixedModelList = mixedModelList;
            this.footerText = footerText;
        }
    }

    /**
     * Builds pages from the outer model and recycles them through one pool per view type; it also
     * keeps one attach listener per video view so that a rebind replaces the old listener.
     */
    public class ImageAdapter extends BizDefaultHeaderPagerAdapter {

        /**
         * Pools are filled by destroyItem and drained from the front; a view is reused only for
         * its own media type, so settings applied at creation stay with it.
         */
        private LinkedList<DPNetworkImageView> mImageViewCache = null;
        private LinkedList<BizVideoFrontView> mVideoFrontViewCache = null;
        private LinkedList<BizCusVideoView> mRealVideoViewCache = null;
        /**
         * Tracks each video view's current attach listener, so the next bind can remove it before
         * adding a new one.
         */
        private final Map<BizCusVideoView, OnAttachStateChangeListener> mAttachListenerMap = new HashMap<>();

        public ImageAdapter() {
            mImageViewCache = new LinkedList<DPNetworkImageView>();
            mVideoFrontViewCache = new LinkedList<BizVideoFrontView>();
            mRealVideoViewCache = new LinkedList<BizCusVideoView>();
        }

        @Override
        public boolean isCardType() {
            return isCardType;
        }

        @Override
        public int getCount() {
            // Zero before the first updateView, so the pager shows no pages until a model is set.
            return mExtendModel == null ? 0 : mExtendModel.mixedSize();
        }

        @Override
        public View instantiateItemView(ViewGroup container, final int position) {
            // Any media type other than the three handled below leaves this null, and null is
            // returned.
            View view = null;
            // Entries must be non-null; a null entry throws here on getType.
            final BizMixedMediaBean mediaBean = mExtendModel.mixedModelList.get(position);
            if (mediaBean.getType() == BizMixedMediaType.FAKE_VIDEO) {
                BizVideoFrontView videoFrontView;
                // Play image and badge are applied only when a cover view is created; a pooled
                // cover keeps what it had.
                if (mVideoFrontViewCache.size() == 0) {
                    videoFrontView = new BizVideoFrontView(getContext());
                    if (mPlayImg != null) {
                        videoFrontView.setPlayImage(mPlayImg);
                    }
                    if (mVideoTagMap != null) {
                        // Unboxes the flag that setFakeVideoTagImg always stores with the
                        // resource.
                        boolean isVisible = (Boolean) mVideoTagMap.get("isVisible");
                        if (isVisible) {
                            videoFrontView.setVideoTagImg((Drawable) mVideoTagMap.get("resource"));
                        } else {
                            videoFrontView.setVideoTagImg(null);
                        }
                    }
                } else {
                    videoFrontView = mVideoFrontViewCache.removeFirst();
                }
                view = videoFrontView;
                // The thumbnail is used when present; an empty or null thumbnail falls back to the
                // media URL.
                videoFrontView.setImage(TextUtils.isEmpty(mediaBean.getThumbnailUrl()) ? mediaBean.getUrl() : mediaBean.getThumbnailUrl());
            } else if (mediaBean.getType() == BizMixedMediaType.IMAGE) {
                DPNetworkImageView imageView;
                if (mImageViewCache.size() == 0) {
                    // Inflated without attaching to the container; scale type and card styling are
                    // applied only here, at creation.
                    imageView = (DPNetworkImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.biz_widget_header_image_view, container, false);
                    if (imageViewScaleType != null) {
                        imageView.setScaleType(imageViewScaleType);
                    }
                    if (isCardType) {
                        // Card styling: a gray border with stroke width 1.0 and a 20 dp corner
                        // radius.
                        imageView.setBorderStrokeColor(getResources().getColor(R.color.biz_gray_e1));
                        imageView.setBorderStrokeWidth(1.0f);
                        imageView.setCornerRadius((float) DisplayUtils.dip2px(getContext(), 20));
                    }
                } else {
                    imageView = mImageViewCache.removeFirst();
                }
                view = imageView;
                imageView.setImage(TextUtils.isEmpty(mediaBean.getThumbnailUrl()) ? mediaBean.getUrl() : mediaBean.getThumbnailUrl());
            } else if (mediaBean.getType() == BizMixedMediaType.VIDEO) {
                //实例化一个视频view
                BizCusVideoView videoView;
                // Configuration below runs once per new video view; a pooled view skips it and
                // keeps its first setup.
                if (mRealVideoViewCache.size() == 0) {
                    //选择复写Panel layout
                    panelLayoutResId = panelLayoutResId > -1 ? panelLayoutResId : R.layout.biz_default_video_panel_layout;
                    videoView = new BizCusVideoView(getContext(), panelLayoutResId);
                    if (loadingIconResId > -1) {
                        videoView.setLoadingIconResId(loadingIconResId);
                    }
                    videoView.setShowCaptureEnabled(true);
                    videoView.willNotStopWhenDetach(true);
                    videoView.setVideoScaleType(VideoScaleType.FIT_CENTER, VideoScaleType.FIT_X);
                    // New video views start muted; updateVideoStatus can later apply the manager's
                    // mute state.
                    videoView.setMute(true);
                    videoView.resetVideoView(mediaBean.getUrl());
                    // The manager entry for this media's URL is cleared only here, when the view
                    // is created, not when a pooled view is rebound.
                    BizVideoPlayerManager.getInstance().clearVideoByKey(mediaBean.getUrl());
                    if (isCardType) {
                        videoView.setCornerRadius(DisplayUtils.dip2px(getContext(), 20));
                    }
                } else {
                    videoView = mRealVideoViewCache.removeFirst();
                }
                final BizCusVideoView realVideoView = videoView;
                view = videoView;
                // The view bound last to a position is recorded, and any earlier position recorded
                // for this pooled view is dropped, so one view is recorded under one position.
                mCacheShortVideoViewMap.values().remove(videoView);
                // Example: a view first bound at position 0, then pooled and bound at 3, ends up
                // recorded under 3 alone.
                mCacheShortVideoViewMap.put(position, videoView);
                final SimpleControlPanel videoControlPanel = realVideoView.getControlPanel();
                // The media's size text is shown when present; otherwise a default string resource
                // is used.
                realVideoView.setReminderText(TextUtils.isEmpty(mediaBean.getSize()) ?
                        getResources().getString(R.string.biz_video_wifi_confirm) : mediaBean.getSize());
                realVideoView.setVideo(mediaBean.getUrl());
                realVideoView.setPreviewImage(mediaBean.getPreviewImg());
                // Click listeners are set again on every bind, so a reused view's icons report the
                // new position and model.
                videoControlPanel.findViewById(R.id.control_panel_fullscreen_icon)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnMixedViewClickListener != null) {
                                    mOnMixedViewClickListener.onClick(position, mediaBean, v);
                                }
                            }
                        });
                videoControlPanel.findViewById(R.id.control_panel_center_icon)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mVideoPlayBtnClickListener != null) {
                                    mVideoPlayBtnClickListener.onClick(position, mediaBean, v);
                                }
                            }
                        });
                // A listener is added on every bind, replacing the one from the view's previous
                // bind, including binds of recycled views. Autoplay
                // happens only when isDefaultPlay is set and this page is the current one at
                // attach time. The manager is then marked as playing, which revertVideoPlayStatus
                // and updateVideoStatus read back later.
                OnAttachStateChangeListener oldAttachListener = mAttachListenerMap.remove(realVideoView);
                if (oldAttachListener != null) {
                    realVideoView.removeOnAttachStateChangeListener(oldAttachListener);
                }
                // Captures this bind's position; the check below compares it with mCurrentPosition
                // when the view is attached, not when it is built.
                OnAttachStateChangeListener attachListener = new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        //执行播放
                        if (mExtendModel.isDefaultPlay && position == mCurrentPosition) {
                            realVideoView.autoStart();
                            BizVideoPlayerManager.getInstance().setVideoPlayingStatus(realVideoView.getIdentityKey(), true);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }

                };
                realVideoView.addOnAttachStateChangeListener(attachListener);
                mAttachListenerMap.put(realVideoView, attachListener);
                // Replaced on every bind. The external listener runs first; then a LIGHT_ON panel
                // hides the dot border and raises the bottom padding, and any other state restores
                // it.
                realVideoView.setPanelStatusListener(new SimpleControlPanel.PanelStatusListener() {
                    @Override
                    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus oldPanelStatus, SimpleControlPanel.PanelStatus newPanelStatus) {
                        if (mVideoPanelStatusListener != null) {
                            mVideoPanelStatusListener.onPanelStatusChanged(oldPanelStatus, newPanelStatus);
                        }
                        //动态改变小圆点位置
                        if (videoControlPanel.getPanelStatus() == SimpleControlPanel.PanelStatus.LIGHT_ON) {
                            adjustDotLocation(1);
                        } else {
                            adjustDotLocation(0);
                        }
                    }
                });
                // Fires on every video bind, including binds of views taken from the pool.
                if (mVideoViewShowListener != null) {
                    mVideoViewShowListener.showCallback();
                }
            }

            return view;
        }

        @Override
        public boolean hasHeader() {
            // No header page is shown before the first item.
            return false;
        }

        @Override
        public String getFooterText() {
            if (mExtendModel == null) {
                // Default footer text with one character per line, returned only when no model is
                // set.
                return "滑\n动\n查\n看\n下\n一\n页\n面";
            }
            return mExtendModel.footerText;
        }

        @Override
        public boolean hasFooter() {
            if (mExtendModel == null) {
                return false;
            }
            // A footer page exists only when the model's footer text is non-empty.
            return !TextUtils.isEmpty(mExtendModel.footerText);
        }

        @Override
        public void onPageSelected(int curPages) {
            // Stored before the dots move and listeners run, so getPageCurrentPosition inside
            // onslide already returns the new index.
            mCurrentPosition = curPages;
            mNaviDots.moveToPosition(curPages);
            if (mOnSlideViewListener != null) {
                mOnSlideViewListener.onslide(curPages);
            }
            //切换到新页面恢复播放之前状态
            revertVideoPlayStatus(curPages);
        }

        /**
         * Both steps act on the position passed in; each returns quietly when no video view is
         * recorded there.
         */
        @Override
        public void onPageCurrent(int position) {
            //补偿滑动手动控制面板
            ctrlPanelLigth(position, SimpleControlPanel.PanelStatus.LIGHT_OFF);
            //暂停正在播放的视频
            saveVideoViewStatus(position);
        }

        @Override
        public void onFooterEvent(ViewGroup container) {
            // Forwards the footer event unchanged; nothing happens when no listener is set.
            if (mOnFlipperViewListener != null) {
                mOnFlipperViewListener.onFlipperToEnd();
            }
        }

        public void onClick(int index, View view) {
            // Guards against a missing model and indexes past the end, such as a tap on the footer
            // page.
            if (mExtendModel == null || index >= mExtendModel.mixedSize()) {
                return;
            }
            BizMixedMediaBean model = mExtendModel.mixedModelList.get(index);
            if (mOnMixedViewClickListener != null) {
                mOnMixedViewClickListener.onClick(index, model, view);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A null page object is ignored.
            if (object == null) {
                return;
            }
            // Each view goes back to the pool of its own type after removal, and objects of any
            // other type are left in place. A pooled video view keeps its entry in
            // mCacheShortVideoViewMap until it is bound to another position.
            if (object instanceof DPNetworkImageView) {
                DPNetworkImageView imageView = (DPNetworkImageView) object;
                container.removeView(imageView);
                mImageViewCache.add(imageView);
            } else if (object instanceof BizVideoFrontView) {
                BizVideoFrontView videoView = (BizVideoFrontView) object;
                container.removeView(videoView);
                mVideoFrontViewCache.add(videoView);
            } else if (object instanceof BizCusVideoView) {
                BizCusVideoView videoView = (BizCusVideoView) object;
                container.removeView(videoView);
                mRealVideoViewCache.add(videoView);
            }
        }
    }

}
