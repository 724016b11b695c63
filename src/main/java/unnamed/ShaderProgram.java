package unnamed;

import android.opengl.GLES20;

/**
 * A shader pass built from a template material's vertex and fragment sources, whose uniforms are
 * set by name (the names the material's uniform lists give, and "progress").
 */
public class ShaderProgram extends GlShaderFilter {

    public ShaderProgram(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** An unknown name (location -1) is ignored by GL. */
    public void setFloat(final String name, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(GLES20.glGetUniformLocation(getProgram(), name), value);
            }
        });
    }

    public void setInt(final String name, final int value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(GLES20.glGetUniformLocation(getProgram(), name), value);
            }
        });
    }

    /** One to four floats set a float, vec2, vec3 or vec4; sixteen a mat4. */
    public void setFloatArray(final String name, final float[] values) {
        if (values == null || values.length == 0) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                int location = GLES20.glGetUniformLocation(getProgram(), name);
                switch (values.length) {
                    case 1:
                        GLES20.glUniform1f(location, values[0]);
                        break;
                    case 2:
                        GLES20.glUniform2f(location, values[0], values[1]);
                        break;
                    case 3:
                        GLES20.glUniform3f(location, values[0], values[1], values[2]);
                        break;
                    case 16:
                        GLES20.glUniformMatrix4fv(location, 1, false, values, 0);
                        break;
                    default:
                        GLES20.glUniform4f(location, values[0], values[1], values[2], values[3]);
                        break;
                }
            }
        });
    }
}
