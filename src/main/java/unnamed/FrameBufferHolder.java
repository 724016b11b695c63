package unnamed;

import android.opengl.GLES20;

/**
 * A framebuffer with one RGBA texture as its colour target, the size of the preview surface: the
 * preview renderer draws each processed frame into it and hands its texture on. Every call but
 * the constructor needs the GL context current on the calling thread.
 */
public class FrameBufferHolder {
    public int framebufferId;
    public int textureId;
    public int width;
    public int height;

    public void init() {
        if (framebufferId <= 0) {
            framebufferId = GlUtil.createFramebuffer();
        }
    }

    /**
     * Gives the framebuffer a texture of this size. An existing texture is kept, unless recreate
     * is set and its size differs, when a new one replaces it.
     */
    public void setSize(int width, int height, boolean recreate) {
        if (textureId > 0) {
            if (!recreate || (width == this.width && height == this.height)) {
                return;
            }
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        this.width = width;
        this.height = height;
        textureId = GlUtil.createTexture(width, height);
        GlUtil.attachTexture(framebufferId, textureId);
    }

    public int getTextureId() {
        return textureId;
    }

    /** Makes draws land in this framebuffer's texture. */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, width, height);
    }

    /** Waits until the draws into the texture are done, so that a reader sees the whole frame. */
    public void finish() {
        GLES20.glFinish();
    }

    /** Makes draws go to the window surface again. */
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
