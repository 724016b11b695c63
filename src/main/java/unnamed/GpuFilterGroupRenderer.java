package unnamed;

import android.opengl.GLES20;

import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another: each pass but the last draws into a texture of the output
 * size, which the next pass reads; the last pass draws to the current target, or into a texture
 * too with setRenderToTexture(true).
 */
public class GpuFilterGroupRenderer extends GlFilterBase {
    private final List<GlFilterBase> filters = new ArrayList<>();
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private final FloatBuffer glCubeBuffer;
    private final FloatBuffer glTextureBuffer;
    private final FloatBuffer glTextureFlipBuffer;
    /** When set, the last pass also draws into a texture, which getOutputTexture gives. */
    private boolean renderToTexture;

    public GpuFilterGroupRenderer() {
        glCubeBuffer = toBuffer(TextureCoords.CUBE_VERTICES);
        glTextureBuffer = toBuffer(TextureCoords.getRotation(Rotation.NORMAL, false, false));
        glTextureFlipBuffer = toBuffer(TextureCoords.getRotation(Rotation.NORMAL, false, true));
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void addFilter(GlFilterBase filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public List<GlFilterBase> getFilters() {
        return filters;
    }

    /** Takes effect at the next onOutputSizeChanged. */
    public void setRenderToTexture(boolean renderToTexture) {
        this.renderToTexture = renderToTexture;
    }

    /** The texture the last draw ended in, or NO_TEXTURE when the last pass drew to the target. */
    public int getOutputTexture() {
        if (!renderToTexture || frameBufferTextures == null || frameBufferTextures.length < filters.size()) {
            return NO_TEXTURE;
        }
        return frameBufferTextures[frameBufferTextures.length - 1];
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GlFilterBase filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        destroyFrameBuffers();
        for (GlFilterBase filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    private void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (frameBuffers != null) {
            destroyFrameBuffers();
        }
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
        int count = renderToTexture ? size : size - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * The first pass reads the given texture with the given coordinates; later passes read the
     * previous pass's texture, which a frame buffer holds upside down, so the last pass flips it
     * back when the number of passes is even.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        int size = filters.size();
        int count = renderToTexture ? size : size - 1;
        if (size == 0 || (count > 0 && (frameBuffers == null || frameBuffers.length < count))) {
            return;
        }
        int previousTexture = textureId;
        for (int i = 0; i < size; i++) {
            GlFilterBase filter = filters.get(i);
            boolean toTexture = i < count;
            if (toTexture) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                GLES20.glClearColor(0, 0, 0, 0);
            }
            if (i == 0) {
                filter.draw(previousTexture, cubeBuffer, textureBuffer);
            } else if (i == size - 1) {
                filter.draw(previousTexture, glCubeBuffer, size % 2 == 0 ? glTextureFlipBuffer : glTextureBuffer);
            } else {
                filter.draw(previousTexture, glCubeBuffer, glTextureBuffer);
            }
            if (toTexture) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                previousTexture = frameBufferTextures[i];
            }
        }
    }
}
