/*
 * Wraps one native video player object, held as a long handle from VideoPlayerJNI. Its Java
 * methods forward playback control, surface and window setup, render geometry, image dumps and
 * event callbacks to that object. The constructor creates the handle through initPlayer, and
 * release frees it and resets it to 0. Every other method first checks that the handle is nonzero,
 * and catches any Throwable from native code, logging it through Logger20 with the ElsaLog_ tag
 * instead of rethrowing. Methods returning int fall back to 10, and isPlaying falls back to false,
 * when there is no handle or the native call throws.
 */
package unnamed;

import android.view.Surface;

import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.meituan.elsa.player.VideoPlayerJNI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handle returned by VideoPlayerJNI.init, where 0 means no native player. Every forwarding
     * method tests it, so after a failed init or a release, calls do nothing or return their
     * fallback value.
     */
    public long nativePlayer;

    static {
        com.meituan.android.paladin.a.c(6994549567295760325L);
    }

    public VideoPlayerWrapper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        // When a patch is registered for this id, the patched body runs instead and the return
        // skips initPlayer, so no native player is created here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8365351)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8365351);
            return;
        }
        // The handle is set to 0 before initPlayer, so initPlayer sees no existing handle and does
        // not try to release one.
        nativePlayer = 0;
        initPlayer();
    }

    public void initPlayer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16480989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16480989);
            return;
        }
        // Re-initializing an existing wrapper frees the old native object through release before a
        // new one is created.
        if (nativePlayer != 0) {
            release();
        }

        // Any Throwable from init, including a link error if the native library cannot be
        // resolved, is only logged. The handle then stays as it was: 0 on construction, or after a
        // release that succeeded.
        try {
            nativePlayer = VideoPlayerJNI.init();
        } catch (Throwable e) {
            Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "connect fail:" + e.getMessage());
        }
    }

    /**
     * Passes graphHandel to native connect unchanged, and does nothing when there is no player.
     */
    public void connect(long graphHandel) {
        Object[] objArr = {new Long(graphHandel)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15269571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15269571);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.connect(nativePlayer, graphHandel);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "connect fail:" + e.getMessage());
            }
        }
    }

    /**
     * setSurface, changeWindow and destroyWindow map to the native windowCreate, windowChange and
     * windowDestroy calls on the same handle. A null surface is passed through without a check.
     */
    public void setSurface(Surface surface) {
        Object[] objArr = {surface};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16711785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16711785);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.windowCreate(nativePlayer, surface);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "setSurface fail:" + e.getMessage());
            }
        }
    }

    /**
     * Width and height go to native windowChange as given, with no range or sign check on the Java
     * side.
     */
    public void changeWindow(int width, int height) {
        Object[] objArr = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1966581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1966581);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.windowChange(nativePlayer, width, height);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "setSurface fail:" + e.getMessage());
            }
        }
    }

    /**
     * Sends the surface and its size in one native call, unlike the separate setSurface and
     * changeWindow calls.
     */
    public void connectSharedWindow(Surface surface, int width, int height) {
        Object[] objArr = {surface, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10166838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10166838);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.connectSharedWindow(nativePlayer, surface, width, height);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "connectSharedWindow fail:" + e.getMessage());
            }
        }
    }

    public void destroyWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6646280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6646280);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.windowDestroy(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "surfaceDestory fail:" + e.getMessage());
            }
        }
    }

    /**
     * All five values go to native setRenderRect unchanged. Position and size are floats, while
     * viewWidth is an int, and nothing is clamped or validated here.
     */
    public void setRenderRect(float x, float y, float width, float height, int viewWidth) {
        Object[] objArr = {new Float(x), new Float(y), new Float(width), new Float(height), new Integer(viewWidth)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12831529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12831529);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.setRenderRect(nativePlayer, x, y, width, height, viewWidth);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "setRenderRect fail:" + e.getMessage());
            }
        }
    }

    /**
     * Forwards the two scale factors to native setTexScale unchanged.
     */
    public void setTexScale(float x1, float y1) {
        Object[] objArr = {new Float(x1), new Float(y1)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14616030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14616030);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.setTexScale(nativePlayer, x1, y1);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "dumpImage fail:" + e.getMessage());
            }
        }
    }

    /**
     * Returns the native status code. The same 10 comes back when there is no handle and when the
     * native call throws, so the return value cannot tell those two cases apart.
     */
    public int prepareAsync() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9253876)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9253876)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.prepareAsync(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "prepareAsync fail:" + e.getMessage());
                return 10;
            }
        }

        return 10;
    }

    /**
     * Same contract as prepareAsync: native start's result, or 10 when there is no handle or the
     * call throws.
     */
    public int start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2338440)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2338440)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.start(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "start fail:" + e.getMessage());
                return 10;
            }
        }

        return 10;
    }

    /**
     * The enum is sent as its ordinal, so the native side depends on the declaration order of the
     * PlayerScaleType constants, and reordering them changes the mode applied. A null scaleType
     * throws NullPointerException inside the try, where it is caught and logged. Here the ordinal
     * comes before the handle in the argument list, unlike the other native calls.
     */
    public void setScaleType(IVideoEditorPlayer.PlayerScaleType scaleType) {
        Object[] objArr = {scaleType};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 162198)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 162198);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.setScaleType(scaleType.ordinal(), nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "setScaleType fail:" + e.getMessage());
            }
        }
    }

    /**
     * Returns native pause's result, or 10 without a handle or on a native failure.
     */
    public int pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11391211)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11391211)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.pause(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "pause fail:" + e.getMessage());
                return 10;
            }
        }
        return 10;
    }

    /**
     * Returns native stop's result, or 10 without a handle or on a native failure. The handle
     * stays allocated until release.
     */
    public int stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10532054)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10532054)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.stop(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "stop fail:" + e.getMessage());
                return 10;
            }
        }
        return 10;
    }

    /**
     * msec goes to native seek unchanged, with no bounds check. For example, seekTo(-5) passes -5
     * through. The result falls back to 10 like the other int methods.
     */
    public int seekTo(int msec) {
        Object[] objArr = {new Integer(msec)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1547157)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1547157)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.seek(nativePlayer, msec);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "start fail:" + e.getMessage());
                return 10;
            }
        }
        return 10;
    }

    /**
     * Sends the two scale factors, the two offsets, a texture id and callBack to native dumpImage.
     * This method returns nothing, so any result can reach the caller only through callBack.
     * Without a handle, callBack is never handed to native code.
     */
    public void dumpImage(double modW, int offsetX, double modH, int offsetY, int texture2D, IVideoEditorPlayer.IDumpImageCallback callBack) {
        Object[] objArr = {new Double(modW), new Integer(offsetX), new Double(modH), new Integer(offsetY), new Integer(texture2D), callBack};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4181583)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4181583);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.dumpImage(nativePlayer, modW, offsetX, modH, offsetY, texture2D, callBack);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "dumpImage fail:" + e.getMessage());
            }
        }
    }

    /**
     * A fallback of 10 looks the same as a real position of 10. For example, a missing handle and
     * a player that really reports 10 both return 10.
     */
    public int getCurrentPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15574361)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15574361)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.getCurrentPosition(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "getCurrentPosition fail:" + e.getMessage());
                return 10;
            }
        }
        return 10;
    }

    /**
     * Same fallback as getCurrentPosition, so a real duration of 10 cannot be told apart from a
     * failure.
     */
    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14821017)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14821017)).intValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.getDuration(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "getDuration fail:" + e.getMessage());
                return 10;
            }
        }
        return 10;
    }

    public void setLooping(boolean isLooping) {
        // The boolean is boxed as a Byte, 1 or 0, only for the patch dispatch, and the native call
        // below gets the boolean itself.
        Object[] objArr = {new Byte(isLooping ? (byte) 1 : (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5861887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5861887);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.setLooping(nativePlayer, isLooping);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "setScaleType fail:" + e.getMessage());
            }
        }
    }

    /**
     * Returns false both when there is no handle and when the native call throws, so false does
     * not prove the player exists.
     */
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16530530)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16530530)).booleanValue();
        }
        if (nativePlayer != 0) {
            try {
                return VideoPlayerJNI.isPlaying(nativePlayer);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "setScaleType fail:" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * When the handle is 0, the callback is dropped with no log entry, so registering before init
     * has succeeded has no lasting effect.
     */
    public void registerEventCallback(IVideoEditorPlayer.IEditorPlayerCallback playerCallBack) {
        Object[] objArr = {playerCallBack};
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11518946)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11518946);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.registerEventCB(nativePlayer, playerCallBack);
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "registerEventCB fail:" + e.getMessage());
            }
        }
    }

    /**
     * objFree runs only for a nonzero handle, so a second release, or one after a failed init,
     * does nothing.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8188420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8188420);
            return;
        }
        if (nativePlayer != 0) {
            try {
                VideoPlayerJNI.objFree(nativePlayer);
                // The handle is reset only after objFree returns. Later calls then skip native
                // code, and a repeated release cannot free it again. If objFree throws, this line
                // is skipped and the handle keeps its value.
                nativePlayer = 0;
            } catch (Throwable e) {
                Logger20.logError("ElsaLog_", "VideoPlayerWrapper", "release fail:" + e.getMessage());
            }
        }
    }
}
