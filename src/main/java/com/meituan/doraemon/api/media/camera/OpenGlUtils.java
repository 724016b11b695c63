/*
 * Static OpenGL ES 2.0 helpers for handling camera frames: compiling and linking shader programs,
 * creating or refilling 2D textures from bitmaps or pixel buffers, reading the framebuffer back
 * into a bitmap, and computing the vertex and texture coordinates that place a frame on a canvas.
 * loadProgram builds on loadShader. In every texture loader a texture id of -1 creates a new
 * texture, while any other id is refilled in place and returned. updateCoordinates writes its
 * results into buffers the caller owns. The GL calls need a current GL context on the calling
 * thread. VALID_TEXTURE is the only shared mutable state here.
 */
package com.meituan.doraemon.api.media.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.support.annotation.RawRes;

import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class OpenGlUtils {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String TAG = "OpenGlUtils";
    public static final int LEFT = 2;
    public static final int MEDIUM = 0;
    /**
     * -1 is the sentinel the texture loaders test for to allocate a new texture. It is also the
     * value an empty VALID_TEXTURE slot holds.
     */
    public static final int NO_TEXTURE = -1;
    public static final int RIGHT = 1;
    /**
     * Three texture ids shared by every caller of this class. The static block starts each slot at
     * -1, and deleteValidTexture returns them to -1.
     */
    public static final int[] VALID_TEXTURE;

    static {
        a.c(-8874188744916271030L);
        VALID_TEXTURE = new int[]{-1, -1, -1};
    }

    /**
     * Deletes each non-empty slot one texture at a time and marks it -1 again, so a second call
     * deletes nothing. It must run where the GL context that owns those textures is current.
     */
    public static void deleteValidTexture() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 8333354)) {
            PatchProxy.accessDispatch(params, null, redirect, 8333354);
            return;
        }
        int i = 0;
        while (true) {
            int[] textures = VALID_TEXTURE;
            if (i < textures.length) {
                if (textures[i] != -1) {
                    GLES20.glDeleteTextures(1, textures, i);
                    textures[i] = -1;
                }
                i++;
            } else {
                return;
            }
        }
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        Object[] params = {vertexSource, fragmentSource};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 16501276)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 16501276)).intValue();
        }
        int[] linkStatus = new int[1];
        // 35633 and 35632 are GL_VERTEX_SHADER and GL_FRAGMENT_SHADER. A 0 from loadShader means
        // compilation failed, and 0 is also what this method returns on any failure.
        int vertexShader = loadShader(vertexSource, 35633);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, 35632);
        if (fragmentShader == 0) {
            // The vertex shader compiled successfully, so it is deleted here; otherwise it would
            // leak when only the fragment shader fails.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // 35714 is GL_LINK_STATUS. A non-positive status means the link failed, and the program
        // and both shaders are released before returning 0.
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        if (linkStatus[0] <= 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        // After a successful link, deleting the shaders only flags them. GL keeps them while they
        // are attached to the program, so the caller has just the program id to manage.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * Compiles one shader of the given type and returns its id. It returns 0 when the compile
     * status (35713, GL_COMPILE_STATUS) is false; the failed shader is deleted first, so a 0
     * result never leaves a live shader behind.
     */
    public static int loadShader(String source, int type) {
        Object[] params = {source, new Integer(type)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7949547)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 7949547)).intValue();
        }
        int[] compileStatus = new int[1];
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Compilation\n");
            sb.append(GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int loadTexture(Bitmap bitmap, int textureId) {
        Object[] params = {bitmap, new Integer(textureId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 12667592)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 12667592)).intValue();
        }
        // This overload always recycles the bitmap, so the caller must not use the bitmap after
        // the call.
        return loadTexture(bitmap, textureId, true);
    }

    public static int loadTextureAsBitmap(IntBuffer intBuffer, Camera.Size size, int textureId) {
        Object[] params = {intBuffer, size, new Integer(textureId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 14477351)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 14477351)).intValue();
        }
        // intBuffer.array() requires an array-backed buffer holding at least width*height ARGB
        // ints. The temporary bitmap built from it is recycled by the loadTexture call.
        return loadTexture(Bitmap.createBitmap(intBuffer.array(), size.width, size.height, Bitmap.Config.ARGB_8888), textureId);
    }

    public static Bitmap readDataFromGPU(int width, int height) {
        Object[] params = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 1175318)) {
            return (Bitmap) PatchProxy.accessDispatch(params, null, redirect, 1175318);
        }
        // Four bytes per pixel match GL_RGBA with GL_UNSIGNED_BYTE (6408, 5121). For 640x480 that
        // is 1,228,800 bytes, read from the currently bound framebuffer starting at its lower-left
        // corner.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.position(0);
        long startTime = System.nanoTime();
        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, buffer);
        long endTime = System.nanoTime();
        StringBuilder sb = new StringBuilder();
        sb.append("glReadPixels: ");
        sb.append(endTime - startTime);
        // glReadPixels returns rows bottom-up, and copyPixelsFromBuffer writes the first buffer
        // row at the top. As a result, the bitmap's top row holds the framebuffer's bottom row.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    public static String readTextFromRawResource(Context context, @RawRes int resId) {
        Object[] params = {context, new Integer(resId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 2079230)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 2079230);
        }
        // Every line gets a '\n' after it, including the last, so a two-line resource comes back
        // as "a\nb\n" whatever its original line endings. The bytes are decoded with the platform
        // default charset.
        InputStream inputStream = context.getResources().openRawResource(resId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Fills vertexBuffer and textureBuffer so that a frame of frameWidth x frameHeight maps onto
     * the canvas. CENTER_CROP scales the frame to cover the canvas and trims the excess through
     * the texture coordinates. Any other scale type scales the frame to fit inside the canvas and
     * shrinks the quad instead. rotateTexture selects which rotation and flip flags are passed to
     * TextureRotationUtil.
     */
    public static void updateCoordinates(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, RenderStrategyModel model, boolean rotateTexture) {
        float width;
        float height;
        float[] rotation;
        Object[] params = {vertexBuffer, textureBuffer, model, new Byte(rotateTexture ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4777056)) {
            PatchProxy.accessDispatch(params, null, redirect, 4777056);
            return;
        }
        float canvasWidth = model.getCanvasWidth();
        float canvasHeight = model.getCanvasHeight();
        int frameWidth = model.getFrameWidth();
        int frameHeight = model.getFrameHeight();
        // Canvas width and height are swapped when the frame is turned by 90 or 270 degrees.
        boolean swapped = model.getFrameRotation() == Rotation.ROTATION_270 || model.getFrameRotation() == Rotation.ROTATION_90;
        if (swapped) {
            width = model.getCanvasHeight();
            height = model.getCanvasWidth();
        } else {
            width = canvasWidth;
            height = canvasHeight;
        }
        // A frame that is already rotated but reports NORMAL or 180 rotation also gets swapped
        // canvas dimensions. swapped is forced to true here, which affects the offset swap in the
        // crop branch.
        if (model.isFrameIsRotated() && (model.getFrameRotation() == Rotation.NORMAL || model.getFrameRotation() == Rotation.ROTATION_180)) {
            swapped = true;
            width = model.getCanvasHeight();
            height = model.getCanvasWidth();
        }
        // Worked example: canvas 720x1280, frame 640x480, NORMAL rotation. widthRatio is 1.125 and
        // heightRatio about 2.667, so max is 2.667 and the scaled size is 1707x1280. That gives
        // widthScale of about 2.371 and heightScale of 1.0.
        float widthRatio = width / frameWidth;
        float heightRatio = height / frameHeight;
        float max = Math.max(widthRatio, heightRatio);
        int scaledWidth = Math.round(frameWidth * max);
        int scaledHeight = Math.round(max * frameHeight);
        float widthScale = scaledWidth / width;
        float heightScale = scaledHeight / height;
        float[] cube = VertexCoordinates.CUBE;
        if (rotateTexture) {
            rotation = TextureRotationUtil.getRotation((model.isFrameNeedRotate() && !model.isFrameIsRotated()) ? model.getFrameRotation() : Rotation.NORMAL, model.isFlipHorizonal(), (model.isFrameNeedRotate() && !model.isFlipVertical()) ? false : true);
        } else {
            rotation = TextureRotationUtil.getRotation(model.isFrameIsRotated() ? Rotation.NORMAL : model.getFrameRotation(), model.isFlipHorizonal(), model.isFlipVertical());
        }
        if (model.getScaleType() == RenderStrategyModel.ScaleType.CENTER_CROP) {
            // Crop by moving the texture coordinates inwards.
            float offsetX = (1.0f - (1.0f / widthScale)) / 2.0f;
            // In the example, offsetX is (1 - 1/2.371)/2, about 0.289, and offsetY is 0. The
            // horizontal texture range therefore narrows to about 0.289..0.711, and the overflow
            // is cut equally from both sides.
            float offsetY = (1.0f - (1.0f / heightScale)) / 2.0f;
            // Here the texture is rotated for a swapped frame that does not need rotation itself.
            // In that case the X offset goes to the y texture coordinates and the Y offset to the
            // x coordinates.
            if (rotateTexture && swapped && !model.isFrameNeedRotate()) {
                float swap = offsetY;
                offsetY = offsetX;
                offsetX = swap;
            }
            // Even indices are the x values and odd indices the y values of four corners, and
            // addDistance pulls each one inward.
            rotation = new float[]{addDistance(rotation[0], offsetX), addDistance(rotation[1], offsetY), addDistance(rotation[2], offsetX), addDistance(rotation[3], offsetY), addDistance(rotation[4], offsetX), addDistance(rotation[5], offsetY), addDistance(rotation[6], offsetX), addDistance(rotation[7], offsetY)};
        } else {
            // Fit inside the canvas by shrinking the vertex coordinates.
            float min = Math.min(widthRatio, heightRatio);
            // In the example min is 1.125, so the fitted frame is 720x540. That makes scaleX 1.0
            // and scaleY about 0.422, which leaves bands above and below the quad.
            int fitWidth = Math.round(frameWidth * min);
            int fitHeight = Math.round(frameHeight * min);
            float scaleX = fitWidth / width;
            float scaleY = fitHeight / height;
            // This swap checks only the frame rotation, not the already-rotated case that also set
            // swapped above.
            if (model.getFrameRotation() == Rotation.ROTATION_270 || model.getFrameRotation() == Rotation.ROTATION_90) {
                float swap = scaleX;
                scaleX = scaleY;
                scaleY = swap;
            }
            cube = new float[]{cube[0] * scaleX, cube[1] * scaleY, cube[2] * scaleX, cube[3] * scaleY, cube[4] * scaleX, cube[5] * scaleY, cube[6] * scaleX, scaleY * cube[7]};
        }
        // clear resets position and limit without zeroing the data, so each buffer needs room for
        // the whole array put into it. position(0) then lets the next draw read from the start.
        vertexBuffer.clear();
        textureBuffer.clear();
        vertexBuffer.put(cube).position(0);
        textureBuffer.put(rotation).position(0);
    }

    /**
     * Moves a texture coordinate inward by distance. Exactly 0 becomes distance, and any other
     * value is treated as the far edge and becomes 1 - distance. With distance 0.289, 0 becomes
     * 0.289 and 1 becomes 0.711.
     */
    private static float addDistance(float coordinate, float distance) {
        Object[] params = {new Float(coordinate), new Float(distance)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 13004262)) {
            return ((Float) PatchProxy.accessDispatch(params, null, redirect, 13004262)).floatValue();
        }
        return coordinate == 0.0f ? distance : 1.0f - distance;
    }

    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        Object[] params = {bitmap, new Integer(textureId), new Byte(recycle ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7748136)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 7748136)).intValue();
        }
        int[] textures = new int[1];
        // An id of -1 creates a texture the size of the bitmap. It uses linear min and mag
        // filtering with clamp-to-edge wrapping (3553 GL_TEXTURE_2D, 9729 GL_LINEAR, 33071
        // GL_CLAMP_TO_EDGE).
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        } else {
            // An existing id is refilled in place with texSubImage2D, which never resizes the
            // texture, so the bitmap must fit within the texture's current size. The same id is
            // returned.
            GLES20.glBindTexture(3553, textureId);
            GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
            textures[0] = textureId;
        }
        // With recycle true, the bitmap's pixels are released after the upload and the bitmap can
        // no longer be drawn or read.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    public static float rnd(float min, float max) {
        Object[] params = {new Float(min), new Float(max)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 5522212)) {
            return ((Float) PatchProxy.accessDispatch(params, null, redirect, 5522212)).floatValue();
        }
        float range = max - min;
        // Math.random is in [0, 1), so the result lies in [min, max); rnd(2, 5) with a draw of 0.5
        // gives 3.5. If min exceeds max the range is negative and the result lies in (max, min].
        return min + (((float) Math.random()) * range);
    }

    public static int loadTexture(IntBuffer intBuffer, Camera.Size size, int textureId) {
        Object[] params = {intBuffer, size, new Integer(textureId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 10662205)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 10662205)).intValue();
        }
        // Follows the same create-or-refill rule as the bitmap version, but the pixels come from
        // the buffer as RGBA unsigned bytes and nothing is recycled. The buffer must hold
        // size.width*size.height*4 bytes.
        int[] textures = new int[1];
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glTexImage2D(3553, 0, 6408, size.width, size.height, 0, 6408, 5121, intBuffer);
        } else {
            GLES20.glBindTexture(3553, textureId);
            GLES20.glTexSubImage2D(3553, 0, 0, 0, size.width, size.height, 6408, 5121, intBuffer);
            textures[0] = textureId;
        }
        return textures[0];
    }

    /**
     * Works the same as the Camera.Size overload, but takes width and height directly instead of
     * reading them from a camera size.
     */
    public static int loadTexture(IntBuffer intBuffer, int width, int height, int textureId) {
        Object[] params = {intBuffer, new Integer(width), new Integer(height), new Integer(textureId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 13000812)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 13000812)).intValue();
        }
        int[] textures = new int[1];
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, intBuffer);
        } else {
            GLES20.glBindTexture(3553, textureId);
            GLES20.glTexSubImage2D(3553, 0, 0, 0, width, height, 6408, 5121, intBuffer);
            textures[0] = textureId;
        }
        return textures[0];
    }
}
