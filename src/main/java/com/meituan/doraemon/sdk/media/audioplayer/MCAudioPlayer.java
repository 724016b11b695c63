/*
 * Implements IMCAudioPlayerController by forwarding every player operation, with its arguments
 * unchanged, to one MCAudioPlayerWrapper created in the constructor. Each method first asks
 * PatchProxy whether its numeric id is supported. If so, the dispatched call runs instead, getters
 * return its result cast to their declared type, and the wrapper is not touched. No other state
 * lives here, so any required order of calls, such as setting a data source before playback, is up
 * to the wrapper.
 */
package com.meituan.doraemon.sdk.media.audioplayer;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * audio player that delegates to {@link MCAudioPlayerWrapper}
 */

public final class MCAudioPlayer implements IMCAudioPlayerController {
    /**
     * Read by every PatchProxy check below; each method reaches the wrapper only when
     * PatchProxy.isSupport returns false for that method's id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(476854439521243135L);
    }

    /**
     * Assigned once, in the constructor's normal path; position, duration, playing status,
     * listener and data source are all read back from the wrapper rather than kept here.
     */
    public MCAudioPlayerWrapper wrapper;

    public MCAudioPlayer(Context context) {
        // If the constructor is dispatched, it returns before the wrapper is built.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2945770)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2945770);
            return;
        }
        wrapper = new MCAudioPlayerWrapper(context);
    }

    @Override
    public void seekTo(int msec) {
        // The int and float seekTo overloads each pass their argument unchanged to the wrapper
        // overload of the same type; no conversion happens here, so seekTo(2) and seekTo(2f) reach
        // different wrapper methods.
        if (PatchProxy.isSupport(new Object[]{msec}, this, changeQuickRedirect, 6515049)) {
            PatchProxy.accessDispatch(new Object[]{msec}, this, changeQuickRedirect, 6515049);
            return;
        }
        wrapper.seekTo(msec);
    }

    @Override
    public void seekTo(float sec) {
        if (PatchProxy.isSupport(new Object[]{sec}, this, changeQuickRedirect, 10544168)) {
            PatchProxy.accessDispatch(new Object[]{sec}, this, changeQuickRedirect, 10544168);
            return;
        }
        wrapper.seekTo(sec);
    }

    @Override
    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12060024)) {
            // The dispatched result comes back as an Object, so the cast unboxes it to int, and
            // the getter returns it without asking the wrapper.
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12060024);
        }
        return wrapper.getCurrentPosition();
    }

    @Override
    public MCAudioPlayerParam getDataSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2774568)) {
            // For object results the dispatched value is cast to the declared return type in the
            // same way.
            return (MCAudioPlayerParam) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    2774568);
        }
        return wrapper.getDataSource();
    }

    @Override
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6807486)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6807486);
        }
        return wrapper.getDuration();
    }

    @Override
    public IMCAudioPlayerEventListener getPlayEventListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11455515)) {
            return (IMCAudioPlayerEventListener) PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, 11455515);
        }
        return wrapper.getPlayEventListener();
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14878251)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14878251);
        }
        return wrapper.isPlaying();
    }

    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15165501)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15165501);
            return;
        }
        wrapper.pause();
    }

    @Override
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7219245)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7219245);
            return;
        }
        wrapper.prepare();
    }

    /**
     * release forwards without clearing the wrapper field, so this object still holds the same
     * wrapper afterwards; reset below behaves the same.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6715788)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6715788);
            return;
        }
        wrapper.release();
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1068179)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1068179);
            return;
        }
        wrapper.reset();
    }

    @Override
    public void setDataSource(MCAudioPlayerParam audioPlayerParam) {
        if (PatchProxy.isSupport(new Object[]{audioPlayerParam}, this, changeQuickRedirect,
                2352325)) {
            PatchProxy.accessDispatch(new Object[]{audioPlayerParam}, this,
                    changeQuickRedirect, 2352325);
            return;
        }
        wrapper.setDataSource(audioPlayerParam);
    }

    @Override
    public void setLooping(boolean looping) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only for the argument array;
        // the wrapper still receives the original boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                9189071)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    9189071);
            return;
        }
        wrapper.setLooping(looping);
    }

    @Override
    public void setMixWithOther(boolean mixWithOther) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mixWithOther ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, 452456)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mixWithOther ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 452456);
            return;
        }
        wrapper.setMixWithOther(mixWithOther);
    }

    @Override
    public void setPlayEventListener(IMCAudioPlayerEventListener playerEventListener) {
        if (PatchProxy.isSupport(new Object[]{playerEventListener}, this, changeQuickRedirect,
                1257772)) {
            PatchProxy.accessDispatch(new Object[]{playerEventListener}, this, changeQuickRedirect,
                    1257772);
            return;
        }
        wrapper.setPlayEventListener(playerEventListener);
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        if (PatchProxy.isSupport(new Object[]{playSpeed}, this, changeQuickRedirect,
                15377096)) {
            PatchProxy.accessDispatch(new Object[]{playSpeed}, this, changeQuickRedirect,
                    15377096);
            return;
        }
        wrapper.setPlaySpeed(playSpeed);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Both floats go into the argument array together; the if/else has the same effect as the
        // early return used elsewhere, so the wrapper is called only when no dispatch happens.
        if (PatchProxy.isSupport(new Object[]{leftVolume, rightVolume}, this,
                changeQuickRedirect, 7415371)) {
            PatchProxy.accessDispatch(new Object[]{leftVolume, rightVolume}, this,
                    changeQuickRedirect, 7415371);
        } else {
            wrapper.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3066429)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3066429);
            return;
        }
        // Like the other controls, start forwards at once without checking for a data source or
        // prepared state here; any such check belongs to the wrapper.
        wrapper.start();
    }
}
