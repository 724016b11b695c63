package com.dianping.video.videofilter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import unnamed.GlFilterBase;
import unnamed.GlShaderUtils;
import unnamed.TextureCoords;

/**
 * A filter with a second input: the bitmap set with a(Bitmap) is read by the fragment shader as
 * inputImageTexture2 at textureCoordinate2 (the whole image). Its hooks go by the fork's short
 * names: a() builds its locations, h() runs once the program is ready, n() is the program,
 * a(int, float) and a(int, float[]) set float and vec2 uniforms, e() is the second bitmap.
 */
public class q extends GlFilterBase {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    private int textureCoordinate2Attribute;
    private int inputTexture2Uniform;
    private int texture2 = NO_TEXTURE;
    private final FloatBuffer texture2CoordinatesBuffer;
    private Bitmap bitmap;

    public q(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public q(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        float[] coords = TextureCoords.getRotation(Rotation.NORMAL, false, false);
        texture2CoordinatesBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texture2CoordinatesBuffer.put(coords).position(0);
    }

    @Override
    public final void onInit() {
        super.onInit();
        a();
    }

    /** Finds the second input's locations; subclasses add their own and call this first. */
    public void a() {
        textureCoordinate2Attribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        inputTexture2Uniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoordinate2Attribute);
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        h();
    }

    /** Runs once the program is ready: the second bitmap kept so far is uploaded. */
    public void h() {
        if (bitmap != null && !bitmap.isRecycled()) {
            a(bitmap);
        }
    }

    /** The program of this filter. */
    public int n() {
        return getProgram();
    }

    /** Sets the second input; it is uploaded on the GL thread at the next draw. */
    public void a(final Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (bitmap.isRecycled()) {
                    return;
                }
                if (texture2 != NO_TEXTURE) {
                    GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
                    texture2 = NO_TEXTURE;
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                texture2 = GlShaderUtils.uploadBitmapTexture(bitmap, NO_TEXTURE, false);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        });
    }

    /** The second input, or null before one is set. */
    public Bitmap e() {
        return bitmap;
    }

    /** Sets a float uniform at the next draw. */
    public void a(int location, float value) {
        setFloat(location, value);
    }

    /** Sets a vec2 uniform at the next draw; null or short arrays are ignored. */
    public void a(final int location, final float[] values) {
        if (values == null || values.length < 2) {
            return;
        }
        final float[] copy = new float[]{values[0], values[1]};
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, copy, 0);
            }
        });
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textureCoordinate2Attribute);
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate2Attribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
        if (texture2 != NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
            GLES20.glUniform1i(inputTexture2Uniform, 3);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (texture2 != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
            texture2 = NO_TEXTURE;
        }
    }
}
