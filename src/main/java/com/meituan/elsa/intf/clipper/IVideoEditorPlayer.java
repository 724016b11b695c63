package com.meituan.elsa.intf.clipper;

import android.graphics.Bitmap;
import android.view.Surface;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;

import java.util.List;

/**
 * The editor's preview player: playback, surface, crop and frame dumping. The one-letter names are
 * the ones the player implementations use.
 */
public interface IVideoEditorPlayer {

    /**
     * Dumps imageNum frames from time on, interval apart, each w by h, and hands all of them to
     * callback in one call.
     */
    void d(double time, int imageNum, double interval, int w, int h, a callback);

    /**
     * Dumps frames every interval along the timeline made of list.
     */
    void o(List<ElsaClipperMediaInfo> list, double interval, int width, int height, a callback);

    void onSurfaceChanged(int width, int height);

    void release();

    int seekTo(int millis);

    void setLooping(boolean looping);

    void setSurface(Surface surface);

    /** Crop region, from (startX, startY) to (endX, endY), at fps. */
    void G(float startX, float startY, float endX, float endY, int fps);

    /** Scale type. */
    void g(PlayerScaleType playerScaleType);

    /** Start. */
    int a();

    /** Stop. */
    int b();

    int getCurrentPosition();

    int getDuration();

    /** Start, used to resume after a frame dump. */
    int f();

    /** Detaches the surface: the player's window goes when its surface is destroyed. */
    void c();

    /** Pause. */
    int C();

    boolean isPlaying();

    /** Player event callback. */
    void e(IEditorPlayerCallback playerCallback);

    /** Translation of the picture. */
    void A(float x, float y);

    /** Attaches surface, shown at displayW by displayH. */
    void D(Surface surface, int displayW, int displayH);

    /**
     * Receives the bitmaps of one dump request.
     */
    interface a {
        void a(List<Bitmap> list);
    }

    /**
     * A dump listener under the name the views use; its onDumpImageList receives what a() gets.
     */
    interface OnDumpImageListener extends a {
        void onDumpImageList(List<Bitmap> list);

        @Override
        default void a(List<Bitmap> list) {
            onDumpImageList(list);
        }
    }

    /**
     * One dumped frame: its encoded bytes, its number, and a result of 0 on success.
     */
    interface IDumpImageCallback {
        void onDumpImage(byte[] pixels, int num, int result);
    }

    /**
     * Player events. Listeners override the events they follow.
     */
    interface IEditorPlayerCallback {
        default void onPlayerUnLocked() {
        }

        default void onPlayerPrepared() {
        }

        default void onPlayerStart() {
        }

        default void onPlayerPause() {
        }

        default void onPlayerStop() {
        }

        default void onPlayerCompleted() {
        }

        default void onPlayerError(int code) {
        }

        default void onPlayerFreeze() {
        }

        default void onPlayerLostFrame(int lostCount, int reason) {
        }

        default void onPlayerFirstFrameRender(int result) {
        }

        default void onPlayerSeekComplete(int value) {
        }
    }

    /**
     * How the picture fills the surface. The native player takes the ordinal.
     */
    enum PlayerScaleType {
        CenterCrop,
        CenterInside
    }
}
