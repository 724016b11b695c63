package com.meituan.android.elsa.clipper.encoder.avs;

/**
 * Keeps the audio and video timestamps of one recording on a common clock, scaled by the
 * recording speed: at speed 2 one second of capture gives half a second of output. a sets the
 * speed, b the audio format, c clears the clock, h starts it, i stops it and g releases it; d gives
 * an audio timestamp in microseconds, f the current video timestamp in nanoseconds, and e the
 * speed the audio processor plays the samples at.
 */
public class ElsaAvsManager {
    public float speed = 1.0f;
    public int sampleRate;
    public int channelCount;
    public int bufferSize;
    /** System.nanoTime() at start, or -1 before it. */
    public long startNanos = -1;
    /** When stopped, the elapsed time is frozen here. */
    public long stopNanos = -1;
    public long lastAudioUs = -1;
    public long lastVideoNs = -1;

    public synchronized void a(float speed) {
        this.speed = speed > 0 ? speed : 1.0f;
    }

    public synchronized void b(int sampleRate, int channelCount, int bufferSize) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bufferSize = bufferSize;
    }

    public synchronized void c() {
        startNanos = -1;
        stopNanos = -1;
        lastAudioUs = -1;
        lastVideoNs = -1;
    }

    /**
     * The audio timestamp, in microseconds, of samples read at nanoTime. It never goes backwards.
     */
    public synchronized long d(long nanoTime) {
        long us = scaledElapsed(nanoTime) / 1000L;
        if (us <= lastAudioUs) {
            us = lastAudioUs + 1;
        }
        lastAudioUs = us;
        return us;
    }

    /** The speed the audio processor plays the samples at. */
    public synchronized float e() {
        return speed;
    }

    /**
     * The video timestamp, in nanoseconds, of a frame drawn now. It never goes backwards.
     */
    public synchronized long f() {
        long ns = scaledElapsed(System.nanoTime());
        if (ns <= lastVideoNs) {
            ns = lastVideoNs + 1;
        }
        lastVideoNs = ns;
        return ns;
    }

    public synchronized void g() {
        c();
    }

    public synchronized void h() {
        startNanos = System.nanoTime();
        stopNanos = -1;
    }

    public synchronized void i() {
        if (startNanos >= 0 && stopNanos < 0) {
            stopNanos = System.nanoTime();
        }
    }

    private long scaledElapsed(long nanoTime) {
        if (startNanos < 0) {
            return 0;
        }
        long end = stopNanos >= 0 ? Math.min(nanoTime, stopNanos) : nanoTime;
        return (long) (Math.max(0, end - startNanos) / speed);
    }
}
