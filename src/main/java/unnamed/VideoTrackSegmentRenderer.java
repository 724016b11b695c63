/*
 * Renders one video or photo segment of a template timeline and maps timeline time to the
 * segment's source time. The constructor copies the segment's data and splits its extra materials
 * into one transition plus a list of everything else. normalizeTime, isLoopBoundary and
 * needsSeekSync compare a requested timeline time with the base class's decoded timeUs and the
 * loop length. markEnded shrinks that loop length to what was actually decoded. renderFrame and
 * renderTransition each build their renderer on first use and reuse it until release clears it.
 */
package unnamed;

import android.media.MediaFormat;
import android.os.Build;

import com.dianping.video.config.PeacockHornConfig;
import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.material.extra.TransitionMaterial;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class VideoTrackSegmentRenderer extends BaseTrackSegment {

    static {
        com.meituan.android.paladin.a.c(-6336261324612331974L);
    }

    public VideoTrackSegment trackSegment;
    public VideoTemplateRenderer frameRenderer;
    public TransitionRenderer transitionRenderer;

    public int contentMode;
    public long loopDurationUs;
    public boolean photo;
    public HdrInfo hdrInfo;

    /**
     * The same array is returned by getTransformMatrix, and non-photo frames pass it to the frame
     * renderer on every render.
     */
    public float[] transformMatrix = new float[16];
    public ArrayList<TemplateExtraMaterial> extraMaterials = new ArrayList<>();
    public TransitionMaterial transitionMaterial;
    /**
     * Read only when renderFrame first builds its renderer, so changing it afterwards has no
     * effect until release.
     */
    public boolean transformSkipped = false;

    public VideoTrackSegmentRenderer(VideoTrackSegment trackSegment) {
        super(trackSegment);
        this.trackSegment = trackSegment;

        name = trackSegment.getSegmentId();
        photo = trackSegment.isPhoto();
        contentMode = trackSegment.getContentMode();
        // Segment times are multiplied by 1000 to match the Us fields; for example, a source
        // duration of 2000 becomes 2,000,000.
        loopDurationUs = trackSegment.getSourceTimeDuration() * 1000;

        collectExtraMaterials();
    }


    private void collectExtraMaterials() {

        // If several transition materials exist, the last one is kept. Each one's start offset
        // becomes target duration minus its own duration, so a target of 5000 with a transition of
        // 500 gives 4500.
        for (TemplateExtraMaterial materials : trackSegment.getExtraMaterialList()) {
            if (materials instanceof TransitionMaterial) {
                transitionMaterial = (TransitionMaterial) materials;

                transitionMaterial.setTimeStartOffset(getTrackSegment().getTargetTimeDuration() - transitionMaterial.getDuration());
            } else {
                extraMaterials.add(materials);
            }
        }
    }

    @Override
    public void markEnded() {
        // Only a positive decoded position is used. Example: source start 1000, timeUs 2,800,000
        // and loop 2,000,000 give min(1,800,000, 2,000,000) = 1,800,000.
        if (timeUs > 0) {
            // 取实际解出的末端作为循环时长
            loopDurationUs = Math.min(timeUs - trackSegment.getSourceTimeStart() * 1000, loopDurationUs);
        }

        super.markEnded();
    }

    @Override
    public long normalizeTime(long time) {
        // Once ended, every time maps to the source start.
        if (ended) {
            return trackSegment.getSourceTimeStart() * 1000;
        }

        long offset = time - trackSegment.getTargetTimeStart() * 1000;

        // Times before the segment's target start clamp to offset 0 and therefore map to the
        // source start.
        if (offset < 0) {
            offset = 0;
        }

        if (trackSegment.isIsLoop()) {
            // The offset wraps before speed is applied; a loopDurationUs of zero would throw
            // ArithmeticException here.
            offset %= loopDurationUs;
        }

        // Example: target start 1000, time 3,500,000, loop 2,000,000, speed 1.5 and source start
        // 500. The offset is 2,500,000, which wraps to 500,000, scales to 750,000, and adds
        // 500,000 to give 1,250,000.
        return (long) (offset * trackSegment.getSpeed()) + trackSegment.getSourceTimeStart() * 1000;
    }

    @Override
    public boolean isValid() {
        return photo;
    }

    @Override
    public void onFormat(MediaFormat format) {
        // hdr信息处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && PeacockHornConfig.renderHdr) {
            boolean isHlg = false;
            boolean isBt2020 = false;
            try {
                int colorStandard = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);
                if (colorStandard == MediaFormat.COLOR_STANDARD_BT2020) {
                    isBt2020 = true;
                }
                int colorTransfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
                if (colorTransfer == MediaFormat.COLOR_TRANSFER_HLG) {
                    isHlg = true;
                }
                ByteBuffer staticInfo = format.getByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO);
                // The template receives hdrInfo only if onFormat has already set it before
                // renderFrame first builds its renderer.
                hdrInfo = new HdrInfo(isBt2020, isHlg);
                hdrInfo.parseStaticInfo(staticInfo);
                if (isBt2020) {
                    // 打印ColorPrimaries
                    String ColorPrimaries = hdrInfo.getColorPrimaries();
                    Logger16.getInstance().log(VideoTrackSegmentRenderer.class, "setFormat", "isHLG = " + isHlg + ",ColorPrimaries =" + ColorPrimaries);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        // Both renderers are released and set to null, so the next render call builds them again.
        if (frameRenderer != null) {
            frameRenderer.release();
            frameRenderer = null;
        }
        if (transitionRenderer != null) {
            transitionRenderer.release();
            transitionRenderer = null;
        }
    }

    public boolean isLoopBoundary(long timeUs) {
        if (photo || !trackSegment.isIsLoop()) { // 没有循环的素材不存在循环边界
            return false;
        }

        if (ended) return true;

        long offset = timeUs - trackSegment.getTargetTimeStart() * 1000;

        // True past the first loop when the offset is within one 30 fps frame (33,333 µs) after a
        // loop multiple. Example: with a loop of 2,000,000, an offset of 4,020,000 leaves 20,000.
        if (offset >= loopDurationUs && offset % loopDurationUs <= 1000000L / 30) {
            return true;
        }

        // Also true once decoding has reached the loop length.
        return !(this.timeUs - trackSegment.getSourceTimeStart() * 1000 < loopDurationUs);
    }

    public boolean needsSeekSync(long timeUs) {
        if (photo) {
            // A photo needs a seek only while no index has been set.
            return index == -1;
        }

        if (ended) return false;

        long offset = timeUs - trackSegment.getTargetTimeStart() * 1000;
        if (trackSegment.isIsLoop()) {
            offset %= loopDurationUs;
        }

        // Dividing by speed puts the decoded position in timeline units, the reverse of
        // normalizeTime.
        long mediaTime = (long) ((this.timeUs - trackSegment.getSourceTimeStart() * 1000) / trackSegment.getSpeed());
        if (offset == mediaTime) {
            return false;
        }

        // Integer math: a frameRate of 30 gives 33 × 1000 = 33,000.
        long frameTimeUs = 1000L / frameRate * 1000L;

        // Seeks when the gap exceeds half a frame and the decoder is not a full frame ahead.
        // Example: offset 1,000,000 and mediaTime 900,000 give a gap of 100,000, above 16,500, so
        // the result is true.
        if (Math.abs(offset - mediaTime) > frameTimeUs / 2 &&
                mediaTime - offset < 1000 * 1000L / 30)
            return true;

        return false;
    }

    public int renderFrame(long timeUs, int width, int height) {
        if (frameRenderer == null) {
            // Built once from segment and base-class values; later calls reuse it until release.
            VideoTemplate template = new VideoTemplate();

            template.width = getHeight();
            template.height = getWidth();
            template.frameRate = trackSegment.getScaleHeight();
            template.bitRate = trackSegment.getScaleWidth();

            template.duration = contentMode;
            template.startTime = getRotation();
            template.loop = !photo && !transformSkipped;
            template.extraMaterials = extraMaterials;
            template.materials = trackSegment.getStickerList();
            template.timestamp = trackSegment.getTargetTimeStart();
            template.canvas = hdrInfo;
            frameRenderer = new VideoTemplateRenderer(template, width, height);
            frameRenderer.initialize();
        }

        frameRenderer.renderFrame(timeUs);
        // Only video frames pass transformMatrix, each time after rendering the new time.
        if (!photo) {
            frameRenderer.setTransformMatrix(transformMatrix);
        }

        // Draws using the base class's index field.
        return frameRenderer.drawFrame(this.index);

    }

    public int renderTransition(long timeUs, int textureId, int index, int from, int to) {
        if (transitionRenderer == null) {
            // from and to are used only here, so later calls with a different pair still render
            // the first one.
            transitionRenderer = new TransitionRenderer(from, to);

            transitionRenderer.setTransitionMaterial(transitionMaterial);
            transitionRenderer.setTargetTimeStart(trackSegment.getTargetTimeStart());

            transitionRenderer.prepare();
        }

        transitionRenderer.setCurrentTime(timeUs);
        return transitionRenderer.render(textureId, index);
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    public VideoTrackSegment getTrackSegment() {
        return trackSegment;
    }

    public void setTransformSkipped(boolean transformSkipped) {
        this.transformSkipped = transformSkipped;
    }

}
