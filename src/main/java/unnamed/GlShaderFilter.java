package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A shader pass with a second input texture ("inputImageTexture1"). Shaders may name the texture
 * coordinate attribute "inputTextureCoordinate" or "texCoord". Subclasses set their own uniforms in
 * onPreDraw, which runs before each draw; the values are applied once the program is in use.
 */
public class GlShaderFilter extends GlFilterBase {
    /** Texture unit the second input is bound to. */
    public static final int SECOND_TEXTURE_UNIT = 3;

    public int secondTexture = NO_TEXTURE;
    public int secondTextureLocation = -1;

    public GlShaderFilter() {
        super();
    }

    public GlShaderFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (glAttribTextureCoordinate == -1) {
            glAttribTextureCoordinate = GLES20.glGetAttribLocation(getProgram(), "texCoord");
        }
        secondTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture1");
        if (secondTextureLocation == -1) {
            secondTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The uniforms set here are queued and applied by the base draw after glUseProgram.
        onPreDraw();
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /** Sets this pass's uniforms for the coming draw. */
    public void onPreDraw() {
    }

    @Override
    protected void onDrawArraysPre() {
        if (secondTexture != NO_TEXTURE && secondTextureLocation != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + SECOND_TEXTURE_UNIT);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
            GLES20.glUniform1i(secondTextureLocation, SECOND_TEXTURE_UNIT);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    public void setSecondTexture(int textureId) {
        this.secondTexture = textureId;
    }

    protected void setInteger(final int location, final int value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }

    /** A null array (size not set yet) leaves the uniform as it is. */
    protected void setFloatVec2(final int location, final float[] values) {
        if (values == null || values.length < 2) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, values, 0);
            }
        });
    }

    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }
}
