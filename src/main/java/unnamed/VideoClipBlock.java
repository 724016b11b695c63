/*
 * Page block for cutting a video. Once the editing ability reports ready, it adds an action bar, a
 * preview block sized from the screen and a control block that supplies start and end times.
 * Confirming from the action bar starts composition. When AudioGainAbTest reports enabled, the
 * input video and the chosen range go to the preview; otherwise the preview composes as it is.
 * Results arrive through the VideoView2 callbacks, which toggle the loading indicator, toast an
 * error code or finish with the video. onDestroyBlock stops any compose still running.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.component.FlowLineActionBarBlock;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

/**
 * 视频剪切页面
 */
public class VideoClipBlock extends BaseBlock implements VideoView2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    // component
    public FlowLineActionBarBlock actionBarBlock;
    /**
     * previewBlock and controlBlock are created only in onAbilityInitSuccess; composeClip and
     * release check previewBlock for null before using it.
     */
    public VideoEditorPreviewBlock previewBlock;
    public VideoControlBlock controlBlock;

    static {
        com.meituan.android.paladin.a.c(6283972514063997479L);
    }

    private void addPreviewBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1591591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1591591);
            return;
        }
        // The preview box is the screen minus 32dp across and minus 164dp plus the status bar
        // down. If dpToPx gives 96 and 492 and the status bar is 72, a 1080x2340 screen yields 984
        // for playerWidth and 1776 for playerRatio, which holds a height.
        int marginHorizontal = DisplayUtils8.dpToPx(getContext(), 32f);
        int marginVertical = DisplayUtils8.dpToPx(getContext(), 140f + 24f) + DisplayUtils8.getStatusBarHeight(getContext());
        int playerWidth = DisplayUtils8.getScreenWidth(getContext()) - marginHorizontal;
        int playerRatio = DisplayUtils8.getScreenHeight(getContext()) - marginVertical;
        previewBlock = new VideoEditorPreviewBlock(playerWidth, playerRatio);
        this.addBlock(R.id.fl_video_clip_preview_container, previewBlock);
    }

    @Override
    public void onLoadStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12218822)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12218822);
            return;
        }
        // Logs a cancel message and hides the loading indicator without finishing the page.
        Logger24.log("VideoClip onVideoComposeCanceled");
        this.hideLoading();
    }

    @Override
    public void onVideoLoaded(VideoData srcVideoData) {
        Object[] objArr = {srcVideoData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2709626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2709626);
            return;
        }
        // srcVideoData must be non-null, because its localPath is read here before loading is
        // hidden.
        ElsaLogger.log("VideoClip", "onVideoComposeFinished" + srcVideoData.localPath);
        Logger24.log("VideoClip onVideoComposeFinished");
        this.hideLoading();
        // Passes 0L for both time arguments, whatever range the control block held.
        finishWithVideo(srcVideoData, 0L, 0L);
    }

    /**
     * The action bar's next step composes the clip.
     */
    @Override
    public boolean onConfirmEvent() {
        // Always reports the event as handled once composition has been started.
        startComposeVideo();
        return true;
    }

    public void startComposeVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16529641)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16529641);
            return;
        }
        ExportReporter.reportEventG(getActivity());
        // The range is read before the branch but used only on the AudioGainAbTest path; the other
        // path composes the preview without setting a range.
        long startTime = controlBlock.getStartTime();
        long endTime = controlBlock.getEndTime();
        if (new AudioGainAbTest(getContext()).isEnabled()) {
            // The source video comes from the page intent's "input_media_data" extra; if that
            // yields null, composeClip shows the -1 error toast instead.
            composeClip((VideoData) PageRouter.getParcelableExtra(getIntent(), "input_media_data"), startTime, endTime);
        } else {
            Logger24.log("VideoClip startComposeVideo");
            previewBlock.composeVideo();
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        Object[] objArr = {new Integer(progress)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10456727)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10456727);
            return;
        }
        Logger24.log("VideoClip onVideoComposeError");
        // Toasts an output-error message carrying the given int as its code.
        showToast("视频输出错误，code=" + progress);
    }

    @Override
    public void onError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1902292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1902292);
            return;
        }
        Logger24.log("VideoClip onVideoComposeStarted");
        // Shows the loading indicator, which onLoadStart and onVideoLoaded later hide.
        showLoading();
    }

    @Override
    public void onAbilityInitSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 645079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 645079);
            return;
        }
        ElsaLogger.log("VideoClip", "onAbilityInitSuccess," + System.currentTimeMillis());
        Logger24.log("onAbilityInitSuccess");
        // Blocks are added in this order: action bar, then preview, then control, each into its
        // own container view.
        actionBarBlock = new FlowLineActionBarBlock(0);
        addBlock(R.id.fl_video_clip_actionbar_container, actionBarBlock);
        // isNextStepEnabled is the same AudioGainAbTest check that startComposeVideo uses, so the
        // next-step string resource goes to the action bar only on the range-composing path.
        if (isNextStepEnabled()) {
            actionBarBlock.R0(R.string.wm_ugc_edit_video_next_step);
        }

        addPreviewBlock();

        controlBlock = new VideoControlBlock();
        addBlock(R.id.fl_video_clip_control_block, controlBlock);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        Object[] objArr = {inflater, container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13050865)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13050865);
        }
        ElsaLogger.log("VideoClip", "onCreateView," + System.currentTimeMillis());
        // Inflated with attachToRoot false, so adding the returned view to the container is left
        // to the caller.
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_ability_video_clip_block),
                container, false);
    }

    private boolean isNextStepEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3214014)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3214014)).booleanValue();
        }
        // Builds a new AudioGainAbTest on each call, against the current context.
        return new AudioGainAbTest(getContext()).isEnabled();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Composes the given video cut to startTime..endTime (ms); the result comes back through the
     * VideoView2 callbacks.
     */
    private void composeClip(VideoData videoData, long startTime, long endTime) {
        // Both the source video and the preview must exist; otherwise a -1 error code is toasted
        // and nothing is composed.
        if (videoData == null || previewBlock == null) {
            showToast("视频输出错误，code=-1");
            return;
        }
        Logger24.log("VideoClip composeClip " + startTime + "-" + endTime);
        previewBlock.setRange(startTime, endTime);
        previewBlock.composeVideo();
    }

    /**
     * Stops a compose still running when the page goes.
     */
    private void release() {
        hideLoading();
        // Only a preview that reports it is still composing is stopped; loading is hidden either
        // way.
        if (previewBlock != null && previewBlock.isComposing()) {
            previewBlock.stopComposeVideo();
        }
    }

    @Override
    public void onDestroyBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16227784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16227784);
        } else {
            release();
        }
    }

    @Override
    public String[] getDependencyNames() {
        return dependencyNames;
    }
}
