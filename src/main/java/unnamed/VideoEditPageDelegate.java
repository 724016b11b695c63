/*
 * Runs a video preview page that either sends the input video unchanged or enters clip mode to
 * export a trimmed clip. onIntentReceived reads the input video and the album flag, and
 * onViewCreated builds the preview and wires the buttons. inClipMode decides whether the send and
 * back buttons act on the clip or on the page. The clip control block is built on first use, and
 * event reports go out only when HornConfigCenter enables the new tracking.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class VideoEditPageDelegate extends BaseBlock implements VideoView2 {
	
	public static ChangeQuickRedirect changeQuickRedirect;
    
    public VideoControlBlock controlBlock;
    public VideoEditorPreviewBlock previewBlock;
    public FrameLayout clipControlArea;
    public RelativeLayout bottomControlBtns;
    
    // 是否已经控制区视频裁剪
    public boolean clipInitialized = false;
    
    // 是否处于裁剪状态中
    public boolean inClipMode = false;
    
    /**
     * When true, the video file is also written to the media store before the page finishes.
     */
    public boolean saveToAlbum = false;
    public VideoData inputMediaData;
    
    static {
        Paladin.record(-3837030814501588532L);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(Paladin.trace(R.layout.activity_ugc_video_preview), container, false);
    }

    @Override
    public void onIntentReceived(Intent intent) {
        saveToAlbum = PageRouter.getBooleanExtra(intent, "saveToAlbum", false);
        inputMediaData = (VideoData) PageRouter.getParcelableExtra(intent, "input_media_data");
    }

    public void initControlBlock() {
        // 添加裁剪控制区
        controlBlock = new VideoControlBlock();
        // Needs clipControlArea, which onViewCreated looks up; the clip click handler calls this
        // once, guarded by clipInitialized.
        addChildBlock(clipControlArea, controlBlock);
    }

    public void initPreviewView() {
        ViewGroup previewContainer = (ViewGroup) findView(R.id.ugc_video_preview_container);
        // The preview area is the screen width minus 32dp, and the screen height minus 164dp and
        // the status bar. For example, a 1080px-wide screen at density 3 gives 1080 - 96 = 984px.
        int previewLayoutWidth = DisplayUtils8.getScreenWidth(getContext()) - DisplayUtils8.dpToPx(getContext(), 32.0F);
        int previewLayoutHeight = DisplayUtils8.getScreenHeight(getContext()) - DisplayUtils8.dpToPx(getContext(), 164.0F) -  DisplayUtils8.getStatusBarHeight(getContext());
        previewBlock = new VideoEditorPreviewBlock(previewLayoutWidth, previewLayoutHeight);
        addChildBlock(previewContainer, previewBlock);

        TextView cancel = (TextView) findView(R.id.ugc_video_preview_cancel_btn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPage();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        initPreviewView();

        clipControlArea = (FrameLayout) findView(R.id.ugc_video_preview_clip_control_area);
        bottomControlBtns = (RelativeLayout) findView(R.id.ugc_video_preview_bottom_control_btns);

        View originBtn = findView(R.id.ugc_video_preview_cancel_btn);
        // A view keeps only one click listener, so this replaces the cancelPage listener set in
        // initPreviewView. Cancel therefore goes through onBackPressed, which leaves clip mode
        // first when it is active.
        originBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ImageView videoEditClip = (ImageView) findView(R.id.ugc_video_edit_clip);
        Picasso.with(getContext())
                .load("ugc_ic_video_edit_clip.png")
                .into(videoEditClip);
        videoEditClip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inClipMode = true;
                clipControlArea.setVisibility(View.VISIBLE);
                bottomControlBtns.setVisibility(View.INVISIBLE);
                // The control block is created on the first entry to clip mode and reused on every
                // later entry.
                if (!clipInitialized) {
                    initControlBlock();
                    clipInitialized = true;
                }
                if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                    ExportReporter.reportEvent(getActivity(), StatisticsProvider.getConfig().clipEventId, StatisticsProvider.getConfig().pageId);
                }
            }
        });

        View btnOpenSet = findView(R.id.btn_send);
        btnOpenSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In clip mode, send starts the clip export and restores the normal controls; this
                // path does not finish the page.
                if (inClipMode) {
                    composeClip();
                    bottomControlBtns.setVisibility(View.VISIBLE);
                    findView(R.id.ugc_video_preview_clip_control_area).setVisibility(View.GONE);
                    inClipMode = false;
                } else {
                    if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                        Map<String, Object> exportParams = new HashMap<>();
                        // No export runs on this path, so the reported export time is 0.
                        exportParams.put("exportTime", "0");
                        StatisticsConfig statisticsConfig = StatisticsProvider.getConfig();
                        ExportReporter.reportEventWithParams(getActivity(), statisticsConfig.exportEventId, statisticsConfig.pageId, exportParams);
                    }
                    if (saveToAlbum) {
                        String fromPath = inputMediaData.identifier;
                        MediaFileUtil.saveToMediaStore(getContext(), fromPath, true);
                    }

                    // Passes 0 for both clip bounds, whereas onVideoLoaded passes the control
                    // block's range.
                    finishWithVideo(inputMediaData, 0L, 0L);
                }
            }
        });
    }

    public void composeClip() {
        previewBlock.exportClip();
    }

    @Override
    public void onLoadStart() {
        hideLoading();
        // Clears the timer so an earlier start time is not reported.
        exportStartTime = 0;
    }

    @Override
    public void onComplete() {

    }

    public long exportStartTime = 0;

    @Override
    public void onVideoLoaded(VideoData videoData) {
        hideLoading();
        // The cost is measured from the start time recorded in onError, and is 0 when no start was
        // recorded. For example, a start of 10,000 and a current time of 12,500 give 2,500 ms.
        long exportCostTime = exportStartTime > 0 ? (System.currentTimeMillis() - exportStartTime) : 0;
        exportStartTime = 0;
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            Map<String, Object> exportParams = new HashMap<>();
            exportParams.put("exportTime", String.valueOf(exportCostTime));
            StatisticsConfig statisticsConfig = StatisticsProvider.getConfig();
            ExportReporter.reportEventWithParams(getActivity(), statisticsConfig.exportEventId, statisticsConfig.pageId, exportParams);
        }

        // The range is read from controlBlock, which is created on the first entry to clip mode.
        final long clipStartMs = controlBlock.getClipStartMs();
        final long clipEndMs = controlBlock.getClipEndMs();
        if (saveToAlbum) {
            String fromPath = videoData.identifier;
            MediaFileUtil.saveToMediaStore(getContext(), fromPath, true);
        }
        finishWithVideo(videoData, clipStartMs, clipEndMs);
    }

    @Override
    public void onProgressChanged(int progress) {
        showToast("视频输出错误，code=" + progress);
        exportStartTime = 0;
    }

    @Override
    public void onError() {
        showLoading();
        exportStartTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // In clip mode, back only leaves clip mode without exporting; outside it, back reports the
        // event and closes the page.
        if (inClipMode) {
            exitClipMode();
        } else {
            if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                ExportReporter.reportEvent(getActivity(), StatisticsProvider.getConfig().backEventId, StatisticsProvider.getConfig().pageId);
            }

            finishPage();
        }
    }

    /**
     * Restores the normal controls; the control block stays attached for the next entry.
     */
    public void exitClipMode() {
        inClipMode = false;
        bottomControlBtns.setVisibility(View.VISIBLE);
        clipControlArea.setVisibility(View.GONE);
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }
}
