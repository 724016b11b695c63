package com.meituan.android.elsa.clipper.encoder.glrender;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import unnamed.GlShaderUtils;

/**
 * A GL program that draws a 2D texture onto a quad, the texture coordinates turned by a texture
 * matrix. It must be made and used on a thread whose EGL context is current.
 */
public class Texture2dProgram {

    /** The kinds of texture the program can sample. */
    public enum ProgramType {
        TEXTURE_2D
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    public ProgramType programType;
    public int programHandle;
    public int uTexMatrixLoc;
    public int aPositionLoc;
    public int aTextureCoordLoc;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
        programHandle = GlShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        if (programHandle == 0) {
            throw new RuntimeException("Unable to create program");
        }
        aPositionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        aTextureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        uTexMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * Draws the texture as a triangle strip of vertexCount vertices, two floats each for position
     * and texture coordinate.
     */
    public void draw(FloatBuffer vertexBuffer, FloatBuffer texBuffer, int vertexCount, int textureId, float[] texMatrix) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniformMatrix4fv(uTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(aPositionLoc);
        GLES20.glVertexAttribPointer(aPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordLoc);
        GLES20.glVertexAttribPointer(aTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTextureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }
}
