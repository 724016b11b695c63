/*
 * Runs a media picker page. It loads the device album into a grid, lets the user select images and
 * videos, shows the selection in a swipeable preview with live-photo playback, and on send
 * converts each selected item and returns the list. readIntentArgs sets the media type, size mode
 * and feature flags, onViewCreated builds the views, and initData starts the album load, whose
 * callback fills MediaGridAdapter. MediaGridAdapter holds the selection plus the edited-image and
 * clipped-video data. The preview side (MediaPreviewStrip, ViewPager, MediaPreviewAdapter) is
 * rebuilt from that adapter on entering preview and after each edit. currentMedia, the scroll and
 * pending-play fields and the send counters are shared state that the listeners below update in a
 * fixed order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.elsa.bean.config.CodecConfig;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.ability.album.directory.AlbumDirectoryListPopup;
import com.sankuai.waimai.ugc.creator.component.FlowLineActionBarBlock;
import com.sankuai.waimai.ugc.creator.entity.LivePhotoData;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoClipData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.livephoto.LivePhotoManager;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.sankuai.waimai.ugc.creator.utils.MediaDataHelper;
import com.sankuai.waimai.ugc.creator.widgets.MediaPreviewStrip;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Many fields (sendButton, hintView, selectedSizeView and every preview view) are assigned only
 * inside the SwitchHolder.getEnabled() branch of onViewCreated and stay null when that switch is
 * off.
 */
public class MediaAlbumBlock extends BaseBlock implements ActionListener, FlowLineActionBarBlock.TitleListener {

    private AlbumManager albumManager;
    private FlowLineActionBarBlock actionBarBlock;
    private View emptyView;
    private TextView tipsView;
    private AlbumDirectoryListPopup albumPopup;
    private View maskView;
    private MediaGridAdapter mediaAdapter;
    private Picasso picasso;
    private int titleRes;
    /**
     * Media kind from the intent: 1 picks the all-image title, 2 the all-video title and anything
     * else the mixed title. Live photos can be turned on only for 1 or 0.
     */
    private int mediaType;
    private int mediaSelectMode;
    /**
     * Size mode, read only under the switch: 0 lets the user toggle original, 2 hides the option,
     * and any other value forces original on.
     */
    private int sizeType;
    private boolean livePhotoEnabled;
    private boolean clipEnabled;
    private boolean videoFilterEnabled;
    /**
     * True when the intent's bundleId appears in the list from getOptAlbumLoadingTime. It adds a
     * second audio check that reads the video file, and it is passed to both the grid adapter and
     * the album loader.
     */
    private boolean bundleAllowed = false;

    /**
     * Original mode. When true, the send path skips compression and only live photos need async
     * work. When false, every selected item reports once through onConvertDone.
     */
    private boolean original = false;
    private Button sendButton;
    private TextView hintView;
    private TextView selectedSizeView;
    /**
     * The item the preview is showing. The checkbox, the live switch and the edit button act on
     * it, and it is the key given to putClipData and putEditedImage when an edit comes back.
     */
    private MediaData currentMedia;
    private View selectedCheckView;
    private ImageView originSelectedBtn;
    private List<ImageData> preSelectedImages;
    /**
     * Identifiers to reselect after loading. It stays null unless the reselect flag is on, and
     * readIntentArgs leaves it non-null when the flag is on.
     */
    private ArrayList<String> preSelectedIdentifiers;
    /**
     * Set on the first send tap so that further taps return at once.
     */
    private boolean sending = false;
    /**
     * Conversions still outstanding in compressed mode. The send click sets it to the selection
     * size, onConvertDone takes one off per item, and the page finishes when it reaches zero.
     */
    private int convertCount = 0;
    private ViewPager viewPager;
    private RelativeLayout previewContainer;
    private boolean previewMode = false;
    /**
     * Last ViewPager scroll state. 0 is SCROLL_STATE_IDLE, and in that state onPreviewPageSelected
     * plays at once instead of deferring.
     */
    private int scrollState = 0;
    /**
     * Page whose playback was deferred because the pager was moving, or -1. onSlideStop plays it
     * only if the pager settles on that page.
     */
    private int pendingPreviewIndex = -1;
    private String pendingReason = "";
    /**
     * One-shot reason label for the next page selection, such as first entry or thumbnail tap.
     * onPreviewPageSelected reads it, clears it, and uses the swipe label when it is empty.
     */
    private String pendingSlideReason = "";
    /**
     * True from a drag start until onSlideStop, so a settle after a user drag plays the page even
     * when no deferred target exists.
     */
    private boolean scrolling = false;
    /**
     * albumLoadTime and exportTime are differences of System.currentTimeMillis() measured from the
     * load start and the send start. Both go into the report params.
     */
    private long albumLoadStart = 0;
    private long albumLoadTime = 0;
    private long sendStartTime = 0;
    private long exportTime = 0;
    private MediaPreviewAdapter previewAdapter;
    private FrameLayout checkboxContainer;
    private TextView previewSelectedIndex;
    private MediaPreviewStrip previewStrip;
    private ImageView previewSelectedBtn;
    private ImageView previewCheckbox;
    private LinearLayout livePhotoSwitch;
    private ImageView livePhotoSwitchIcon;
    private TextView livePhotoSwitchText;
    /**
     * Index of the pager page whose exposure is open, or -1. A close event is written only when it
     * is 0 or more, which keeps open and close events paired.
     */
    private int previewPageIndex = -1;

    static {
        com.meituan.android.paladin.a.c(8635042115602552038L);
    }

    public MediaAlbumBlock(Fragment fragment) {
        super(fragment);

        initPage();
    }

    public MediaAlbumBlock() {
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findView(R.id.viewpager_medias);

        // 创建 PagerAdapter
        previewAdapter = new MediaPreviewAdapter(getContext());
        // The adapter's live-photo behaviour follows the flag from readIntentArgs, so the intent
        // must have been read before this runs.
        previewAdapter.setEnabled(livePhotoEnabled);
        viewPager.setAdapter(previewAdapter);

        // The listener only reports the finger lifting or the gesture being cancelled. Returning
        // false leaves the touch to the ViewPager, so paging still works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (previewAdapter == null) {
                    return false;
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    previewAdapter.onGestureEnd("ViewPager松手");
                }
                return false;
            }
        });

        // 监听页面滚动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 页面滚动时调用
            }

            @Override
            public void onPageSelected(int position) {
                // 页面切换时调用
                MediaData mediaData = previewAdapter.getMediaList().get(position);
                // currentMedia becomes the pager's item, which is the resolved (edited or clipped)
                // entry built by collectResolvedMedia.
                currentMedia = mediaData;
                previewStrip.setItemSelected(position, true);
                // 更新选中状态显示
                updateSelectedIndex(mediaData);
                // 标记新页面曝光
                if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                    // Closes the previous page's exposure before opening the new one;
                    // previewPageIndex >= 0 means one is open.
                    if (previewPageIndex >= 0) {
                        ExportReporter.writePageState(viewPager, AppConfig6.getPageConfigs().previewPager, false, null);
                    }
                    ExportReporter.writePageState(viewPager, AppConfig6.getPageConfigs().previewPager, true, null);
                    previewPageIndex = position;
                }

                // currentMedia is updated before this point so that the live switch and
                // onPreviewPageSelected both see the new page.
                updateLivePhotoSwitch();
                previewAdapter.onPageSelected(position);
                onPreviewPageSelected(mediaData, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // 页面滚动状态改变时调用
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Marks a user drag so that onSlideStop plays the settled page even without a
                    // deferred target.
                    scrolling = true;
                    if (previewAdapter != null) {
                        // The adapter is locked while dragging or settling, and playback stops
                        // when a drag starts. It unlocks only at idle, after which onSlideStop
                        // decides what plays.
                        previewAdapter.setLocked(true, "拖拽滑动");
                        previewAdapter.stopPlaying("开始滑动");
                    }
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (previewAdapter != null) {
                        previewAdapter.setLocked(true, "惯性滑动");
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (previewAdapter != null) {
                        previewAdapter.setLocked(false, "停稳");
                    }
                    onSlideStop();
                }
            }
        });
    }

    private void enterPreviewMode() {
        // Hides the action bar and shows the preview container; exitPreviewMode reverses both.
        actionBarBlock.setBarVisibility(View.INVISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        // 标记预览页曝光
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            ExportReporter.writePageState(previewContainer, AppConfig6.getPageConfigs().previewPage, true, null);
        }
        checkboxContainer.setVisibility(View.VISIBLE);
        previewMode = true;
        // 进入预览模式时显示编辑按钮
        hintView.setText("编辑");
        // Needs a non-empty selection. The hint click calls this only when getSelectedMedia() is
        // not empty.
        currentMedia = mediaAdapter.getSelectedMedia().get(0);
        // Passing null shows the checkbox numbered 1, matching the first selected item shown on
        // entry.
        updateSelectedIndex(null);

        // 同步数据到预览界面
        syncPreviewList();
        // Set before the pager is reloaded so that the first selection is labelled as first entry
        // rather than as a swipe.
        pendingSlideReason = "首次进入";
        previewPageIndex = -1;
        updatePreviewData();

        // 首次进入时标记第一页曝光
        if (previewAdapter != null && !previewAdapter.getMediaList().isEmpty()) {
            // Replaces the raw first item with the pager's resolved one, so the checkbox and edit
            // button work on the edited image or clipped video.
            currentMedia = previewAdapter.getMediaList().get(0);
            if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                ExportReporter.writePageState(viewPager, AppConfig6.getPageConfigs().previewPager, true, null);
                previewPageIndex = 0;
            }
        }

        // 更新 LivePhoto 开关 UI
        updateLivePhotoSwitch();

        // 预处理并播放当前页
        if (previewAdapter != null) {
            // Preloads page 0 before onPreviewPageSelected tries to play it.
            trackPreparePreview(currentMedia, 0, "预览入口");
            // Forces the idle state so that onPreviewPageSelected plays the first page now instead
            // of leaving it pending.
            scrollState = ViewPager.SCROLL_STATE_IDLE;
            onPreviewPageSelected(currentMedia, 0);
        }
    }

    private void toggleLivePhoto() {
        // Only images carry the live switch; for any other media the method does nothing.
        if (!(currentMedia instanceof ImageData)) {
            return;
        }
        ImageData image = (ImageData) currentMedia;
        // valid is the per-image live switch. trackPreviewEvent and the send loop check it
        // together with selected.
        image.valid = !image.valid;

        // 更新开关 UI
        updateLivePhotoIcon(image);
        updateHintVisibility(image);

        // The grid is refreshed as well so that its cells reflect the new switch state.
        mediaAdapter.notifyDataSetChanged();
        if (previewAdapter != null) {
            // Uses page 0 when the pager is not bound.
            int position = viewPager == null ? 0 : viewPager.getCurrentItem();
            // Turning the switch on plays the current page through the same checks as a swipe;
            // turning it off stops playback.
            if (image.valid) {
                trackPreviewEvent(image, position, "开关开启");
            } else {
                previewAdapter.stopPlaying("开关关闭");
            }
        }
    }

    private void updateLivePhotoSwitch() {
        // The switch shows only when live photos are enabled and the current item is an image with
        // its selected flag set. Every other case hides the switch and shows the hint.
        if (!livePhotoEnabled || !(currentMedia instanceof ImageData)) {
            livePhotoSwitch.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            return;
        }
        ImageData image = (ImageData) currentMedia;
        if (image.selected) {
            livePhotoSwitch.setVisibility(View.VISIBLE);
            updateLivePhotoIcon(image);
            updateHintVisibility(image);
        } else {
            livePhotoSwitch.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    private void updateLivePhotoIcon(ImageData image) {
        // Loads the enabled or disabled icon through the L0, z0, Q chain on Picasso and sets the
        // matching label.
        if (image.valid) {
            Picasso.L0(getContext()).z0("ugc_ic_livephoto_sign_enable.png")
                    .Q(livePhotoSwitchIcon);
            livePhotoSwitchText.setText("实况开启");
        } else {
            Picasso.L0(getContext()).z0("ugc_ic_livephoto_sign_disable.png")
                    .Q(livePhotoSwitchIcon);
            livePhotoSwitchText.setText("实况关闭");
        }
    }

    private void updateHintVisibility(ImageData image) {
        // The hint, which is the edit button in preview, is hidden for images whose selected flag
        // is set and shown for all other images.
        if (image.selected) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSendButton() {
        int size = mediaAdapter.getSelectedMedia().size();
        // Example: three selected items show 发送(3). With none selected the button becomes
        // INVISIBLE, which keeps its layout space.
        if (size > 0) {
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText("发送(" + size + ")");
        } else {
            sendButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSelectedSize() {
        // Uses binary units with integer division and a single unit. Example: 5,000,000 bytes is
        // above 1,048,576, so the text is 共4M. Exactly 1024 bytes fails size > 1024 and shows
        // 共1024B. Zero leaves the text empty.
        long size = mediaAdapter.getSelectedSize();
        String text = "";
        if (size > 0) {
            text += "共";
        }
        // 1024*1024*1024 is 1,073,741,824, which still fits in an int, so the comparison with the
        // long size is exact.
        if (size > 1024 * 1024 * 1024) {
            text += size / (1024 * 1024 * 1024) + "G";
        } else if (size > 1024 * 1024) {
            text += size / (1024 * 1024) + "M";
        } else if (size > 1024) {
            text += size / (1024) + "K";
        } else if (size > 0) {
            text += size + "B";
        }
        selectedSizeView.setText(text);
    }

    /**
     * Builds the send report, with every value stored as a string. Images with their selected flag
     * set count as live whatever their switch, and other images count as photos. Example: a video,
     * a flagged image and a plain image give mediaCount 3, videoCount 1, liveCount 1 and
     * photoCount 1.
     */
    private Map<String, Object> buildReportParams(ArrayList<MediaData> selectedList) {
        Map<String, Object> params = new HashMap<>();
        int photoCount = 0;
        int videoCount = 0;
        int liveCount = 0;
        int mediaCount = selectedList.size();
        for (MediaData m : selectedList) {
            if (m instanceof VideoData) {
                videoCount++;
            } else if (m instanceof ImageData) {
                ImageData img = (ImageData) m;
                if (img.selected) {
                    liveCount++;
                } else {
                    photoCount++;
                }
            }
        }
        params.put("mediaCount", String.valueOf(mediaCount));
        params.put("photoCount", String.valueOf(photoCount));
        params.put("videoCount", String.valueOf(videoCount));
        params.put("liveCount", String.valueOf(liveCount));
        params.put("isOriginal", String.valueOf(original));
        params.put("albumLoadTime", String.valueOf(albumLoadTime));
        params.put("exportTime", String.valueOf(exportTime));
        // Album counts are added only when directories exist. albumMediaCount sums every
        // directory's list, so an item listed in several directories is counted once per
        // directory.
        java.util.List<MediaCollection> albums = albumManager.getDirectories();
        if (albums != null) {
            params.put("albumCount", String.valueOf(albums.size()));
            int totalAlbumMedia = 0;
            for (MediaCollection album : albums) {
                totalAlbumMedia += album.getMediaList().size();
            }
            params.put("albumMediaCount", String.valueOf(totalAlbumMedia));
        }
        return params;
    }

    private void updateSelectedIndex(MediaData media) {
        // Shows the numbered checkbox when the item is selected and the unselected button
        // otherwise. The number is indexOfSelected plus one, so the second selected item shows 2.
        // Null is treated as the first selected item.
        if (media == null || mediaAdapter.isSelected(media)) {
            previewSelectedBtn.setVisibility(View.INVISIBLE);
            previewCheckbox.setVisibility(View.VISIBLE);
            previewSelectedIndex.setVisibility(View.VISIBLE);
            previewSelectedIndex.setText(String.valueOf(media == null ? 1 : mediaAdapter.indexOfSelected(media) + 1));
        } else {
            previewSelectedBtn.setVisibility(View.VISIBLE);
            previewCheckbox.setVisibility(View.INVISIBLE);
            previewSelectedIndex.setVisibility(View.INVISIBLE);
        }
    }

    private void onConvertDone(ArrayList<MediaData> mediaList) {
        // Called once per item in compressed mode. At zero it hides loading, records the export
        // time, reports and finishes with the list, whose entries the conversions may have
        // replaced.
        convertCount--;
        if (convertCount == 0) {
            hideLoading();
            exportTime = System.currentTimeMillis() - sendStartTime;
            reportSendFinish(mediaList);
            finishWithMediaList(mediaList, mediaType);
        }
    }

    private void exitPreviewMode() {
        // 关闭预览页曝光
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            // Closes the pager exposure only if one was opened, then the page exposure, in the
            // reverse order of enterPreviewMode.
            if (previewPageIndex >= 0) {
                ExportReporter.writePageState(viewPager, AppConfig6.getPageConfigs().previewPager, false, null);
            }
            ExportReporter.writePageState(previewContainer, AppConfig6.getPageConfigs().previewPage, false, null);
        }

        actionBarBlock.setBarVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.GONE);
        checkboxContainer.setVisibility(View.GONE);

        // Playback stops and the pending-play state is cleared so that a deferred target cannot
        // fire after the next entry.
        previewAdapter.stopVideo();
        scrollState = 0;
        pendingPreviewIndex = -1;
        pendingReason = "";
        pendingSlideReason = "";
        scrolling = false;

        previewMode = false;
        // 退出预览模式时显示预览按钮
        hintView.setText("预览");
        previewPageIndex = -1;

        // Forced visible because the live-switch logic may have hidden the hint while in preview.
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the LivePhotoTask background thread. After the activity check, every outcome
     * attaches live data and posts onConvertDone to the UI thread, so convertCount only changes
     * there.
     */
    private void compressLiveVideo(ImageData imageData, String rawVideoPath,
                                   VideoData tempVideo, ArrayList<MediaData> mediaList) {

        Activity activity = getActivity();
        Context context = getContext();
        if (activity == null || context == null) {
            Logger24.error("Activity 已销毁，无法压缩视频");
            return;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxW = metrics.widthPixels;
        int maxH = metrics.heightPixels;
        // The output size passed to the builder is the video's width and height divided by this
        // scale. Example: 1920x1080 on a 1080x2340 screen gives a scale of about 1.78, so the
        // values are 1080 and 607.
        float scale = calcScale(tempVideo.width, tempVideo.height, maxW, maxH);
        ElsaClipperImpl clipper = new ElsaClipperImpl(context, VideoFrom.ALBUM);
        clipper.init(new ElsaInitConfig.Builder()
                .setBusinessId("mt")
                .setAppId(10)
                .build());

        // Creates the output file if it is missing. If creation fails, the raw extracted video is
        // attached and the item still counts as converted.
        String videoCompressPath = MediaFileUtil.getVideoRecordFilePath();
        File videoCompressFile = new File(videoCompressPath);
        if (!videoCompressFile.exists()) {
            try {
                videoCompressFile.createNewFile();
            } catch (IOException e) {
                Logger24.error("LivePhoto视频压缩输出文件创建失败");
                // 回退到原文件
                attachLivePhotoData(imageData, tempVideo, rawVideoPath);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConvertDone(mediaList);
                    }
                });
                return;
            }
        }

        OutputInfo outputInfo = new OutputInfo.b()
                .e(videoCompressPath)
                .f(0)
                .b(3000000)
                .h((int) (tempVideo.width / scale))
                .d((int) (tempVideo.height / scale))
                .a();
        List<String> path = new ArrayList<>();
        path.add(rawVideoPath);
        List<ElsaClipperMediaInfo> mediaInfos = MediaInfoBuilder.build(path, outputInfo);
        clipper.exportTracks(
                new ElsaTrackInfo(ElsaTrackType.TRACK_VIDEO.getId(), 40, ElsaTrackType.TRACK_VIDEO.getType()),
                mediaInfos, outputInfo);
        // The clipper's version string goes to composeInternal together with the hardware encode
        // and decode settings set just below.
        String key = clipper.getVersion();
        CodecConfig codecConfig = ResourcePathResolver.getCodecConfig(context);
        codecConfig.enable_hw_encodec = true;
        codecConfig.enable_hw_decodec = true;
        clipper.composeInternal(new LifecycleAdapter() {
            @Override
            public void reportEvent(boolean ok, int rc, String msg, long costTime) {
                // Success attaches the compressed file and failure attaches the raw extracted
                // video, so the image keeps live data either way.
                if (ok) {
                    attachLivePhotoData(imageData, tempVideo, videoCompressPath);
                } else {
                    attachLivePhotoData(imageData, tempVideo, rawVideoPath);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConvertDone(mediaList);
                    }
                });
            }
        }, outputInfo, codecConfig, key);
    }

    /**
     * Called when the pager becomes idle. A valid pending index comes first: it plays only if the
     * pager settled on that page, and it is cleared either way. Otherwise, after a drag, the
     * settled page plays. In both cases consumeTouch gets the first chance, and playback happens
     * only when it did not take the event.
     */
    private void onSlideStop() {
        // Without a pager or adapter there is nothing to play, so only the flags are reset.
        if (viewPager == null || previewAdapter == null) {
            pendingPreviewIndex = -1;
            pendingReason = "";
            scrolling = false;
            return;
        }
        int current = viewPager.getCurrentItem();
        // The range check covers a list that shrank after the index was recorded.
        boolean hasPendingTarget = pendingPreviewIndex >= 0 && pendingPreviewIndex < previewAdapter.getMediaList().size();
        if (hasPendingTarget) {
            MediaData pendingMedia = previewAdapter.getMediaList().get(pendingPreviewIndex);
            if (current == pendingPreviewIndex) {
                // Example: a pending reason of 左右滑动 becomes 左右滑动_松手停稳.
                String reason = pendingReason + "_松手停稳";
                boolean consumed = previewAdapter.consumeTouch(pendingPreviewIndex, reason);
                if (!consumed) {
                    trackPreviewEvent(pendingMedia, pendingPreviewIndex, reason);
                }
            }
            pendingPreviewIndex = -1;
            pendingReason = "";
            scrolling = false;
            return;
        }
        if (scrolling && current >= 0 && current < previewAdapter.getMediaList().size()) {
            MediaData currentMedia = previewAdapter.getMediaList().get(current);
            boolean consumed = previewAdapter.consumeTouch(current, "滑动停稳");
            if (!consumed) {
                trackPreviewEvent(currentMedia, current, "滑动停稳");
            }
        }
        scrolling = false;
    }

    /**
     * Width, height and duration come from tempVideo, the extracted source video, even when
     * videoPath is the compressed file. fileSize is read from videoPath itself, and File.length()
     * gives 0 for a missing file.
     */
    private void attachLivePhotoData(ImageData imageData, VideoData tempVideo, String videoPath) {
        LivePhotoData livePhotoData = new LivePhotoData();
        livePhotoData.videoWidth = tempVideo.width;
        livePhotoData.videoHeight = tempVideo.height;
        livePhotoData.videoDuration = tempVideo.duration;
        livePhotoData.localPath = videoPath;
        livePhotoData.fileSize = new File(videoPath).length();
        imageData.livePhotoData = livePhotoData;
    }

    // --- Media解析：根据类型解析为对应的转换后数据 ---

    /**
     * 解析MediaData为对应的转换后数据
     * - ImageData/VideoClipData：转为对应的转换版本
     * - 其他：返回 null
     */
    private MediaData resolveMedia(MediaData media) {
        // A null result means the item has no edit, and callers keep the original entry.
        if (media instanceof ImageData) {
            ImageData image = mediaAdapter.getEditedImage(media);
            if (image != null) {
                return image;
            }
        } else if (media instanceof VideoData) {
            VideoClipData clip = mediaAdapter.getClipData(media);
            if (clip != null) {
                // For a clipped video, the clip's video replaces the raw one.
                return clip.video;
            }
        }
        return null;
    }

    /**
     * 收集所有已选中的媒体数据（已转换）
     */
    private ArrayList<MediaData> collectResolvedMedia() {
        // Copies the selection so that replacing entries leaves the adapter's list untouched. Each
        // entry is swapped in place for its resolved version, which keeps the selection order.
        ArrayList<MediaData> raw = new ArrayList<MediaData>(mediaAdapter.getSelectedMedia());
        for (int i = 0; i < raw.size(); i++) {
            MediaData converted = resolveMedia(raw.get(i));
            if (converted != null) {
                raw.set(i, converted);
            }
        }
        return raw;
    }

    /**
     * 处理普通图片（非 LivePhoto 模式）
     */
    private void processPlainImage(ImageData imageData, boolean original, ArrayList<MediaData> selectedList, int[] liveDone) {
        // This is the fallback for a live image that is handled as a still, so its livePhotoData
        // is dropped. In compressed mode it reports through onConvertDone like any other item. In
        // original mode it counts liveDone down and delivers at zero.
        imageData.livePhotoData = null;
        if (!original) {
            imageData.localPath = MediaFileUtil.compressImage(imageData.identifier, 0, 80);
            onConvertDone(selectedList);
        } else {
            // Every caller runs this on the UI thread (directly in the send loop or through
            // runOnUi), so the decrement and the zero check cannot interleave.
            liveDone[0]--;
            if (liveDone[0] == 0) {
                exportTime = System.currentTimeMillis() - sendStartTime;
                reportSendFinish(selectedList);
                finishWithMediaList(selectedList, mediaType);
            }
        }
    }

    /**
     * Preloads the page at once, then plays it if the pager is idle or stores it as the pending
     * target for onSlideStop. Example: a thumbnail tap sets 缩略图点击, giving the preload reason
     * 缩略图点击_预处理; a plain swipe uses 左右滑动.
     */
    private void onPreviewPageSelected(MediaData media, int position) {
        String reason = pendingSlideReason;
        if (TextUtils.isEmpty(reason)) {
            reason = "左右滑动";
        }
        pendingSlideReason = "";
        trackPreparePreview(media, position, reason + "_预处理");
        if (scrollState == 0) {
            trackPreviewEvent(media, position, reason);
        } else {
            pendingPreviewIndex = position;
            pendingReason = reason;
        }
    }

    private void initAlbumPopup() {
        Activity activity = getActivity();
        if (activity == null) {
            // Without an activity the popup is not created.
            return;
        }
        albumPopup = new AlbumDirectoryListPopup(activity);
        albumPopup.setListener(new AlbumDirectoryListPopup.OnDirectoryClickListener() {
            @Override
            public void onDirectorySelected(int position) {
                // Dismissing first runs the dismiss listener, which restores the title state and
                // fades the mask.
                albumPopup.dismiss();
                switchAlbum(position);
                // The popup's highlighted row is updated only under the switch.
                if (SwitchHolder.getEnabled()) {
                    albumPopup.setSelectedIndex(position);
                }
            }
        });
        albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                actionBarBlock.onPopupDismissed();
                // Fades the mask out over 200 ms, matching the 200 ms fade-in in showAlbumPopup.
                ViewFader.fadeOut(maskView, 200L);
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView rv = (RecyclerView) findView(R.id.wm_ugc_media_rv);
        // Four columns under the switch, three without it.
        int spanCount = SwitchHolder.getEnabled() ? 4 : 3;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                spanCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        // The adapter takes the shared Picasso instance, so picasso must be set before this;
        // onViewCreated does that first.
        mediaAdapter = new MediaGridAdapter(getContext(), picasso);
        rv.setAdapter(mediaAdapter);
        mediaAdapter.setLivePhotoEnabled(livePhotoEnabled);
        mediaAdapter.setBundleAllowed(bundleAllowed);
        mediaAdapter.setListener(new MediaListChangeListener() {
            @Override
            public void insertVideo(int position, VideoData video) {
                // Videos are refused in image-only mode, and in mixed mode once anything is
                // selected. The checks run in order, and the first failure shows a toast and
                // returns.
                if (mediaType == 1 || (mediaType == 0 && getSelectedCount() > 0)) {
                    showToast("视频和图片不能同时添加");
                    return;
                }

                // Durations outside the picker config's minimum and maximum are refused, and the
                // toast names the limit.
                if (TimeFormatter.isBefore(video.duration, pickerConfig.getMinSelectDuration())) {
                    String s = TimeFormatter.formatChineseDuration(pickerConfig.getMinSelectDuration());
                    showToast("抱歉，无法添加短于" + s + "的视频");
                    return;
                }
                if (TimeFormatter.isAfter(video.duration, pickerConfig.getMaxSelectDuration())) {
                    String s = TimeFormatter.formatChineseDuration(pickerConfig.getMaxSelectDuration());
                    showToast("抱歉，无法添加长于" + s + "的视频");
                    return;
                }

                // The first audio check uses the MIME type already stored on the video.
                if (ActivityUtils6.isDolby(video.audioMime)) {
                    showToast("抱歉，暂不支持杜比音效视频");
                    return;
                }

                // With bundleAllowed the audio MIME is also read from the file. A result that
                // isDolby rejects is written back to the item and its cell is refreshed.
                if (bundleAllowed) {
                    String rawAudio = ActivityUtils6.readAudioMime(video.localPath);
                    if (ActivityUtils6.isDolby(rawAudio)) {
                        Logger24.info("当前选中视频是杜比视频");
                        showToast("抱歉，暂不支持杜比音效视频");
                        video.audioMime = rawAudio;
                        mediaAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void replaceVideo(int position, VideoData video) {
                // The audio checks run only with bundleAllowed; a rejected video returns here
                // before anything opens.
                if (bundleAllowed) {
                    if (ActivityUtils6.isDolby(video.audioMime)) {
                        showToast("抱歉，暂不支持杜比音效视频");
                        return;
                    }

                    String rawAudio = ActivityUtils6.readAudioMime(video.localPath);
                    if (ActivityUtils6.isDolby(rawAudio)) {
                        Logger24.info("当前选中视频是杜比视频");
                        showToast("抱歉，暂不支持杜比音效视频");
                        video.audioMime = rawAudio;
                        mediaAdapter.notifyItemChanged(position);
                        return;
                    }
                }

                // Without the switch, tapping a video goes through openVideoPreview.
                if (!SwitchHolder.getEnabled()) {
                    openVideoPreview(video);
                }
            }

            @Override
            public void removeVideo(int position) {
            }

            @Override
            public void removeImage(int position) {
                showToast("视频和图片不能同时添加");
            }

            @Override
            public void setImages(List<ImageData> images) {
                // Sends the new image list to every registered MediaEventListener2 before
                // refreshing the title count.
                getListeners(MediaEventListener2.class).each(new ItemConsumer<MediaEventListener2>() {
                    @Override
                    public void accept(@NonNull MediaEventListener2 listener) {
                        listener.onImagesChanged(images);
                    }


                });
                updateActionBarTitle();
                if (SwitchHolder.getEnabled()) {
                    updateSendButton();
                    updateSelectedSize();
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, pauseImageLoading runs, which calls G0 if the activity is
                // alive.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pauseImageLoading();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls of more than 30 px per callback call C0 on the shared Picasso instance;
                // slower ones go through pauseImageLoading.
                if (Math.abs(dy) > 30) {
                    picasso.C0(picasso);
                } else {
                    pauseImageLoading();
                }
            }
        });
    }

    private void initPreviewViews() {
        previewContainer = (RelativeLayout) findView(R.id.fl_ugc_preview_container);
        checkboxContainer = (FrameLayout) findView(R.id.fl_preview_checkbox_container);

        checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read before toggling so that the report describes the tapped item.
                int mediaTypeValue = MediaDataHelper.getMediaType(currentMedia);
                // The toggle goes to the grid adapter, which holds the selection, and the numbered
                // checkbox is refreshed from it.
                mediaAdapter.toggleSelected(currentMedia);
                updateSelectedIndex(currentMedia);
                // 中埋点：预览页复选框点击
                if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("mediaType", String.valueOf(mediaTypeValue));
                    PageConfigs config = AppConfig6.getPageConfigs();
                    ExportReporter.reportEventWithParams(getActivity(), config.previewCheckClick, config.previewPage, params);
                }
            }
        });

        previewCheckbox = (ImageView) findView(R.id.ugc_preview_checkbox);
        previewSelectedIndex = (TextView) findView(R.id.ugc_preview_selected_index);

        previewSelectedBtn = (ImageView) findView(R.id.ugc_preview_selected_btn);
        Picasso.L0(getContext()).z0("ugc_ic_preview_selected.png")
                .Q(previewSelectedBtn);

        previewStrip = (MediaPreviewStrip) findView(R.id.media_preview_strip);
        previewStrip.setOnMediaSelectionChangeListener(new MediaPreviewStrip.OnMediaSelectionChangeListener() {
            @Override
            public void onMediaSelected(MediaData media, int index, boolean selected) {
                // getSourceVideo is asked for the matching video, and its result is used as the
                // current item when it returns one.
                if (media instanceof VideoData) {
                    VideoData rawVideo = (VideoData) media;
                    VideoData video = mediaAdapter.getSourceVideo(rawVideo);
                    if (video != null) {
                        media = video;
                    }
                }
                if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                    ExportReporter.reportEvent(getActivity(),
                            AppConfig6.getPageConfigs().thumbnailClick,
                            AppConfig6.getPageConfigs().previewPage);
                }
                currentMedia = media;
                updateSelectedIndex(currentMedia);
                // Labels the coming page change as a thumbnail tap before jumping to that page.
                pendingSlideReason = "缩略图点击";
                setPreviewPage(index);
            }

            @Override
            public void onMediaListChanged(ArrayList<MediaData> mediaList) {

            }
        });

        // The pager is set up after the strip is bound because its onPageSelected uses
        // previewStrip.
        initViewPager();

        // LivePhoto 开关
        livePhotoSwitch = (LinearLayout) findView(R.id.ll_livephoto_switch);
        livePhotoSwitchIcon = (ImageView) findView(R.id.iv_livephoto_switch_icon);
        livePhotoSwitchText = (TextView) findView(R.id.tv_livephoto_switch_text);
        livePhotoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live switch flips only the current image's valid flag; see toggleLivePhoto.
                toggleLivePhoto();
            }
        });
    }

    private void syncPreviewList() {
        // The strip holds the raw selected items. notifyMediaChanged then pairs each one with its
        // edited or clipped version so the thumbnails reflect the edits.
        previewStrip.setMediaList(new ArrayList<MediaData>(mediaAdapter.getSelectedMedia()));

        // 更新已转换的媒体信息
        for (MediaData media : mediaAdapter.getSelectedMedia()) {
            MediaData converted = resolveMedia(media);
            if (converted != null) {
                previewStrip.notifyMediaChanged(media, converted);
            }
        }
    }

    private void updatePreviewData() {
        // Rebuilds the pager pages from the resolved list and jumps to page 0 without animation.
        // Callers run syncPreviewList first so that the strip and the pager agree.
        previewAdapter.setMediaList(collectResolvedMedia());
        viewPager.setCurrentItem(0, false);
    }

    private void trackPreviewEvent(MediaData media, int position, String reason) {
        // Plays a page only when live photos are enabled and the item is an image with both
        // selected and valid set; anything else returns.
        if (!livePhotoEnabled || previewAdapter == null) {
            return;
        }
        if (!(media instanceof ImageData)) {
            return;
        }
        ImageData imageData = (ImageData) media;
        if (!imageData.selected || !imageData.valid) {
            return;
        }
        previewAdapter.playPreparedVideo(position, reason);
    }

    private void trackPreparePreview(MediaData media, int position, String reason) {
        if (!livePhotoEnabled || previewAdapter == null) {
            return;
        }
        if (!(media instanceof ImageData)) {
            return;
        }
        ImageData imageData = (ImageData) media;
        // Preloading needs only the selected flag, not valid, so a live photo whose switch is off
        // is still prepared and can play at once when it is turned on.
        if (!imageData.selected) {
            return;
        }
        previewAdapter.preloadLivePhoto(position, reason);
    }

    private void processLivePhoto(ImageData imageData, boolean original, int index, ArrayList<MediaData> selectedList, int[] liveDone) {
        LivePhotoProcessor processor = LivePhotoManager.getProcessor(getContext());
        // When there is no processor or no target path, the item falls back to plain handling,
        // which keeps the same counting as the live path.
        if (processor == null) {
            Logger24.error("LivePhoto处理器不可用，降级为普通图片处理");
            processPlainImage(imageData, original, selectedList, liveDone);
            return;
        }

        final String videoTargetPath = MediaFileUtil.getLivePhotoVideoPath(getContext(), imageData.identifier);
        final String imageTargetPath = MediaFileUtil.getLivePhotoImagePath(getContext(), imageData.identifier);
        if (videoTargetPath == null || imageTargetPath == null) {
            Logger24.error("LivePhoto临时路径生成失败，降级为普通图片处理");
            processPlainImage(imageData, original, selectedList, liveDone);
            return;
        }

        // Extraction and any later compression run off the main thread in LivePhotoTask.
        ThreadUtils2.runInBackground(new LivePhotoTask(processor, imageData, imageTargetPath, original, selectedList, liveDone, videoTargetPath));
    }

    private void reportSendFinish(ArrayList<MediaData> selectedList) {
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }
        Map<String, Object> params = buildReportParams(selectedList);
        PageConfigs config = AppConfig6.getPageConfigs();
        // In preview mode the send is reported against the preview page and the open exposures are
        // closed, since the page finishes right after. Otherwise it is reported against the album
        // page.
        if (previewMode) {
            ExportReporter.reportEventWithParams(getActivity(), config.previewSendClick, config.previewPage, params);
            // 预览页曝光结束
            if (previewPageIndex >= 0) {
                ExportReporter.writePageState(viewPager, config.previewPager, false, null);
            }
            ExportReporter.writePageState(previewContainer, config.previewPage, false, null);
        } else {
            ExportReporter.reportEventWithParams(getActivity(), config.sendClick, config.albumPage, params);
        }
    }

    private void pauseImageLoading() {
        // 检查 activity 是否已经销毁
        if (!ActivityUtils6.isActivityAlive(getActivity())) {
            return;
        }
        picasso.G0(picasso);
    }

    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        // With no activity the runnable is dropped without running.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private void switchAlbum(int position) {
        MediaCollection album = albumManager.getDirectory(position);
        // A null directory leaves everything as it was. Otherwise the title shows the directory's
        // tag and the grid moves to that index.
        if (album != null) {
            actionBarBlock.setTitle(album.getTag());
            mediaAdapter.setCurrentDirectoryIndex(position);
        }
    }

    @Override
    public void readIntentArgs(Intent intent) {
        mediaSelectMode = PageRouter.getIntExtra(intent, "media_select_mode", 0);
        clipEnabled = PageRouter.getBooleanExtra(intent, "enableAlbumVideoClip", pickerConfig.getEnableAlbumVideoClip());
        videoFilterEnabled = PageRouter.getBooleanExtra(intent, "enableVideoFilter", pickerConfig.getEnableAlbumVideoClip());
        preSelectedImages = PageRouter.getParcelableArrayListExtra(intent, "preSelectedImageList");
        // Uses the helper that reads images from the intent when the parcelable list is missing or
        // empty.
        if (ListUtils4.isEmpty(preSelectedImages)) {
            preSelectedImages = MediaDataHelper.getImageListFromIntent(intent);
        }

        // 灰度：多选回显预选媒体标识列表
        if (HornConfigCenter.getInstance().isMediaReselectEnabled()) {
            // The string-list extra is tried first. If it is absent, a JSON string extra is parsed
            // with Gson, and a parse failure gives an empty list.
            preSelectedIdentifiers = intent.getStringArrayListExtra("preSelectedIdentifiers");
            if (preSelectedIdentifiers == null) {
                String json = PageRouter.getStringExtra(intent, "preSelectedIdentifiers", "");
                if (!TextUtils.isEmpty(json)) {
                    try {
                        preSelectedIdentifiers = new Gson().fromJson(json,
                                new TypeToken<ArrayList<String>>() {}.getType());
                    } catch (Exception e) {
                        Logger24.error("preSelectedIdentifiers JSON parse failed: " + e.getMessage());
                        preSelectedIdentifiers = new ArrayList<String>();
                    }
                }
            }
            if (preSelectedIdentifiers == null) {
                preSelectedIdentifiers = new ArrayList<String>();
            }
        }

        mediaType = PageRouter.getIntExtra(intent, "mediaType", pickerConfig.getMediaType());
        if (mediaType == 1) {
            titleRes = R.string.wm_ugc_media_picker_all_image;
        } else if (mediaType == 2) {
            titleRes = R.string.wm_ugc_media_picker_all_video;
        } else {
            titleRes = R.string.wm_ugc_media_picker_all_video_image;
        }
        if (SwitchHolder.getEnabled()) {
            sizeType = PageRouter.getIntExtra(intent, "sizeType", 0);
        }
        // Reset first so that video-only mode never turns live photos on, whatever the intent
        // says.
        livePhotoEnabled = false;
        if (mediaType == 1 || mediaType == 0) {
            livePhotoEnabled = PageRouter.getBooleanExtra(intent, "enableLivePhoto", false);
        }
        String bundleId = PageRouter.getStringExtra(intent, "bundleId", "");
        List<String> allowIds = HornConfigCenter.getInstance().getOptAlbumLoadingTime();
        // True only when the list exists and contains this bundle id.
        bundleAllowed = allowIds != null && allowIds.contains(bundleId);
    }

    /**
     * REQUEST_VIDEO returns a clipped video with its start and end times, and REQUEST_IMAGE
     * returns an edited image. Both are stored against currentMedia and the preview is rebuilt.
     * The request is consumed with true even when no media came back.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO) {
            VideoData result = data.getParcelableExtra("output_media_data");
            if (result != null) {
                long clipStartTime = data.getLongExtra("clipStartTime", 0);
                long clipEndTime = data.getLongExtra("clipEndTime", 0);
                VideoClipData changed = new VideoClipData(result, clipStartTime, clipEndTime);
                mediaAdapter.putClipData(currentMedia, changed);
                // The strip is refreshed before the pager so both show the new edit, and the pager
                // returns to page 0.
                syncPreviewList();
                updatePreviewData();
            }
            return true;
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            ImageData result = data.getParcelableExtra("output_media_data");
            if (result != null) {
                mediaAdapter.putEditedImage(currentMedia, result);
                syncPreviewList();
                updatePreviewData();
            }
            return true;
        }
        // Other request codes and results that are not OK go to the base class.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Preview mode exists only under the switch. Back leaves preview first, and otherwise
        // closes the page.
        if (SwitchHolder.getEnabled() && previewMode) {
            exitPreviewMode();
        } else {
            finishPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // albumManager is created in onViewCreated, so it is null if the view was never created.
        if (albumManager != null) {
            albumManager.release();
        }
    }

    public void openVideoPreview(final VideoData videoData) {
        // Shows loading while VideoInfoLoader reads the full video info on ThreadUtils2, and both
        // callbacks hide it. A loaded video goes to clipping when clipEnabled is set, to the
        // filter over its full duration when only filtering is on, and to clipping otherwise.
        showLoading();
        ThreadUtils2.execute(new VideoInfoLoader(getActivity(), videoData.identifier) {
            @Override
            public void onLoaded(final VideoData videoData) {
                hideLoading();
                if (clipEnabled) {
                    openVideoClip(videoData);
                } else if (videoFilterEnabled) {
                    openVideoFilter(videoData, 0, videoData.duration);
                } else {
                    openVideoClip(videoData);
                }
            }

            @Override
            public void onFailed() {
                hideLoading();
                showToast("视频读取失败");
            }
        });
    }

    @Override
    public void confirmSelection() {
        showLoading();
        // Only images are sent here, and finishWithImages runs only for a non-empty list.
        ArrayList<ImageData> selected = getSelectedList();
        if (!ListUtils4.isEmpty(selected)) {
            finishWithImages(selected);
        }
    }

    @Override
    public String getPermissionRationale(String permission) {
        Activity activity = getActivity();
        if (activity == null) {
            return "";
        }
        // Puts the permission name into the rationale string; with no activity the rationale is
        // empty.
        return activity.getString(R.string.wm_ugc_media_permission_request_rationale_for_album, permission);
    }

    @Override
    public String[] getPermissions() {
        // App type 1 uses the alternate permission set.
        if (AppConfig6.getAppInfo().getAppType() == 1) {
            return alternatePermissions;
        }
        return defaultPermissions;
    }

    @Override
    public void showAlbumPopup() {
        // 中埋点：点击相册切换按钮
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            // Both click events are sent before the empty check, so a tap is logged even when no
            // popup opens.
            ExportReporter.reportEvent(getActivity(),
                    AppConfig6.getPageConfigs().albumSwitchClick,
                    AppConfig6.getPageConfigs().albumPage);
        }
        StatisticsUtils2.createClickEventWithCid("b_waimai_03navt72_mc", "c_waimai_3el2732x",
                AppUtil.generatePageInfoKey(getActivity())).sendDefault();
        if (albumManager.isEmpty()) {
            return;
        }
        // 获取当前相册目录列表，打开相册列表
        albumPopup.showDirectories(albumManager.getDirectories());
        // Under the switch the popup drops from the action bar container. Without it, the popup
        // drops from the tips view, 2 dp down with bottom gravity.
        if (SwitchHolder.getEnabled()) {
            View view = findView(R.id.fl_album_actionbar_container);
            albumPopup.showAsDropDown(view, 0, 0);
        } else {
            albumPopup.showAsDropDown(tipsView, 0, DisplayUtils8.dpToPx(getContext(), 2.0F), Gravity.BOTTOM);
        }
        // Dims the page behind the popup; the popup's dismiss listener fades the mask back out.
        ViewFader.fadeIn(maskView, 200L);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Picasso is obtained first because initRecyclerView passes it to the grid adapter.
        picasso = Picasso.L0(getContext());

        // ======== 相册操作类初始化 ========
        albumManager = new AlbumManager(getContext());

        // ======== 标题初始化 ========
        actionBarBlock = new FlowLineActionBarBlock(1);
        addChildBlock(R.id.fl_album_actionbar_container, actionBarBlock);
        // titleRes comes from readIntentArgs, which must have run before this point.
        actionBarBlock.setTitleRes(titleRes);
        actionBarBlock.setListener(this);

        tipsView = (TextView) findView(R.id.wm_ugc_media_picker_tips);
        tipsView.setText(pickerConfig.getAlbumTitle());

        // ======== 添加相册弹窗 ========
        maskView = findView(R.id.pop_mask);
        emptyView = findView(R.id.wm_ugc_media_empty_view);
        // The popup is created before any load because loadAlbum calls albumPopup.dismiss().
        initAlbumPopup();

        // ======== 初始化List<MediaData> ========
        initRecyclerView();

        if (SwitchHolder.getEnabled()) {

            sendButton = (Button) findView(R.id.btn_send);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sending) {
                        return;
                    }
                    sending = true;
                    sendStartTime = System.currentTimeMillis();

                    // Works on a copy of the selection. Converted versions replace entries at the
                    // same index, so the result keeps the selection order.
                    final ArrayList<MediaData> selectedList = new ArrayList<MediaData>(mediaAdapter.getSelectedMedia());

                    // LivePhoto合成计数
                    int liveTotal = 0;
                    // In original mode only images with both selected and valid set need async
                    // work, and liveTotal counts them first.
                    if (original) {
                        for (MediaData m : selectedList) {
                            if (m instanceof ImageData) {
                                ImageData img = (ImageData) m;
                                if (img.selected && img.valid) {
                                    liveTotal++;
                                }
                            }
                        }
                    }
                    // A one-element array lets the inner classes and LivePhotoTask decrement one
                    // shared count, since Java lets them capture only effectively final locals.
                    final int[] liveDone = new int[]{liveTotal};

                    // 转换计数
                    if (!original) {
                        // In compressed mode every item, image or video, reports once through
                        // onConvertDone. Example: two still images and one video give 3. The
                        // images bring it to 1 during the loop, and the video's export callback
                        // brings it to 0 and finishes.
                        convertCount = selectedList.size();
                        showLoading();
                    }

                    for (int i = 0; i < selectedList.size(); i++) {
                        final int index = i;
                        MediaData medium = selectedList.get(i);
                        if (medium instanceof ImageData) {
                            // 替换medium为转换过的ImageList
                            ImageData image = mediaAdapter.getEditedImage(medium);
                            // An edited image replaces the raw one before the live check, so the
                            // flags of the edited item decide what happens next.
                            if (image != null) {
                                medium = image;
                                selectedList.set(index, image);
                            }

                            // LivePhoto处理：实况图且开关开启时处理
                            ImageData imageData = (ImageData) medium;
                            if (imageData.selected && imageData.valid) {

                                processLivePhoto(imageData, original, index, selectedList, liveDone);
                            } else if (!original) {
                                // A still image in compressed mode is compressed in the loop and
                                // counted at once; in original mode it is sent unchanged.
                                medium.localPath = MediaFileUtil.compressImage(medium.identifier, 0, 80);
                                onConvertDone(selectedList);
                            }
                        }

                        if (medium instanceof VideoData) {
                            VideoClipData clipData = mediaAdapter.getClipData(medium);
                            // A clipped video replaces the raw one and takes over its identifier.
                            if (clipData != null) {
                                selectedList.set(index, clipData.video);
                                clipData.video.identifier = medium.identifier;
                                medium = clipData.video;
                            }

                            if (!original) {
                                Context context = getContext();
                                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                                int maxW = metrics.widthPixels;
                                int maxH = metrics.heightPixels;

                                // Sized the same way as compressLiveVideo: the video is bounded by
                                // the screen through calcScale.
                                float scale = calcScale(medium.width, medium.height, maxW, maxH);
                                ElsaClipperImpl clipper = new ElsaClipperImpl(getContext(), VideoFrom.ALBUM);
                                clipper.init(new ElsaInitConfig.Builder()
                                        .setBusinessId("mt")
                                        .setAppId(10)
                                        .build());

                                String videoCompressPath = MediaFileUtil.getVideoRecordFilePath();
                                File file = new File(videoCompressPath);
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        Logger24.error("视频压缩输出文件创建失败");
                                        // 回退到原文件
                                        onConvertDone(selectedList);
                                        // If the output file cannot be created, the item is
                                        // counted and left unconverted, and continue skips the
                                        // export.
                                        continue;
                                    }
                                }
                                OutputInfo outputInfo = new OutputInfo.b()
                                        .e(videoCompressPath)
                                        .f(0)
                                        .b(3000000)
                                        .h((int) (medium.width / scale))
                                        .d((int) (medium.height / scale))
                                        .a();
                                List<String> path = new ArrayList<String>();
                                path.add(medium.localPath);
                                List<ElsaClipperMediaInfo> mediaInfos = MediaInfoBuilder.build(path, outputInfo);
                                clipper.exportTracks(new ElsaTrackInfo(ElsaTrackType.TRACK_VIDEO.getId(), 40, ElsaTrackType.TRACK_VIDEO.getType())
                                        , mediaInfos, outputInfo);
                                String key = clipper.getVersion();
                                CodecConfig codecConfig = ResourcePathResolver.getCodecConfig(getContext());
                                codecConfig.enable_hw_encodec = true;
                                codecConfig.enable_hw_decodec = true;
                                clipper.composeInternal(new LifecycleAdapter() {
                                    @Override
                                    public void reportEvent(boolean b, int errCode, String errmsg, long l) {
                                        // On success the exported file is read from the output
                                        // path; otherwise the entry is kept as it is.
                                        MediaData result = b ? MediaFileUtil.getVideoDataByPath(videoCompressPath) : null;
                                        // With reselect on, the exported entry takes identifier
                                        // and assetIdentifier from the entry it replaces, so the
                                        // identifiers survive the swap to the new file.
                                        if (result != null) {
                                            if (HornConfigCenter.getInstance().isMediaReselectEnabled()) {
                                                MediaData origin = selectedList.get(index);
                                                result.identifier = origin.identifier;
                                                result.assetIdentifier = origin.assetIdentifier;
                                            }
                                            selectedList.set(index, result);
                                        }
                                        // The item is counted whether the export succeeded or not.
                                        onConvertDone(selectedList);
                                    }
                                }, outputInfo, codecConfig, key);
                            } else {
                                // Original mode: the video entry is rebuilt from its file path
                                // with no re-encoding.
                                MediaData videoData = MediaFileUtil.getVideoDataByPath(medium.localPath);
                                selectedList.set(index, videoData);
                            }
                        }
                    }

                    // 原图模式且无待处理的 LivePhoto 任务时直接完成
                    if (original && liveTotal == 0) {
                        exportTime = System.currentTimeMillis() - sendStartTime;
                        reportSendFinish(selectedList);
                        finishWithMediaList(selectedList, mediaType);
                    }
                }
            });

            ImageView closeButton = (ImageView) findView(R.id.ugc_album_close_btn);
            Picasso.L0(getContext()).z0("ugc_ic_close_white.png")
                    .Q(closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In preview the close button leaves preview; otherwise it cancels the page.
                    // Each path reports its own click when tracking is on.
                    if (previewMode) {
                        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                            ExportReporter.reportEvent(getActivity(),
                                    AppConfig6.getPageConfigs().previewCloseClick,
                                    AppConfig6.getPageConfigs().previewPage);
                        }
                        exitPreviewMode();
                    } else {
                        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                            ExportReporter.reportEvent(getActivity(),
                                    AppConfig6.getPageConfigs().closeClick,
                                    AppConfig6.getPageConfigs().albumPage);
                        }
                        cancelPage();
                    }
                }
            });

            initPreviewViews();

            hintView = (TextView) findView(R.id.tv_hint);
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One view serves as edit in preview and as preview in the grid;
                    // enterPreviewMode and exitPreviewMode switch its text.
                    if (previewMode) {
                        // 中埋点：预览页编辑按钮点击
                        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                            ExportReporter.reportEvent(getActivity(),
                                    AppConfig6.getPageConfigs().editClick,
                                    AppConfig6.getPageConfigs().previewPage);
                        }
                        // A video stops playback and opens the editor with its existing clip data.
                        // Anything else is treated as an image and opened with its existing edit.
                        // Results arrive in onActivityResult.
                        if (currentMedia instanceof VideoData) {
                            // 编辑功能：跳转到视频编辑界面
                            previewAdapter.stopVideo();
                            final VideoData videoData = (VideoData) currentMedia;
                            VideoClipData dataInfo = mediaAdapter.getClipData(currentMedia);
                            editVideo(videoData, dataInfo, false, 0);
                        } else {
                            // 编辑功能：跳转到图片编辑界面
                            final ImageData imageData = (ImageData) currentMedia;
                            ImageData dataInfo = mediaAdapter.getEditedImage(currentMedia);
                            editImage(imageData, dataInfo, false);
                        }
                    } else {
                        // Preview opens only when something is selected, which enterPreviewMode
                        // relies on.
                        if (!mediaAdapter.getSelectedMedia().isEmpty()) {
                            // 中埋点：非预览模式预览按钮点击
                            if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                                ExportReporter.reportEvent(getActivity(),
                                        AppConfig6.getPageConfigs().previewClick,
                                        AppConfig6.getPageConfigs().albumPage);
                            }
                            enterPreviewMode();
                        }
                    }
                }
            });

            selectedCheckView = findView(R.id.iv_checkbox);
            originSelectedBtn = (ImageView) findView(R.id.ugc_origin_selected_btn);
            Picasso.L0(getContext()).z0("ugc_ic_selected.png")
                    .Q(originSelectedBtn);
            selectedSizeView = (TextView) findView(R.id.tv_selected_media_size);
            if (sizeType == 0) {
                View box = findView(R.id.ll_size_type);
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips original and shows or hides the selected mark and the size text
                        // together.
                        original = !original;
                        selectedCheckView.setSelected(original);
                        originSelectedBtn.setVisibility(original ? View.VISIBLE : View.INVISIBLE);
                        selectedSizeView.setVisibility(original ? View.VISIBLE : View.INVISIBLE);

                    }
                });
            } else if (sizeType == 2) {
                View sizeLayout = findView(R.id.ll_size_type);
                sizeLayout.setVisibility(View.GONE);
            } else {
                // Forced original: the mark and size text are shown and no click listener is set,
                // so the user cannot turn original off.
                original = true;
                selectedCheckView.setSelected(true);
                originSelectedBtn.setVisibility(original ? View.VISIBLE : View.INVISIBLE);
                selectedSizeView.setVisibility(original ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // the page asks for its permissions, then loads the album (initData)
        super.onViewCreated(view);
    }

    public void loadAlbum(int mediaType) {
        if (!ActivityUtils6.isActivityAlive(getActivity())) {
            return;
        }
        // Closes any open popup, then times the load until its callback.
        albumPopup.dismiss();
        albumLoadStart = System.currentTimeMillis();
        showLoading();

        albumManager.setMediaType(mediaType)
                .setLivePhotoEnabled(livePhotoEnabled)
                .setBundleAllowed(bundleAllowed)
                .setDurationRange(pickerConfig.getMinSelectDuration(), pickerConfig.getMaxSelectDuration())
                .setCallback(new AlbumManager.LoadCallback() {
                    @Override
                    public void onLoaded(int album, List<MediaCollection> directoryList) {
                        // The load is asynchronous, so the activity is checked again when the
                        // callback arrives.
                        if (!ActivityUtils6.isActivityAlive(getActivity())) {
                            return;
                        }
                        // An empty album shows the empty view, makes the title unclickable and
                        // clears the grid.
                        if (albumManager.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            actionBarBlock.setTitleClickable(false);
                            actionBarBlock.setTitleRes(titleRes);

                            // 清除现有数据
                            mediaAdapter.clear();
                        } else {
                            emptyView.setVisibility(View.GONE);
                            actionBarBlock.setTitleClickable(true);
                            List<MediaCollection> directories = albumManager.getDirectories();
                            // 更新数据集
                            mediaAdapter.setDirectories(directories, preSelectedImages);
                            // 灰度：多选时根据标识列表回显选中状态
                            if (HornConfigCenter.getInstance().isMediaReselectEnabled()
                                    && preSelectedIdentifiers != null && !preSelectedIdentifiers.isEmpty()) {
                                // The send button and size text refresh only when at least one
                                // item was reselected.
                                if (mediaAdapter.selectByIdentifiers(preSelectedIdentifiers) > 0) {
                                    updateSendButton();
                                    updateSelectedSize();
                                }
                            }
                            // After a successful load the first directory is always shown.
                            switchAlbum(0);
                        }

                        updateActionBarTitle();
                        albumLoadTime = System.currentTimeMillis() - albumLoadStart;
                        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                            // Reporting errors are swallowed so that hideLoading below still runs.
                            try {
                                Map<String, Object> params = new HashMap<>();
                                params.put("albumLoadTime", String.valueOf(albumLoadTime));
                                java.util.List<MediaCollection> albums = albumManager.getDirectories();
                                if (albums != null) {
                                    params.put("albumCount", String.valueOf(albums.size()));
                                    int totalAlbumMedia = 0;
                                    for (MediaCollection albumItem : albums) {
                                        totalAlbumMedia += albumItem.getMediaList().size();
                                    }
                                    params.put("albumMediaCount", String.valueOf(totalAlbumMedia));
                                }
                                PageConfigs config = AppConfig6.getPageConfigs();
                                ExportReporter.reportEventWithParams(getActivity(),
                                        config.albumLoaded,
                                        config.albumPage,
                                        params);
                            } catch (Exception e) {
                            }
                        }

                        // 取消 "加载中" 提示
                        hideLoading();
                    }
                })
                .load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The switch selects which of the two layouts is inflated.
        if (SwitchHolder.getEnabled()) {
            return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.ugc_media_ability_album_block), container, false);
        }
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_ability_album_block), container, false);
    }

    /**
     * 更新标题中的数字展示
     */
    private void updateActionBarTitle() {
        actionBarBlock.setSelectedCount(getSelectedCount(), pickerConfig.getMaxPicCount());
    }

    private void setPreviewPage(int index) {
        // Jumps to the page without a smooth scroll.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Returns a divisor of at least 1 for the output size. The longer side is treated as width and
     * compared with maxW, the shorter one with maxH. Example: a 1080x1920 video on a 1080x2340
     * screen swaps to 1920x1080, giving ratios of 1.78 and 0.46, so about 1.78 is returned. A
     * 640x480 video gives 0.59 and 0.21, both under 1, so 1 is returned and the size is kept.
     */
    private float calcScale(int w, int h, int maxW, int maxH) {
        if (w < h) { // 竖屏, 交换宽高
            int a = h;
            h = w;
            w = a;
        }
        float scaleW = ((float) w / maxW);
        float scaleH = ((float) h / maxH);
        if (scaleW < 1 && scaleH < 1) {
            return 1;
        }
        return Math.max(scaleW, scaleH);
    }

    @Override
    public void dismissPopup() {
        albumPopup.dismiss();
    }

    public int getSelectedCount() {
        return mediaAdapter.getSelectedCount();
    }

    public ArrayList<ImageData> getSelectedList() {
        return mediaAdapter.getSelectedImages();
    }

    @Override
    public void initData() {
        // Loads the album with the mediaType read in readIntentArgs.
        loadAlbum(mediaType);
    }

    /**
     * Turns one live photo into its still and its video off the main thread. In original mode the
     * still is kept as it is (copied beside the video) and the page finishes when the last live
     * photo is done; otherwise the still is compressed and the video re-encoded, and the item
     * reports through onConvertDone. A live photo whose video can't be read is sent as a plain
     * image.
     */
    private class LivePhotoTask implements Runnable {
        private final LivePhotoProcessor processor;
        private final ImageData imageData;
        private final String imageTargetPath;
        private final boolean original;
        private final ArrayList<MediaData> selectedList;
        private final int[] liveDone;
        private final String videoTargetPath;

        LivePhotoTask(LivePhotoProcessor processor, ImageData imageData, String imageTargetPath, boolean original,
                      ArrayList<MediaData> selectedList, int[] liveDone, String videoTargetPath) {
            this.processor = processor;
            this.imageData = imageData;
            this.imageTargetPath = imageTargetPath;
            this.original = original;
            this.selectedList = selectedList;
            this.liveDone = liveDone;
            this.videoTargetPath = videoTargetPath;
        }

        @Override
        public void run() {
            boolean extracted;
            try {
                // An exception during extraction is logged and treated as a failed extraction.
                extracted = processor.extractVideo(getContext(), imageData.identifier, videoTargetPath);
            } catch (Exception e) {
                Logger24.error("LivePhoto视频提取失败: " + e.getMessage());
                extracted = false;
            }
            // A video that extracts but cannot be read as VideoData also falls back to a plain
            // image.
            final VideoData tempVideo = extracted ? MediaFileUtil.getVideoDataByPath(videoTargetPath) : null;
            if (tempVideo == null) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // The fallback runs on the UI thread, so the counters it touches are
                        // changed only there.
                        processPlainImage(imageData, original, selectedList, liveDone);
                    }
                });
                return;
            }
            if (original) {
                // identifier is used as the source file path. If the copy fails, localPath keeps
                // the identifier.
                imageData.localPath = copyFile(imageData.identifier, imageTargetPath) ? imageTargetPath : imageData.identifier;
                attachLivePhotoData(imageData, tempVideo, videoTargetPath);
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Decremented on the UI thread; whichever live photo finishes last reports
                        // and finishes the page.
                        liveDone[0]--;
                        if (liveDone[0] == 0) {
                            exportTime = System.currentTimeMillis() - sendStartTime;
                            reportSendFinish(selectedList);
                            finishWithMediaList(selectedList, mediaType);
                        }
                    }
                });
            } else {
                // Compressed mode compresses the still here on the background thread, then
                // compressLiveVideo handles the video and the count.
                imageData.localPath = MediaFileUtil.compressImage(imageData.identifier, 0, 80);
                compressLiveVideo(imageData, videoTargetPath, tempVideo, selectedList);
            }
        }
    }

    /**
     * Streams one path into another in 8 KB chunks, and try-with-resources closes both streams.
     * Empty or null paths and any IOException return false. FileOutputStream truncates a target
     * that already exists.
     */
    private static boolean copyFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
