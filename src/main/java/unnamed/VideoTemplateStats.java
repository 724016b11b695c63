/*
 * Accumulates metrics for processing one video template. loadTemplate captures the canvas size,
 * duration, device values and photo and video segment counts. recordRead, recordWrite and
 * recordTransfer each add one to a counter and the given bytes to a running total, and setStatus
 * stores the outcome. reset zeroes the running counters and totalTime but keeps the template,
 * device and status fields, so a reused instance needs reset between runs and a new loadTemplate
 * call for a new template.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoTemplateStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int readCount;

    public int transferCount;

    public long readBytes;

    public long transferBytes;

    //画布宽度
    public int canvasWidth;

    //画布高度
    public int canvasHeight;

    //模板时长
    public long duration;

    //总时长
    public long totalTime;

    //是否启用
    public boolean isEnabled;

    public int statusCode;

    public String statusMessage;

    //图片数量
    public int photoCount;

    //视频数量
    public int videoCount;

    //错误码
    public String errorCode;

    //输出数据量
    public long writeBytes;

    public int writeCount;

    //采样率
    public int sampleRate;

    public String hardware;

    //设备级别
    public int deviceLevel;

    public String deviceInfo;

    public int retryCount;

    public String pendingLabel;

    public int pendingCount;

    static {
        com.meituan.android.paladin.a.c(-508598679225801874L);
    }

    /**
     * pendingCount, pendingLabel, statusCode, errorCode, statusMessage and the photo and video
     * counts are not cleared here.
     */
    public void reset() {
        if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, 1053739)) {
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, 1053739);
            return;
        }

        totalTime = 0;
        transferCount = 0;
        transferBytes = 0;
        readCount = 0;
        readBytes = 0;
        writeBytes = 0;
        writeCount = 0;
        retryCount = 0;
    }

    public void loadTemplate(TemplateModel template, Context context) {
        if(PatchProxy.isSupport(new Object[]{template,context}, this,changeQuickRedirect, 9188923)) {
            PatchProxy.accessDispatch(new Object[]{template,context}, this,changeQuickRedirect, 9188923);
            return;
        }

        // template, context and both segment lists are dereferenced without checks, so none may be
        // null.
        int canvasWidth = template.getCanvasWidth();
        int canvasHeight = template.getCanvasHeight();
        long duration = template.getDuration();
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.duration = duration;
        this.deviceLevel = VideoMediaUtils.getDefaultFlags(context);
        this.deviceInfo = VideoMediaUtils.getHdrTypes(context);
        // The counts are zeroed first so that repeated calls don't accumulate. Main and overlay
        // segments are tallied together: two photos and one video in the main track plus one
        // overlay video give photoCount 2 and videoCount 2.
        videoCount = 0;
        photoCount = 0;
        for (VideoTrackSegment trackSegment : template.getVideoTrackSegments()) {
            if(trackSegment.isPhoto()) {
                ++photoCount;
            } else {
                ++videoCount;
            }
        }

        for (VideoTrackSegment trackSegment : template.getVideoOverlayTrackSegments()) {
            if(trackSegment.isPhoto()) {
                ++photoCount;
            } else {
                ++videoCount;
            }
        }
    }

    public void setStatus(String errorCode,int statusCode,String statusMessage) {
        if(PatchProxy.isSupport(new Object[]{errorCode,new Integer(statusCode), statusMessage}, this,changeQuickRedirect, 7183332)) {
            PatchProxy.accessDispatch(new Object[]{errorCode,new Integer(statusCode), statusMessage}, this,changeQuickRedirect, 7183332);
            return;
        }

        this.statusCode = statusCode;
        // 仅在状态为 3 时记录错误码
        if(statusCode == 3) {
            // For any other status the earlier errorCode stays, and it starts as "-1" from the
            // constructor. setStatus("E1", 2, m) keeps "-1", while setStatus("E1", 3, m) stores
            // "E1"; statusMessage is overwritten in both cases.
            this.errorCode = errorCode;
        }
        this.statusMessage = statusMessage;
    }

    public void recordRead(long bytes) {
        if(PatchProxy.isSupport(new Object[]{new Long(bytes)}, this,changeQuickRedirect, 13006310)) {
            PatchProxy.accessDispatch(new Object[]{new Long(bytes)}, this,changeQuickRedirect, 13006310);
            return;
        }

        // Bytes are added without checks, so a negative argument lowers the total while still
        // counting as one read; recordWrite and recordTransfer behave the same way.
        readCount++;
        readBytes += bytes;
    }

    public void recordWrite(long bytes) {
        if(PatchProxy.isSupport(new Object[]{new Long(bytes)}, this,changeQuickRedirect, 9418228)) {
            PatchProxy.accessDispatch(new Object[]{new Long(bytes)}, this,changeQuickRedirect, 9418228);
            return;
        }

        writeBytes += bytes;
        writeCount++;
    }

    public void recordTransfer(long bytes) {
        if(PatchProxy.isSupport(new Object[]{new Long(bytes)}, this,changeQuickRedirect, 1803491)) {
            PatchProxy.accessDispatch(new Object[]{new Long(bytes)}, this,changeQuickRedirect, 1803491);
            return;
        }

        transferBytes += bytes;
        transferCount++;
    }

    /**
     * Sets the only non-zero defaults; when PatchProxy handles the constructor instead, errorCode
     * and hardware stay null.
     */
    public VideoTemplateStats(){
        if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, 11298886)) {
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, 11298886);
            return;
        }
        errorCode = "-1";
        hardware = Build.HARDWARE;
    }
}
