/*
 * Builds a video from a template description. The whole args map is turned into JSON and parsed
 * into a TemplateModel against baseDir. Encoder and audio options are set, and
 * VideoProducer.process runs with sceneToken, writing a timestamped mp4 in CipStorage. The call
 * waits for process to return its VideoResult. If the first attempt throws, it is retried once
 * with soft decoding enabled on the same model. On success, resolveResult reads the written file's
 * metadata and saves a thumbnail. It then resolves with path, duration, bit rate, width, height,
 * file size and thumbnail URI.
 */
package com.meituan.android.dz.ugc.mrn;

import android.content.Context;
import android.net.Uri;

import unnamed.DPImageEnvironment;
import com.dianping.video.VideoProducer;
import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.monitor.VideoResult;
import com.dianping.video.template.model.TemplateModel;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.CipStorageLevel;
import com.meituan.android.dz.ugc.utils.JsonUtils;
import com.meituan.android.dz.ugc.utils.MediaUtils;
import com.meituan.android.mrn.utils.ConversionUtil;

import java.io.File;

import unnamed.TemplateModelParser;

public class VideoComposeModule {

    public ReadableMap args;
    public Promise promise;
    public Context context;

    public VideoComposeModule(Context context) {
        this.context = context;
    }

    public void composeVideo(ReadableMap args, Promise promise) {
        this.promise = promise;
        this.args = args;
        // The whole args map, including baseDir and sceneToken, becomes the template JSON.
        String json = JsonUtils.toJson2(ConversionUtil.toMap(args));
        DPImageEnvironment.getInstance().init(context);
        String baseDir = args.getString("baseDir");
        String sceneToken = args.getString("sceneToken");
        TemplateModel model = TemplateModelParser.createTemplateModel(json, baseDir);
        CipStorageLevel level = CipStorageLevel.DEFAULT;
        if (args.hasKey("level") && args.getInt("level") == 1) {
            level = CipStorageLevel.LEVEL_ONE;
        }
        // The output name is millisecond-stamped; a level of 1 selects LEVEL_ONE storage,
        // otherwise DEFAULT.
        File outFile = CipStorage.requestFile(context, "dzugc",
                "video_" + System.currentTimeMillis() + ".mp4", level);
        File parentFile = outFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        CompositeVideoModel compositeVideoModel = new CompositeVideoModel();
        compositeVideoModel.templateModel = model;
        compositeVideoModel.targetVideoPath = outFile.getPath();
        // The output video size is taken from the template canvas.
        compositeVideoModel.videoConfigInfo = new VideoConfigInfo(compositeVideoModel.templateModel.getCanvasWidth(), compositeVideoModel.templateModel.getCanvasHeight());
        compositeVideoModel.videoConfigInfo.isEncoderAsync = true;
        compositeVideoModel.videoConfigInfo.enableAsyncProcessor = true;

        //这个是针对于 无动画 无转场特效的视频的处理
        compositeVideoModel.videoConfigInfo.enableNoProcessVideo = false;
        //是否启用未处理音频 and 是否启用异步编码
        compositeVideoModel.audioConfigInfo.enableNoProcessAudio = true;
        compositeVideoModel.audioConfigInfo.enableAsyncEncode = true;

        try {
            VideoProducer videoProducer = new VideoProducer(context, compositeVideoModel);
            VideoResult result = videoProducer.process(sceneToken);
            // Result codes are compared: missing storage permission gets a fixed message, and any
            // other failure rejects with its code as a string.
            if (result.getCode() == VideoResult.ResultCodeSuccess.getCode()) {
                resolveResult(outFile);
            } else if (result.getCode() == VideoResult.ResultCodeNoStoragePermission.getCode()) {
                promise.reject("-1", "合成失败，需要存储权限");
            } else {
                promise.reject(result.getCode() + "", result.getMessage());
            }
        } catch (Exception e) {
            // retry once with software decoding
            compositeVideoModel.videoConfigInfo.enableSoftDecode = true;
            try {
                // The retry reuses the same model and output path; a second exception rejects with
                // "-1" and the exception itself.
                VideoProducer videoProducer = new VideoProducer(context, compositeVideoModel);
                VideoResult result = videoProducer.process(sceneToken);
                if (result == VideoResult.ResultCodeSuccess) {
                    resolveResult(outFile);
                } else {
                    promise.reject(result.getCode() + "", result.getMessage());
                }
            } catch (Exception e2) {
                promise.reject("-1", e2);
            }
        }
    }

    private void resolveResult(File outFile) {
        WritableMap res = new WritableNativeMap();
        Uri outUri = Uri.fromFile(outFile);
        res.putString("path", outUri.toString());
        UGCMediaModule.MediaMetaInfo videoInfo = UGCMediaModule.getVideoInfo(context, outFile.getAbsolutePath());
        // Duration, bit rate, size and file size are read back from the written file, not from the
        // template.
        res.putInt("duration", videoInfo.getDurationInt());
        res.putInt("bitRate", videoInfo.bitRate);
        res.putInt("width", videoInfo.getWidth());
        res.putInt("height", videoInfo.getHeight());
        res.putDouble("fileSize", videoInfo.fileSize);
        // The thumbnail name comes from the output path's hashCode, and always uses DEFAULT
        // storage, whatever level the video used.
        File thumbFile = CipStorage.requestFile(context, "dzugc",
                "video_thumb_" + outFile.getAbsolutePath().hashCode() + ".jpg", CipStorageLevel.DEFAULT);
        File parentFile = thumbFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        MediaUtils.saveVideoThumbnail(outFile.getAbsolutePath(), thumbFile.getAbsolutePath());
        res.putString("thumb", Uri.fromFile(thumbFile).toString());
        promise.resolve(res);
    }

}
