/*
 * Gives callers the audio player controller interface over an MCAudioPlayerWrapper built from the
 * given Context. Every method forwards its arguments unchanged to that wrapper and returns its
 * result, so state, listener handling and call order are all decided by the wrapper.
 */
package com.meituan.doraemon.api.media.audioplayer;

import android.content.Context;

import com.meituan.android.paladin.a;

/**
 * Audio player that delegates all calls to {@link MCAudioPlayerWrapper}.
 */
public final class MCAudioPlayer implements IMCAudioPlayerController{

    static {
        a.c(-2406428761246407678L);
    }

    /**
     * Set once in the constructor and not reassigned in this class; because it is public, outside
     * code can reach or replace it, and later calls then go to whatever wrapper it holds.
     */
    public MCAudioPlayerWrapper wrapper;

    /**
     * Each MCAudioPlayer gets its own wrapper, and through it its own underlying player, so two
     * instances never share playback state.
     */
    public MCAudioPlayer(Context context) {
        wrapper = new MCAudioPlayerWrapper(context);
    }

    @Override
    public void seekTo(int seek_ts) {
        wrapper.seekTo(seek_ts);
    }

    @Override
    public void seekTo(float percent) {
        wrapper.seekTo(percent);
    }

    /**
     * Returns the status code the wrapper last recorded from player callbacks, not a fresh query
     * of the player.
     */
    @Override
    public int getCurrentPlayState() {
        return wrapper.getCurrentPlayState();
    }

    @Override
    public int getCurrentPosition() {
        return wrapper.getCurrentPosition();
    }

    @Override
    public MCAudioPlayerParam getDataSource() {
        return wrapper.getDataSource();
    }

    @Override
    public int getDuration() {
        return wrapper.getDuration();
    }

    @Override
    public IMCAudioPlayerEventListener getPlayEventListener() {
        return wrapper.getPlayEventListener();
    }

    @Override
    public boolean isPlaying() {
        return wrapper.isPlaying();
    }

    @Override
    public void pause() {
        wrapper.pause();
    }

    @Override
    public void prepare() {
        wrapper.prepare();
    }

    @Override
    public void release() {
        wrapper.release();
    }

    @Override
    public void reset() {
        wrapper.reset();
    }

    @Override
    public void setDataSource(MCAudioPlayerParam audioPlayerParam) {
        wrapper.setDataSource(audioPlayerParam);
    }

    @Override
    public void setLooping(boolean looping) {
        wrapper.setLooping(looping);
    }

    @Override
    public void setMixWithOther(boolean mixWithOther) {
        // The wrapper only stores this flag; nothing is sent to the underlying player by this
        // call.
        wrapper.setMixWithOther(mixWithOther);
    }

    @Override
    public void setPlayEventListener(IMCAudioPlayerEventListener playEventListener) {
        // The listener receives the wrapper's translated events from then on; earlier state
        // changes are not replayed to it.
        wrapper.setPlayEventListener(playEventListener);
    }

    @Override
    public void setPlaySpeed(float speed) {
        wrapper.setPlaySpeed(speed);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        wrapper.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        wrapper.start();
    }
}
