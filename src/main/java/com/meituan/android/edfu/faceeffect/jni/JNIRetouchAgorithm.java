/*
 * Static bridge to the native face effect library. objInit returns a native object address, every
 * other method takes that address as its first argument, and objFree takes it when the caller is
 * done. Only declarations live here, so the order of calls and how each value is used are decided
 * on the native side.
 */
package com.meituan.android.edfu.faceeffect.jni;

import com.meituan.android.edfu.faceeffect.effectrender.FaceInfo;
import com.meituan.android.edfu.faceeffect.imageprocess.EdfuImage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class JNIRetouchAgorithm {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("cfdb622bd988322b6ea6708112ec210e");
        // A load failure is only printed, so the class still initializes and the first native call
        // then throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary(Paladin.trace("faceeffect"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned address is the handle that every other method here expects; keep it until it is
     * passed to objFree.
     */
    public static native long objInit();

    public static native void objFree(long nativeObjAddr);

    public static native void init(long nativeObjAddr);

    public static native void resize(long nativeObjAddr, int width, int height);

    public static native void releaseGL(long nativeObjAddr);

    public static native void setTextureId(long nativeObjAddr, String name, int textureId);

    public static native void setImage(long nativeObjAddr, String name, byte[] data, int width, int height, int widthStep, int nChannels, int imgOirentation, boolean isMirror);

    /**
     * Returns FaceInfo objects built natively for the passed frame, and orientation and mirroring
     * are passed in with it.
     */
    public static native FaceInfo[] setImageBuffer(long nativeObjAddr, byte[] data, int width, int height, int widthStep, int nChannels, int imgOirentation, boolean isMirror);

    public static native void setReshapeForFilter(long addr, String filterName, String param, float v);

    public static native int setModelPath(long addr, String path);

    public static native void setConfig(long addr, String config);

    public static native void addFilter(long addr, String config);

    public static native void deleteFilter(long addr, String filterName);

    public static native int render(long nativeObjAddr);

    public static native void setLogLevel(long nativeObjAddr, boolean isDebug);

    /**
     * Hands back the rendered pixels as an EdfuImage created on the native side.
     */
    public static native EdfuImage readPixels(long nativeObjAddr);

    public static native int renderMock(long nativeObjAddr);

    public static native boolean getRenderMockCycleStatus(long nativeObjAddr);

    public static native void resetRenderMockCycle(long nativeObjAddr);
}
