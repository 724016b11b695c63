/*
 * Groups the inputs for building one output video: a template, the target output path, video and
 * audio settings, and sticker or watermark details.
 */
package com.dianping.video.model;

import com.dianping.video.template.model.TemplateModel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.StickerInfo;

public class CompositeVideoModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2958058433390260642L);
    }

    /**
     * 模板
     */
    public TemplateModel templateModel;

    /**
     * 生成视频输出路径
     */
    public String targetVideoPath;

    /**
     * 视频相关
     */
    public VideoConfigInfo videoConfigInfo;

    /**
     * 音频相关
     */
    public AudioConfigInfo audioConfigInfo;

    //关于贴纸、水印相关信息
    public StickerInfo waterMarkInfo;

    public CompositeVideoModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12893683)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12893683);
            return;
        }
        // Only the two config objects are created up front, so callers can fill in their fields at
        // once. templateModel, targetVideoPath and waterMarkInfo start null, and the config
        // objects also stay null if the constructor is redirected.
        videoConfigInfo = new VideoConfigInfo();
        audioConfigInfo = new AudioConfigInfo();
    }
}
