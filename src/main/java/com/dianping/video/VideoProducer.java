/*
 * Runs one composite video job and turns its outcome into a VideoResult. The constructor calls
 * ShaderUtils.init with the context and keeps the model. process checks the template and the
 * target path, then calls ShaderUtils.prepare with the template JSON. It then builds an async or
 * sync processor, forwards the processor's progress to progressListener, and runs createMonitor.
 * Any Throwable thrown during that run becomes an error result.
 */
package com.dianping.video;

import android.content.Context;
import com.dianping.video.VideoProducer.ProgressListener;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.monitor.VideoResult;
import com.dianping.video.template.process.AsyncCompositeProcessor;
import com.dianping.video.template.process.BaseAudioProcessor;
import com.dianping.video.template.process.CompositeProcessor;
import com.dianping.video.template.utils.AudioTimeUtils;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.util.DeviceUtils;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.UnifyCodeLog;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoProducer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case progress is dropped; it is read on every callback, so it can be
     * set or replaced while process runs.
     */
    public ProgressListener progressListener;
    public CompositeVideoModel videoModel;
    /**
     * Holds a processor only while process runs; it is reset to null before every return that
     * follows the checks.
     */
    public BaseAudioProcessor videoProcessor;

    static {
        b.a("85592939eab38303ab7c2af617b4ed80");
    }

    public VideoProducer(Context context, CompositeVideoModel videoModel) {
        Object[] objArr = {context, videoModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch handles it and the rest of
        // the constructor is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3527028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3527028);
            return;
        }
        ShaderUtils.init(context);
        this.videoModel = videoModel;
    }

    public interface ProgressListener {
        void onProgress(double percent);
    }

    public VideoResult process(String templateJson) {
        Object[] objArr = {templateJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3696418)) {
            return (VideoResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3696418);
        }
        // Short-circuit: the path check runs only if the template check passes, and either failure
        // returns the same ResultCodeNoStoragePermission result.
        if (!AudioTimeUtils.checkTemplate(ShaderUtils.appContext, videoModel.templateModel, templateJson)||
                !DeviceUtils.checkTargetPath(ShaderUtils.appContext,videoModel.targetVideoPath,templateJson)) {
            return VideoResult.ResultCodeNoStoragePermission;
        }
        ShaderUtils.prepare(templateJson);
        // Driven by videoConfigInfo.enableAsyncProcessor, which VideoProducerFacade.produce sets
        // to true.
        videoProcessor = videoModel.videoConfigInfo.enableAsyncProcessor ? new AsyncCompositeProcessor(videoModel) : new CompositeProcessor(videoModel);
        // This adapter keeps the processor's listener type apart from
        // VideoProducer.ProgressListener.
        videoProcessor.setProgressListener(new BaseAudioProcessor.ProgressListener() {
            @Override
            public void onProgress(double percent) {
                if (progressListener != null) {
                    progressListener.onProgress(percent);
                }
            }
        });
        VideoResult result = null;
        try {
            result = videoProcessor.createMonitor();
        } catch (OutOfMemoryError e) {
            String errorStr = ExceptionUtils.stackTraceOf(e);
            UnifyCodeLog.e("VideoProducerOOM-20036", "process error :" + errorStr);
            result = new VideoResult(-20036, errorStr);
        } catch (Exception e) {
            String errorStr = ExceptionUtils.stackTraceOf(e);
            UnifyCodeLog.e("VideoProducer-20002", "process error :" + errorStr);
            result = new VideoResult(-20002, errorStr);
        } catch (Throwable e) {
            String errorStr = ExceptionUtils.stackTraceOf(e);
            UnifyCodeLog.e("VideoProducer-20004", "process error :" + errorStr);
            result = new VideoResult(-20004, errorStr);
        }
        videoProcessor = null;
        return result;
    }

}
