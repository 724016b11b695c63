/*
 * Runs one video composition for a stored model and forwards progress to an optional listener. The
 * constructor stores the context globally. process checks media and output paths against the
 * licence path, stores that path globally, builds the task, runs it, and turns any thrown error
 * into a ProcessResult with a negative code.
 */
package unnamed;

import android.content.Context;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.util.UnifyCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 视频合成入口：按配置选择同步或异步处理器完成合成
public class VideoProducer {
    // Robust 热修复入口，存在补丁时方法调用转发给补丁
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3325068091721215619L);
    }

    /**
     * Read on every progress callback, so it can be set after the task is built; while it is null,
     * progress updates are dropped.
     */
    public ProgressListener progressListener;

    /**
     * Holds the task only while process runs; it is set back to null before process returns a
     * result.
     */
    public BaseCompositeTask processor;
    public CompositeVideoModel videoModel;

    /**
     * AppGlobals must be initialised here, because process() reads AppGlobals.context.
     */
    public VideoProducer(Context context, CompositeVideoModel videoModel) { // 会把context传进来
        Object[] args = {context, videoModel};
        ChangeQuickRedirect changeQuickRedirect = VideoProducer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3527028)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3527028);
            return;
        }
        AppGlobals.setContext(context);
        this.videoModel = videoModel;
    }

    public ProcessResult process(String licencePath) { // 处理的主要方法
        Object[] args = {licencePath};
        ChangeQuickRedirect changeQuickRedirect = VideoProducer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3696418)) {
            return (ProcessResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3696418);
        }
        // If either check fails, PERMISSION_CHECK_FAILED is returned before the template path is
        // stored or any task is created.
        if (!TemplateUtils.checkMediaPaths(AppGlobals.context, videoModel.templateModel, licencePath)
                || !VideoMediaUtils.canWritePath(AppGlobals.context, videoModel.targetVideoPath, licencePath)) {// 校验模板和输出路径
            return ProcessResult.PERMISSION_CHECK_FAILED;
        }
        AppGlobals.setTemplatePath(licencePath);
        ProcessResult result = null;
        if (videoModel.videoConfigInfo.enableAsyncProcessor) {// 是否打开异步处理的编码线程和 合成线程的总开关
            processor = new AsyncCompositeProcessor(videoModel); // 异步处理类AsyncCompositeProcessor
        } else {
            processor = new VideoCompositeTask(videoModel); // 同步处理类 VideoCompositeTask
        }
        // The wrapper is registered before the task runs, and it reads progressListener at call
        // time rather than capturing it once.
        processor.setProgressListener(new BaseCompositeTask.ProgressListener() {
            @Override
            public void onProgress(double progress) {
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        });
        // OutOfMemoryError maps to -20036, any Exception to -20002, and any other Throwable to
        // -20004, each with the stack trace text as its message. OutOfMemoryError must be caught
        // before Throwable, or it would be reported as -20004.
        try {
            result = processor.process(); // 开始处理
        } catch (OutOfMemoryError e) {
            String crashMessage = ThrowableUtils.getStackTraceString(e);
            UnifyCodeLog.e("VideoProducerOOM-20036",
                    "process error :" + crashMessage);
            result = new ProcessResult(-20036, crashMessage);
        } catch (Exception e) {
            String crashMessage = ThrowableUtils.getStackTraceString(e);
            UnifyCodeLog.e("VideoProducer-20002", "process error :" + crashMessage);
            result = new ProcessResult(-20002, crashMessage);
        } catch (Throwable e) {
            String crashMessage = ThrowableUtils.getStackTraceString(e);
            UnifyCodeLog.e("VideoProducer-20004",
                    "process error :" + crashMessage);
            result = new ProcessResult(-20004, crashMessage);
        }
        // Reached on every path that produces a result, because every Throwable is caught above.
        processor = null;
        return result;
    }

    public interface ProgressListener {
        void onProgress(double progress);
    }
}
