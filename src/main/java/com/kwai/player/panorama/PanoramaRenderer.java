/*
 * Draws each video frame from an external OES texture onto the projection mesh supplied by the
 * render host, using the controller's orientation as the model-view-projection matrix. onDrawFrame
 * reads orientation and transform from the host's controller and reports the first three transform
 * values to a head-tracker listener if one is set. It then calls drawFrame, which binds both
 * matrices and the vertex and texture-coordinate buffers and issues an indexed draw. isReady ties
 * drawing to the controller existing, and onSizeChanged passes the surface size on to the
 * controller.
 */
package com.kwai.player.panorama;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import com.kwai.player.render.BaseRenderer2;
import com.kwai.player.render.RenderHost;

public class PanoramaRenderer extends BaseRenderer2 {

    private final RenderHost host;

    public PanoramaRenderer(RenderHost host) {
        this.host = host;
    }

    /**
     * Returns before touching any GL state when the host has no mesh; a missing vertex or
     * texture-coordinate buffer ends the frame after the clear, leaving only the cleared colour.
     */
    private void drawFrame(int width, int height, int texture, float[] mvpMatrix,
                           float[] stMatrix) {
        Mesh projection = host.getMesh();
        if (projection == null) {
            return;
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        useProgram();
        //bind it with uniform
        GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0);

        FloatBuffer vertices = projection.getVertexBuffer(0);
        if (vertices == null) {
            return;
        }

        // Buffers are rewound because glVertexAttribPointer reads from the buffer's current
        // position; positions are 3 tightly packed floats per vertex, and the shader's vec4
        // aPosition fills w with 1.
        vertices.position(0);
        GLES20.glEnableVertexAttribArray(getLocation("aPosition"));
        //bind position
        GLES20.glVertexAttribPointer(getLocation("aPosition"), 3, GLES20.GL_FLOAT, false, 0, vertices);

        //bind texture coordinates
        FloatBuffer textureCoordBuffer = projection.getTextureCoordBuffer(0);
        if (textureCoordBuffer == null) {
            return;
        }

        textureCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"));
        GLES20.glVertexAttribPointer(getLocation("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);


        // Unit 0 is bound on the external OES target, and the sampler uniform is set to 0 to
        // match, since a samplerExternalOES can only read that target.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(getLocation("texture"), 0);

        // Nothing is drawn without an index buffer; indices are unsigned shorts, so one mesh can
        // address at most 65,536 vertices.
        if (projection.getIndexBuffer() != null) {
            projection.getIndexBuffer().position(0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, projection.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, projection.getIndexBuffer());
        }

        //dismiss all the tex id binding
        GLES20.glDisableVertexAttribArray(getLocation("aPosition"));
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        PanoramaController controller = host.getController();
        if (controller != null) {
            controller.setScreenSize(width, height);
        }
    }

    @Override
    public void onDrawFrame(int width, int height, int texture, float[] stMatrix) {
        PanoramaController controller = host.getController();
        float[] orientation = controller.getOrientation();
        float[] transform = controller.getTransform();
        if (host.getHeadTrackerListener() != null) {
            host.getHeadTrackerListener().onHeadTracker(transform[0], transform[1], transform[2]);
        }
        drawFrame(width, height, texture, orientation, stMatrix);
    }

    @Override
    public boolean isReady() {
        return host.getController() != null;
    }

    @Override
    protected String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES texture;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(texture, vTextureCoord);\n"
                + "}\n";
    }

    @Override
    protected String getVertexShader() {
        // The ST matrix is applied to the texture coordinates per vertex, before interpolation, so
        // the fragment shader samples already-transformed coordinates.
        return  "uniform mat4 uMVPMatrix;\n"
                + "uniform mat4 uSTMatrix;\n"
                + "attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                + "  gl_Position = uMVPMatrix * aPosition;\n"
                + "}\n";
    }
}
