/*
 * Implements IVideoEditorPlayer mostly by forwarding each call to a VideoPlayerWrapper created in
 * the constructor, with PatchProxy able to intercept most methods first. Frame capture in d holds
 * the shared state: it refuses to start while a capture is running, pauses playback and sets
 * resumeAfterDump if needed, then collects decoded bitmaps and calls back once every frame has
 * reported. Playback resumes only through the event wrapper registered by e, whose
 * onPlayerUnLocked calls f, so e must have been called for playback to restart after a capture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Surface;

import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class VideoEditorPlayerProxy implements IVideoEditorPlayer {

    /**
     * Hot-patch hook checked at the top of most methods; when PatchProxy supports a call, the
     * patched code runs and its result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean resumeAfterDump; //Dump截帧后是否需要“继续”播放
    public boolean dumpInProgress; //截帧正在进行中
    /**
     * The wrapped player, created once in the constructor and used by the forwarding methods.
     */
    public VideoPlayerWrapper player;

    static {
        com.meituan.android.paladin.a.c(1636709676917024324L);
    }

    public VideoEditorPlayerProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3876072)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3876072);
            return;
        }
        // Both flags start false, so the first capture is accepted and nothing resumes playback.
        resumeAfterDump = false;
        dumpInProgress = false;

        player = new VideoPlayerWrapper();
    }

    /**
     * Asks player.dumpImage for imageNum frames with the given time, interval and size, and hands
     * the decoded bitmaps to callback in a single call.
     */
    @Override
    public void d(double time, int imageNum, double interval, int w, int h, final a callback ) {
        if (PatchProxy.isSupport(new Object[]{new Double(time), new Integer(imageNum), new Double(interval), new Integer(w), new Integer(h), callback}, this, changeQuickRedirect, 3277776)) {
            PatchProxy.accessDispatch(new Object[]{new Double(time), new Integer(imageNum), new Double(interval), new Integer(w), new Integer(h), callback}, this, changeQuickRedirect, 3277776);
            return;
        }

        // A second request while one is running is refused: its callback gets null at once and the
        // running capture is left untouched.
        if (dumpInProgress) {
            Logger20.warn("ElsaClipper_", "ElsaVideoEditorPlayer", "dumpImage is not complete, can not start next dump");
            if (callback != null) {
                callback.a(null);
            }
            return;
        }

        // Set before the dump starts so any call arriving before the last frame reports is
        // refused.
        dumpInProgress = true;

        //如果视频正在播放，需要先暂停播放。
        if (isPlaying()) {
            C();
            resumeAfterDump = true; //设置dump结束后需要继续播放的标志位
        }
        // Start time for the cost logs below: one frame logs its total time, a batch logs the
        // average per frame, e.g. 4 frames finishing after 800 ms log 200.
        final long startMillis = System.currentTimeMillis();
        player.dumpImage(time, imageNum, interval, w, h, new IVideoEditorPlayer.IDumpImageCallback() {
            final List<Bitmap> bitmaps = new ArrayList<>();
            // Counts down once per onDumpImage call, failed frames included, so the callback still
            // fires when some frames fail.
            int remaining = imageNum; //dump计数，记录剩余图片张数

            final int total = imageNum;

            @Override
            public void onDumpImage(byte[] pixels, int num, int result) {

                Logger20.info("ElsaClipper_", "ElsaVideoEditorPlayer", "one image is dumped, and result:" + result);
                remaining--;  //随着每次回调，要把剩余帧数量减1
                // total never changes, so this fires on the single frame's only call.
                if (total == 1) {
                    Logger20.info("ElsaClipper_", "ElsaVideoEditorPlayer", "single_frame cost time:" + (System.currentTimeMillis() - startMillis));
                }
                // Checked right after the decrement, so it fires on the last frame of a batch
                // only.
                if (remaining == 0 && total > 1) {
                    Logger20.info("ElsaClipper_", "ElsaVideoEditorPlayer", "batch_frame avg cost time: " + (System.currentTimeMillis() - startMillis) / total);
                }
                // A result of 0 counts as success; bytes that do not decode are dropped without a
                // log, so the list can hold fewer than total bitmaps, e.g. 3 requested with one
                // failure gives 2.
                if (result == 0) {
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(pixels,0,pixels.length);
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }

                } else {
                    Logger20.error("ElsaClipper_", "ElsaVideoEditorPlayer", "dump image fail, and num: " + num);
                }

                // Clearing dumpInProgress before calling back lets the callback start the next
                // capture from inside itself. Playback is not resumed here; that waits for
                // onPlayerUnLocked.
                synchronized (VideoEditorPlayerProxy.class) {
                    if (remaining == 0) { //所有帧截图完毕后才回调
                        Logger20.info("ElsaClipper_", "ElsaVideoEditorPlayer", "all image is dumped,is ready to callback");
                        dumpInProgress = false;
                        if (callback != null) {
                            callback.a(bitmaps);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the list-based capture to VideoEditorPlayerDefaults.dumpImages with this proxy; unlike
     * the other overrides it has no PatchProxy check.
     */
    @Override
    public void o(List list, double interval, int width, int height, a callback) {
        VideoEditorPlayerDefaults.dumpImages(this, list, interval, width, height, callback);
    }

    /**
     * Only forwards the new size to player.changeWindow; the surface itself is set through
     * setSurface or D.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 8508698)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 8508698);
            return;
        }

        player.changeWindow(width, height);
    }

    /**
     * Forwards to player.release(); the proxy keeps its reference to the same wrapper afterwards.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2839069)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2839069);
            return;
        }

        player.release();
    }

    /**
     * Returns the wrapper's int status unchanged; the patched path unboxes an Integer, so a patch
     * must return one.
     */
    @Override
    public int seekTo(int millis) {
        if (PatchProxy.isSupport(new Object[]{new Integer(millis)}, this, changeQuickRedirect, 7007763)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(millis)}, this, changeQuickRedirect, 7007763)).intValue();
        }

        return player.seekTo(millis);
    }

    /**
     * Not part of the interface. It takes the clipper's native handle and connects the player to it.
     */
    public void seekToMillis(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, 11400668)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, 11400668);
            return;
        }
        player.connect(millis);

    }

    @Override
    public void setLooping(boolean looping) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch dispatch.
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11440974)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11440974);
            return;
        }

        player.setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, 3057288)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, 3057288);
            return;
        }
        player.setSurface(surface);

    }

    @Override
    public void G(float startX, float startY, float endX, float endY, int fps) {

        // The four coordinates and fps are forwarded to player.setRenderRect unchanged.
        if (PatchProxy.isSupport(new Object[]{new Float(startX), new Float(startY),
                new Float(endX), new Float(endY), new Integer(fps)}, this, changeQuickRedirect, 9898162)) {
            PatchProxy.accessDispatch(new Object[]{new Float(startX), new Float(startY),
                    new Float(endX), new Float(endY), new Integer(fps)}, this, changeQuickRedirect, 9898162);
            return;
        }
        player.setRenderRect(startX, startY, endX, endY, fps);
    }

    @Override
    public void g(PlayerScaleType playerScaleType) {
        if (PatchProxy.isSupport(new Object[]{playerScaleType}, this, changeQuickRedirect, 6340841)) {
            PatchProxy.accessDispatch(new Object[]{playerScaleType}, this, changeQuickRedirect, 6340841);
            return;
        }
        player.setScaleType(playerScaleType);
    }

    /**
     * Starts playback via player.start(); f does the same and is the one the unlock handler uses
     * to resume.
     */
    @Override
    public int a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8596046)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8596046)).intValue();
        }

        return player.start();
    }

    @Override
    public int b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3810133)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3810133)).intValue();
        }

        return player.stop();
    }

    @Override
    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13729706)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13729706)).intValue();
        }

        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8293504)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8293504)).intValue();
        }

        return player.getDuration();
    }

    /**
     * Not an override; despite its name it returns the status of player.prepareAsync().
     */
    public int getFrameCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15652512)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15652512)).intValue();
        }

        return player.prepareAsync();
    }

    @Override
    public int f() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9139022)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9139022)).intValue();
        }

        return player.start();
    }

    /**
     * Forwards to player.destroyWindow(); the capture flags are left as they are.
     */
    @Override
    public void c() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2960154)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2960154);
            return;
        }

        player.destroyWindow();
    }

    /**
     * Pauses through player.pause(); d calls this before a capture when playback is running.
     */
    @Override
    public int C() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4767957)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4767957)).intValue();
        }

        return player.pause();
    }

    /**
     * d reads this to decide whether to pause now and resume later.
     */
    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12837931)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12837931)).booleanValue();
        }

        return player.isPlaying();
    }

    /**
     * Registers one wrapper callback with the player that forwards every event to playerCallback,
     * skipping the forward when it is null, and adds resuming after a capture. Because the null
     * check is made per event, e(null) still registers the resume behaviour.
     */
    @Override
    public void e(final IEditorPlayerCallback playerCallback) {

        if (PatchProxy.isSupport(new Object[]{playerCallback}, this, changeQuickRedirect, 14805613)) {
            PatchProxy.accessDispatch(new Object[]{playerCallback}, this, changeQuickRedirect, 14805613);
            return;
        }

        player.registerEventCallback(new IEditorPlayerCallback() {

            /**
             * 播放器解锁时的回调
             */
            @Override
            public void onPlayerUnLocked() {
                if (playerCallback != null) {
                    playerCallback.onPlayerUnLocked();
                }
                // Cleared before calling f so a later unlock does not start playback again; an
                // unlock with no paused capture leaves playback alone.
                if (resumeAfterDump) {
                    resumeAfterDump = false;
                    VideoEditorPlayerProxy.this.f(); //解锁后，进行“继续”播放
                }
            }

            @Override
            public void onPlayerPrepared() {
                if (playerCallback != null) {
                    playerCallback.onPlayerPrepared();
                }
            }

            @Override
            public void onPlayerStart() {
                if (playerCallback != null) {
                    playerCallback.onPlayerStart();
                }
            }

            @Override
            public void onPlayerPause() {
                if (playerCallback != null) {
                    playerCallback.onPlayerPause();
                }
            }

            @Override
            public void onPlayerStop() {
                if (playerCallback != null) {
                    playerCallback.onPlayerStop();
                }
            }

            @Override
            public void onPlayerCompleted() {
                if (playerCallback != null) {
                    playerCallback.onPlayerCompleted();
                }
            }


            @Override
            public void onPlayerError(int code) {
                if (playerCallback != null) {
                    playerCallback.onPlayerError(code);
                }
            }

            @Override
            public void onPlayerFreeze() {
                if (playerCallback != null) {
                    playerCallback.onPlayerFreeze();
                }
            }

            @Override
            public void onPlayerLostFrame(int lostCount, int reason) {
                if (playerCallback != null) {
                    playerCallback.onPlayerLostFrame(lostCount, reason);
                }
            }

            @Override
            public void onPlayerFirstFrameRender(int result) {
                if (playerCallback != null) {
                    playerCallback.onPlayerFirstFrameRender(result);
                }
            }

            @Override
            public void onPlayerSeekComplete(int value) {
                if (playerCallback != null) {
                    playerCallback.onPlayerSeekComplete(value);
                }
            }
        });
    }

    /**
     * Forwards both factors to player.setTexScale unchanged.
     */
    @Override
    public void A(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, 11568586)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, 11568586);
            return;
        }

        player.setTexScale(x, y);
    }

    /**
     * Connects the player to a shared window through player.connectSharedWindow with the given
     * surface and display size.
     */
    @Override
    public void D(Surface surface, int displayW, int displayH) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(displayW), new Integer(displayH)}, this, changeQuickRedirect, 15069672)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(displayW), new Integer(displayH)}, this, changeQuickRedirect, 15069672);
            return;
        }

        player.connectSharedWindow(surface, displayW, displayH);
    }

}
