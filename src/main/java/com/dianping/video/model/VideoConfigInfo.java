/*
 * Holds encoder, decoder and location settings for producing an output video. The sized
 * constructor records the output dimensions and derives bitRate from them. Field initializers run
 * before a constructor body, so frameRate is already 30 when bitRate is computed. The no-argument
 * constructor leaves bitRate and both dimensions at 0.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频上传配置信息<br/>
 */
public class VideoConfigInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4993659204171216660L);
    }

    public VideoConfigInfo(int videoWidth, int videoHeight) {
        Object[] os = {videoWidth, videoHeight};
        ChangeQuickRedirect changeQuickRedirect = VideoConfigInfo.changeQuickRedirect;
        // If a patch takes this call, the body is skipped, but the field defaults below are
        // already in place.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8103037)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8103037);
            return;
        }
        outputVideoWidth = videoWidth;
        outputVideoHeight = videoHeight;

        // Width times height times frameRate is computed as int and then scaled by 0.15. For
        // example, 1280×720×30 = 27,648,000, which gives a bitRate of 4,147,200.
        bitRate = (int) (videoHeight * videoWidth * frameRate * 0.15);
    }

    public VideoConfigInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoConfigInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8820678)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8820678);
            return;
        }
    }

    //纬度
    public double lat = 91;
    //经度
    public double lng = 181;

    /**
     * 帧率
     */
    public int frameRate = 30;

    /**
     * 码率(动态计算)
     */
    public int bitRate;

    /**
     * I帧间隔(秒) 默认为1s
     */
    public int iFrameInternal = 1;

    /**
     * 输出视频宽度
     */
    public int outputVideoWidth;

    /**
     * 输出视频高度
     */
    public int outputVideoHeight;

    /**
     * 是否根据机型自动选择编码器profile是high
     */
    public boolean isEncoderProfileHigh;

    /**
     * 是否根据机型自动选择使用hevc编码器
     */
    public boolean isEncoderUseHevc = false;

    /**
     * 高profile对低profile的码率比例
     */
    public double highProfileBitrateRatio = 1;

    /**
     * 闪退模糊处理:解码是否启用软解（启用软解后解码性能会下降，需要观察性能数据）
     */
    public boolean enableSoftDecode = false;
    public String encoderCodecName;
    public String decoderCodecName;

    public int maxResolution = 720;
    public boolean isRetryEncode = false;
    //是否开启硬编异步
    public boolean isEncoderAsync = false;
    //是否异步刷入图像
    public boolean enableAsyncProcessor=false;
    //是否开启不处理视频文件功能
    public boolean enableNoProcessVideo = false;
    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoConfigInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9306222)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9306222);
        }
        // Lists every field for logging, with the codec names quoted.
        return "VideoConfigInfo{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", frameRate=" + frameRate +
                ", bitRate=" + bitRate +
                ", iFrameInternal=" + iFrameInternal +
                ", outputVideoWidth=" + outputVideoWidth +
                ", outputVideoHeight=" + outputVideoHeight +
                ", isEncoderProfileHigh=" + isEncoderProfileHigh +
                ", isEncoderUseHevc=" + isEncoderUseHevc +
                ", highProfileBitrateRatio=" + highProfileBitrateRatio +
                ", enableSoftDecode=" + enableSoftDecode +
                ", encoderCodecName='" + encoderCodecName + '\'' +
                ", decoderCodecName='" + decoderCodecName + '\'' +
                ", maxResolution=" + maxResolution +
                ", isRetryEncode=" + isRetryEncode +
                ", isEncoderAsync=" + isEncoderAsync +
                ", enableAsyncProcessor=" + enableAsyncProcessor +
                ", enableNoProcessVideo=" + enableNoProcessVideo +
                '}';
    }

}
