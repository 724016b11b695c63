/*
 * Exports a clip of a media file as a video by building a template from the chosen time range and
 * running it through VideoProducer. The composite model gets the template, a canvas-sized video
 * config, and async and no-process flags for video and audio. The method returns the result of
 * processing to the target file.
 */
package unnamed;

import android.content.Context;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.model.TemplateModel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TemplateVideoExporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(1600209341241320963L);
    }

    public static ProcessResult exportTemplateVideo(Context context, String mediaPath, int startTimeMs, int endTimeMs, String videoPath, String targetFilePath) {
        Object[] objArr = {context, mediaPath, new Integer(startTimeMs), new Integer(endTimeMs), videoPath, targetFilePath};
        ChangeQuickRedirect changeQuickRedirect = TemplateVideoExporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14466505)) {
            return (ProcessResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14466505);
        }
        TemplateModel createTemplateFromMedia = TemplateModelFactory.createTemplateFromMedia(context, mediaPath, startTimeMs, endTimeMs, 10000);
        CompositeVideoModel compositeVideoModel = new CompositeVideoModel();
        compositeVideoModel.templateModel = createTemplateFromMedia;
        compositeVideoModel.targetVideoPath = videoPath;
        // Must come after templateModel is set, since the canvas width and height are read from
        // it.
        compositeVideoModel.videoConfigInfo = new VideoConfigInfo(compositeVideoModel.templateModel.getCanvasWidth(), compositeVideoModel.templateModel.getCanvasHeight());
        compositeVideoModel.videoConfigInfo.isEncoderAsync = true;
        compositeVideoModel.videoConfigInfo.enableAsyncProcessor = true;
        compositeVideoModel.videoConfigInfo.enableNoProcessVideo = true;
        // audioConfigInfo is not assigned here, so this line relies on CompositeVideoModel
        // creating one.
        compositeVideoModel.audioConfigInfo.enableNoProcessAudio = true;
        compositeVideoModel.audioConfigInfo.enableAsyncEncode = true;
        // videoPath was set as the model's target video path, while targetFilePath is passed to
        // process; the two are separate arguments.
        return new VideoProducer(context, compositeVideoModel).process(targetFilePath);
    }
}
