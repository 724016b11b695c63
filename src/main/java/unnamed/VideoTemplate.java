/*
 * Holds public, mutable fields describing a video template, including two material lists and an
 * HdrInfo canvas. It defines no methods, so every reader and writer works on the fields directly.
 */
package unnamed;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 视频模板
 *
 */
public class VideoTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int width;

    public int height;

    public int duration;

    public int startTime;

    public int volume;

    public int frameRate;

    public boolean loop;

    public List<TemplateExtraMaterial> extraMaterials;

    public List<StickerInfo> materials;

    public long timestamp;

    public boolean mute;

    public int bitRate;

    public HdrInfo canvas;

    static {
        com.meituan.android.paladin.a.c(-8321286475636298759L);
    }
}
