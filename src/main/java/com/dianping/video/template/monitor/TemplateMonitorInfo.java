/*
 * Collects monitoring data for one template run: device details, canvas and segment figures from
 * the model, and running counts and times. The constructor sets the defaults, and initFromModel
 * fills the model and device fields. The add methods and setStage update the counters while the
 * run goes on, and reset clears them between runs. ReportCallback.onReport takes this object as
 * its argument.
 */
package com.dianping.video.template.monitor;

import android.content.Context;
import android.os.Build;

import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.dianping.video.util.DeviceUtils;
import com.meituan.android.paladin.b;

public class TemplateMonitorInfo {

    static {
        b.a("7e58c948e965649b86a9d17acee607f5");
    }

    public String sourceName;
    public String errorCode;   // 默认为"-1"
    public int stage; // 阶段
    public String stageMessage; // 当前阶段信息
    public String deviceInfo;
    public int deviceLevel;
    public String hardware;

    // model信息
    public int canvasWidth;
    public int canvasHeight;
    public long duration;
    public int videoSegmentCount; // 视频片段个数
    public int photoSegmentCount; // 图片片段个数

    // 运行时信息
    public int extractCount; // 提取帧数
    public long extractTime;
    public int decodeCount; // 解码帧数
    public long decodeTime;
    public int renderCount; // 绘制帧数
    public long renderTime;
    public int frameCount;
    public long encodeTime;
    public int sampleCount;
    public boolean hasAudio;
    public int errorCount; // 错误数

    /**
     * The error code starts at "-1" so that a run that never reaches stage 3 reports that value.
     */
    public TemplateMonitorInfo() {
        errorCode = "-1";
        hardware = Build.HARDWARE;
    }

    /**
     * Every call replaces stage and stageMessage, but errorCode is kept unless stage is 3. So
     * setStage("500", 2, m) leaves it at "-1", and setStage("500", 3, m) stores "500".
     */
    public void setStage(String errorCode, int stage, String message) {
        this.stage = stage;
        // 阶段为3时记录错误码
        if (stage == 3)
            this.errorCode = errorCode;
        this.stageMessage = message;
    }

    /**
     * 从model初始化数据
     */
    public void initFromModel(TemplateModel model, Context context) {
        this.canvasWidth = model.getCanvasWidth();
        this.canvasHeight = model.getCanvasHeight();
        this.duration = model.getDuration();
        this.deviceLevel = DeviceUtils.getDeviceLevel(context);
        this.deviceInfo = DeviceUtils.getDeviceInfo(context);

        // The counts are zeroed first so that calling this again recounts rather than adds. Both
        // the main track and the overlay track go into the same two totals: 2 photos in the main
        // track plus 1 video overlay gives photo 2, video 1.
        this.videoSegmentCount = 0;
        this.photoSegmentCount = 0;
        for (VideoTrackSegment segment : model.getVideoTrackSegments()) {
            if (segment.isPhoto()) {
                photoSegmentCount++;
            } else {
                videoSegmentCount++;
            }
        }
        for (VideoTrackSegment segment : model.getVideoOverlayTrackSegments()) {
            if (segment.isPhoto()) {
                photoSegmentCount++;
            } else {
                videoSegmentCount++;
            }
        }
    }

    /**
     * Clears the extract, decode, render and encode figures and the error count. Canvas, device
     * and segment fields are left as they are.
     */
    public void reset() {
        extractTime = 0;
        extractCount = 0;
        encodeTime = 0;
        decodeCount = 0;
        decodeTime = 0;
        renderTime = 0;
        renderCount = 0;
        errorCount = 0;
    }

    /**
     * Each call counts one frame and adds its time, so decodeTime / decodeCount gives the average
     * per frame.
     */
    public void addDecode(long time) {
        decodeCount++;
        decodeTime += time;
    }

    public void addEncode(long time) {
        encodeTime += time;
        extractCount++;
    }

    public void addRender(long time) {
        renderTime += time;
        renderCount++;
    }
}
