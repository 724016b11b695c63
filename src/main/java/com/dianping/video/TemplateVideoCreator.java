/*
 * Builds a template video from a composite model: the constructor initializes the template
 * utilities with the context, and createTemplateVideo picks a transcode or render processor from
 * the model's config flag, relays its progress to an optional listener, runs it synchronously and
 * turns any thrown error into a failure state instead of propagating it.
 */
package com.dianping.video;

import android.content.Context;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.util.exception.ExceptionUtils;
import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.monitor.TaskState;
import com.dianping.video.template.process.MediaProcess;
import com.dianping.video.template.process.TemplateRenderProcess;
import com.dianping.video.template.process.TemplateTranscodeProcess;
import com.dianping.video.template.utils.TemplateUtils;

public class TemplateVideoCreator {
    public interface ProgressListener{
        void onProgress(double progress);
    }

    private ProgressListener progressListener;
    private CompositeVideoModel model;
    private MediaProcess  processor;
    public TemplateVideoCreator(Context context, CompositeVideoModel model){
        TemplateUtils.init(context);
        this.model = model;
    }

    public TaskState createTemplateVideo(){
        TaskState taskState;

        // The config flag alone selects the processor, and both kinds are built from the same
        // model.
        if(model.videoConfigInfo.enableAwesomeProcessor){
            processor = new TemplateTranscodeProcess(model);
        }else{
            processor = new TemplateRenderProcess(model);
        }

        processor.setProgressListener(new MediaProcess.ProgressListener() {
            @Override
            public void onProgress(double progress) {
                // The listener field is read on each callback, so while it is null the progress
                // updates are dropped.
                if(progressListener != null){
                    progressListener.onProgress(progress);
                }
            }
        });

        // An Exception maps to TEMPLATE_PROCESS_FAILURE and any other Throwable, such as an Error,
        // maps to TEMPLATE_PROCESS_JNI_ERROR, so a state is returned on every path.
        try {
            taskState = processor.process();
        }catch (Exception e){
            e.printStackTrace();
            String msg = ExceptionUtils.describe(e);
            NovaCodeLog.b(TemplateVideoCreator.class, "createTemplateVideo error","message is " + msg);
            taskState = TaskState.TEMPLATE_PROCESS_FAILURE;
        }catch (Throwable e){
            String message = ExceptionUtils.describe(e);
            NovaCodeLog.b(TemplateVideoCreator.class, "createTemplateVideo error : " + message);
            taskState = TaskState.TEMPLATE_PROCESS_JNI_ERROR;
        }

        // Dropping the reference lets the finished processor be collected between runs.
        processor = null;

        return taskState;
    }
}
