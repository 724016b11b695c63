/*
 * Mutable description of a sound: its URI, type, loop strategy, whether to start immediately, and
 * optional state and completion listeners. Equality and hashing rest on soundType alone. So in a
 * hash set or map, two instances with the same type but different URIs collapse into one entry.
 */
package com.sankuai.meituan.print.connect.music;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SoundInfo {

    public int soundType;
    @NonNull
    public String soundUri;
    public int loopStrategy;
    public boolean playImmediately = false;
    @Nullable
    public StateListener stateListener;
    @Nullable
    public CompletionListener completionListener;

    /**
     * 相等性只取决于 soundType，hashCode 同理
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SoundInfo) {
            return ((SoundInfo) o).soundType == this.soundType;
        }
        // Arguments that are not a SoundInfo fall back to Object identity, so the result is false
        // for null and for any other type.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return soundType;
    }

    @Override
    public String toString() {
        return "(" +
                "soundType=" + soundType +
                ", mSoundUri=" + getSoundUri() +
                ", loopStrategy=" + getLoopStrategy() +
                ", playImmediately=" + playImmediately +
                ")";
    }

    @NonNull
    public String getSoundUri() {
        return soundUri;
    }

    public int getLoopStrategy() {
        return loopStrategy;
    }

    public boolean isLooping() {
        // Only loopStrategy 1 counts as looping; every other value, including the default 0,
        // returns false.
        return getLoopStrategy() == 1;
    }

    public interface StateListener {
        void onStateChanged(boolean playImmediately, int previous, int next);
    }

    public interface CompletionListener {
        void onComplete();
    }
}
