/*
 * Draws an input 2D texture as a rotated, aspect-filled quad with OpenGL ES 2.0, either to the
 * bound surface or to an offscreen framebuffer whose color target is renderTexture. Call create()
 * first, on a thread with a current GL context, to build the shader program and vertex buffers.
 * Call setViewSize() next, because onSizeChanged() looks up the attribute and sampler locations
 * that drawFrame() uses. setTextureSize(), setInputTexture() and setRotation() only store values.
 * Each draw() rebuilds the model-view-projection matrix from those values and the view size.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.meituan.android.edfu.edfupreviewer.surface.ScaleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CameraTextureRender {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Quad corners in clip space, two floats each, in the order a triangle strip needs to cover
     * the rectangle with two triangles.
     */
    public float[] vertexCoords;
    public float[] texCoords;
    /**
     * Same corners as texCoords with v reversed: texCoords gives the bottom vertices v = 1, this
     * array gives them v = 0.
     */
    public float[] texCoordsReverse;

    /**
     * Copies of the flags from the last draw() call; drawFrame reads them to pick the
     * texture-coordinate buffer.
     */
    public boolean mirrored;
    public boolean offscreen;

    /**
     * Texture name sampled through a sampler2D, so it must be a GL_TEXTURE_2D; it stays 0 until
     * setInputTexture is called.
     */
    public int inputTexture;
    public int renderTexture;
    /**
     * 0 means no offscreen framebuffer yet; prepareFramebuffer creates it on first use and keeps
     * it after that.
     */
    public int framebufferId;
    /**
     * Size renderTexture was allocated with; prepareFramebuffer compares it with the requested
     * size to decide whether to reallocate.
     */
    private int renderTextureWidth;
    private int renderTextureHeight;

    public ScaleType scaleType;

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer flippedTexCoordBuffer;
    public int vertexBufferId;
    public int texCoordBufferId;
    public int flippedTexCoordBufferId;
    public int coordsPerVertex;
    public int vertexCount;
    public int texCoordsPerVertex;

    public int program;

    /**
     * These three are filled in by onSizeChanged, so they are only valid after create() has built
     * the program and setViewSize has run.
     */
    public int positionLocation;
    public int texCoordLocation;
    public int mvpMatrixLocation;

    public int sTextureLocation;

    public float[] baseMatrix;
    /**
     * Rebuilt every frame as mvpMatrix = projectionMatrix × rotationMatrix, so the quad is rotated
     * first and then scaled by the projection.
     */
    public float[] projectionMatrix;
    public float[] rotationMatrix;
    public float[] mvpMatrix;

    public int viewWidth;
    public int viewHeight;
    public int textureWidth;
    public int textureHeight;
    public Context context;
    /**
     * Degrees about the z axis. It is applied anew on each frame, so values do not accumulate
     * between frames.
     */
    public int rotation;

    static {
        com.meituan.android.paladin.a.c(-4749129783646515586L);
    }

    public CameraTextureRender(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method id, accessDispatch runs
        // instead and the body is skipped; each method below with the same check follows this
        // pattern.
        if (PatchProxy.isSupport(args, this, redirect, 7717737)) {
            PatchProxy.accessDispatch(args, this, redirect, 7717737);
            return;
        }
        scaleType = ScaleType.CENTER_INSIDE;
        offscreen = false;
        mirrored = false;
        framebufferId = 0;
        vertexCoords = new float[]{
                -1.0f, -1.0f, // 左下
                1.0f, -1.0f, // 右下
                -1.0f, 1.0f, // 左上
                1.0f, 1.0f  // 右上
        };
        texCoords = new float[]{
                0.0f, 1.0f, // 左下
                1.0f, 1.0f, // 右下
                0.0f, 0.0f, // 左上
                1.0f, 0.0f  // 右上
        };
        texCoordsReverse = new float[]{
                0.0f, 0.0f, // 左下
                1.0f, 0.0f, // 右下
                0.0f, 1.0f, // 左上
                1.0f, 1.0f  // 右上
        };
        coordsPerVertex = 2;
        // 8 floats ÷ 2 per vertex = 4 vertices, the count passed to glDrawArrays.
        vertexCount = vertexCoords.length / 2;
        texCoordsPerVertex = 2;
        baseMatrix = new float[16];
        projectionMatrix = new float[16];
        rotationMatrix = new float[16];
        mvpMatrix = new float[16];
        rotation = 0;
        this.context = context;
    }

    public void create() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8864744)) {
            PatchProxy.accessDispatch(args, this, redirect, 8864744);
            return;
        }
        // Needs a current GL context; the returned program is made current so the uniform lookup
        // below applies to it.
        program = GlShaderUtils.createProgram(vertexShaderSource(), fragmentShaderSource());
        GLES20.glUseProgram(program);

        initBuffers();

        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "mvpMatrix");

        Matrix.setIdentityM(baseMatrix, 0);

        // Reports any GL error raised while compiling, linking or uploading buffers.
        GlUtil.checkGlError("CameraTextureRender create ");
    }

    public void draw(boolean offscreen, boolean mirrored) {
        Object[] args = {new Byte(offscreen ? (byte) 1 : (byte) 0), new Byte(mirrored ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4986007)) {
            PatchProxy.accessDispatch(args, this, redirect, 4986007);
            return;
        }
        this.mirrored = mirrored;
        this.offscreen = offscreen;
        if (offscreen) {
            // The framebuffer texture takes the view size. Later calls reuse that texture until
            // the size changes.
            prepareFramebuffer(viewWidth, viewHeight);
        }
        // Any area the quad leaves uncovered, such as the corners under a non-right-angle
        // rotation, stays white with zero alpha.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(program);

        // The viewport is reset every frame so it matches the current view size, whichever
        // framebuffer is bound.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        drawFrame();

        if (offscreen) {
            // Restores the default framebuffer so later GL calls in this context no longer draw
            // into renderTexture.
            unbindFramebuffer();
        }
    }

    /**
     * Frame size as delivered; computeProjection receives it with width and height swapped. Both
     * values must be positive or drawFrame draws nothing.
     */
    public void setTextureSize(int textureWidth, int textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /**
     * onSizeChanged also records the size, so storing it here first changes nothing except when
     * the call is dispatched elsewhere.
     */
    public void setViewSize(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6745781)) {
            PatchProxy.accessDispatch(args, this, redirect, 6745781);
            return;
        }
        viewWidth = width;
        viewHeight = height;
        onSizeChanged(width, height);
    }

    public void setRotation(int rotation) {
        Object[] args = {new Integer(rotation)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4789521)) {
            PatchProxy.accessDispatch(args, this, redirect, 4789521);
            return;
        }
        // The value is only stored here and takes effect on the next drawFrame.
        this.rotation = rotation;
        Logger15.info("ElsaClipper_", "CameraTextureRender", "setRotation rotation " + rotation);
    }

    public void onSizeChanged(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2785924)) {
            PatchProxy.accessDispatch(args, this, redirect, 2785924);
            return;
        }
        viewWidth = width;
        viewHeight = height;
        // Needs the program from create(): a location lookup on program 0 does not give usable
        // locations.
        GLES20.glViewport(0, 0, width, height);

        // The names must match the shader sources: av_Position carries the quad corners and
        // af_Position carries the texture coordinates.
        positionLocation = GLES20.glGetAttribLocation(program, "av_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "af_Position");
        sTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");

        GlUtil.checkGlError("CameraTextureRenderonChange");
    }

    public void drawFrame() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3461087)) {
            PatchProxy.accessDispatch(args, this, redirect, 3461087);
            return;
        }
        // Any size that is zero or negative would make the aspect ratios in computeProjection
        // meaningless, so the frame is skipped and only logged.
        if (textureHeight > 0 && textureWidth > 0 && viewWidth > 0 && viewHeight > 0) {
            // Starting from identity each frame keeps earlier rotations and projections from
            // compounding.
            resetMatrices();
            applyRotation(rotation);
            // Example: view 1080×1080 (ratio 1) and texture 1280×720, swapped to 720×1280 (ratio
            // 0.5625), gives a quad 1.78 times taller than the view, cropped at top and bottom.
            computeProjection(false, viewWidth, viewHeight, textureWidth, textureHeight);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, rotationMatrix, 0);

            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
            // Two floats per vertex, tightly packed (stride 0), read from the start of the bound
            // buffer object.
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, 0);

            // Either flag selects the buffer whose v values are reversed, which flips the image
            // vertically.
            if (offscreen || mirrored) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, flippedTexCoordBufferId);
            } else {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId);
            }
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);

            GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
            // Each attribute keeps the buffer it was pointed at, so unbinding GL_ARRAY_BUFFER here
            // does not detach them.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            // 激活纹理单元 0
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // 绑定输入纹理到纹理单元 0
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
            // 传递纹理单元ID给shader中的uniform sampler2D
            GLES20.glUniform1i(sTextureLocation, 0);
            // The 4 strip vertices form two triangles that cover the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

            // Disabling the arrays again means other GL work on this context does not read from
            // these buffers.
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);

            GlUtil.checkGlError("CameraTextureRenderonDraw");
        } else {
            // Logged instead of thrown, so a renderer that is not yet sized just skips frames.
            Logger15.error("ElsaClipper_", "CameraTextureRender", "texture size error !!!" + textureHeight + "  " + textureWidth + "  " + viewWidth + "  " + viewHeight);
        }
    }

    public String fragmentShaderSource() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12945924)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 12945924);
        }
        // Samples the bound texture at the interpolated coordinate with no color change.
        return "precision mediump float;" +
                " varying vec2 v_texPosition;" +
                " uniform sampler2D sTexture;" +
                " void main() {" +
                "   gl_FragColor = texture2D(sTexture, vec2(v_texPosition.x, v_texPosition.y));" +
                " } ";
    }

    public String vertexShaderSource() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6047192)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 6047192);
        }
        // av_Position is a vec4 but each vertex supplies only two floats; GL fills z with 0 and w
        // with 1, so the mvpMatrix multiply works in 2D.
        return "attribute vec4 av_Position;" +
                " attribute vec2 af_Position;" +
                " varying vec2 v_texPosition;" +
                " uniform mat4 mvpMatrix;" +
                " void main() {" +
                "     v_texPosition = af_Position;" +
                "     gl_Position = mvpMatrix * av_Position;" +
                " }";
    }

    public void initBuffers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11201601)) {
            PatchProxy.accessDispatch(args, this, redirect, 11201601);
            return;
        }
        // Five buffer names are generated, and indices 0, 3 and 4 are used below.
        int[] vboIds = new int[5];
        GLES20.glGenBuffers(5, vboIds, 0);

        // GL needs direct buffers in native byte order. put() leaves the position at the end, so
        // it is reset to 0 before glBufferData reads the data.
        vertexBuffer = ByteBuffer
                .allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);
        vertexBufferId = vboIds[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Size is in bytes: 8 floats × 4 = 32. The data is copied to the GPU here, so the Java
        // buffer is not needed for drawing.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCoords.length * 4, vertexBuffer, GLES20.GL_DYNAMIC_DRAW);

        texCoordBuffer = ByteBuffer
                .allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
        texCoordBufferId = vboIds[3];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoords.length * 4, texCoordBuffer, GLES20.GL_DYNAMIC_DRAW);

        flippedTexCoordBuffer = ByteBuffer
                .allocateDirect(texCoordsReverse.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(texCoordsReverse);
        ((Buffer) flippedTexCoordBuffer).position(0);
        flippedTexCoordBufferId = vboIds[4];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, flippedTexCoordBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoordsReverse.length * 4, flippedTexCoordBuffer, GLES20.GL_DYNAMIC_DRAW);

        // Leaves no array buffer bound, so later vertex pointer calls do not pick up the last
        // buffer by accident.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void resetMatrices() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2292620)) {
            PatchProxy.accessDispatch(args, this, redirect, 2292620);
            return;
        }
        // Setting all three matrices back to identity makes each drawFrame independent of the one
        // before.
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    public void applyRotation(int rotation) {
        Object[] args = {new Integer(rotation)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9547267)) {
            PatchProxy.accessDispatch(args, this, redirect, 9547267);
            return;
        }
        // Rotates about the z axis, which faces the viewer, so positive degrees turn the quad
        // counterclockwise on screen.
        Matrix.rotateM(rotationMatrix, 0, rotation, 0.0f, 0.0f, 1.0f);
    }

    /**
     * When {@code sameOrientation} is false, the input width and height are swapped before
     * the aspect ratio is compared with the view.
     */
    public void computeProjection(
            boolean sameOrientation,
            int viewWidth, int viewHeight,
            int inputWidth, int inputHeight
    ) {
        Object[] args = {new Byte(sameOrientation ? (byte) 1 : (byte) 0), new Integer(viewWidth), new Integer(viewHeight),
                new Integer(inputWidth), new Integer(inputHeight)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16290404)) {
            PatchProxy.accessDispatch(args, this, redirect, 16290404);
            return;
        }
        // Example: a 1080×1920 view gives 0.5625; a 1920×1080 input swapped to 1080×1920 also
        // gives 0.5625, so the else branch yields top = 1 and the quad fills the view exactly.
        float desiredFrameRatio = (float) viewWidth / viewHeight;
        float frameWidth;
        float frameHeight;
        if (sameOrientation) {
            frameWidth = inputWidth;
            frameHeight = inputHeight;
        } else {
            frameWidth = inputHeight;
            frameHeight = inputWidth;
        }
        float optimalFrameRatio = frameWidth / frameHeight;

        float left;
        float right;
        float bottom;
        float top;
        // The frame is wider than the view. Shrinking the ortho x range to ±desired/optimal
        // stretches the quad past the left and right edges, so the sides are cropped and the
        // height fits.
        if (optimalFrameRatio > desiredFrameRatio) {
            left = -desiredFrameRatio / optimalFrameRatio;
            right = -left;
            bottom = -1.0f;
            top = 1.0f;
        } else {
            // The frame is taller than the view, or has the same shape. Narrowing the y range to
            // ±optimal/desired crops the top and bottom instead; with equal ratios top is 1 and
            // nothing is cropped.
            top = 1.0f / desiredFrameRatio * optimalFrameRatio;
            bottom = -top;
            left = -1.0f;
            right = 1.0f;
        }
        // Near and far planes of 1 and -1 keep the quad's z of 0 inside the clip range.
        Matrix.orthoM(
                projectionMatrix, 0,
                left, right, bottom, top,
                1.0f, -1.0f
        );
    }

    public void setInputTexture(int inputTexture) {
        this.inputTexture = inputTexture;
    }

    public void prepareFramebuffer(int textureWidth, int textureHeight) {
        Object[] args = {new Integer(textureWidth), new Integer(textureHeight)};
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 482451)) {
            PatchProxy.accessDispatch(args, this, redirect, 482451);
            return;
        }
        // A framebuffer id of 0 means none has been created yet. Creation happens only once, and
        // the same framebuffer is reused across size changes.
        if (framebufferId <= 0) {
            framebufferId = GlUtil.createFramebuffer();
        }
        // The texture is reallocated only when it is missing or the size differs. Example: going
        // from 720×1280 to 1080×1920 deletes the old texture and allocates a new one, while
        // repeated 1080×1920 calls reuse it.
        if (renderTexture <= 0 || textureWidth != renderTextureWidth || textureHeight != renderTextureHeight) {
            if (renderTexture > 0) {
                GLES20.glDeleteTextures(1, new int[]{renderTexture}, 0);
            }
            renderTexture = GlUtil.createTexture(textureWidth, textureHeight);
            renderTextureWidth = textureWidth;
            renderTextureHeight = textureHeight;
        }
        // The texture is attached and the framebuffer bound on every call, so drawFrame renders
        // into renderTexture until unbindFramebuffer runs.
        GlUtil.attachTexture(framebufferId, renderTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }

    public void unbindFramebuffer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CameraTextureRender.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5462560)) {
            PatchProxy.accessDispatch(args, this, redirect, 5462560);
            return;
        }
        // Binding 0 returns drawing to the surface that owns the context.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
