/*
 * Plays broadcast announcements through VoiceManager, either one item or a list in order, from one
 * shared instance whose fields hold the playing, paused, looping and in-call state.
 * playBroadCastLoop and playSingleOne compare each request with what is current, using Gson JSON.
 * They then restart, toggle pause, or hand missing files to the listener for download. Otherwise
 * tryPlay or tryPlayOne reach play, which picks the asset, downloaded-file or TTS path by type.
 * The inner listener's onComplete and onError advance curPlayingIndex and call playNext, which
 * plays on, repeats after interval seconds, or calls stopAll.
 */
package com.dianping.horai.sound.broadcastplayer;

import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.horai.constants.MediaBroadcastEvent;
import com.dianping.horai.dataservice.BroadcastDataEvent;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.OfflineResourceManger;
import com.dianping.horai.manager.VoiceManager;
import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.sound.QueueVoicePlayerManager;
import com.dianping.horai.utils.LogUtilsKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.dianping.horai.utils.CommonUtilsKt.sendNovaCodeLog;
import static com.dianping.horai.utils.CommonUtilsKt.sendNovaCodeLogI;

public class BroadcastPlayer implements IPlayer<BroadcastInfo> {
    /**
     * Read by the PatchProxy.isSupport check that opens most methods here; when that check returns
     * true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * single ton
     */
    private volatile static BroadcastPlayer instance;

    /**
     * Lazy double-checked locking: the volatile field lets the unsynchronized first check see a
     * fully built player. The second check inside the lock keeps two racing callers from each
     * constructing one, and each construction registers its own listener with VoiceManager.
     */
    public static BroadcastPlayer getInstance() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "be3479cd9151fc92a5a6e340d150c226", 4611686018427387904L, new Class[]{}, BroadcastPlayer.class)){
            return (BroadcastPlayer) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "be3479cd9151fc92a5a6e340d150c226", new Class[]{}, BroadcastPlayer.class);
        }

        if (instance == null) {
            synchronized (BroadcastPlayer.class) {
                if (instance == null) {
                    instance = new BroadcastPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 在准备播放内循环广播中，记录播放到哪个了
     */
    private int curPlayingIndex = 0;

    /**
     * Items of the current list, played in order by curPlayingIndex; tryPlay refills it in place
     * and stopAll empties it. Its Gson JSON is compared with each new request in
     * playBroadCastLoop, so an identical list toggles pause instead of restarting.
     */
    private List<BroadcastInfo> loopBroadCast = new ArrayList<>();

    /**
     * 记录当前播放的是哪个
     */
    private BroadcastInfo curPlayingBroadcast;

    /**
     * Takes pauseBro's argument, so pauseBro(false) also clears it, and resume clears it once no
     * call is active; while true, both play entry points refuse with onErrorWithMsg and leave
     * playback state alone.
     */
    private boolean isInCall = false;

    /**
     * 排队播放暂停
     */
    private boolean isPaused = false;

    /**
     * Set true by playTTS and by listener.isPlaying(true); cleared by pauseBro, stopAll, onFinish
     * and listener.isPlaying(false). The entry points use it to turn a repeated request for the
     * same content into a pause.
     */
    private boolean isPlaying = false;

    /**
     * Stored by each playBroadCastLoop call that gets past the in-call and same-list-playing
     * checks; the two-argument overload passes 0, so such a list stops after one round.
     */
    private int repate;//为1时一轮播完后重复播放
    /**
     * Converted to milliseconds in playNext, e.g. 15 becomes a 15000 ms delay before the list
     * restarts at index 0.
     */
    private int interval;//此时间（秒）后再次播放

    /**
     * True only between tryPlay loading a list and the next stopAll or playSingleOne. It decides
     * whether completions and errors advance to the next item or finish, and whether
     * getCurrentPlaying reads from the list.
     */
    private boolean isLoopPlay = false;

    /**
     * Receives progress, errors and download requests; it is replaced only when an entry point
     * gets a non-null listener, so a null argument there keeps the previous one.
     */
    private OnPlayingListener<BroadcastInfo> onPlayingListener;

    /**
     * Bound to the main looper and used only for the delayed repeat runnable in playNext; pauseBro
     * and stopAll remove all its callbacks, cancelling a repeat that is still waiting.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setOnPlayListener(OnPlayingListener<BroadcastInfo> onPlayListener) {
        if(PatchProxy.isSupport(new Object[]{onPlayListener}, this, changeQuickRedirect, false, "efa68b4e920a99be9450e02d4acc0744", 4611686018427387904L, new Class[]{OnPlayingListener.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{onPlayListener}, this, changeQuickRedirect, false, "efa68b4e920a99be9450e02d4acc0744", new Class[]{OnPlayingListener.class}, void.class);
            return;
        }

        // A new listener is told at once what is current, possibly null, so it starts in step with
        // playback; passing null detaches the listener.
        if (onPlayListener != null) {
            this.onPlayingListener = onPlayListener;
            this.onPlayingListener.onPlaying(curPlayingBroadcast);
        } else {
            this.onPlayingListener = null;
        }
    }

    public boolean isLoopPlay() {
        return isLoopPlay;
    }

    /**
     * 注意这里的isPlaying不是isLoopPlay
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 默认不重复播放
     *
     * @param broadcasts 为空时不播放
     */
    public void playBroadCastLoop(final List<BroadcastInfo> broadcasts, OnPlayingListener<BroadcastInfo> onPlayListener) {
        if(PatchProxy.isSupport(new Object[]{broadcasts, onPlayListener}, this, changeQuickRedirect, false, "ac1772e66f110955396aec23ae93ec9c", 4611686018427387904L, new Class[]{List.class, OnPlayingListener.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcasts, onPlayListener}, this, changeQuickRedirect, false, "ac1772e66f110955396aec23ae93ec9c", new Class[]{List.class, OnPlayingListener.class}, void.class);
            return;
        }

        // repate 0 means no repeat: after the last item, playNext calls stopAll.
        this.playBroadCastLoop(broadcasts, 0, 0, onPlayListener);
    }

    private void postEvent(String event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "f86f3193d120f1c69a47978918994797", 4611686018427387904L, new Class[]{String.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "f86f3193d120f1c69a47978918994797", new Class[]{String.class}, void.class);
            return;
        }

        EventBus.getDefault().post(new BroadcastDataEvent(event));
    }

    /**
     * 播放多个广播
     *
     * @param broadcasts
     * @param repate     为1时一轮播完后隔interval秒再次播放，其他值播完即停止
     * @param interval   播放一轮后隔多长时间再次播放
     */
    public void playBroadCastLoop(List<BroadcastInfo> broadcasts, int repate, int interval, OnPlayingListener<BroadcastInfo> onPlayListener) {
        if(PatchProxy.isSupport(new Object[]{broadcasts, new Integer(repate), new Integer(interval), onPlayListener}, this, changeQuickRedirect, false, "f04fd16ff8ae8b6e9e86e0faae5a463a", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Integer.TYPE, OnPlayingListener.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcasts, new Integer(repate), new Integer(interval), onPlayListener}, this, changeQuickRedirect, false, "f04fd16ff8ae8b6e9e86e0faae5a463a", new Class[]{List.class, Integer.TYPE, Integer.TYPE, OnPlayingListener.class}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "playBroadCastLoop", HoraiInitApp.getGson().toJson(broadcasts));
        sendNovaCodeLogI(BroadcastPlayer.class, "playBroadCastLoop", "repate:" + repate + ",interval:" + interval);

        // A null or empty list returns silently: no callback, no stop, and whatever is playing
        // keeps going.
        if (broadcasts == null || broadcasts.isEmpty()) {
            return;
        }

        // During a call the request is rejected through the listener and nothing is stored, not
        // even the new listener.
        if (isInCall) {
            if (onPlayListener != null) {
                onPlayListener.onErrorWithMsg("\u53eb\u53f7\u4e2d\uff0c\u8bf7\u7a0d\u540e");
            }
            return;
        }

        //播放列表有变化时，需要重新的播放
        String newBrods = HoraiInitApp.getGson().toJson(broadcasts);
        String oldBrods = HoraiInitApp.getGson().toJson(loopBroadCast);

        sendNovaCodeLogI(BroadcastPlayer.class, "newBrods", newBrods);
        sendNovaCodeLogI(BroadcastPlayer.class, "oldBrods", oldBrods);

        // A different list stops everything first, which resets curPlayingIndex and isPaused, so
        // tryPlay loads the new list from index 0. The same list while playing becomes a pause.
        // The same list while paused falls through, and tryPlay resumes it because isPaused is
        // still true.
        if (!TextUtils.equals(newBrods, oldBrods)) {
            stopAll();
        } else {
            if (isPlaying()) {
                pauseBro(false);
                return;
            }
        }

        // Stored only after the pause toggle above, so pausing keeps the earlier repeat settings.
        this.repate = repate;
        this.interval = interval;

        if (onPlayListener != null) {
            this.onPlayingListener = onPlayListener;

            // When any item lacks its TTS file or mp3, the whole list goes to the listener for
            // download and nothing plays now; the listener was already stored above. With no
            // listener, play starts at once and missing files are handled per item in playTTS and
            // playMediaFileWithAskDownload.
            if (BroadcastDownloader.needDownloadTTSFile(broadcasts) || BroadcastDownloader.needDownloadMp3(broadcasts)) {
                onPlayListener.onNeedDownloadTTSFile(broadcasts);
            } else {
                tryPlay(broadcasts);
            }
        } else {
            tryPlay(broadcasts);
        }
    }

    /**
     * After a pause, playNext replays the list item at the unchanged curPlayingIndex and the
     * argument is ignored. Otherwise the list is copied into loopBroadCast in place and play
     * starts at curPlayingIndex, which stopAll set to 0 when the list changed. Exceptions are only
     * logged, and state set before the throw stays as it is.
     */
    private void tryPlay(List<BroadcastInfo> broadcasts) {
        if(PatchProxy.isSupport(new Object[]{broadcasts}, this, changeQuickRedirect, false, "f521e36739b4959fd477e8964c82fcba", 4611686018427387904L, new Class[]{List.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcasts}, this, changeQuickRedirect, false, "f521e36739b4959fd477e8964c82fcba", new Class[]{List.class}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "tryPlay", "isPaused:" + isPaused);
        try {
            if (isPaused) {//暂停前是播放状态
                playNext();
            } else {
                loopBroadCast.clear();
                loopBroadCast.addAll(broadcasts);

                // Set before playNext so that play posts play_broadcasts for index 0 and the
                // listener callbacks step through the list.
                this.isLoopPlay = true;
                sendNovaCodeLogI(BroadcastPlayer.class, "tryPlay", "isLoopPlay:" + isLoopPlay);
                this.playNext();
            }
        } catch (Exception ex) {
            sendNovaCodeLogI(BroadcastPlayer.class, "tryPlay", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Single-item counterpart of playBroadCastLoop: a null item is ignored, an active call is
     * refused, a running list is stopped, and download gating runs before anything plays.
     */
    @Override
    public void playSingleOne(BroadcastInfo broadcastInfo, OnPlayingListener<BroadcastInfo> onPlayingListener) {
        if(PatchProxy.isSupport(new Object[]{broadcastInfo, onPlayingListener}, this, changeQuickRedirect, false, "f43e792c2442d96e214707be6c3aa8e9", 4611686018427387904L, new Class[]{BroadcastInfo.class, OnPlayingListener.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcastInfo, onPlayingListener}, this, changeQuickRedirect, false, "f43e792c2442d96e214707be6c3aa8e9", new Class[]{BroadcastInfo.class, OnPlayingListener.class}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "pauseBro", "broadcastInfo:" + HoraiInitApp.getGson().toJson(broadcastInfo));

        if (broadcastInfo != null) {
            if (isInCall) {
                if (onPlayingListener != null) {
                    onPlayingListener.onErrorWithMsg("\u53eb\u53f7\u4e2d\uff0c\u8bf7\u7a0d\u540e");
                }
                return;
            }

            //如果之前是列表播放，先停止列表
            if (isLoopPlay) {
                stopAll();
                isLoopPlay = false;
            } else {//与当前广播不同则停止，相同且正在播放则暂停
                // Comparison is by Gson JSON, so an equal copy counts as the same item. When
                // curPlayingBroadcast is null its JSON is "null", the strings differ, and playback
                // is stopped before the new item plays.
                if (!TextUtils.equals(HoraiInitApp.getGson().toJson(broadcastInfo), HoraiInitApp.getGson().toJson(curPlayingBroadcast))) {
                    stopAll();
                } else {
                    if (isPlaying()) {
                        pauseBro(false);
                        return;
                    }
                }
            }

            if (onPlayingListener != null) {
                this.onPlayingListener = onPlayingListener;
                List<BroadcastInfo> broadcastInfos = new ArrayList<>();
                broadcastInfos.add(broadcastInfo);
                // The item is wrapped in a list because the BroadcastDownloader checks and
                // onNeedDownloadTTSFile take lists.
                if (BroadcastDownloader.needDownloadTTSFile(broadcastInfos) || BroadcastDownloader.needDownloadMp3(broadcastInfos)) {
                    onPlayingListener.onNeedDownloadTTSFile(broadcastInfos);
                } else {
                    tryPlayOne(broadcastInfos.get(0));
                }
            } else {
                tryPlayOne(broadcastInfo);
            }
        }
    }

    /**
     * When paused with a current item, that item is played again instead of the argument; after
     * stopAll, isPaused is false, so the argument plays. Exceptions are logged and otherwise
     * dropped.
     */
    private void tryPlayOne(BroadcastInfo broadcastInfo) {
        if(PatchProxy.isSupport(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "f6da44c9261b5c17a29c62f82a08b5e0", 4611686018427387904L, new Class[]{BroadcastInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "f6da44c9261b5c17a29c62f82a08b5e0", new Class[]{BroadcastInfo.class}, void.class);
            return;
        }

        try {
            if (isPaused && curPlayingBroadcast != null) {
                this.play(curPlayingBroadcast);
            } else {
                this.play(broadcastInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sendNovaCodeLogI(BroadcastPlayer.class, "tryPlayOne", ex.getMessage());
        }
    }

    /**
     * In list mode, returns the item at curPlayingIndex with its playing flag synced. An index
     * past the end is reset to 0 as a side effect and null is returned, e.g. size 3 with index 3
     * after the last item completes. Outside list mode, or when the indexed item is null, it
     * returns curPlayingBroadcast, possibly null, with its flag synced.
     */
    @Override
    public BroadcastInfo getCurrentPlaying() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3182062c131b2e20eae7c4294b3082a7", 4611686018427387904L, new Class[]{}, BroadcastInfo.class)){
            return (BroadcastInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3182062c131b2e20eae7c4294b3082a7", new Class[]{}, BroadcastInfo.class);
        }

        BroadcastInfo broadcastInfo = null;
        if (isLoopPlay) {
            if (curPlayingIndex > loopBroadCast.size() - 1) {
                curPlayingIndex = 0;
                return broadcastInfo;
            }
            if (loopBroadCast.isEmpty()) {
                return broadcastInfo;
            }

            broadcastInfo = loopBroadCast.get(curPlayingIndex);

            if (broadcastInfo != null) {
                broadcastInfo.setPlaying(isPlaying);
                return broadcastInfo;
            }
        }
        if (curPlayingBroadcast != null) {
            curPlayingBroadcast.isPlaying = isPlaying;
        }
        return curPlayingBroadcast;
    }

    /**
     * 叫号结束后恢复播放被叫号打断的广播
     */
    public void resume() {
        // While QueueVoicePlayerManager still reports a call, only isInCall is set and playback
        // waits for a later resume. Once no call is active, an item that is current while isInCall
        // is set is started again through play, and isInCall is cleared either way.
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3a654d2724be4e684476066bbee45e8c", 4611686018427387904L, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3a654d2724be4e684476066bbee45e8c", new Class[]{}, void.class);
            return;
        }

        boolean isCalling = QueueVoicePlayerManager.getInstance().isCalling();
        if (isCalling) {
            isInCall = true;
            return;
        }

        if (curPlayingBroadcast != null && isInCall) {
            play(curPlayingBroadcast);
        }

        isInCall = false;
    }

    /**
     * 暂停当前播放的广播
     *
     * @param isCalling 是否正在叫号
     */
    public void pauseBro(boolean isCalling) {
        // isInCall takes the argument even when nothing is playing. When playing, isPaused is set
        // before the channel is stopped, so a completion reported for that stop does not advance
        // the list. The item type picks which VoiceManager channel to stop, and clearing the
        // handler drops any pending repeat. When idle, isPaused is cleared, so the next tryPlay or
        // tryPlayOne starts fresh instead of resuming.
        if(PatchProxy.isSupport(new Object[]{new Byte(isCalling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f083bd02bceae8b92e51ed861e7422e7", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(isCalling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f083bd02bceae8b92e51ed861e7422e7", new Class[]{Boolean.TYPE}, void.class);
            return;
        }
        sendNovaCodeLogI(BroadcastPlayer.class, "pauseBro", "isInCall:" + isCalling);
        isInCall = isCalling;
        if (isPlaying()) {
            if (curPlayingBroadcast != null) {
                isPaused = true;
                isPlaying = false;
                // Routed through the shared listener so the EventBus event and onPlaying callback
                // report the pause with this item's title.
                listener.isPlaying(false);
                // 1 为TTS广播
                if (curPlayingBroadcast.type == 1) {
                    VoiceManager.getInstance().stopForTTS();
                } else {
                    VoiceManager.getInstance().stopForMedia();
                }
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            isPaused = false;
        }
    }

    /**
     * State is reset before both VoiceManager channels are stopped, so any callback they trigger
     * finds no list, no pause and no current item. Both channels are stopped because the current
     * type is not checked here. The listener gets onPlaying(null), and a MediaBroadcastEvent with
     * an empty title and 0 is posted.
     */
    @Override
    public void stopAll() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "86e4f82165f706dcc6ab90ac6d684aa4", 4611686018427387904L, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "86e4f82165f706dcc6ab90ac6d684aa4", new Class[]{}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "stopAll", "isLoopPlay:" + isLoopPlay + ",isPlaying:" + isPlaying);
        this.curPlayingIndex = 0;
        this.curPlayingBroadcast = null;
        this.isPaused = false;
        this.isLoopPlay = false;
        this.isPlaying = false;

        VoiceManager.getInstance().stopForMedia();
        VoiceManager.getInstance().stopForTTS();
        handler.removeCallbacksAndMessages(null);

        loopBroadCast.clear();

        if (onPlayingListener != null) {
            onPlayingListener.onPlaying(null);
        }

        EventBus.getDefault().post(new MediaBroadcastEvent("", 0));
    }


    /**
     * The one state listener this class registers with VoiceManager in the constructor; the play
     * methods also call it directly to report starts and failures, so both paths update state the
     * same way.
     */
    private OnMediaPlayerStateListener listener = new OnMediaPlayerStateListener() {
        /**
         * 播放状态变化时通知界面
         * @param isPlaying
         */
        public void isPlaying(boolean isPlaying) {
            // Copies the flag into the outer isPlaying and posts MediaBroadcastEvent with the
            // current title. The value is 1 only when playing with a current item, else 0; e.g. a
            // pause posts the title with 0. The item's own flag is synced before onPlaying is
            // called.
            if(PatchProxy.isSupport(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7c56609fa471dcf1908e9bc92ae3912a", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)){
                PatchProxy.accessDispatch(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7c56609fa471dcf1908e9bc92ae3912a", new Class[]{Boolean.TYPE}, void.class);
                return;
            }

            sendNovaCodeLogI(BroadcastPlayer.class, "isPlaying", "isPlaying:" + isPlaying);
            BroadcastPlayer.this.isPlaying = isPlaying;

            EventBus.getDefault().post(new MediaBroadcastEvent((curPlayingBroadcast != null ? curPlayingBroadcast.getTitle() : ""), isPlaying&&curPlayingBroadcast!=null?1:0));
            if (onPlayingListener != null) {
                if(curPlayingBroadcast!=null) {
                    curPlayingBroadcast.isPlaying = isPlaying;
                }
                onPlayingListener.onPlaying(curPlayingBroadcast);
            }
        }

        // Ignored while paused, so a stop issued by pauseBro does not move on. In list mode the
        // index advances and playNext plays the next item or handles the end: with 2 items,
        // finishing index 1 gives index 2 and the end branch. A single item just finishes.
        public void onComplete() {
            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "92f2e1381c634d814a2cb04eff30f169", 4611686018427387904L, new Class[]{}, void.class)){
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "92f2e1381c634d814a2cb04eff30f169", new Class[]{}, void.class);
                return;
            }

            sendNovaCodeLogI(BroadcastPlayer.class, "onComplete", "isLoopPlay" + isLoopPlay);
            if (isPaused) {
                return;
            }
            if (isLoopPlay()) {
                curPlayingIndex++;
                playNext();
            } else {
                onFinish();
            }
        }

        // Same advance as onComplete but with no pause check. The play methods call it for a null
        // item or a broken file, so in list mode the failing item is skipped rather than ending
        // the round.
        public void onError() {
            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7d18a7b0766269ca969737db295409de", 4611686018427387904L, new Class[]{}, void.class)){
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7d18a7b0766269ca969737db295409de", new Class[]{}, void.class);
                return;
            }

            sendNovaCodeLog(BroadcastPlayer.class, "onError", "isLoopPlay:" + isLoopPlay);
            if (isLoopPlay()) {
                curPlayingIndex++;
                playNext();
            } else {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "74bf6d9c28817b1c553d6ecc4a02fca7", 4611686018427387904L, new Class[]{}, void.class)){
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "74bf6d9c28817b1c553d6ecc4a02fca7", new Class[]{}, void.class);
                return;
            }

            isPlaying = false;

            if (!isPaused && getCurrentPlaying() != null && onPlayingListener != null) {
                onPlayingListener.onPlaying(getCurrentPlaying());
            }
        }
    };

    /**
     * listener is an instance field initializer, so it is assigned before this body runs and is
     * non-null when handed to VoiceManager.
     */
    public BroadcastPlayer() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dc430514fc60a2da6de7deb9259d49e4", 4611686018427387904L, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "dc430514fc60a2da6de7deb9259d49e4", new Class[]{}, void.class);
            return;
        }

        VoiceManager.getInstance().init();
        VoiceManager.getInstance().addListeners(listener);
    }

    /**
     * Plays the item at curPlayingIndex, with a negative index clamped to 0; an empty list is
     * reported through onError. Past the end, repate 1 schedules a restart after interval seconds:
     * 3 items with interval 10 reach index 3, and the first item plays again 10000 ms later. Any
     * other repate stops everything.
     */
    public void playNext() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "daa2e07e4701209e1aa01c464a4a9d17", 4611686018427387904L, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "daa2e07e4701209e1aa01c464a4a9d17", new Class[]{}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "playNext", "curPlayingIndex:" + curPlayingIndex + ",loopBroadCast size:" + loopBroadCast.size());
        if (loopBroadCast == null || loopBroadCast.isEmpty()) {
            sendNovaCodeLogI(BroadcastPlayer.class, "playNext", "\u51c6\u5907\u64ad\u653e\u4e0b\u4e00\u9996\u65f6\uff0c\u5faa\u73af\u5217\u8868\u4e3a\u7a7a");
            listener.onError();
            return;
        }
        if (curPlayingIndex < 0) {
            curPlayingIndex = 0;
        }
        sendNovaCodeLogI(BroadcastPlayer.class, "playNext", "repate:" + repate);
        if (curPlayingIndex >= loopBroadCast.size()) {
            if (repate == 1) {
                // The runnable checks the list again because it runs later; stopAll empties the
                // list and also removes this callback from the handler.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c8e059167f7d55c392bdfac087b450f6", 4611686018427387904L, new Class[]{}, void.class)){
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c8e059167f7d55c392bdfac087b450f6", new Class[]{}, void.class);
                            return;
                        }

                        sendNovaCodeLogI(BroadcastPlayer.class, "handler run", "loopBroadCast:" + HoraiInitApp.getGson().toJson(loopBroadCast));
                        curPlayingIndex = 0;
                        if (!loopBroadCast.isEmpty()) {
                            curPlayingBroadcast = loopBroadCast.get(curPlayingIndex);
                            play(curPlayingBroadcast);
                        }
                    }
                }, interval * 1000);
            } else {
                stopAll();
            }
        } else {
            curPlayingBroadcast = loopBroadCast.get(curPlayingIndex);
            play(curPlayingBroadcast);
        }
    }

    /**
     * A null item goes to onError, which in list mode moves on to the next index. At index 0 in
     * list mode, play_broadcasts is posted, so it fires at the start of every round, repeats
     * included. isPaused is cleared before dispatch so later completions advance normally.
     */
    public void play(BroadcastInfo broadcastInfo) {
        if(PatchProxy.isSupport(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "6f754347367e130f9db900e2525f06cc", 4611686018427387904L, new Class[]{BroadcastInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "6f754347367e130f9db900e2525f06cc", new Class[]{BroadcastInfo.class}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "play", "play broadcastInfo:" + HoraiInitApp.getGson().toJson(broadcastInfo));
        if (broadcastInfo == null) {
            sendNovaCodeLogI(BroadcastPlayer.class, "play", (isLoopPlay ? "\u5faa\u73af\u64ad\u653e\u65f6" : "\u975e\u5faa\u73af\u64ad\u653e\u65f6") + "play broadcastInfo \u4e3a\u7a7a");
            listener.onError();
            return;
        }

        if (curPlayingIndex == 0 && isLoopPlay) {
             /* 循环列表要播放时 */
            postEvent("play_broadcasts");
        }

        isPaused = false;
        // 3 为内置音频，2 为下载的音频，1 为TTS
        if (broadcastInfo.getType() == 3) {
            LogUtilsKt.LogClick(this, "c_f8wgd9p5", "b_jher0foz");
            playAssetMediaFile(broadcastInfo);
        } else if (broadcastInfo.getType() == 2) {
            playMediaFileWithAskDownload(broadcastInfo);
        } else if (broadcastInfo.getType() == 1) {
            playTTS(broadcastInfo);
        }
    }

    /**
     * The TTS file is checked again at play time because a list may reach this item long after the
     * check at request time. If the file is missing and a listener exists, a download is requested
     * and onError moves on. Otherwise state is set before playForTTS so the isPlaying event
     * carries this item's title.
     */
    private void playTTS(BroadcastInfo broadcastInfo) {
        if(PatchProxy.isSupport(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "0f8f42d079f148ee68e90527aaefd343", 4611686018427387904L, new Class[]{BroadcastInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "0f8f42d079f148ee68e90527aaefd343", new Class[]{BroadcastInfo.class}, void.class);
            return;
        }

        sendNovaCodeLogI(BroadcastPlayer.class, "playTTS", "playTTS broadcastInfo:" + HoraiInitApp.getGson().toJson(broadcastInfo));
        if (BroadcastDownloader.needDownloadTTSFile(Collections.singletonList(broadcastInfo))) {
            if (onPlayingListener != null) {
                onPlayingListener.onNeedDownloadTTSFile(Collections.singletonList(broadcastInfo));
                sendNovaCodeLogI(BroadcastPlayer.class, "BroadCastPlayer", "\u64ad\u653eTTS\u8fc7\u7a0b\u4e2d\u53d1\u73b0TTS\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u610f\u5473\u7740TTS\u6587\u4ef6\u88ab\u5220\u9664\u8fc7");
                listener.onError();
            }
        } else {
            /**播放重新设置isplaying为true**/
            broadcastInfo.isPlaying = true;
            isPlaying = true;
            curPlayingBroadcast = broadcastInfo;

            listener.isPlaying(true);
            VoiceManager.getInstance().playForTTS(broadcastInfo.content);
        }
    }

    private void playMediaFileWithAskDownload(BroadcastInfo broadcastInfo) {
        if(PatchProxy.isSupport(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "7e2311371c2ff66dae9ab44cf44054c5", 4611686018427387904L, new Class[]{BroadcastInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "7e2311371c2ff66dae9ab44cf44054c5", new Class[]{BroadcastInfo.class}, void.class);
            return;
        }

        // The local path comes from the item's voiceUrl; a null path makes new File throw
        // NullPointerException, which lands in the catch and is reported as an error.
        String filePath = OfflineResourceManger.INSTANCE.generateLocalFilePathWithUrl(broadcastInfo.voiceUrl);
        try {
            File file = new File(filePath);
            if (!TextUtils.isEmpty(filePath) && file.exists()) {//有文件
                broadcastInfo.isPlaying = true;
                curPlayingBroadcast = broadcastInfo;

                VoiceManager.getInstance().playForMedia(filePath);
                if (listener != null) {
                    listener.isPlaying(true);
                }
            } else {
                // With a listener, the missing file is handed over for download and no completion
                // or error is reported, so a list does not advance. With none, onComplete moves a
                // list on or finishes a single item.
                if (onPlayingListener != null) {
                    List<BroadcastInfo> broadcastInfos = new ArrayList<>();
                    broadcastInfos.add(broadcastInfo);
                    onPlayingListener.onNeedDownloadTTSFile(broadcastInfos);
                } else {
                    listener.onComplete();
                }
            }
        } catch (Throwable e) {
            // Any failure counts as an error: onError moves on, and the listener also gets a
            // message with the exception text.
            e.printStackTrace();
            sendNovaCodeLogI(BroadcastPlayer.class, "playMediaFileWithAskDownload", e.getMessage());
            listener.onError();
            if (onPlayingListener != null) {
                onPlayingListener.onErrorWithMsg("\u8bed\u97f3\u5e7f\u64ad\u64ad\u653e\u5931\u8d25" + e.toString());
            }
        }
    }

    private void playAssetMediaFile(BroadcastInfo broadcastInfo) {
        if(PatchProxy.isSupport(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "5a6ed315b644a39b3f29c7db6c1c2dd4", 4611686018427387904L, new Class[]{BroadcastInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{broadcastInfo}, this, changeQuickRedirect, false, "5a6ed315b644a39b3f29c7db6c1c2dd4", new Class[]{BroadcastInfo.class}, void.class);
            return;
        }

        try {
            // Opens the file named by voiceUrl under video_res/ in the app's assets; a missing
            // asset makes openFd throw, which reaches the catch below.
            AssetFileDescriptor assetFileDescriptor = HoraiInitApp.getApplication().getAssets().openFd("video_res/" + broadcastInfo.getVoiceUrl());
            if (assetFileDescriptor == null || assetFileDescriptor.getLength() == 0) {
                listener.onError();
                if (onPlayingListener != null) {
                    onPlayingListener.onErrorWithMsg("\u8bed\u97f3\u6587\u4ef6\u51fa\u9519\u4e86\uff0c\u8bf7\u68c0\u67e5\u6587\u4ef6");
                }
                sendNovaCodeLogI(BroadcastPlayer.class, "BroadcastPlayer", "\u8bed\u97f3\u6587\u4ef6\u51fa\u9519\u4e86\uff0c\u8bf7\u68c0\u67e5\u6587\u4ef6");
            } else {
                // Playback starts before curPlayingBroadcast is set; the listener call that
                // follows posts the title and notifies onPlaying.
                VoiceManager.getInstance().playForMedia(assetFileDescriptor);
                broadcastInfo.isPlaying = true;
                curPlayingBroadcast = broadcastInfo;

                listener.isPlaying(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError();
            if (onPlayingListener != null) {
                onPlayingListener.onErrorWithMsg("\u9ed8\u8ba4\u5e7f\u64ad\u64ad\u653e\u5931\u8d25" + e.toString());
            }
            sendNovaCodeLogI(BroadcastPlayer.class, "BroadcastPlayer", "\u9ed8\u8ba4\u5e7f\u64ad\u64ad\u653e\u5931\u8d25" + e.getMessage());
        }
    }
}
