/*
 * Declares the Java side of a native retouch engine and a face-detection hook that only logs.
 * objInit is the only method returning a long, and every other static native method takes a long
 * as its first argument. Each native call goes straight into the loaded library, so arguments
 * cross the JNI boundary unchanged.
 */
package com.meituan.elsa.effect.jni;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.algorithm.FaceInfo;
import com.meituan.elsa.effect.render.EffectSoundPlayManager;
import com.meituan.elsa.effect.render.IFaceDetectCallback;
import com.meituan.elsa.effect.render.ILogCallback;
import com.meituan.elsa.effect.render.ILuaConfigCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger20;

@Keep
public class JNIRetouchAlgorithm {
    /**
     * When PatchProxy.isSupport accepts this redirect for a method's id, onFaceDetection forwards
     * its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8584615530330055771L);
    }

    public static native void addFilter(long handle, int type, String name);

    public static native void deleteFilter(long handle, int type, String name);

    public static native int getFaceCount(long handle);

    public static native String getVersion();

    public static native void init(long handle, ElsaInitConfig elsaInitConfig);

    public static native void objFree(long handle);

    /**
     * Returns the long value that the other natives take as their first argument; objFree takes
     * the same type and is the counterpart a caller would pair with it.
     */
    public static native long objInit();

    public static native void registerFaceCallback(long handle, IFaceDetectCallback iFaceDetectCallback);

    public static native void registerLogCallback(long handle, ILogCallback iLogCallback);

    public static native void registerLuaConfigCallback(long handle, ILuaConfigCallback iLuaConfigCallback);

    public static native void registerSoundPlayer(long handle, EffectSoundPlayManager.PlayControlListener playControlListener);

    public static native void releaseGL(long handle);

    public static native int render(long handle);

    /**
     * Same call shape as render plus one int, and likewise returns an int status from native code.
     */
    public static native int renderWithParam(long handle, int param);

    public static native void resize(long handle, int width, int height);

    /**
     * Raw-pixel upload keyed by a string name; setImageWithType takes the same pixel arguments but
     * selects the slot with an int instead.
     */
    public static native void setImage(long handle, String name, byte[] data, int width, int height, int stride, int format, int rotation, boolean flip);

    /**
     * Object-based forms of the image upload: the pixel details travel inside ElsaImageBuffer
     * rather than as separate arguments.
     */
    public static native void setImageWithName(long handle, String name, ElsaImageBuffer elsaImageBuffer);

    public static native void setImageWithType(long handle, int type, byte[] data, int width, int height, int stride, int format, int rotation, boolean flip);

    public static native void setImageWrapper(long handle, ElsaImageBuffer elsaImageBuffer);

    public static native int setModel(long handle, ElsaModel elsaModel);

    public static native int setModelPath(long handle, String path);

    public static native void setNewFace(long handle, boolean newFace);

    /**
     * Passes one float value for a named parameter of a named filter and returns an int result
     * from native code.
     */
    public static native int setReshapeForFilter(long handle, String filterName, String paramName, float value);

    public static native void setTextureId(long handle, String name, int textureId);

    public static native void setUserConfig(long handle, String config);

    public static native void unRegisterSoundPlayer(long handle, EffectSoundPlayManager.PlayControlListener playControlListener);

    /**
     * Instance callback that records only a fixed log line; the FaceInfo argument is not read
     * unless the call is redirected.
     */
    public void onFaceDetection(FaceInfo faceInfo) {
        Object[] params = {faceInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13401503)) {
            PatchProxy.accessDispatch(params, this, redirect, 13401503);
            return;
        }
        Logger20.log("ElsaLog_", "JNIRetouchAlgorithm", "onFaceDetection");
    }
}
