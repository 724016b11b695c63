/*
 * Composes a video from a template description sent over the React Native bridge and reports the
 * result through a Promise. composeVideo stores the promise and params on the instance and turns
 * the params into JSON. It parses that JSON into a TemplateModel relative to baseDir, picks an
 * output .mp4 in the dzugc storage area and runs a VideoProducer. If that throws, it retries once
 * with software decoding on the same model. On success resolveVideoResult reads the file's
 * metadata, writes a 512x384 thumbnail and resolves the stored promise, so composeVideo must set
 * that field first.
 */
package com.meituan.android.dz.ugc.mrn;

import android.content.Context;
import android.net.Uri;
import android.util.Size;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.model.TemplateModel;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Map;

import unnamed.DurationFormatter;
import unnamed.DPImageEnvironment;
import unnamed.GsonUtils3;
import unnamed.ProcessResult;
import unnamed.StorageConstants;
import unnamed.TemplateModelParser;
import unnamed.VideoProducer;

public class VideoCompositor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Set by composeVideo and read by resolveVideoResult; a later composeVideo call on the same
     * instance replaces it.
     */
    public Promise promise;
    public ReadableMap params;

    static {
        com.meituan.android.paladin.a.c(-4904580333756053386L);
    }

    public VideoCompositor(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = VideoCompositor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14802203)) {
            PatchProxy.accessDispatch(args, this, redirect, 14802203);
            return;
        }
        this.context = context;
    }
    private void resolveVideoResult(File file, String sceneToken) {
        Object[] args = {file, sceneToken};
        ChangeQuickRedirect redirect = VideoCompositor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 442714)) {
            PatchProxy.accessDispatch(args, this, redirect, 442714);
            return;
        }
        WritableMap map = new WritableNativeMap();
        map.putString("path", Uri.fromFile(file).toString());
        UGCMediaModule.MediaMetaInfo info = UGCMediaModule.getVideoInfo(context, file.getAbsolutePath());
        map.putInt("duration", info.getDurationInt());
        map.putInt("bitRate", info.bitRate);
        map.putInt("width", info.getWidth());
        map.putInt("height", info.getHeight());
        map.putDouble("fileSize", info.fileSize);
        // The thumbnail name comes from the video path's hashCode, so the same output path always
        // maps to the same thumbnail name; mkdirs creates the directory before the thumbnail is
        // written.
        File thumbFile = CIPStorageCenter.requestFilePath(context, "dzugc", "video_thumb_" + file.getAbsolutePath().hashCode() + ".jpg", StorageConstants.DEFAULT);
        thumbFile.getParentFile().mkdirs();
        DurationFormatter.saveVideoThumbnail(context, file.getAbsolutePath(), thumbFile.getAbsolutePath(), new Size(512, 384), sceneToken);
        map.putString("thumb", Uri.fromFile(thumbFile).toString());
        promise.resolve(map);
    }

    public void composeVideo(ReadableMap params, Promise promise) {
        Object[] args = {params, promise};
        ChangeQuickRedirect redirect = VideoCompositor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13367387)) {
            PatchProxy.accessDispatch(args, this, redirect, 13367387);
            return;
        }
        this.promise = promise;
        this.params = params;

        // The bridge map is converted to a plain Map and serialized because TemplateModelParser
        // takes the template as a JSON string.
        Map paramMap = ConversionUtil.toMap(params);
        String json = GsonUtils3.toJson7(paramMap);

        DPImageEnvironment.getInstance().init(context);
        String baseDir = params.getString("baseDir");
        String sceneToken = params.getString("sceneToken");
        // 构建数据模型
        TemplateModel templateModel = TemplateModelParser.createTemplateModel(json, baseDir);
        StorageConstants store = StorageConstants.DEFAULT;
        // Only an explicit level of 1 selects LEVEL_ONE storage; a missing key or any other value,
        // such as 2, keeps DEFAULT.
        if (params.hasKey("level") && params.getInt("level") == 1) {
            store = StorageConstants.LEVEL_ONE;
        }
        // The millisecond timestamp gives each composition its own file name, and the parent
        // directory is created before the producer writes to it.
        File file = CIPStorageCenter.requestFilePath(context, "dzugc", "video_" + System.currentTimeMillis() + ".mp4", store);
        file.getParentFile().mkdirs();
        CompositeVideoModel hardVideoModel = new CompositeVideoModel();
        // 设置数据模型
        hardVideoModel.templateModel = templateModel;
        // 设置目标视频文件路径
        hardVideoModel.targetVideoPath = file.getPath();
        // 设置视频合成配置
        hardVideoModel.videoConfigInfo = new VideoConfigInfo(hardVideoModel.templateModel.getCanvasWidth(), hardVideoModel.templateModel.getCanvasHeight());
        // 设置视频合成码率bps
        if (params.hasKey("bitRate") && params.getDouble("bitRate") > 0) {
            // The bridge value is multiplied by 1000, so a bitRate of 2500 becomes 2,500,000 bps;
            // absent, zero or negative values keep the VideoConfigInfo default.
            hardVideoModel.videoConfigInfo.bitRate = (int) (params.getDouble("bitRate") * 1000);
        }
        // 设置是否异步编码视频数据
        hardVideoModel.videoConfigInfo.isEncoderAsync = true;
        // 设置是否启动合成加速
        hardVideoModel.videoConfigInfo.enableAsyncProcessor = false;
        hardVideoModel.videoConfigInfo.enableNoProcessVideo = false;

        hardVideoModel.audioConfigInfo.enableNoProcessAudio = true;
        hardVideoModel.audioConfigInfo.enableAsyncEncode = false;

        // Any exception in this block leads to the software-decode retry below, including one
        // thrown inside resolveVideoResult after a successful run.
        try {
            VideoProducer mHardVideoProducer = new VideoProducer(context, hardVideoModel);
            ProcessResult result = mHardVideoProducer.process(sceneToken);
            if (result.getCode() == ProcessResult.SUCCESS.getCode()) {
                resolveVideoResult(file, sceneToken);
            } else if (result.getCode() == ProcessResult.PERMISSION_CHECK_FAILED.getCode()) {
                // A storage-permission failure is reported under code -1 with a fixed message;
                // other results pass the producer's own code and message through.
                promise.reject("-1", "合成失败，需要存储权限");
            } else {
                promise.reject("" + result.getCode(), result.getMessage());
            }
        } catch (Exception e) {
            // 出错时改用软解码方式再次合成
            hardVideoModel.videoConfigInfo.enableSoftDecode = true;
            // The retry reuses hardVideoModel, so template, target path and bitrate stay the same
            // and only enableSoftDecode differs.
            try {
                VideoProducer mHardVideoProducer = new VideoProducer(context, hardVideoModel);
                ProcessResult result = mHardVideoProducer.process(sceneToken);
                if (result == ProcessResult.SUCCESS) {
                    resolveVideoResult(file, sceneToken);
                } else {
                    promise.reject(result.getCode() + "", result.getMessage());
                }
            } catch (Exception ex1) {
                // If the retry throws as well, the promise is rejected with code -1 and the
                // exception.
                promise.reject("-1", ex1);
            }
        }
    }
}
