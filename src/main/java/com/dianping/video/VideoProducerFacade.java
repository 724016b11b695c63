/*
 * Builds and runs a video job in a single static call. It loads a template from a JSON file path,
 * sizes the video config from the template canvas and turns on the async and no-process options.
 * It then hands scriptJson to a new VideoProducer.
 */
package com.dianping.video;

import android.content.Context;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.monitor.VideoResult;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.util.VideoTemplateBuilder;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoProducerFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f9b0e9d8a9b91d6eef85fc324f4a7b6d");
    }

    public static VideoResult produce(Context context, String jsonPath, int width, int height, String outPath, String scriptJson) {
        Object[] objArr = {context, jsonPath, Integer.valueOf(width), Integer.valueOf(height), outPath, scriptJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The method is static, so the patch check passes null as the target.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14466505)) {
            return (VideoResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14466505);
        }
        TemplateModel templateModel = VideoTemplateBuilder.buildTemplateFromPath(context, jsonPath, width, height, 10000);
        CompositeVideoModel compositeVideoModel = new CompositeVideoModel();
        compositeVideoModel.templateModel = templateModel;
        compositeVideoModel.targetVideoPath = outPath;
        // The encoder size is the template's canvas size, which may differ from the width and
        // height arguments.
        compositeVideoModel.videoConfigInfo = new VideoConfigInfo(compositeVideoModel.templateModel.getCanvasWidth(), compositeVideoModel.templateModel.getCanvasHeight());
        compositeVideoModel.videoConfigInfo.isEncoderAsync = true;
        compositeVideoModel.videoConfigInfo.enableAsyncProcessor = true;
        compositeVideoModel.videoConfigInfo.enableNoProcessVideo = true;
        // audioConfigInfo is not assigned here; these writes go to whatever object the new
        // CompositeVideoModel already holds.
        compositeVideoModel.audioConfigInfo.enableNoProcessAudio = true;
        compositeVideoModel.audioConfigInfo.enableAsyncEncode = true;
        // A new producer is made for every call. scriptJson becomes the templateJson that process
        // checks and passes to ShaderUtils.prepare.
        return new VideoProducer(context, compositeVideoModel).process(scriptJson);
    }

}
