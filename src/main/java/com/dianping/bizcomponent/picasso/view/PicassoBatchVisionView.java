/*
 * Renders one entry of a media group as an image, a playable video or a video cover that does not
 * play, chosen by the entry's media type. The host sets a view model with setViewModel and then
 * calls updateView. That call fills in the group and entry keys, builds or fetches the entry bean
 * in MediaCacheManager2, inflates the matching ViewStub once and configures that child view.
 * Click, mute, play, full-screen, control-bar and play-state events go to the public callback
 * fields, which are read only when an event fires. Image, cover and full-screen taps can also open
 * a preview page keyed by the group key, and draw-time clipping comes from a PicassoCanvasClipper
 * created on first request.
 */
package com.dianping.bizcomponent.picasso.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.picasso.model.PicassoBatchVisionViewModel;
import com.dianping.bizcomponent.picasso.model.PicassoVideoConfigViewModel;
import com.dianping.bizcomponent.picasso.model.PicassoVideoMuteMarginModel;
import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.preview.utils.PreviewJumpUtil;
import com.dianping.bizcomponent.widgets.container.headview.BizVideoFrontView;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.dianping.bizcomponent.widgets.videoview.manager.BizVideoPlayerManager;
import com.dianping.bizcomponent.widgets.videoview.ui.BizCusVideoView;
import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.picasso.PicassoCanvasClipper;
import com.dianping.videoview.listeners.DpOnCurrentStateChangeListener;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.dianping.videoview.widget.video.ui.panelitem.BasicControlPanelItem;
import com.dianping.videoview.widget.video.ui.panelitem.FullscreenItem;
import com.dianping.videoview.widget.video.ui.panelitem.PlayControlItem;
import com.dianping.videoview.widget.video.ui.panelitem.PlayImageButton;
import com.dianping.videoview.widget.video.ui.panelitem.ToggleImageItem;
import com.dianping.videoview.widget.video.ui.panelitem.VolumnItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.MediaBatchVisionPreviewInterface;
import unnamed.MediaCacheManager2;
import unnamed.MixedMediaUtils;
import unnamed.NetworkUtils3;
import unnamed.ScreenUtils3;

/**
 * Implementing Clippable lets a clipper be handed out through getClipper and applied in onDraw.
 * The view keeps viewModel, bean, the inflated children, configViewModel and outerMuteButton
 * across updateView calls. The first successful update therefore decides which child is inflated
 * and which listeners are bound.
 */
public class PicassoBatchVisionView extends FrameLayout  implements PicassoCanvasClipper.Clippable {

    /**
     * Most methods start by calling PatchProxy.isSupport with this field and a per-method
     * constant. When it returns true, PatchProxy.accessDispatch handles the call, its result is
     * returned where the method has one, and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //////////// 点击扩展回调协议 ////////////////
    // 点击播放按钮扩展回调协议
    public interface OnBatchViewPlayBtnDidTappedInterface {
        /**
         * videoIndex comes from MixedMediaUtils.findVideoIndexFromCache. fromControl is false for
         * PlayImageButton taps and true for PlayControlItem status changes.
         */
        public void callback(int videoIndex, boolean isPlaying, boolean fromControl);
    }
    // 点击静音按钮扩展回调协议
    public interface  OnBatchViewMuteBtnDidTappedInterface {
        /**
         * isMuted is true when the item's old status was 0. isInnerMuteButton is true unless the
         * item's tag text contains "outside".
         */
        public void callback(int videoIndex, boolean isMuted, boolean isInnerMuteButton);
    }
    // 点击控制是否显示隐藏展开扩展回调协议
    public interface  OnBatchViewContrlBarInterface {
        /**
         * The view sends (true, 40) when the control panel turns LIGHT_ON and (false, 0) when it
         * turns LIGHT_OFF.
         */
        public void callback(boolean exapndShow , double consHeight);
    }
    // 点击播放器的扩展回调协议
    public interface  OnBatchViewClickInterface {
        /**
         * This is fired before the default action, which is the preview jump for image and cover
         * and the control panel toggle for video.
         */
        public void click(View view , int videoIndex);
    };
    // 点击全屏按钮扩展回调协议
    public interface  OnFullScreenClickInterface {
        /**
         * This is fired before defaultJumpHandler, so the preview still opens when canBePreviewed
         * is set even with a callback present.
         */
        public void click(View view , int videoIndex);
    };
    // 播放器播放状态切换回调协议
    public interface OnPlayStateChangeInterface {
        /**
         * The callback receives 0 when the video child is first set up. After that it receives the
         * values 1 to 5 mapped from the player's state listener.
         */
        public void callback(int currentState);
    }

    /////// 回调 ////////
    public OnBatchViewMuteBtnDidTappedInterface onBatchViewMuteBtnDidTappedInterface;
    /**
     * The listeners read these fields when an event fires, so assigning one after updateView still
     * takes effect without rebinding.
     */
    public OnBatchViewPlayBtnDidTappedInterface onBatchViewPlayDidTappedInterface;
    public OnBatchViewContrlBarInterface onBatchViewContrlBarInterface;
    public OnBatchViewClickInterface onBatchViewClickInterface;
    public OnFullScreenClickInterface onFullScreenClickInterface;
    /**
     * This view never calls it. putCallbackListener stores it on the group's model in
     * MediaCacheManager2.
     */
    public MediaBatchVisionPreviewInterface onMediaBatchVisionPreviewInterface;
    public OnPlayStateChangeInterface onPlayStateChangeInterface;

    // 点击扩展协议注册接口
    public void setOnMediaBatchVisionPreviewInterface(MediaBatchVisionPreviewInterface onMediaBatchVisionPreviewInterface) {
        if (PatchProxy.isSupport(new Object[]{onMediaBatchVisionPreviewInterface}, this, changeQuickRedirect, 2421675)) {
            PatchProxy.accessDispatch(new Object[]{onMediaBatchVisionPreviewInterface}, this, changeQuickRedirect, 2421675);
            return;
        }
        this.onMediaBatchVisionPreviewInterface = onMediaBatchVisionPreviewInterface;
        putCallbackListener();
    }
    public void setOnBatchViewMuteBtnDidTappedInterface(OnBatchViewMuteBtnDidTappedInterface onBatchViewMuteBtnDidTappedInterface) {
        this.onBatchViewMuteBtnDidTappedInterface = onBatchViewMuteBtnDidTappedInterface;
    }
    public void  setOnBatchViewPlayDidTappedInterface(OnBatchViewPlayBtnDidTappedInterface onBatchViewPlayDidTappedInterface) {
        this.onBatchViewPlayDidTappedInterface = onBatchViewPlayDidTappedInterface;
    }
    public void setOnBatchViewContrlBarInterface(OnBatchViewContrlBarInterface onBatchViewContrlBarInterface) {
        this.onBatchViewContrlBarInterface = onBatchViewContrlBarInterface;
    }
    public void setOnBatchViewClickInterface(OnBatchViewClickInterface onBatchViewClickInterface) {
        this.onBatchViewClickInterface = onBatchViewClickInterface;
    }
    public void  setOnFullScreenClickInterface(OnFullScreenClickInterface onFullScreenClickInterface){
        this.onFullScreenClickInterface = onFullScreenClickInterface;
    }
    public void setOnPlayStateChangeInterface(OnPlayStateChangeInterface onPlayStateChangeInterface) {
        this.onPlayStateChangeInterface = onPlayStateChangeInterface;
    }

    // 初始化
    static {
        a.c(2822560404695550461L);
    }

    /**
     * Stays null until getClipper is first called, and onDraw skips clipping while it is null.
     */
    public PicassoCanvasClipper clipper;

    /**
     * The chained constructors run the three-argument constructor, including setupView, before
     * their own PatchProxy check.
     */
    public PicassoBatchVisionView(Context context) {
        this(context,null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1954136)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1954136);
        }
    }

    public PicassoBatchVisionView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 5895219)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 5895219);
        }
    }

    /**
     * The layout is inflated right away. The media child views stay inside ViewStubs until
     * updateView knows the media type.
     */
    public PicassoBatchVisionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 14429240)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 14429240);
            return;
        }
        mContext = context;
        setupView();
    }

    //显示控件
    private void setupView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 607133)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 607133);
            return;
        }
        // Inflating with this view as the parent places the layout's ViewStubs in this
        // FrameLayout, where updateView finds them by id.
        FrameLayout.inflate(getContext(), a.d(R.layout.biz_picasso_batch_vision_layout),this);
    }

    /**
     * Holds the constructor's context, which is used for screen metrics and for starting the
     * preview activity.
     */
    public Context mContext;

    /// 变量 ///
    public BizCusVideoView shortVideoView; // 播放器视频组件
    /**
     * Each child view stays null until its branch of updateView runs for the first time. That null
     * check also guards the child's one-time setup.
     */
    public BizVideoFrontView fakeVideoView;    // 无播放功能的视频封面组件
    public DPNetworkImageView imageView;   // 图片组件
    /**
     * Assigned once during video setup, taking playerConfiguration when present and otherwise
     * videoConfig.
     */
    public PicassoVideoConfigViewModel configViewModel; // 播放配置信息实体
    /**
     * Set after the first ViewStub inflates. From then on no other stub is inflated, even if a
     * later bean has a different type.
     */
    public boolean isInflated = false; // 是否已经filated flag
    /**
     * Looked up once by id in the video control panel and reused by updateVideoShowCtrlView.
     */
    public ToggleImageItem outerMuteButton = null; // 声音exter button引用


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13973960)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13973960);
            return;
        }
        // This only passes through to the superclass. Pausing the video on detach is handled by
        // the attach listener on the video child.
        super.onDetachedFromWindow();
    }


    //////////// PicassoView属性设置 //////////////
    // 内部携带参数
    public  PicassoBatchVisionViewModel viewModel;
    /**
     * Filled by videoBeanParse. It keeps its value from the previous update when the view model
     * has neither item nor registeredItemIdentifier.
     */
    public BizMixedMediaBean bean; // 数据实体
    /**
     * Recomputed from bean on every update. The stub choice, however, is made from the type seen
     * on the first update.
     */
    public BizMixedMediaType viewType; // 组件类型



    @NonNull
    @Override
    public PicassoCanvasClipper getClipper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16446127)) {
            return (PicassoCanvasClipper) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16446127);
        }
        // Created on demand, so onDraw clips only after some caller has asked for the clipper.
        if (clipper == null) {
            clipper = new PicassoCanvasClipper();
        }

        return clipper;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 7772627)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 7772627);
            return;
        }
        // The clip is applied to the canvas before the superclass draws on it.
        if (clipper != null) {
            clipper.clip(canvas, this);
        }

        super.onDraw(canvas);
    }

    /**
     * updateView calls this after setMainIdentity, so the cache lookup in videoBeanParse already
     * has a group key.
     */
    private void cacheDataHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9948659)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9948659);
            return;
        }
        videoBeanParse();
    }


    public void setViewModel(PicassoBatchVisionViewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 16234437)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 16234437);
            return;
        }
        viewModel = model;
        // When present, playerConfiguration replaces videoConfig. Later reads of videoConfig, such
        // as the cellular warning string in videoBeanParse and showControlBar in the video click
        // listener, then see the same configuration.
        if(viewModel != null && viewModel.playerConfiguration != null) {
            viewModel.videoConfig = viewModel.playerConfiguration;
        }
    }

    /**
     * The steps run in order: keys, bean, one-time stub inflation, then per-type setup. Calling it
     * again pushes new model values, while child setup and listener binding only happen while that
     * child is still null.
     */
    public void updateView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2468915)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2468915);
            return;
        }

        if (viewModel == null) {
            return;
        }

        // This must come before the bean lookup, because videoBeanParse keys its
        // MediaCacheManager2 lookups by the group key set here.
        setMainIdentity();
        cacheDataHandler();

        // A registeredItemIdentifier with no cached bean leaves bean null. In that case nothing is
        // inflated or changed.
        if (bean == null) {
            return;
        }

        viewType = bean.getType();

        if (!isInflated) {
            ViewStub viewStub = null;
            // FAKE_VIDEO and VIDEO each have their own stub, and every other type, IMAGE included,
            // uses the image stub.
            if (bean.getType() == BizMixedMediaType.FAKE_VIDEO) {
                viewStub =  findViewById(R.id.biz_picasso_batch_vision_fakevideo_viewstub);
            } else  if(bean.getType() == BizMixedMediaType.VIDEO){
                viewStub = findViewById(R.id.biz_picasso_batch_vision_video_viewstub);
            } else {
                viewStub = findViewById(R.id.biz_picasso_batch_vision_img_viewstub);
            }

            // If the stub is not found, isInflated stays false and the next update tries again.
            if (viewStub != null) {
                viewStub.inflate();
                isInflated = true;
            }
        }

        if (viewType ==  BizMixedMediaType.IMAGE) { // 组件为图片显示
            // One-time setup finds the image view, enables fade-in and binds a click that runs the
            // extension callback and then the default jump. Each update then loads the thumbnail
            // URL, or the main URL when the thumbnail is empty.
            if (imageView == null) {
                imageView =  findViewById(R.id.biz_picasso_batch_vision_img);
                imageView.setFadeInDisplayEnabled(true);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击扩展回调
                        if (onBatchViewClickInterface != null) {
                            onBatchViewClickInterface.click(v , getCurrentItemIndex());
                        }
                        // 默认行为
                        defaultJumpHandler();
                    }
                });
            }

            // 图片组件加载图片
            imageView.setImage(TextUtils.isEmpty(bean.getThumbnailUrl()) ? bean.getUrl() : bean.getThumbnailUrl());

        } else if (viewType ==  BizMixedMediaType.VIDEO) { // 组件为视频显示
            // One-time video setup. It records mute and playing status in BizVideoPlayerManager,
            // chooses the configuration, styles the mute button, prepares the player and binds
            // listeners.
            if (shortVideoView == null) {

                // This is sent before the player is found, so a state listener always sees 0 first
                // for this view.
                if (onPlayStateChangeInterface != null) {
                    onPlayStateChangeInterface.callback(0);
                }

                shortVideoView =  findViewById(R.id.biz_picasso_batch_vision_video);
                shortVideoView.setVideoScaleType(VideoScaleType.FIT_CENTER, VideoScaleType.FIT_XY);

                // 视频开始播放和静音属性走缓存逻辑
                BizVideoPlayerManager.getInstance().setVideoMuteStatus(getSubIdentity(), viewModel.muted);
                // The recorded playing status is true only on Wi-Fi with videoState 1. For
                // example, videoState 1 on a cellular connection records false. Both statuses are
                // keyed by getSubIdentity.
                boolean isWifiConnected = NetworkUtils3.isWifiConnected(getContext());

                if(isWifiConnected) {
                    BizVideoPlayerManager.getInstance().setVideoPlayingStatus(getSubIdentity(), viewModel.videoState == 1);
                } else {
                    BizVideoPlayerManager.getInstance().setVideoPlayingStatus(getSubIdentity(), false);
                }

                // 配置
                configViewModel = viewModel.playerConfiguration != null ? viewModel.playerConfiguration : viewModel.videoConfig;
                // 视频静音按钮显示配置
                updateVideoShowCtrlView(shortVideoView);

                // willNotStopWhenDetach and the attach listener both follow
                // forbidVideoStopWhenDetach. setLooping(!showReplayView) means the video loops
                // only when no replay view is shown.
                shortVideoView.willNotStopWhenDetach(viewModel.forbidVideoStopWhenDetach);
                shortVideoView.setIdentity(bean.getId());
                shortVideoView.setLooping(!configViewModel.showReplayView);
                // The player is reset with the bean id, or with the bean URL when the id is empty.
                shortVideoView.resetVideoView(TextUtils.isEmpty(bean.getId()) ? bean.getUrl() : bean.getId());

                // Listeners are bound once, right after the player view is found.
                videoViewBindListener();
            }

            // 视频地址变化时重新设置
            if(!bean.getUrl().equals(shortVideoView.getUrl())) {
                // This runs only when the bean URL differs from the player's current one, so
                // repeated updates with the same URL do not reload. The comparison calls equals on
                // bean.getUrl(), so that URL must not be null.
                shortVideoView.setVideo(bean.getUrl());
            }
            // Preview image, mute and play state are applied on every update. A videoState of 1
            // starts, 2 pauses, and any other value leaves playback as it is.
            shortVideoView.setPreviewImage(bean.getPreviewImg());     // 设置preview图
            shortVideoView.setMute(viewModel.muted);                  // 视频静音
            if (viewModel.videoState == 1) {
                shortVideoView.start();                     // 视频开始播放
            } else if(viewModel.videoState == 2){
                shortVideoView.pause();                     // 视频暂停播放
            } // 默认0是视频不动

        } else { // 组件为无播放功能的视频封面显示
            // One-time cover setup: find the view, clear its tag image, size its play icon and
            // bind the same click behaviour as the image.
            if (fakeVideoView == null) {

                fakeVideoView =  findViewById(R.id.biz_picasso_batch_vision_fakevideo);

                fakeVideoView.setVideoTagImg(null);

                // A narrow cover gets a 50dp play icon. For example, if dpToPx gives 450 for a
                // width of 150 and the screen is 1080 pixels wide, the ratio is about 0.42, which
                // is below 0.5, so the icon is enlarged. A width of 0 or less skips the check.
                float width  = viewModel.width;
                if (width > 0) {
                    int screenWidth = ScreenUtils3.getScreenWidth(mContext);
                    if (((float) ScreenUtils3.dpToPx(mContext,width) / screenWidth) < 0.5  ) {
                        //低于一半修改
                        int largerSize = ScreenUtils3.dpToPx(mContext,50);
                        fakeVideoView.setPlayViewSize(largerSize, largerSize);
                    }
                }

                fakeVideoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击扩展回调
                        if (onBatchViewClickInterface != null) {
                            onBatchViewClickInterface.click(v , getCurrentItemIndex());
                        }
                        // 默认行为
                        defaultJumpHandler();
                    }
                });
            }

            // Like the image branch, this prefers the thumbnail URL and falls back to the main
            // URL.
            fakeVideoView.setImage(TextUtils.isEmpty(bean.getThumbnailUrl()) ? bean.getUrl() : bean.getThumbnailUrl());
        }

    }


    ///////////////// 数据结构、辅助函数 /////////////

    private void videoBeanParse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7360280)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7360280);
            return;
        }
        if (viewModel == null) {
            return;
        }
        // There are two bean sources. A registeredItemIdentifier takes the cached bean under
        // (group key, that id) as it is. Otherwise the item's fields are merged into the cached or
        // a new bean, which is stored back. With neither source, bean is left unchanged.
        if ( viewModel.item != null || !TextUtils.isEmpty(viewModel.registeredItemIdentifier)) {
            // 使用bean源
            if (!TextUtils.isEmpty(viewModel.registeredItemIdentifier)) {
                bean = MediaCacheManager2.getInstance().getBean(getMainIdentity(), viewModel.registeredItemIdentifier);
            } else {
                // Clearing bean first makes getSubIdentity build the key from viewModel.item
                // instead of from the previous update's bean. The lookup and the later putBean
                // then use the current item's key.
                bean = null;
                bean = MediaCacheManager2.getInstance().getBean(getMainIdentity(), getSubIdentity());
                if(bean == null) {
                    bean = new BizMixedMediaBean();
                }
                bean.setId(viewModel.item.itemIdentifier);
                bean.setThumbnailUrl(viewModel.item.thumbnailURL);
                bean.setUrl(viewModel.item.URL);
                bean.setPreviewImg(viewModel.item.thumbnailURL);
                // The mapped type decides which stub and which branch updateView uses.
                bean.setType(PreviewJumpUtil.getBeanType(viewModel.item.type));
                // videoConfig must be non-null here, and setViewModel copies playerConfiguration
                // into it when one is given.
                bean.setSize(viewModel.videoConfig.cellularDataWarningString);
                String itemExtraInfoString = viewModel.item.itemExtraInfoForAndroid;
                // The Android-specific extra info is used when non-empty, and the shared
                // itemExtraInfo otherwise.
                bean.setExtraInfo(TextUtils.isEmpty(itemExtraInfoString) ? viewModel.item.itemExtraInfo : itemExtraInfoString);
                // Stored under the same group and entry keys, so later updates reuse and overwrite
                // this bean.
                MediaCacheManager2.getInstance().putBean(getMainIdentity(), getSubIdentity(), bean);
            }

        }
    }

    /**
     * Stores the preview interface on the group's MediaBatchVisonViewModel in the cache, creating
     * the model when none exists. Views with the same group key share that model, so each
     * registration replaces the previous one.
     */
    private void putCallbackListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5030330)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5030330);
            return;
        }
        if (onMediaBatchVisionPreviewInterface == null || viewModel == null) {
            return;
        }

        MediaBatchVisonViewModel model = MediaCacheManager2.getInstance().getModel(getMainIdentity());
        if (model == null) {
            model = new MediaBatchVisonViewModel();
        }
        // 注册回调协议
        model.previewInterface = onMediaBatchVisionPreviewInterface;
        MediaCacheManager2.getInstance().putModel(getMainIdentity(), model);
    }

    // 获取主key
    private String getMainIdentity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8163636)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8163636);
        }
        if (viewModel == null) {
            return null;
        }

        // groupName wins over identifier. For example, groupName "g" with identifier "x" gives
        // "g". An empty groupName falls back to identifier as it is.
        if (TextUtils.isEmpty(viewModel.groupName)) {
            return viewModel.identifier;
        }

        return viewModel.groupName;
    }

    // 获取子key
    private String getSubIdentity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7110992)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7110992);
        }
        // A non-empty bean id is returned directly. Otherwise the key comes from
        // MixedMediaUtils.getVideoKey on the URL, or the thumbnail when the URL is empty. With no
        // bean it reads viewModel.item, which must then be non-null, and passes the item id. With
        // a bean it passes null as the id.
        if (bean == null) {
            return MixedMediaUtils.getVideoKey(TextUtils.isEmpty(viewModel.item.URL) ? viewModel.item.thumbnailURL : viewModel.item.URL, viewModel.item.itemIdentifier);
        } else {
            if (!TextUtils.isEmpty(bean.getId())) {
                return bean.getId();
            } else {
                return MixedMediaUtils.getVideoKey(TextUtils.isEmpty(bean.getUrl()) ? bean.getThumbnailUrl() : bean.getUrl(), null);
            }
        }
    }



    /**
     * Runs at the start of updateView, so bean is still the one from the previous update, or null
     * on the first.
     */
    public void setMainIdentity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6255769)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6255769);
            return;
        }

        if (viewModel == null) {
            return;
        }

        // 未设置主key时，使用子key作为主key
        if (TextUtils.isEmpty(viewModel.identifier) && TextUtils.isEmpty(viewModel.groupName)) {
            viewModel.groupName = getSubIdentity();
            viewModel.identifier = viewModel.groupName;
        }
    }

    // 当前条目在所在组中的索引
    private int getCurrentItemIndex() {
        // Finds this entry's key within the group model. The click and full-screen callbacks use
        // this index, while mute and play callbacks use findVideoIndexFromCache with the item
        // identifier.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9986245)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9986245);
        }

        return MixedMediaUtils.findVideoIndex(MediaCacheManager2.getInstance().getModel(getMainIdentity()), getSubIdentity());
    }

    // 默认构建预览组件跳转（图片、视频）行为，该处点击事件的行为次序仅次于扩展协议
    private void defaultJumpHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2671608)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2671608);
            return;
        }

        // Callers run the extension callback first, and the preview opens only when canBePreviewed
        // is set.
        if (viewModel != null && viewModel.canBePreviewed) {
            videoJumpHandler();
        }
    }

    // 视频大图预览
    private void videoJumpHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 934334)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 934334);
            return;
        }
        // Computed the same way as getCurrentItemIndex and passed as the preview's starting
        // position.
        int currentIndex = MixedMediaUtils.findVideoIndex(MediaCacheManager2.getInstance().getModel(getMainIdentity()), getSubIdentity());

        // A VIEW intent on the component's photo preview URI, limited by setPackage to the package
        // that PreviewJumpUtil.getPackgeName returns.
        Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse("bizcomponent://photopreview"));
        intent.setPackage(PreviewJumpUtil.getPackgeName(mContext));
        // This is the same group key that MediaCacheManager2 entries for this group are stored
        // under.
        intent.putExtra("groupMainKey", getMainIdentity());

        LargePreviewConfigModel largePreviewConfigModel = new LargePreviewConfigModel();
        largePreviewConfigModel.setCurrentIndex(currentIndex);
        // photoPreviewConfiguration must be non-null, since each of its fields is read directly.
        largePreviewConfigModel.setHeaderModuleKey(viewModel.photoPreviewConfiguration.headerModuleKey);
        largePreviewConfigModel.setFooterModuleKey(viewModel.photoPreviewConfiguration.footerModuleKey);
        largePreviewConfigModel.setLeftModuleKey(viewModel.photoPreviewConfiguration.leftModuleKey);
        largePreviewConfigModel.setRightModuleKey(viewModel.photoPreviewConfiguration.rightModuleKey);
        largePreviewConfigModel.setResourceLoaderModuleKey(viewModel.photoPreviewConfiguration.resourceLoaderModuleKey);
        // The need-view flags apply only when no module key is given. For example, headerModuleKey
        // "h" with needHeaderView true still gives false.
        largePreviewConfigModel.setNeedHeaderView(TextUtils.isEmpty(viewModel.photoPreviewConfiguration.headerModuleKey) ? viewModel.photoPreviewConfiguration.needHeaderView : false);
        largePreviewConfigModel.setNeedFooterView(TextUtils.isEmpty(viewModel.photoPreviewConfiguration.footerModuleKey) ? viewModel.photoPreviewConfiguration.needFooterView : false);
        largePreviewConfigModel.setLeadingBoundaryText(viewModel.photoPreviewConfiguration.leadingBoundaryText);
        largePreviewConfigModel.setTrailingBoundaryText(viewModel.photoPreviewConfiguration.trailingBoundaryText);
        String extraInfoForAndroidString = viewModel.photoPreviewConfiguration.extraInfoForAndroid;
        largePreviewConfigModel.setExtraInfoForAndroid(extraInfoForAndroidString);
        // Both the Android-specific string and the resolved extra info are passed. The resolved
        // value prefers the Android-specific one.
        largePreviewConfigModel.setExtraInfo(TextUtils.isEmpty(extraInfoForAndroidString) ? viewModel.photoPreviewConfiguration.extraInfo : extraInfoForAndroidString);

        intent.putExtra("previewPageConfigKey", largePreviewConfigModel);
        mContext.startActivity(intent);
    }

    // 视频静音按钮展示、位置设置、样式设置
    public void updateVideoShowCtrlView(BizCusVideoView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7095589)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7095589);
            return;
        }
        // Called once during video setup, after configViewModel is assigned. Without a
        // configuration or a view it does nothing.
        if (configViewModel == null || view == null) {
            return;
        }

        if (outerMuteButton == null) { // 初次获取声音exter button view
            // The lookup runs only while the cached reference is null.
            outerMuteButton = (ToggleImageItem) view.getControlPanel().findViewById(R.id.control_panel_volumn_icon);
        }

        if (outerMuteButton == null) {
            return;
        }

        // 1.设置 内-声音外界button显示
        if (configViewModel.showOuterMuteButton) {
            // showOuterMuteButton chooses between the two visibility patterns for this button.
            outerMuteButton.setPanelItemVisibility("00010");
        } else {
            outerMuteButton.setPanelItemVisibility("00000");
        }

        // 2.设置 外-声音按钮位置重置
        List muteButtonStatusIcons = view.getCurrentPanelItemForType(VolumnItem.class, "panel_outside_volumn");
        // When there are no items tagged "panel_outside_volumn", all further hiding and
        // positioning is skipped.
        if (muteButtonStatusIcons == null || muteButtonStatusIcons.size() <= 0) {
            return;
        }
        // 不显示时，处理
        if (!configViewModel.showOuterMuteButton) {
            // When the outer button is not shown, every tagged item is hidden as well.
            for (BasicControlPanelItem item: (List<BasicControlPanelItem>) muteButtonStatusIcons) {
                item.setPanelItemVisibility("00000");
            }
        } else {
            PicassoVideoMuteMarginModel outerMuteButtonMarginInsets = configViewModel.outerMuteButtonMarginInsets;
            // A negative inset means that side is not set. With all four negative, or no insets at
            // all, the button keeps its layout position.
            if (outerMuteButtonMarginInsets == null || (outerMuteButtonMarginInsets.right < 0 && outerMuteButtonMarginInsets.left < 0 && outerMuteButtonMarginInsets.bottom < 0 && outerMuteButtonMarginInsets.top < 0)) {
                return;
            }

            // Alignment rules only work on RelativeLayout params, so any other params type is left
            // alone.
            if (outerMuteButton.getLayoutParams() == null || !(outerMuteButton.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                return;
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) outerMuteButton.getLayoutParams();
            // Right and bottom alignment are cleared first, so only the sides given below take
            // effect.
            params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
            params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;

            // Later checks win on each axis, because left clears right and top clears bottom. For
            // example, right 10, left -1, bottom -1 and top 20 align the button to the right with
            // a margin of 10 and to the top with a margin of 20.
            if (outerMuteButtonMarginInsets.right >= 0) {
                params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                params.rightMargin = outerMuteButtonMarginInsets.right;
            }
            if (outerMuteButtonMarginInsets.left >= 0) {
                params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                params.leftMargin = outerMuteButtonMarginInsets.left;
            }
            if (outerMuteButtonMarginInsets.bottom >= 0) {
                params.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                params.bottomMargin = outerMuteButtonMarginInsets.bottom;
            }
            if (outerMuteButtonMarginInsets.top >= 0) {
                params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                params.topMargin = outerMuteButtonMarginInsets.top;
            }

            // Padding is cleared so that only the margins set above position the button.
            outerMuteButton.setPadding(0,0,0,0);
            outerMuteButton.setLayoutParams(params);
        }

    }

    /**
     * Called once per video child, right after it is found. Each listener reads the view model and
     * callback fields when its event fires.
     */
    private void videoViewBindListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9098588)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9098588);
            return;
        }
        if (shortVideoView == null) {
            return;
        }

        // 状态监听
        shortVideoView.setOnCurrentStateChangeListener(new DpOnCurrentStateChangeListener() {
            @Override
            public void onCurrentStateChange(int i) {
                if (onPlayStateChangeInterface == null) {
                    return;
                }
                // Player state -1 is reported as 1 and state 1 as 2, while states 3, 4 and 5 pass
                // through unchanged. Any other state is not reported.
                switch (i) {
                    case -1:
                        onPlayStateChangeInterface.callback(1);
                        break;
                    case 1:
                        onPlayStateChangeInterface.callback(2);
                        break;
                    case 3:
                        onPlayStateChangeInterface.callback(3);
                        break;
                    case 4:
                        onPlayStateChangeInterface.callback(4);
                        break;
                    case 5:
                        onPlayStateChangeInterface.callback(5);
                        break;
                    default:
                        break;
                }
            }
        });

        // Playback follows attachment unless forbidVideoStopWhenDetach is set. On attach it starts
        // only when videoState is 1 and the video is not already playing, and on detach it pauses
        // a playing video.
        shortVideoView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!viewModel.forbidVideoStopWhenDetach && viewModel.videoState == 1 && !shortVideoView.isPlaying()) {
                    shortVideoView.autoStart();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!viewModel.forbidVideoStopWhenDetach && shortVideoView.isPlaying()) {
                    shortVideoView.pause();
                }
            }
        });
        // The extension callback runs first. The control panel then toggles its light status only
        // when showControlBar is set.
        shortVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击扩展回调
                if (onBatchViewClickInterface != null) {
                    onBatchViewClickInterface.click(v , getCurrentItemIndex());
                }
                // 默认行为
                if(viewModel.videoConfig.showControlBar) {
                    shortVideoView.getControlPanel().switchLightStatus();
                }
            }
        });

        shortVideoView.setPanelStatusListener(new SimpleControlPanel.PanelStatusListener() {
            @Override
            public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus oldStatus) {
                if(onBatchViewContrlBarInterface != null) {
                    if(newStatus == SimpleControlPanel.PanelStatus.LIGHT_ON) {
                        onBatchViewContrlBarInterface.callback(true,40); // 展开控制条回调
                    } else  if(newStatus == SimpleControlPanel.PanelStatus.LIGHT_OFF) {
                        onBatchViewContrlBarInterface.callback(false,0); // 收起控制条回调
                    }
                }
            }
        });

        // A null tag matches every VolumnItem, inner and outer alike. The mute callback tells them
        // apart by tag text.
        List muteButtonStatusIcons = shortVideoView.getCurrentPanelItemForType(VolumnItem.class, null);
        if(muteButtonStatusIcons != null && muteButtonStatusIcons.size() > 0) {
            for(VolumnItem item : (List<VolumnItem>) muteButtonStatusIcons) {
                if(item == null) {
                    continue;
                }
                item.setOnStatusChangedListener(new ToggleImageItem.OnStatusChangedListener() {
                    @Override
                    public void onStatusChanged(ToggleImageItem oldItem, int oldStatus) {
                        if(onBatchViewMuteBtnDidTappedInterface != null) {
                            // The index comes from viewModel.item.itemIdentifier, so this callback
                            // needs viewModel.item to be set.
                            onBatchViewMuteBtnDidTappedInterface.callback(MixedMediaUtils.findVideoIndexFromCache(getMainIdentity(),viewModel.item.itemIdentifier),oldStatus == 0,oldItem.getTag() == null || (!oldItem.getTag().toString().contains("outside")));
                        }
                    }
                });
            }
        }

        // isPlaying is the opposite of the state at tap time. For example, a tap while paused
        // reports true, with fromControl false.
        List playItem = shortVideoView.getCurrentPanelItemForType(PlayImageButton.class, null);
        if(playItem != null && playItem.size() > 0) {
            for(PlayImageButton button : (List<PlayImageButton>) playItem) {
                if(button == null) {
                    continue;
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onBatchViewPlayDidTappedInterface != null) {
                            onBatchViewPlayDidTappedInterface.callback(MixedMediaUtils.findVideoIndexFromCache(getMainIdentity(),viewModel.item.itemIdentifier),!shortVideoView.isPlaying(),false);
                        }
                    }
                });
            }
        }

        List fullScreenItem = shortVideoView.getCurrentPanelItemForType(FullscreenItem.class, null);
        if(fullScreenItem != null && fullScreenItem.size() > 0) {
            for(FullscreenItem item : (List<FullscreenItem>) fullScreenItem) {
                if(item == null) {
                    continue;
                }
                // The full-screen callback runs first, then the same default preview jump as an
                // image tap.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通过回调，全屏按钮触发外，同时也会调用默认的jump行为
                        if(onFullScreenClickInterface != null) {
                            onFullScreenClickInterface.click(v,getCurrentItemIndex());
                        }
                        defaultJumpHandler();
                    }
                });
            }
        }

        List playControlItems = shortVideoView.getCurrentPanelItemForType(PlayControlItem.class, null);
        if(playControlItems != null && playControlItems.size() > 0) {
            for(PlayControlItem item : (List<PlayControlItem>) playControlItems) {
                if(item == null) {
                    continue;
                }
                // For these items an old status other than 0 is reported as playing, with
                // fromControl true.
                item.setOnStatusChangedListener(new ToggleImageItem.OnStatusChangedListener() {
                    @Override
                    public void onStatusChanged(ToggleImageItem oldItem, int oldStatus) {
                        if(onBatchViewPlayDidTappedInterface != null) {
                            onBatchViewPlayDidTappedInterface.callback(MixedMediaUtils.findVideoIndexFromCache(getMainIdentity(),viewModel.item.itemIdentifier),oldStatus != 0,true);
                        }
                    }
                });
            }
        }
    }
}
