/*
 * Renders a caller-supplied GL texture into an offscreen, texture-backed framebuffer with a
 * pass-through shader, then reads the result back into a ByteBuffer as RGBA bytes. The constructor
 * builds a full-screen quad and calls reinitialize, which creates the program and the vertex
 * buffer. setInput must store the texture id and size before drawAndReadPixels, which resizes the
 * output texture, binds the framebuffer, draws, reads the pixels and unbinds. GL object ids live
 * in fields, where 0 means "not created", and every GL call needs a current context on the calling
 * thread.
 */
package unnamed;

import android.opengl.GLES20;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class GlPixelReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the caller. releaseGlObjects never deletes it; it is only bound for sampling in
     * drawAndReadPixels.
     */
    public int inputTextureId;
    public int outputTextureId;
    public int framebufferId;

    /**
     * Set by setInput; sizes both the output texture storage and the draw viewport.
     */
    public int width, height;

    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int uvTextureLocation;
    public int vboId;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    static {
        com.meituan.android.paladin.a.c(-2534880375035546470L);
    }

    public float[] vertexCoords;
    public float[] textureCoords;

    public GlPixelReader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, accessDispatch handles the call and the body below is
        // skipped; every method here follows the same pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13264260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13264260);
            return;
        }
        // Triangle-strip order: top-left, bottom-left, top-right, bottom-right, covering the whole
        // clip-space square.
        this.vertexCoords = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
        // Each texture coordinate pairs with the vertex at the same index, so clip (-1,1) samples
        // (0,1) and the image is copied unflipped.
        this.textureCoords = new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};
        this.vertexBuffer = GlShaderUtils.createFloatBuffer(this.vertexCoords);
        this.textureBuffer = GlShaderUtils.createFloatBuffer(this.textureCoords);
        // Creates GL objects at once, so construction already needs a current GL context.
        reinitialize();
    }

    private void releaseGlObjects() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4698542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4698542);
            return;
        }
        // Each id is reset to 0 after deletion, so repeated calls do nothing and the setup
        // methods' zero checks recreate the objects.
        int i = this.program;
        if (i != 0) {
            GLES20.glDeleteProgram(i);
            this.program = 0;
        }
        int i2 = this.vboId;
        if (i2 != 0) {
            GLES20.glDeleteBuffers(1, new int[]{i2}, 0);
            this.vboId = 0;
        }
        int i3 = this.outputTextureId;
        if (i3 != 0) {
            GLES20.glDeleteTextures(1, new int[]{i3}, 0);
            this.outputTextureId = 0;
        }
        int i4 = this.framebufferId;
        if (i4 != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{i4}, 0);
            this.framebufferId = 0;
        }
    }

    private void setupVertexBuffer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 952255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 952255);
            return;
        }
        int[] iArr;
        if (this.vboId != 0) {
            return;
        }
        int[] iArr2 = new int[1];
        GLES20.glGenBuffers(1, iArr2, 0);
        // A zero id is only logged; it is still stored, so vboId stays 0 and a later setup call
        // tries again.
        if (iArr2[0] == 0) {
            iArr = iArr2;
            Logger20.e("ElsaLog_", "EdfuGLESUtil", "setupCoordinates: vbo create failed.");
        } else {
            iArr = iArr2;
        }
        this.vboId = iArr[0];
        GLES20.glBindBuffer(34962, iArr[0]);
        // vertex positions first, texture coordinates right after them
        GLES20.glBufferData(34962, (this.vertexCoords.length + this.textureCoords.length) * 4, null, 35044);
        // With 8 floats each, positions fill bytes 0–31 and texture coordinates bytes 32–63 of the
        // 64-byte GL_STATIC_DRAW buffer.
        GLES20.glBufferSubData(34962, 0, this.vertexCoords.length * 4, this.vertexBuffer);
        GLES20.glBufferSubData(34962, this.vertexCoords.length * 4, this.textureCoords.length * 4, this.textureBuffer);
        // Leaves no GL_ARRAY_BUFFER bound; drawAndReadPixels rebinds the buffer by vboId.
        GLES20.glBindBuffer(34962, 0);
    }

    private void setupProgram() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4523994)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4523994);
            return;
        }
        if (this.program != 0) {
            return;
        }
        // The vertex shader passes positions through and hands the texture coordinate on, and the
        // fragment shader outputs the sampled texel unchanged, so the draw is a plain copy.
        this.program = GlShaderUtils.createProgram("attribute vec4 aVertexPosition;\n    attribute vec2 aTexturePosition;\n    varying vec2 vPosition;\n    void main() {\n        vPosition = aTexturePosition;\n        gl_Position = aVertexPosition;\n    }", "precision mediump float;\nvarying vec2 vPosition;\nuniform sampler2D uvTexture;\nvoid main() {\nvec2 uv = vPosition;\n    gl_FragColor=texture2D(uvTexture, uv);\n}");
        // Locations are cached for drawAndReadPixels; by GL rules a name absent from the linked
        // program yields -1.
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "aVertexPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "aTexturePosition");
        this.uvTextureLocation = GLES20.glGetUniformLocation(this.program, "uvTexture");
    }

    /**
     * Keeps one texture id but redefines its storage on each call as i×i2 GL_RGBA unsigned bytes
     * with no initial data, using GL_REPEAT wrapping and GL_LINEAR filtering on unit 0.
     */
    private void allocateTexture(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6833108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6833108);
            return;
        }
        if (this.outputTextureId == 0) {
            int[] iArr = new int[1];
            GLES20.glGenTextures(1, iArr, 0);
            this.outputTextureId = iArr[0];
        }
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.outputTextureId);
        GLES20.glTexParameteri(3553, 10242, 10497);
        GLES20.glTexParameteri(3553, 10243, 10497);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexImage2D(3553, 0, 6408, i, i2, 0, 6408, 5121, null);
        GLES20.glBindTexture(3553, 0);
    }

    public void setupFramebuffer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4103582)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4103582);
            return;
        }
        // The storage follows the current width and height on every call. The framebuffer is
        // created and given this texture only the first time, and bound on every call.
        allocateTexture(this.width, this.height);
        if (this.framebufferId != 0) {
            GLES20.glBindFramebuffer(36160, this.framebufferId);
            return;
        }
        int[] iArr = new int[1];
        GLES20.glGenFramebuffers(1, iArr, 0);
        this.framebufferId = iArr[0];
        GLES20.glBindFramebuffer(36160, iArr[0]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.outputTextureId, 0);
    }

    /**
     * Releasing first zeroes program and vboId, so both setup checks rebuild them; the output
     * texture and framebuffer are recreated lazily on the next draw.
     */
    public void reinitialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12086790)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12086790);
            return;
        }
        releaseGlObjects();
        setupProgram();
        setupVertexBuffer();
    }

    // Draws the input texture into the offscreen framebuffer and reads back RGBA pixels from its origin.
    public void drawAndReadPixels(int i, int i2, int i3, int i4, int i5, int i6, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5), new Integer(i6), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13391272)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13391272);
            return;
        }
        setupFramebuffer();
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glUseProgram(this.program);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.inputTextureId);
        GLES20.glBindBuffer(34962, this.vboId);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // Stride 8 is two floats of 4 bytes; positions start at byte 0 and texture coordinates at
        // vertexCoords.length*4 = 32.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 8, 0);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 8, this.vertexCoords.length * 4);
        // Attribute pointers keep the buffer that was bound when they were set, so unbinding here
        // does not affect the draw.
        GLES20.glBindBuffer(34962, 0);
        // Sampler unit 0 matches the GL_TEXTURE0 made active above.
        GLES20.glUniform1i(this.uvTextureLocation, 0);
        // GL_TRIANGLE_STRIP with 4 vertices makes two triangles that fill the width×height
        // viewport.
        GLES20.glDrawArrays(5, 0, 4);
        // GL returns rows bottom-up, starting at the framebuffer origin, as GL_RGBA unsigned
        // bytes.
        GLES20.glReadPixels(0, 0, i3, i4, 6408, 5121, byteBuffer);
        GLES20.glBindTexture(3553, 0);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        GLES20.glUseProgram(0);
        unbindFramebuffer();
    }

    /**
     * Only stores values and makes no GL call; the next draw resizes the output texture to i2×i3.
     */
    public void setInput(int i, int i2, int i3) {
        this.inputTextureId = i;
        this.width = i2;
        this.height = i3;
    }

    /**
     * Frees the objects this reader created; afterwards the program and vertex buffer come back
     * only through reinitialize.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2081475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2081475);
        } else {
            releaseGlObjects();
        }
    }

    public void unbindFramebuffer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13188590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13188590);
        } else {
            // Binding 0 restores the default framebuffer.
            GLES20.glBindFramebuffer(36160, 0);
        }
    }
}
