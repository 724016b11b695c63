/*
 * Turns a call string into a queue of sound tokens and plays them one at a time. playVoice splits
 * the content, keeps only tokens found in the word-to-file mapping, queues them, and hands the
 * head to play. play sends a token either to a SoundPool clip preloaded by init from the
 * "video_res" assets, driven by timed messages on a private handler thread, or to a
 * HoraiMediaPlayer for files in a downloaded voice package. Both paths end in the shared listener,
 * which polls the next token or reports the end. The token queue is shared across threads and is
 * always touched under its own lock.
 */
package com.dianping.horai.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.SingleBackService;
import com.dianping.horai.model.TableTypeInfo;
import com.dianping.horai.model.TableTypeInfoDao;
import com.dianping.horai.sound.broadcastplayer.HoraiMediaPlayer;
import com.dianping.horai.sound.broadcastplayer.OnMediaPlayerStateListener;
import com.dianping.horai.utils.CommonUtilsKt;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

import static com.dianping.horai.initapplication.HoraiInitApp.getGson;
import static com.dianping.horai.utils.CommonUtilsKt.sendNovaCodeLog;
import static com.dianping.horai.utils.CommonUtilsKt.sendNovaCodeLogI;

public class HoraiCallPlayerEngine implements CallPlayerEngineImp {
    /**
     * Token-to-file table shared by every instance; playVoice adds table-type flags to it at run
     * time, and nothing here removes them, so reads and writes go through a lock on this map.
     */
    private static final HashMap<String, String> SOUND_STRING_MAPPING;
    private static final String DEFAULT_ASSET_DIR = "video_res";
    private static final String FILE_APPEND = ".mp3";
    private static final String TAG = "HoraiCallPlayerEngine";
    /**
     * Marker tokens for the end, prefix and space prompts; init maps the asset files end, pre and
     * space onto these same keys.
     */
    public static String APPEND_VOICE_END = "Z";
    public static String APPEND_VOICE_PRE = "*";
    public static String APPEND_VOICE_SPACE = "%";

    static {
        SOUND_STRING_MAPPING = new HashMap<>();

        SOUND_STRING_MAPPING.put("0", "0.mp3");
        SOUND_STRING_MAPPING.put("1", "1.mp3");
        SOUND_STRING_MAPPING.put("2", "2.mp3");
        SOUND_STRING_MAPPING.put("3", "3.mp3");
        SOUND_STRING_MAPPING.put("4", "4.mp3");
        SOUND_STRING_MAPPING.put("5", "5.mp3");
        SOUND_STRING_MAPPING.put("6", "6.mp3");
        SOUND_STRING_MAPPING.put("7", "7.mp3");
        SOUND_STRING_MAPPING.put("8", "8.mp3");
        SOUND_STRING_MAPPING.put("9", "9.mp3");
        SOUND_STRING_MAPPING.put("A", "A.mp3");
        SOUND_STRING_MAPPING.put("B", "B.mp3");
        SOUND_STRING_MAPPING.put("C", "C.mp3");
        SOUND_STRING_MAPPING.put("D", "D.mp3");
        SOUND_STRING_MAPPING.put("E", "E.mp3");
        SOUND_STRING_MAPPING.put("F", "F.mp3");
        SOUND_STRING_MAPPING.put("G", "G.mp3");
        SOUND_STRING_MAPPING.put("H", "H.mp3");
        SOUND_STRING_MAPPING.put("I", "I.mp3");
        SOUND_STRING_MAPPING.put("K", "K.mp3");
        SOUND_STRING_MAPPING.put("V", "V.mp3");
        SOUND_STRING_MAPPING.put("甲", "甲.mp3");
        SOUND_STRING_MAPPING.put("乙", "乙.mp3");
        SOUND_STRING_MAPPING.put("丙", "丙.mp3");
        SOUND_STRING_MAPPING.put("丁", "丁.mp3");
        SOUND_STRING_MAPPING.put("戊", "戊.mp3");
        SOUND_STRING_MAPPING.put("己", "己.mp3");
        SOUND_STRING_MAPPING.put("庚", "庚.mp3");
        SOUND_STRING_MAPPING.put("辛", "辛.mp3");


        SOUND_STRING_MAPPING.put(APPEND_VOICE_END, "end.mp3");
        SOUND_STRING_MAPPING.put(APPEND_VOICE_PRE, "pre.mp3");
        SOUND_STRING_MAPPING.put(APPEND_VOICE_SPACE, "space.mp3");
    }

    private SoundPool pool;
    private HandlerThread handlerThread = new HandlerThread("call_player");
    private Handler handler;
    /**
     * Token to preloaded SoundPool clip and its measured length, filled by init and read on the
     * handler thread when a clip is played.
     */
    private ConcurrentHashMap<String, SoundData> map = new ConcurrentHashMap();
    private VoicePlayCallback voicePlayCallback;
    /**
     * Counts load-complete callbacks against the number of entries listed in the asset folder;
     * nothing in this class reads either counter.
     */
    private int audioFileReadyNum = 0;
    private int audioFileNum = 0;
    /**
     * Tokens still waiting to play; the UI caller, the handler thread and media player callbacks
     * all poll it, so every access holds its monitor.
     */
    private ArrayDeque<String> contentQueue = new ArrayDeque<>();
    private long voicePackageId = 0;
    private int voiceTableStatus = 0;
    private int defaultVoicePackageId = 0;

    private boolean isPlaying;   // 是否正在播放
    private String content;     // 当前正在播放的内容

    /**
     * Shared end point for both playback paths: the handler posts completion here for SoundPool
     * clips, and HoraiMediaPlayer calls it for package files.
     */
    private OnMediaPlayerStateListener listener = new OnMediaPlayerStateListener() {

        @Override
        public void isPlaying(boolean isPlaying) {
            sendNovaCodeLogI(HoraiCallPlayerEngine.class,"media listener","isPlaying:"+isPlaying);
            HoraiCallPlayerEngine.this.isPlaying = isPlaying;
        }

        @Override
        public void onFinish() {
            // Drops the rest of the sequence; content is cleared before onPlayEnd, so the callback
            // receives an empty string.
            synchronized (contentQueue) {
                if (contentQueue != null && !contentQueue.isEmpty()) {
                    contentQueue.clear();
                }
            }
            isPlaying = false;
            content = "";
            voicePlayCallback.onPlayEnd(content);
        }

        @Override
        public void onComplete() {
            // The queue is logged and polled inside one lock so the logged snapshot matches what
            // was taken; an empty poll ends the sequence and reports the content that just
            // finished before clearing it.
            String queueJson;
            String next;
            synchronized (contentQueue) {
                queueJson = getGson().toJson(contentQueue);
                next = contentQueue.poll();
            }
            sendNovaCodeLogI(HoraiCallPlayerEngine.class,"media listener","onComplete contentQueue:"+queueJson);
            if (next == null) {
                isPlaying = false;
                voicePlayCallback.onPlayEnd(content);
                content = "";
            }else {
                play(next);
            }
        }

        @Override
        public void onError() {
            // Marks playback stopped and reports code -1 with the current content; the queued
            // tokens are left in place.
            sendNovaCodeLogI(HoraiCallPlayerEngine.class,"media listener","onError");
            isPlaying = false;
            voicePlayCallback.onPlayError(new PlayErrorInfo(-1, "error"), content);
        }

    };
    /**
     * Rate passed to SoundPool.play and used to scale the wait before the next clip; setSpeed does
     * not change it.
     */
    private float speed = 1.0f;
    private HoraiMediaPlayer mediaPlayer = new HoraiMediaPlayer();


    public HoraiCallPlayerEngine(Context context) {
        mediaPlayer.setPlayerStateListener(listener);
        // At most two clips can sound at once, on the music stream; the older constructor covers
        // devices below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pool = new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build())
                    .build();
        } else {
            pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        // Counts each load callback; the sample id and status arguments are not checked, so failed
        // loads are counted too.
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                audioFileReadyNum ++;
            }
        });
        init();
    }

    /**
     * Preloading is handed to SingleBackService, while the handler thread and its handler are set
     * up on the calling thread. Locking on the class keeps two inits, even from different
     * instances, from filling the token map at the same time.
     */
    public void init() {
        SingleBackService.getInstance().handleEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (HoraiCallPlayerEngine.class) {
                    try {
                        // Clearing first lets a repeated init rebuild the map instead of mixing in
                        // stale sound ids.
                        map.clear();
                        String[] fileList = HoraiInitApp.getApplication().getResources().getAssets().list(DEFAULT_ASSET_DIR);
                        // Counts every entry in the folder, including ones skipped below for not
                        // ending in .mp3.
                        audioFileNum = fileList.length;
                        for (String file : fileList) {
                            if (!file.endsWith(FILE_APPEND)) {
                                continue;
                            }
                            AssetFileDescriptor descriptor = HoraiInitApp.getApplication().getAssets().openFd(DEFAULT_ASSET_DIR + "/" + file);
                            // The file name minus ".mp3" becomes the token, so "7.mp3" is keyed as
                            // "7", while end, pre and space are renamed to the marker keys.
                            String flag = file.replace(FILE_APPEND, "");
                            if (flag.equalsIgnoreCase("end")) {
                                flag = APPEND_VOICE_END;
                            } else if (flag.equalsIgnoreCase("pre")) {
                                flag = APPEND_VOICE_PRE;
                            } else if (flag.equalsIgnoreCase("space")) {
                                flag = APPEND_VOICE_SPACE;
                            }
                            // The same descriptor feeds both the pool load and the duration probe,
                            // and it is closed only after both; the load priority is 1.
                            map.put(flag, new SoundData(file, pool.load(descriptor, 1), getDuration(descriptor)));
                            descriptor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendNovaCodeLog(HoraiCallPlayerEngine.class,"SoundPool init",e);
                    }
                }
            }
        });
        // A thread can be started only once, so a second init reuses the running thread rather
        // than throwing.
        if (handlerThread.getState() == Thread.State.NEW) {
            handlerThread.start();
        }
        // Message 1537 plays one clip, 1538 reports that the sequence has finished, and 1539
        // advances to the next token; play and these cases post to each other in turn.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A token with no preloaded clip plays nothing and keeps a duration of 0, so
                    // the follow-up message fires almost at once.
                    case 1537:
                        int duration = 0;
                        listener.isPlaying(true);
                        String flag = msg.getData().getString("flag");
                        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"handleMessage play","flag:"+flag);

                        if (map != null && map.get(flag) != null) {
                            int soundId = map.get(flag).getSoundId();
                            duration = map.get(flag).getSoundDuration();
                            pool.play(soundId, 1f, 1f, 100, 0, speed);
                        }
                        boolean queueEmpty;
                        synchronized (contentQueue) {
                            queueEmpty = contentQueue.isEmpty();
                        }
                        // For an 800 ms clip at speed 1.0, a pending queue gets "next" after 800
                        // ms; if this was the last token, "finish" comes after 850 ms.
                        if (queueEmpty) {
                            handler.sendMessageDelayed(generateFinishMessage(), duration + 50);
                            Log.d(TAG, "handleMessage flag: 1 " + flag + "，duration: " + (duration + 50));
                        }
                        else{
                            handler.sendMessageDelayed(generateNextMessage(), (long) (duration / speed));
                            Log.d(TAG, "handleMessage flag: 2 " + flag + "，duration: " + (long) (duration / speed));
                        }
                        break;
                    // Reached after the last clip's delay; onComplete polls again and ends the
                    // sequence if nothing was queued in the meantime.
                    case 1538:
                        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"SoundPool","play complete："+content);
                        listener.onComplete();
                        break;
                    // An empty poll still finishes through a 50 ms delayed 1538 rather than
                    // stopping silently.
                    case 1539:
                        String nextFlag;
                        synchronized (contentQueue) {
                            nextFlag = contentQueue.poll();
                        }
                        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"handleMessage nextFlag","nextFlag:"+nextFlag);
                        if (TextUtils.isEmpty(nextFlag)){
                            handler.sendMessageDelayed(generateFinishMessage(), 50);
                        }else if(!TextUtils.isEmpty(nextFlag)){
                            play(nextFlag);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 获取字的音频的时长
     */
    private int getDuration(AssetFileDescriptor fileDescriptor) {
        int duration = 0;
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            // Assets are packed inside the APK, so the player reads the descriptor's offset and
            // length range; any failure yields 0 ms, and the player is released either way.
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            duration = player.getDuration();
        } catch (Exception e) {
            sendNovaCodeLog(HoraiCallPlayerEngine.class,"getDuration",e);
            e.printStackTrace();
        } finally {
            if (player != null) {
                player.release();
            }
        }
        return duration;
    }

    /**
     * Returns the shared static map itself, not a copy, so callers must hold its lock while
     * reading or changing it.
     */
    private Map<String, String> getWordVoiceMapping() {
        return SOUND_STRING_MAPPING;
    }


    /**
     * 播放语音
     *
     * @param content   播放的内容
     */
    @Override
    public void playVoice(String content) {
        // content is stored before any check, so later callbacks report this string even if
        // validation fails.
        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"playVoice",content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.content = content;
        Map<String, String> wordVoiceMapping = getWordVoiceMapping();
        // 状态为1的桌型信息
        TableTypeInfoDao dao = CommonUtilsKt.tableTypeInfoDao();
        QueryBuilder<TableTypeInfo> queryBuilder = dao.queryBuilder();
        List<TableTypeInfo> list1 = queryBuilder.where(TableTypeInfoDao.Properties.Status.eq(1)).build().list();
        // Table types with status 1 add their flag as a token mapped to itself; the copy made
        // under the lock lets the split below run without holding it.
        synchronized (SOUND_STRING_MAPPING) {
            for(TableTypeInfo item : list1){
                if(!item.flag.equals("") && !wordVoiceMapping.containsKey(item.flag)){
                    wordVoiceMapping.put(item.flag,item.flag);
                }
            }
            wordVoiceMapping = new HashMap<>(wordVoiceMapping);
        }

        if (wordVoiceMapping == null || wordVoiceMapping.isEmpty() || content == null || TextUtils.isEmpty(content)) {
            voicePlayCallback.onPlayError(new PlayErrorInfo(2, "播放参数为空"), content);
            return;
        }
        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"playVoice","wordVoiceMapping:"+wordVoiceMapping.size());

        List<String> realContentList = new ArrayList();
        // Segments are separated by "!": "A!12!Z" becomes "A", "1", "2", "Z", and any segment
        // missing from the mapping is dropped.
        String values[] = content.split("!");
        for (int i = 0; i < values.length; i++) {
            String value = String.valueOf(values[i]);
            // An optional sign followed by digits counts as numeric, and numeric segments are read
            // one character at a time, so "-5" keeps only "5" because "-" has no mapping.
            Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
            boolean b = (value.length() > 0) ? pattern.matcher(value).matches() : false;
            if (b) {
                for (int j = 0; j < value.length(); j++) {
                    String str = String.valueOf(value.charAt(j));
                    if (wordVoiceMapping.containsKey(str)) {
                        realContentList.add(str);
                    }
                }
            }else{
                if (wordVoiceMapping.containsKey(value)) {
                    realContentList.add(value);
                }
            }
        }
        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"playVoice","realContentList:"+realContentList.size());
        if (realContentList.size() == 0) {
            voicePlayCallback.onPlayError(new PlayErrorInfo(2, "播放参数为空"), content);
            return;
        }
        String first;
        // New tokens go behind any still queued, and the head is taken under the same lock so
        // another thread cannot poll it first.
        synchronized (contentQueue) {
            contentQueue.addAll(realContentList);
            first = contentQueue.poll();
        }

        if (first == null) {
            voicePlayCallback.onPlayEnd(this.content);
            return;
        }
        play(first);
    }

    /**
     * Routes a token by its resolved path: asset paths go to the handler's SoundPool path, and any
     * other path goes to the media player.
     */
    private void play(String flag) {
        if (TextUtils.isEmpty(flag)){
            return;
        }
        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"play","flag:"+flag);

        Uri filePath = getFilePath(flag);
        // Clearing pending messages and posting "next" skips a token with no path without waiting
        // on old timers.
        if (TextUtils.isEmpty(filePath.getPath())) {
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(generateNextMessage(),50);
            return;
        }
        // Package files resolve to absolute paths beginning with "/", so only asset-relative paths
        // start with "video_res"; earlier queued messages are dropped first so only this clip's
        // timer stays pending.
        if (filePath.getPath().startsWith(getVoicePackageDir())) {
            handler.removeCallbacksAndMessages(null);
            handler.sendMessage(generateMessage(flag));
        } else {
            playMediaFile(filePath.getPath());
        }
    }

    private Message generateMessage(String flag) {
        Message message = Message.obtain();
        message.what = 1537;
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        message.setData(bundle);
        return message;
    }

    private Message generateFinishMessage() {
        Message message = Message.obtain();
        message.what = 1538;
        return message;
    }

    private Message generateNextMessage() {
        Message message = Message.obtain();
        message.what = 1539;
        return message;
    }

    /**
     * 播放本地文件
     */
    private void playMediaFile(String filePath) {
        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"playMediaFile",filePath);
        try {
            File file = new File(filePath);
            // A path that does not exist starts nothing and triggers no callback; only a thrown
            // error reaches onError.
            if (!TextUtils.isEmpty(filePath) && file.exists()) {
                mediaPlayer.play(filePath);
                listener.isPlaying(true);
            }
        } catch (Throwable e) {
            sendNovaCodeLogI(HoraiCallPlayerEngine.class,"playMediaFile",e.getMessage());
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * Plays an asset through the media player; a zero-length descriptor or any thrown error is
     * reported through onError.
     */
    private void playFd(String filePath) {
        try {
            AssetFileDescriptor fd = HoraiInitApp.getApplication().getAssets().openFd(filePath);
            if (fd != null && fd.getLength() != 0) {
                mediaPlayer.play(fd);
                listener.isPlaying(true);
            } else {
                listener.onError();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 设置语音播放回调
     *
     * @param voicePlayCallback 回调
     */
    @Override
    public void setPlayCallback(VoicePlayCallback voicePlayCallback) {
        this.voicePlayCallback = voicePlayCallback;
    }

    @Override
    public void stopVoice() {
        // The queue is emptied, but timers already posted to the handler still run, so a pending
        // 1539 or 1538 ends in onComplete and onPlayEnd.
        sendNovaCodeLogI(HoraiCallPlayerEngine.class,"stopVoice","stopVoice");
        mediaPlayer.stop();
        pool.autoPause();
        synchronized (contentQueue) {
            contentQueue.clear();
        }
    }

    /**
     * Uses the package directory when a package id is set and QueueVoiceUtils returns a non-empty
     * path, otherwise the asset folder.
     */
    private String getVoiceFileDirectory() {
        String voiceFileString = null;
        if (voicePackageId != 0) {
            voiceFileString = QueueVoiceUtils.getVoiceFileDirectory(voicePackageId);
            if (!TextUtils.isEmpty(voiceFileString)) {
                return voiceFileString;
            }
        }
        voiceFileString = getVoicePackageDir();
        return voiceFileString;
    }

    public Uri getFilePath(String flag) {
        // Package files are tried only when a package id is set and either voiceTableStatus is
        // non-zero or the token is the end marker; with id 5 and status 0, "1" uses the asset clip
        // while "Z" is looked up in the package.
        if (voicePackageId != 0 && (voiceTableStatus != 0 || flag.equals(APPEND_VOICE_END))) {
            String voiceFilePath = QueueVoiceUtils.findVoiceFilePath(flag, getVoiceFileDirectory());
            if (!TextUtils.isEmpty(voiceFilePath)) {
                File file = new File(voiceFilePath);
                if (file.exists()) {
                    return Uri.parse(file.getAbsolutePath());
                }
            }
        }
        String fileName;
        synchronized (SOUND_STRING_MAPPING) {
            fileName = getWordVoiceMapping().get(flag);
        }
        // A token with no mapping produces "video_res/null", which still takes the SoundPool path.
        return Uri.parse(getVoicePackageDir() + File.separator + fileName);
    }

    @Override
    public long getVoicePackageId() {
        return voicePackageId;
    }

    @Override
    public void setVoicePackageId(long voicePackageId, int voiceTableStatus, int defaultVoicePackageId) {
        this.voicePackageId = voicePackageId;
        this.voiceTableStatus = voiceTableStatus;
        // The default package id is kept only for a positive package id with table status 0; every
        // other combination resets it to 0.
        if (voicePackageId > 0 && voiceTableStatus == 0) {
            this.defaultVoicePackageId = defaultVoicePackageId;
        } else {
            this.defaultVoicePackageId = 0;
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Only the media player's rate changes; SoundPool clips keep playing at the speed field.
        mediaPlayer.setSpeed(speed);
    }


    private String getVoicePackageDir() {
        return DEFAULT_ASSET_DIR;
    }

    @Override
    public void release() {
        // After the looper quits, messages sent to the handler are no longer delivered, and the
        // released pool cannot play.
        pool.release();
        handlerThread.quit();
    }
}
