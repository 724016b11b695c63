package unnamed;

import com.dianping.video.template.model.material.core.EffectMaterial;
import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One effect video on the timeline (or on the camera preview): its decoder's frames are packed
 * side by side, colour and mask, and are laid over the running frame by AlphaMaskFilter. Times
 * are in us; the segment's template start is in ms. A looping effect starts again once its video
 * has ended or its decoded time has reached the video's duration.
 */
public class EffectSegment extends BaseTrackSegment {

    public EffectTrackSegment trackSegment;
    public EffectMaterial material;
    public int mirrorMode;
    public int effectRotation;

    public FilterChain frameChain;
    public BaseFilter frameFilter;
    public FilterChain maskChain;
    public AlphaMaskFilter maskFilter;
    public int chainWidth;
    public int chainHeight;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    public EffectSegment(EffectTrackSegment trackSegment) {
        super(trackSegment);
        this.trackSegment = trackSegment;
        this.name = trackSegment.getSegmentId();
        this.material = trackSegment.getRelatedMaterial();
        float[] vertices = TemplateUtils.QUAD_VERTICES;
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        float[] textureCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }

    public String getId() {
        return name;
    }

    /** The effect video's length as its decoder reported it; 0 until then. */
    public long getDurationUs() {
        return endTimeUs;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /** Timeline time to the effect video's own time: from the segment's start, wrapped when looping. */
    @Override
    public long normalizeTime(long time) {
        long offset = time - trackSegment.getTargetTimeStart() * 1000L;
        if (offset < 0) {
            offset = 0;
        }
        long duration = getDurationUs();
        if (trackSegment.isLoop() && duration > 0) {
            offset %= duration;
        }
        return offset;
    }

    /** True while the decoded frame is more than half a frame behind the effect time for pts. */
    public boolean needsNextFrame(long pts) {
        if (ended) {
            return false;
        }
        if (index == -1) {
            return true;
        }
        long frameTimeUs = 1000000L / Math.max(frameRate, 1L);
        return timeUs < normalizeTime(pts) - frameTimeUs / 2;
    }

    public boolean needsDecode(long pts) {
        return needsNextFrame(pts);
    }

    /** A looping effect whose video ended, or was decoded to its end, starts again. */
    public boolean isFrameReady() {
        if (!trackSegment.isLoop()) {
            return false;
        }
        long duration = getDurationUs();
        return ended || (duration > 0 && timeUs >= duration);
    }

    public boolean shouldLoop() {
        return isFrameReady();
    }

    public void setMirrorMode(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setRotation(int rotation) {
        this.effectRotation = rotation;
    }

    /**
     * Lays the current effect frame over the input texture and returns the result; with no frame
     * yet (or no input) the input is returned as it is.
     */
    public int render(int textureId, int width, int height) {
        if (textureId == -1 || index == -1) {
            return textureId;
        }
        int frameWidth = this.width > 0 ? this.width : width;
        int frameHeight = this.height > 0 ? this.height : height;
        if (frameChain == null || chainWidth != width || chainHeight != height) {
            release();
            frameFilter = new BaseFilter();
            frameChain = new FilterChain();
            frameChain.addFilter(frameFilter);
            frameChain.init();
            // The passes draw with the canvas viewport, so the frame is copied at canvas size;
            // its own size only sets the aspect the mask pass fits it by.
            frameChain.onOutputSizeChanged(width, height);

            maskFilter = new AlphaMaskFilter();
            maskChain = new FilterChain();
            maskChain.addFilter(maskFilter);
            maskChain.init();
            maskChain.onOutputSizeChanged(width, height);
            chainWidth = width;
            chainHeight = height;
        }
        frameChain.draw(index, vertexBuffer, textureBuffer);
        int effectTexture = frameChain.getOutputTexture();

        // Each half of the packed frame is one picture: colour and mask.
        maskFilter.setTexSize(frameWidth / 2f, frameHeight);
        maskFilter.setFboSize(width, height);
        maskFilter.setAlphaLeft(material != null && material.isEffectAlphaLeft());
        maskFilter.setScaleType(material != null ? material.getScaleType() : 0);
        maskFilter.setDirection((effectRotation + rotation) % 360);
        maskFilter.setRightDirection(mirrorMode == 0);
        maskFilter.setInputTexture(effectTexture);
        maskChain.draw(textureId, vertexBuffer, textureBuffer);
        return maskChain.getOutputTexture();
    }

    public void release() {
        if (frameChain != null) {
            frameChain.destroy();
            frameChain = null;
            frameFilter = null;
        }
        if (maskChain != null) {
            maskChain.destroy();
            maskChain = null;
            maskFilter = null;
        }
    }
}
