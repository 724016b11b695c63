/*
 * Full-screen preview page for a list of media items, built from a pager block, an action bar
 * block and a live-photo switch. onIntentReceived fills the start index, back-button flag,
 * live-photo flag and mediaList, and onViewCreated then builds the child blocks from those fields
 * and listens to paging. ImageData.valid acts as the live photo's on/off state: the switch flips
 * it, and the pager plays or pauses according to it. The shared VideoPlayerManager is paused while
 * dragging and reset on destroy.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.component.MixedMediaPreviewPagerBlock;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.sankuai.waimai.ugc.creator.utils.MediaDataHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MixedMediaPreviewAbilityBlock extends BaseBlock implements ImageListener {

    static {
        com.meituan.android.paladin.a.c(-7217486216467868345L);
    }

    public MediaPreviewActionBarBlock actionBarBlock;
    public MixedMediaPreviewPagerBlock pagerBlock;

    /**
     * Start page from the intent, 0 by default; read once in onViewCreated for the pager and the
     * indicator.
     */
    public int currentIndex = 0;
    public int hideBackButton = 0;
    /**
     * Filled in onIntentReceived and handed to the pager; every lookup by pager position is
     * checked against its size.
     */
    public List<MediaData> mediaList = new ArrayList<>();
    public boolean enableLivePhoto = false;

    public FrameLayout livePhotoSwitch;
    public ImageView livePhotoIcon;
    public TextView livePhotoText;


    @Override
    public String getBlockName() {
        return "MixedMediaPreviewAbilityBlock";
    }

    @Override
    public String[] getObservedActions() {
        return null;
    }

    private void bindViews(@NonNull View view) {
        livePhotoSwitch = (FrameLayout) view.findViewById(R.id.ll_livephoto_switch);
        livePhotoIcon = (ImageView) view.findViewById(R.id.iv_livephoto_switch_icon);
        livePhotoText = (TextView) view.findViewById(R.id.tv_livephoto_switch_text);

        // A switch missing from the layout leaves the page without a toggle rather than failing.
        if (livePhotoSwitch != null) {
            livePhotoSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLivePhoto();
                }
            });
        }
    }

    /** 切换实况状态(仅切换静态预览 <-> 实况视频播放) */
    private void toggleLivePhoto() {
        // pagerBlock is non-null here because the switch listener is bound only after
        // onViewCreated assigns it.
        int currentPosition = pagerBlock.getCurrentPosition();
        if (currentPosition < 0 || currentPosition >= mediaList.size()) {
            return;
        }

        MediaData data = mediaList.get(currentPosition);
        // Only a selected ImageData can toggle; other items and unselected images leave the switch
        // inert.
        if (!(data instanceof ImageData) || !data.selected) {
            return;
        }

        ImageData imageData = (ImageData) data;
        // Flipping valid first lets updateLivePhotoSwitch and the play/pause branch below read the
        // new state.
        imageData.valid = !imageData.valid;
        updateLivePhotoSwitch(imageData);

        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().livePhotoSwitchBid, AppConfig6.getInstance().cid);
        }

        // Example: an item with valid false becomes true and plays at the current position; the
        // next tap sets it false and pauses the shared player.
        if (imageData.valid) {
            pagerBlock.playLivePhotoAt(currentPosition);
        } else {
            VideoPlayerManager.getInstance().pause();
        }
    }


    /** 更新实况切换按钮的状态 */
    private void updateLivePhotoSwitch(ImageData imageData) {
        if (livePhotoIcon == null || livePhotoText == null) {
            return;
        }

        // The asset name and label follow valid: the enable asset with 实况开启, the disable asset
        // with 实况关闭.
        if (imageData.valid) {
            Picasso.L0(getContext())
                    .z0("ugc_ic_livephoto_sign_enable.png")
                    .Q(livePhotoIcon);
            livePhotoText.setText("实况开启");
        } else {
            Picasso.L0(getContext())
                    .z0("ugc_ic_livephoto_sign_disable.png")
                    .Q(livePhotoIcon);
            livePhotoText.setText("实况关闭");
        }
    }

    public MixedMediaPreviewAbilityBlock() {
        initPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned unattached and container only
        // supplies layout params.
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_creator_mixed_media_preview_ability_block), container, false);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onIntentReceived(Intent intent) {
        currentIndex = PageRouter.getIntExtra(intent, "index", 0);
        hideBackButton = PageRouter.getIntExtra(intent, "hideBackButton", 0);
        enableLivePhoto = PageRouter.getBooleanExtra(intent, "enableLivePhoto", false);

        // Cleared first so a repeated intent replaces the list instead of appending to it.
        mediaList.clear();
        // A Parcelable list is preferred; only when it is absent is the string extra parsed,
        // defaulting to an empty string.
        ArrayList<MediaData> data = PageRouter.getParcelableArrayListExtra(intent, "media_data");
        if (data != null) {
            mediaList.addAll(data);
            Logger24.info("[UGC_Preview] 初始化, enableLivePhoto:" + enableLivePhoto + ", 接收数据(Parcelable):" + mediaList.size() + "条");
        } else {
            String dataStr = PageRouter.getStringExtra(intent, "media_data", "");
            mediaList.addAll(MediaDataHelper.parseMediaList(dataStr));
            Logger24.info("[UGC_Preview] 初始化, enableLivePhoto:" + enableLivePhoto + ", 接收数据:" + dataStr);
        }
    }

    @Override
    public void onImageChanged(int index, boolean valid, ImageData data) {
        // Calls for pages other than the one on screen are ignored: with the pager on 2, a call
        // for index 3 changes nothing.
        if (pagerBlock != null && pagerBlock.getCurrentPosition() == index) {
            // The switch shows only when the image is valid, live photos are enabled and data is
            // present; otherwise it is hidden.
            if (valid && enableLivePhoto && data != null) {
                if (livePhotoSwitch != null) {
                    livePhotoSwitch.setVisibility(View.VISIBLE);
                }
                updateLivePhotoSwitch(data);
            } else {
                if (livePhotoSwitch != null) {
                    livePhotoSwitch.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes the page only while ActivityUtils6 reports the activity alive.
        if (ActivityUtils6.isActivityAlive(getActivity())) {
            finishPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent teardown and resets the singleton player that the pager and the
        // toggle play and pause.
        VideoPlayerManager.getInstance().reset();
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        actionBarBlock = new MediaPreviewActionBarBlock();
        addChildBlock(R.id.action_bar_container, actionBarBlock);
        actionBarBlock.setBackButtonVisibility(hideBackButton);
        int status_bar_height = LayoutUtils.getStatusBarHeight(getContext());
        // Top margin equals the status bar height, keeping the bar below the status bar on this
        // immersive page.
        LayoutUtils.setMargins(actionBarBlock.getView(), 0, status_bar_height, 0, 0);
        // The indicator counts from 1: currentIndex 0 over five items passes 1 and 5.
        actionBarBlock.setIndicatorNumbers(currentIndex + 1, mediaList.size());

        // Built from mediaList, currentIndex and enableLivePhoto, so onIntentReceived must set
        // them first or the pager starts at 0 with an empty list.
        pagerBlock = new MixedMediaPreviewPagerBlock(mediaList, currentIndex, enableLivePhoto);
        addChildBlock(R.id.media_preview_pager_container, pagerBlock);

        bindViews(view);

        // 监听页面切换
        pagerBlock.setPageListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // When scrolling settles, a selected, valid ImageData on the new page starts
                // playing if live photos are enabled.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    int currentPosition = pagerBlock.getCurrentPosition();
                    if (currentPosition >= 0 && currentPosition < mediaList.size()) {
                        MediaData data = mediaList.get(currentPosition);
                        if (enableLivePhoto && data instanceof ImageData && data.selected && data.valid) {
                            pagerBlock.playLivePhotoAt(currentPosition);
                        }
                    }
                } else if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Any drag pauses the shared player, so the page being left stops before the
                    // next one settles.
                    VideoPlayerManager.getInstance().pause();
                }
            }

            @Override
            public void onPageSelected(int i) {
                Fragment currentFragment = pagerBlock.getFragment(i);
                // Only MixedMediaPreviewFragment pages are told to refresh their live-photo
                // switch.
                if (currentFragment instanceof MixedMediaPreviewPagerBlock.MixedMediaPreviewFragment) {
                    ((MixedMediaPreviewPagerBlock.MixedMediaPreviewFragment) currentFragment).notifyLivePhotoSwitch();
                }

                if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                    if (i >= 0 && i < mediaList.size()) {
                        MediaData mediaData = mediaList.get(i);
                        // Only images are reported, selected ones as live-photo views and others
                        // as image views; other item types send nothing.
                        if (mediaData instanceof ImageData) {
                            if (((ImageData) mediaData).selected) {
                                ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().livePhotoViewBid, AppConfig6.getInstance().cid);
                            } else {
                                ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().imageViewBid, AppConfig6.getInstance().cid);
                            }
                        }
                    }
                }
            }
        });

        // 初始上报
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            // Repeats the page-view report for the starting page, bounded by the same index check.
            if (currentIndex >= 0 && currentIndex < mediaList.size()) {
                MediaData mediaData = mediaList.get(currentIndex);
                if (mediaData instanceof ImageData) {
                    if (((ImageData) mediaData).selected) {
                        ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().livePhotoViewBid, AppConfig6.getInstance().cid);
                    } else {
                        ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().imageViewBid, AppConfig6.getInstance().cid);
                    }
                }
            }
        }
    }

}
