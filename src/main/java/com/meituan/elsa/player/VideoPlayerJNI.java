/*
 * Declares static native entry points for a video player that runs in native code. init returns a
 * long, and nearly every other call takes that long as playerRef, including objFree. Results come
 * back as ints, booleans, or through the callback objects passed to registerEventCB and dumpImage.
 * No Java logic runs here, so any argument checking happens on the native side.
 */
package com.meituan.elsa.player;

import android.support.annotation.Keep;
import android.view.Surface;

import com.meituan.android.paladin.a;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VideoPlayerJNI {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4571615582384910704L);
    }

    public static native long init();

    public static native void connect(long playerRef,long windowRef);

    public static native int windowCreate(long playerRef,Surface surface);

    public static native int windowChange(long playerRef,int width,int height);

    public static native int windowDestroy(long playerRef);

    public static native int connectSharedWindow(long playerRef,Object windowObj,int width,int height);

    public static native int prepareAsync(long playerRef);

    public static native int start(long playerRef);

    public static native int seek(long playerRef, int timeMills);

    public static native int pause(long playerRef);

    public static native int stop(long playerRef);

    public static native boolean isPlaying(long playerRef);

    public static native void objFree(long playerRef);

    public static native void setTexScale(long playerRef,float xScale,float yScale);

    public static native void setRenderRect(long playerRef,float startFrameScaleX , float startFrameScaleY,float  endFrameScaleX, float endFrameScaleY, int index);

    /**
     * Unlike the other player calls, the long reference comes second here, after scaleType.
     */
    public static native void setScaleType(int scaleType,long ref);

    public static native void setLooping(long playerRef, boolean looping);

    public static native int getDuration(long playerRef);

    public static native int getCurrentPosition(long playerRef);

    public static native void registerEventCB(long playerRef, IVideoEditorPlayer.IEditorPlayerCallback callback);

    /**
     * Results arrive through the callback, not a return value; position and scale are doubles,
     * while width, num and flag are ints.
     */
    public static native void dumpImage(long playerRef, double position, int width, double scale, int num, int flag,
                                        IVideoEditorPlayer.IDumpImageCallback callback);
}
