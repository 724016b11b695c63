package com.meituan.android.elsa.clipper.encoder.glrender;

import java.nio.FloatBuffer;

import unnamed.GlShaderUtils;

/**
 * Draws a texture over the whole viewport with a Texture2dProgram.
 */
public class FullFrameRect {

    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer vertexBuffer = GlShaderUtils.createFloatBuffer(FULL_RECTANGLE_COORDS);
    private final FloatBuffer texBuffer = GlShaderUtils.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
    private Texture2dProgram program;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    /**
     * Frees the program. With doEglCleanup false the context is taken as gone already, and the
     * program is only dropped.
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        program.draw(vertexBuffer, texBuffer, FULL_RECTANGLE_COORDS.length / 2, textureId, texMatrix);
    }
}
