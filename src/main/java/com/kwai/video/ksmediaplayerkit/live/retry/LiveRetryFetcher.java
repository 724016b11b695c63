/*
 * Runs a timed retry loop for a live stream and tracks stalls around it. When the player calls
 * fetch, the first call posts a task on the handler. Every retryIntervalMs that task hands the
 * same baseDataSource back through the callback, until it has done so maxRetryCount times, and
 * then it reports failure. The buffer listener's onFetchSuccess ends the loop early. Its buffer
 * start and end callbacks, together with the player listener's error callback, record whether a
 * stall was in progress, so the retry state listener can be told how long the stall lasted. All of
 * these share retrying, retryCount, buffering and the buffer timestamps.
 */
package com.kwai.video.ksmediaplayerkit.live.retry;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.kwai.video.ksmediaplayerkit.live.IKSLivePlayer;
import com.kwai.video.ksmediaplayerkit.live.KSLivePlayerBuilder;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;
import com.kwai.video.waynelive.datasource.BaseDataSource;
import com.kwai.video.waynelive.datasource.LiveDataSourceFetcher;
import com.kwai.video.waynelive.player.core.LivePlayer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveRetryFetcher implements LiveDataSourceFetcher {
    private final BaseDataSource baseDataSource;
    /**
     * Bound to the looper of the constructing thread, so the fetcher must be built on a thread
     * that has a Looper, and the retry task runs on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Counts runs of the retry task. Zero means no loop is running, and fetch relies on that to
     * decide whether to start one.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private final int maxRetryCount;
    private final BufferListener bufferListener;
    // monitor block state
    private long bufferStartTime;
    /**
     * Time of the last buffer end seen outside a retry. onPlayerError measures against it with
     * blockExitThresholdMs, and resetBufferState sets it back to zero.
     */
    private long bufferEndTime;
    private AtomicBoolean buffering = new AtomicBoolean(false);
    private IKSLivePlayer.RetryStateListener retryStateListener;
    /**
     * 卡顿恢复后，限定的阈值范围
     */
    private int blockExitThresholdMs = 150;
    /**
     * Set by fetch and cleared only by resetRetryState. While it is true, the buffer callbacks and
     * player errors leave the stall state untouched.
     */
    private boolean retrying = false;
    /**
     * Kept so resetRetryState can remove a pending post of it. A new task replaces it each time a
     * loop starts.
     */
    private Runnable retryTask;

    private final long retryIntervalMs;
    /**
     * Set when the loop runs out. It stops fetch from starting a new loop even after
     * resetRetryState has zeroed the count, and only onFetchSuccess clears it.
     */
    private boolean retryLimitReached;

    private PlayerListener playerListener;
    /**
     * The last error code and extra from the player, passed to onFailed when the loop runs out.
     */
    private int lastErrorCode;
    private int lastErrorExtra;

    public LiveRetryFetcher(KSLivePlayerBuilder playerBuilder) {

        // Builder values are copied once, so later changes to the builder have no effect on this
        // fetcher.
        maxRetryCount = playerBuilder.mRetryCount;
        retryIntervalMs = playerBuilder.mRetryInterval;
        baseDataSource = playerBuilder.mBaseDataSource;

        bufferListener = new BufferListener() {
            @Override
            public void onFetchSuccess() {
                // fetch success after retry
                retryLimitReached = false;
                // A success while retryCount is zero means no loop was active, so nothing is
                // reported or reset beyond clearing retryLimitReached.
                if (retryCount.get() != 0) {
                    KSLogger.logWarn("SLVodLiveFetcher", "retry success : " + retryCount.get());
                    if (retryStateListener != null) {
                        retryStateListener.onSucceed();
                    }
                    // If buffering is still set, a stall began before the retry; its length,
                    // measured from bufferStartTime, is reported as recovered.
                    if (buffering.get()) {
                        long tmpDiffTime = System.currentTimeMillis() - bufferStartTime;
                        KSLogger.logWarn("SLVodLiveFetcher", "block buffering, fetch success:: " + tmpDiffTime);
                        if (retryStateListener != null) {
                            retryStateListener.bufferingSuccess(tmpDiffTime);
                        }
                        resetBufferState();
                    }
                    resetRetryState();
                }
            }

            @Override
            public void onBufferStart() {
                if (retrying) {
                    KSLogger.logInfo("SLVodLiveFetcher", "current state is retrying, dismiss buffer start");
                } else {
                    buffering.set(true);
                    bufferStartTime = System.currentTimeMillis();
                    KSLogger.logInfo("SLVodLiveFetcher", "block buffer start");
                }
            }

            @Override
            public void onBufferEnd() {
                if (retrying) {
                    KSLogger.logInfo("SLVodLiveFetcher", "current state is retrying, dismiss buffer end");
                } else {
                    buffering.set(false);
                    bufferEndTime = System.currentTimeMillis();
                    KSLogger.logInfo("SLVodLiveFetcher", "block buffer end");
                }
            }
        };

        playerListener = new PlayerListener() {
            @Override
            public void onPlayerError(int what, int extra) {
                lastErrorCode = what;
                lastErrorExtra = extra;
                if (!retrying) {
                    // an error shortly after a buffer end still counts as a stall
                    if (System.currentTimeMillis() - bufferEndTime <= blockExitThresholdMs) {
                        KSLogger.logWarn("SLVodLiveFetcher", "block exit refresh current pull stream!!!");
                        // Example with the 150 ms threshold: a buffer end at 1000 ms and an error
                        // at 1120 ms are 120 ms apart, so the stall is marked as ongoing. An error
                        // at 1200 ms instead clears the buffer state. After a reset, bufferEndTime
                        // is 0, so the gap is far above the threshold.
                        buffering.set(true);
                    } else {
                        resetBufferState();
                    }
                }
            }
        };
    }

    private void resetBufferState() {
        bufferStartTime = 0;
        bufferEndTime = 0;
        buffering.set(false);
    }

    public BufferListener getBufferListener() {
        return bufferListener;
    }

    /**
     * Removes any pending run before zeroing the count, so no queued task runs against the reset
     * counter. It is public, so callers can also stop a loop this way.
     */
    public void resetRetryState() {
        KSLogger.logWarn("SLVodLiveFetcher", "reset retry state");
        handler.removeCallbacks(retryTask);
        retryCount.set(0);
        retrying = false;
    }

    public PlayerListener getPlayerListener() {
        return playerListener;
    }

    public IKSLivePlayer.RetryStateListener getRetryStateListener() {
        return retryStateListener;
    }

    @Override
    public void fetch(@NonNull LivePlayer player, final LiveDataSourceFetcher.FetchCallback callback) {
        // Set before either check, so even when no loop starts (retries disabled, or a loop
        // already running) buffer tracking stays suspended until resetRetryState runs.
        this.retrying = true;
        // With a count of zero or less, the callback is never called.
        if (maxRetryCount <= 0) {
            KSLogger.logWarn("SLVodLiveFetcher", "retry count is zero");
            return;
        }

        // start only when no retry loop is running
        if (retryCount.get() == 0 && !retryLimitReached) {
            KSLogger.logWarn("SLVodLiveFetcher", "fetch first callback");

            // start retry fetch stream
            retryTask = new Runnable() {
                @Override
                public void run() {
                    // Example with maxRetryCount 3: the runs see cur values 0, 1 and 2, and each
                    // one hands back baseDataSource and reposts. The fourth run sees 3 and fails.
                    int cur = retryCount.getAndIncrement();
                    if (cur == maxRetryCount) {
                        KSLogger.logWarn("SLVodLiveFetcher", "limit retry count, max retry count : " + maxRetryCount);
                        retryLimitReached = true;
                        // The callback learns of the failure first, then the listener, then any
                        // ongoing stall is reported as failed. The closing reset zeroes the count
                        // but leaves retryLimitReached true.
                        callback.onFailed("limit retry count");

                        if (retryStateListener != null) {
                            retryStateListener.onFailed(lastErrorCode, lastErrorExtra);
                        }
                        // buffering failed
                        if (buffering.get()) {
                            long tmpDiffTime = System.currentTimeMillis() - bufferStartTime;
                            KSLogger.logWarn("SLVodLiveFetcher", "block exit:: " + tmpDiffTime);
                            if (retryStateListener != null) {
                                retryStateListener.bufferingFailed(tmpDiffTime);
                            }
                            resetBufferState();
                        }

                        resetRetryState();
                    } else {
                        if (retryStateListener != null) {
                            retryStateListener.onStart();
                        }
                        KSLogger.logWarn("SLVodLiveFetcher", "call onSucceed :" + retryCount.get());
                        callback.onSucceed(baseDataSource);
                        // Reposts the same task object, so removeCallbacks(retryTask) in
                        // resetRetryState cancels the next run.
                        handler.postDelayed(retryTask, retryIntervalMs);
                    }
                }
            };
            // The first run is posted rather than called directly, so fetch returns before any
            // callback fires.
            handler.post(retryTask);
        }
    }

    public void setRetryStateListener(IKSLivePlayer.RetryStateListener listener) {
        retryStateListener = listener;
    }
}
