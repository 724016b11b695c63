package com.dianping.video.videofilter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.GlFilterBase;
import unnamed.GlOffscreenRenderer;
import unnamed.GlShaderUtils;
import unnamed.TextureCoords;

/**
 * Applies a filter to a picture off screen: d sets the picture, c the filter; a() gives the
 * picture with the filter applied, b(Bitmap) the given bitmap with it. Each render runs on the
 * calling thread in a GL context of its own, of the picture's size.
 */
public class GPUImage {
    public final Context context;
    public Bitmap image;
    public GlFilterBase filter;

    public GPUImage(Context context) {
        this.context = context;
    }

    /** Sets the picture to filter. */
    public void d(Bitmap bitmap) {
        this.image = bitmap;
    }

    /** Sets the filter; without one the picture is drawn as it is. */
    public void c(GlFilterBase filter) {
        this.filter = filter;
    }

    /** The picture with the filter applied, or null without a picture. */
    public Bitmap a() {
        return b(image);
    }

    /** The bitmap with the filter applied, or null for no bitmap or a failed render. */
    public Bitmap b(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        GlFilterBase current = filter != null ? filter : new GlFilterBase();
        BitmapRenderer renderer = new BitmapRenderer(current, bitmap);
        GlOffscreenRenderer buffer = new GlOffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
        try {
            buffer.setRenderer(renderer);
            return buffer.renderBitmap();
        } finally {
            current.destroy();
            renderer.release();
            buffer.release();
        }
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Draws the bitmap's texture through the filter; the texture is read upside down, as glReadPixels reads bottom up. */
    private static final class BitmapRenderer implements GLSurfaceView.Renderer {
        private final GlFilterBase filter;
        private final Bitmap bitmap;
        private final FloatBuffer cubeBuffer = toBuffer(TextureCoords.CUBE_VERTICES);
        private final FloatBuffer textureBuffer = toBuffer(TextureCoords.getRotation(Rotation.NORMAL, false, true));
        private int texture = GlFilterBase.NO_TEXTURE;
        private boolean released;

        BitmapRenderer(GlFilterBase filter, Bitmap bitmap) {
            this.filter = filter;
            this.bitmap = bitmap;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            filter.init();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            GLES20.glUseProgram(filter.getProgram());
            filter.onOutputSizeChanged(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (released) {
                return;
            }
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            if (texture == GlFilterBase.NO_TEXTURE) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                texture = GlShaderUtils.uploadBitmapTexture(bitmap, GlFilterBase.NO_TEXTURE, false);
            }
            filter.draw(texture, cubeBuffer, textureBuffer);
        }

        void release() {
            released = true;
            if (texture != GlFilterBase.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                texture = GlFilterBase.NO_TEXTURE;
            }
        }
    }
}
