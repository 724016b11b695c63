/*
 * Helps with OpenGL ES 2.0 rendering: compiles and links shader programs, uploads Bitmaps into 2D
 * textures, builds vertex buffers and frees the textures held in a shared static slot array.
 * createProgram calls loadShader once per shader stage and returns 0 on any failure, deleting
 * partial GL objects first. Each method that opens with a PatchProxy check returns the dispatched
 * result instead of running its body when PatchProxy reports support for that method index. Every
 * GLES20 call here needs a GL context current on the calling thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlShaderUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Three shared texture names, where -1 marks an empty slot; the array reference is final but
     * its elements stay writable by callers.
     */
    public static final int[] textureIds;

    static {
        com.meituan.android.paladin.a.c(-5630141828014500607L);
        textureIds = new int[]{-1, -1, -1};
    }

    public static void deleteValidTextures() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GlShaderUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4629512)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4629512);
            return;
        }
        // Frees each occupied slot on its own through the offset form of glDeleteTextures, then
        // resets it to -1, so a second call deletes nothing.
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] != -1) {
                GLES20.glDeleteTextures(1, textureIds, i);
                textureIds[i] = -1;
            }
        }
        Logger9.log("OpenGlUtils", "deleteValidTexture");
    }

    /**
     * A direct float buffer in native order holding the values, positioned at 0, for vertex
     * attributes.
     */
    public static java.nio.FloatBuffer createFloatBuffer(float[] values) {
        java.nio.FloatBuffer buffer = java.nio.ByteBuffer.allocateDirect(values.length * 4)
                .order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        // Without the rewind the position would sit after the last value and a reader would see no
        // data; capacity is 4 bytes per float, so 8 values take 32 bytes.
        buffer.put(values).position(0);
        return buffer;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        Object[] objArr = {vertexSource, fragmentSource};
        ChangeQuickRedirect changeQuickRedirect = GlShaderUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11619253)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11619253)).intValue();
        }
        int[] iArr = new int[1];
        int loadShader = loadShader(vertexSource, 35633);
        if (loadShader == 0) {
            Logger9.log("Load Program", "Vertex Shader Failed");
            return 0;
        }
        // The vertex shader already exists at this point, so a fragment failure must delete it
        // before returning 0.
        int loadShader2 = loadShader(fragmentSource, 35632);
        if (loadShader2 == 0) {
            Logger9.log("Load Program", "Fragment Shader Failed");
            GLES20.glDeleteShader(loadShader);
            return 0;
        }
        int glCreateProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(glCreateProgram, loadShader);
        GLES20.glAttachShader(glCreateProgram, loadShader2);
        GLES20.glLinkProgram(glCreateProgram);
        // Reads the link result into iArr; a non-positive value counts as failure and frees both
        // shaders and the program.
        GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0);
        if (iArr[0] <= 0) {
            Logger9.log("Load Program", "Linking Failed");
            GLES20.glDeleteShader(loadShader);
            GLES20.glDeleteShader(loadShader2);
            GLES20.glDeleteProgram(glCreateProgram);
            return 0;
        }
        // Deleting the shaders right after a successful link is allowed because GL only flags
        // attached shaders and frees them with the program.
        GLES20.glDeleteShader(loadShader);
        GLES20.glDeleteShader(loadShader2);
        return glCreateProgram;
    }

    public static int loadShader(String shaderCode, int type) {
        Object[] objArr = {shaderCode, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = GlShaderUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 161446)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 161446)).intValue();
        }
        int[] iArr = new int[1];
        // Returns a compiled shader name, or 0 after logging the compile info log and deleting the
        // shader; createProgram tests for that 0.
        int glCreateShader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(glCreateShader, shaderCode);
        GLES20.glCompileShader(glCreateShader);
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        if (iArr[0] == 0) {
            Logger9.log("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(glCreateShader));
            GLES20.glDeleteShader(glCreateShader);
            return 0;
        }
        return glCreateShader;
    }

    public static int uploadBitmapTexture(Bitmap bitmap, int textureId, boolean recycle) {
        Object[] objArr = {bitmap, new Integer(textureId), new Byte(recycle ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = GlShaderUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13190929)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13190929)).intValue();
        }
        int[] iArr = new int[1];
        // -1 means no texture exists yet; passing the returned name back on later calls reuses the
        // same texture.
        if (textureId == -1) {
            // No texture yet: create one with linear filtering and clamp-to-edge wrapping
            GLES20.glGenTextures(1, iArr, 0);
            GLES20.glBindTexture(3553, iArr[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        } else {
            // Reuse the existing texture and replace its contents
            GLES20.glBindTexture(3553, textureId);
            // The sub-image update writes into the existing storage, so the Bitmap must fit within
            // the size the texture was first created with.
            GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
            iArr[0] = textureId;
        }
        // Recycling happens only after the upload, and the caller must not touch the Bitmap again
        // when recycle is true.
        if (recycle) {
            bitmap.recycle();
        }
        return iArr[0];
    }
}
