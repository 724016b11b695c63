package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * The first pass of a decoded video frame: reads the decoder's external (OES) texture through the
 * SurfaceTexture's transform matrix and writes a plain 2D texture for the passes after it.
 */
public class BaseFilter extends GlShaderFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "}";

    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public final float[] transformMatrix = new float[16];
    public int transformLocation = -1;
    public int currentTexture = NO_TEXTURE;

    public BaseFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        transformLocation = GLES20.glGetUniformLocation(getProgram(), "textureTransform");
    }

    /** Copies the matrix; a null or short array leaves the current one. */
    public void setTransformMatrix(float[] matrix) {
        if (matrix == null || matrix.length < 16) {
            return;
        }
        synchronized (transformMatrix) {
            System.arraycopy(matrix, 0, transformMatrix, 0, 16);
        }
    }

    /**
     * The external texture is bound here rather than by the base pass, which binds a 2D one (an
     * external texture can not be bound to that target).
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        currentTexture = textureId;
        super.onDraw(NO_TEXTURE, cubeBuffer, textureBuffer);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        synchronized (transformMatrix) {
            GLES20.glUniformMatrix4fv(transformLocation, 1, false, transformMatrix, 0);
        }
        if (currentTexture != NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, currentTexture);
            GLES20.glUniform1i(glUniformTexture, 0);
        }
    }
}
