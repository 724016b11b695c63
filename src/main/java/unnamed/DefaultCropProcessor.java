package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.meituan.elsa.effect.constants.CropMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The CropProcessor of the effect view: one GLES 2 program that draws a 2D texture on a quad.
 * The crop rect (in texture pixels) picks the part of the texture drawn; the crop mode fits that
 * part into the viewport; rotation (degrees) and scale turn and stretch it around its centre.
 */
public class DefaultCropProcessor implements CropProcessor {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMatrix * aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int matrixHandle;
    private int textureHandle;
    private final FloatBuffer positionBuffer;
    private final FloatBuffer texCoordBuffer;
    private final float[] matrix = new float[16];

    private GLTexture input;
    private int viewWidth;
    private int viewHeight;
    private int rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float angle;
    private Rect cropRect;
    private CropMode cropMode = CropMode.FIT;

    public DefaultCropProcessor(Context context) {
        positionBuffer = floatBuffer(POSITIONS);
        texCoordBuffer = floatBuffer(new float[8]);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Override
    public void init() {
        program = GlShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
    }

    @Override
    public void setViewportSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void setInputTexture(GLTexture texture) {
        input = texture;
    }

    /**
     * Nothing is drawn before init, without an input texture, or with an empty viewport.
     */
    @Override
    public void drawFrame(long timestampMs, boolean flipHorizontal, boolean flipVertical) {
        if (program == 0 || input == null || input.textureId == 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int texWidth = Math.max(1, input.width);
        int texHeight = Math.max(1, input.height);
        Rect crop = cropRect == null || cropRect.isEmpty() ? new Rect(0, 0, texWidth, texHeight) : cropRect;
        float left = crop.left / (float) texWidth;
        float right = crop.right / (float) texWidth;
        float bottom = crop.bottom / (float) texHeight;
        float top = crop.top / (float) texHeight;
        if (flipHorizontal) {
            float t = left;
            left = right;
            right = t;
        }
        if (flipVertical) {
            float t = top;
            top = bottom;
            bottom = t;
        }
        // Texture row 0 is drawn at the bottom of the quad, as GL textures are laid out.
        texCoordBuffer.put(new float[]{left, top, right, top, left, bottom, right, bottom}).position(0);

        // Worked in pixels: the quad becomes the crop's size, is turned, fitted to the view by
        // the crop mode (judged on its size after the quarter turns of rotation), scaled, and
        // last mapped to clip space.
        boolean quarter = (((rotation % 180) + 180) % 180) == 90;
        float frameW = quarter ? crop.height() : crop.width();
        float frameH = quarter ? crop.width() : crop.height();
        float kx = viewWidth / frameW;
        float ky = viewHeight / frameH;
        if (cropMode == CropMode.FIT) {
            kx = ky = Math.min(kx, ky);
        } else if (cropMode == CropMode.FILL) {
            kx = ky = Math.max(kx, ky);
        }
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, 2f / viewWidth, 2f / viewHeight, 1f);
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
        Matrix.scaleM(matrix, 0, kx, ky, 1f);
        Matrix.rotateM(matrix, 0, rotation + angle, 0f, 0f, 1f);
        Matrix.scaleM(matrix, 0, crop.width() / 2f, crop.height() / 2f, 1f);

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input.textureId);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setScale(float scaleX, float scaleY, float angle) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
    }

    /** A null or empty rect draws the whole texture. */
    @Override
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    @Override
    public void setCropMode(CropMode mode) {
        if (mode != null) {
            cropMode = mode;
        }
    }

    @Override
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        input = null;
    }
}
