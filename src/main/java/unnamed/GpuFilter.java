package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the input texture into a texture of the output size and the stickers visible at the
 * current time over it; getOutputTexture gives that texture. While disabled, or before the output
 * size is known, the input passes unchanged.
 */
public class GpuFilter extends GlFilterBase {
    private List<StickerInfo> stickers = Collections.emptyList();
    private final List<OverlayFilter> overlays = new ArrayList<>();
    private boolean enabled = true;
    private long timestamp;
    private int[] frameBuffer;
    private int[] frameTexture;
    private int lastInputTexture = NO_TEXTURE;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The stickers drawn, in order; set before init. */
    public void setStickers(List<StickerInfo> stickers) {
        this.stickers = stickers != null ? stickers : Collections.<StickerInfo>emptyList();
        overlays.clear();
        for (StickerInfo sticker : this.stickers) {
            overlays.add(new OverlayFilter(sticker));
        }
    }

    /** The time the stickers' visibility is checked at (StickerInfo.isVisibleAt). */
    public void updateTime(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (OverlayFilter overlay : overlays) {
            overlay.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        destroyFrameBuffer();
        for (OverlayFilter overlay : overlays) {
            overlay.setOutputSize(width, height);
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        frameBuffer = new int[1];
        frameTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Initialised and sized, so a draw ends in the output texture. */
    public boolean isReady() {
        return getProgram() != 0 && frameBuffer != null;
    }

    /**
     * Draws the input with cubeBuffer and textureBuffer, then each sticker visible now with
     * stickerCoords (the flipped coordinates), blended as premultiplied alpha.
     */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer stickerCoords, FloatBuffer textureBuffer) {
        lastInputTexture = textureId;
        if (!enabled || frameBuffer == null) {
            return;
        }
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        for (int i = 0; i < overlays.size() && i < stickers.size(); i++) {
            if (stickers.get(i).isVisibleAt(timestamp)) {
                overlays.get(i).draw(stickerCoords);
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    /** The texture the last draw ended in: the output texture, or the input when nothing was drawn. */
    public int getOutputTexture() {
        return enabled && frameTexture != null ? frameTexture[0] : lastInputTexture;
    }

    @Override
    public void onDestroy() {
        destroyFrameBuffer();
        for (OverlayFilter overlay : overlays) {
            overlay.destroy();
        }
        super.onDestroy();
    }

    private void destroyFrameBuffer() {
        if (frameTexture != null) {
            GLES20.glDeleteTextures(1, frameTexture, 0);
            frameTexture = null;
        }
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer = null;
        }
    }
}
