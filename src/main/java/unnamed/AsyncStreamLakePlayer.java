/*
 * Wraps the base player proxy so that engine set-up and the playback commands run on a background
 * executor instead of the calling thread. The constructor queues four steps as one task: library
 * loading, engine init, a timing report and license registration. Each overridden command wraps
 * its super call in a Runnable and returns at once, so prepareSourceFile and setSourceFile report
 * 0 before any work has run. asyncExecutor and executorReleased are the shared state: caller
 * threads read them, and the main thread writes them when release() ends in shutdownExecutor.
 * After that, runOnExecutor finds no executor and drops later commands.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisThreadPriority;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class AsyncStreamLakePlayer extends BasePlayerProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(88893846037341489L);
    }

    /**
     * Null until the first runOnExecutor call creates it, and null again once shutdownExecutor has
     * run. It is volatile because caller threads read it while the main thread clears it.
     */
    public volatile ExecutorService asyncExecutor;

    /** Set on the main thread once the executor has been shut down after release. */
    private volatile boolean executorReleased;

    public AsyncStreamLakePlayer(final Context context, final String str, final StreamLakeVodPlayer streamLakeVodPlayer, VodPlayerOptions vodPlayerOptions) {
        super(context, str, streamLakeVodPlayer, vodPlayerOptions);
        Object[] objArr = {context, str, streamLakeVodPlayer, vodPlayerOptions};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        // When PatchProxy reports this method as supported, the call goes to accessDispatch and
        // the rest of the constructor is skipped, including the queued init task. Every method in
        // this class opens with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1442355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1442355);
            return;
        }
        // Taken on the calling thread before queueing, so init_duration_all below also counts the
        // time the task waits on the executor. For example, creation at 1000, init start at 1040
        // and init end at 1300 give init_duration 260 and init_duration_all 300.
        final long createStartTime = System.currentTimeMillis();
        EventTracker eventTracker = this.reportManager;
        if (eventTracker != null) {
            // Timing marks are written only when reportManager is set; a null tracker skips them,
            // but the init task is still queued.
            eventTracker.onTiming(this.reportContext, "MTVOD_P_A_CRATE_VOD_PLAYER_TIME", System.currentTimeMillis());
        }
        // Engine initialisation is done on the single-thread executor, not on the calling thread.
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                // Taken on the executor thread. It serves both as the load-library mark and as
                // start_time in the report below.
                final long initStartTime = System.currentTimeMillis();
                BasePlayerProxy basePlayerProxy = AsyncStreamLakePlayer.this;
                EventTracker eventTracker = basePlayerProxy.reportManager;
                if (eventTracker != null) {
                    eventTracker.onTiming(basePlayerProxy.reportContext, "MTVOD_P_A_CRATE_LOAD_SO_TIME", initStartTime);
                }
                // Done in the same task and before StreamLakeVodEngine.ksInit, so the engine init
                // never starts ahead of the library load.
                ConfigManager9.getInstance().loadLibrary(PrintModes.MODE_MULTI);
                BasePlayerProxy basePlayerProxy2 = AsyncStreamLakePlayer.this;
                EventTracker eventTracker2 = basePlayerProxy2.reportManager;
                if (eventTracker2 != null) {
                    eventTracker2.onTiming(basePlayerProxy2.reportContext, "MTVOD_P_A_CREATE_KS_INIT_START_TIME", System.currentTimeMillis());
                }
                StreamLakeVodEngine.ksInit(context);
                final long initEndTime = System.currentTimeMillis();
                BasePlayerProxy basePlayerProxy3 = AsyncStreamLakePlayer.this;
                EventTracker eventTracker3 = basePlayerProxy3.reportManager;
                if (eventTracker3 != null) {
                    eventTracker3.onTiming(basePlayerProxy3.reportContext, "MTVOD_P_A_CREATE_KS_INIT_END_TIME", initEndTime);
                }
                // Sent through the static EventTracker3.reportEvent, so unlike the timing marks it
                // goes out even when reportManager is null; isAsync is fixed at 1 in this class.
                EventTracker3.reportEvent(AsyncStreamLakePlayer.this.reportContext, "MTVOD_KS_REGISTER_LISENCE_ANDROID", new HashMap<String, Object>() {
                    {
                        put("start_time", Long.valueOf(initStartTime));
                        put("end_time", Long.valueOf(initEndTime));
                        put("init_duration", Long.valueOf(initEndTime - initStartTime));
                        put("init_duration_all", Long.valueOf(initEndTime - createStartTime));
                        put("isAsync", 1);
                    }
                });
                // Registration happens only after ksInit has returned, in the same task, so a
                // command submitted after construction is queued behind the whole init.
                StreamLakeVodEngine.registerLicense(AsyncStreamLakePlayer.this.reportContext);
            }
        });
    }

    /**
     * Creates the executor on first use. It does not create a new one after shutdownExecutor has
     * cleared the field, so calls made after release are dropped.
     */
    private void ensureExecutor() {
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6915358)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6915358);
        } else if (this.asyncExecutor == null && !this.executorReleased) {
            // There is one executor per player instance, so commands sent to different players are
            // not ordered against each other.
            this.asyncExecutor = Jarvis.newSingleThreadExecutor("StreamLakeVodPlayerAsync", JarvisThreadPriority.PRIORITY_HIGH);
        }
    }

    private void runOnExecutor(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7213078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7213078);
            return;
        }
        ensureExecutor();
        // The field is read once into a local so that a shutdown clearing it between the check and
        // submit cannot cause a NullPointerException. A null executor here means the player has
        // been released, and the runnable is dropped without notice.
        ExecutorService executor = this.asyncExecutor;
        if (executor != null) {
            // The returned Future is discarded, so an exception thrown inside a task stays in that
            // Future and never reaches the caller.
            executor.submit(runnable);
        }
    }

    /**
     * The shutdown is posted to the main thread, so the task that requests it finishes first.
     * shutdown() still runs tasks already queued but rejects new submits; once the field is null,
     * later calls are dropped. Throwables are swallowed.
     */
    private void shutdownExecutor() {
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6603985)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6603985);
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (AsyncStreamLakePlayer.this.asyncExecutor != null) {
                            AsyncStreamLakePlayer.this.asyncExecutor.shutdown();
                            // The flag is set before the field is cleared, so ensureExecutor never
                            // sees a null field while the flag is still false, which would make it
                            // build a fresh executor.
                            AsyncStreamLakePlayer.this.executorReleased = true;
                            AsyncStreamLakePlayer.this.asyncExecutor = null;
                        }
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    @Override
    public int prepareSourceFile(final String str, final String str2, final MTVodPlayerConstants.SourceFileType mTVodPlayerConstants$SourceFileType) {
        Object[] objArr = {str, str2, mTVodPlayerConstants$SourceFileType};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7262593)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7262593)).intValue();
        }
        // Prepare is queued behind any earlier command. Whatever super.prepareSourceFile returns
        // is discarded, and the caller gets 0 without waiting.
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                AsyncStreamLakePlayer.this.logInfo("PlayerAsyncProxy", "async_ks_player_prepare_start = " + System.currentTimeMillis());
                // This runs on the executor thread, so the logged start and end times measure only
                // the prepare call, not the wait in the queue.
                AsyncStreamLakePlayer.super.prepareSourceFile(str, str2, mTVodPlayerConstants$SourceFileType);
                AsyncStreamLakePlayer.this.logInfo("PlayerAsyncProxy", "async_ks_player_prepare_end = " + System.currentTimeMillis());
            }
        });
        return 0;
    }

    @Override
    public void onPlayEventListenerSet(PlayerListener3 playerListener3) {
        Object[] objArr = {playerListener3};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12580114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12580114);
        } else {
            // BundleStatusTask reads the debug bundle on the executor and then posts it to the
            // main thread, where the listener is called.
            runOnExecutor(new BundleStatusTask(this, playerListener3));
        }
    }

    @Override
    public void onReconnectRequested() {
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12933326)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12933326);
            return;
        }
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                // The player field is read when the task runs, not when the request is made; if it
                // is null at that moment, the retry is skipped. retryPlayback is called on the
                // IKSMediaPlayer directly, not through a super method.
                IKSMediaPlayer kSMediaPlayer = AsyncStreamLakePlayer.this.player;
                if (kSMediaPlayer != null) {
                    kSMediaPlayer.retryPlayback();
                }
            }
        });
    }

    @Override
    public void pause() {
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10727745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10727745);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.pause();
                }
            });
        }
    }

    @Override
    public void release() {
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7433377)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7433377);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    // super.release() and the shutdown request run in one task, so every command
                    // queued before release() runs first. Commands queued after it, but before the
                    // main thread clears the field, still run after super.release().
                    AsyncStreamLakePlayer.super.release();
                    AsyncStreamLakePlayer.this.shutdownExecutor();
                }
            });
        }
    }

    @Override
    public void resume() {
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10598426)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10598426);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.this.logInfo("PlayerAsyncProxy", "async_ks_player_resume_start = " + System.currentTimeMillis());
                    AsyncStreamLakePlayer.super.resume();
                    AsyncStreamLakePlayer.this.logInfo("PlayerAsyncProxy", "async_ks_player_resume_end = " + System.currentTimeMillis());
                }
            });
        }
    }

    @Override
    public void seek(final int i) {
        // The argument is captured as a final local, so the queued task uses the value from call
        // time; the boxed Integer serves only the dispatch argument array.
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8445682)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8445682);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.seek(i);
                }
            });
        }
    }

    @Override
    public void setCacheSize(final int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7238450)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7238450);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.setCacheSize(i);
                }
            });
        }
    }

    @Override
    public void setLoop(final boolean z) {
        // The boolean goes to the dispatch as a Byte of 1 or 0, while the queued task uses the
        // original z.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6832992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6832992);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.setLoop(z);
                }
            });
        }
    }

    @Override
    public void setMute(final boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3134188)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3134188);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.setMute(z);
                }
            });
        }
    }

    @Override
    public void setPlaybackRate(final float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 869285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 869285);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.setPlaybackRate(f);
                }
            });
        }
    }

    @Override
    public void setVolume(final float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16002921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16002921);
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.super.setVolume(f);
                }
            });
        }
    }

    @Override
    public int setSourceFile(final String str, final String str2, @NonNull final MTVodPlayerConstants.SourceFileType mTVodPlayerConstants$SourceFileType) {
        Object[] objArr = {str, str2, mTVodPlayerConstants$SourceFileType};
        ChangeQuickRedirect changeQuickRedirect = AsyncStreamLakePlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1519601)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1519601)).intValue();
        } else if (TextUtils.isEmpty(str)) {
            return -1;
        } else {
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    AsyncStreamLakePlayer.this.logInfo("PlayerAsyncProxy", "async_ks_player_start_start = " + System.currentTimeMillis());
                    AsyncStreamLakePlayer.super.setSourceFile(str, str2, mTVodPlayerConstants$SourceFileType);
                    AsyncStreamLakePlayer.this.logInfo("PlayerAsyncProxy", "async_ks_player_start_end = " + System.currentTimeMillis());
                }
            });
            return 0;
        }
    }
}
