/*
 * Combines an editing backend (an ElsaClipperAdapter) and a VideoEditorPlayerProxy behind one
 * editing and preview interface. Most methods first ask PatchProxy.isSupport whether the call
 * should be routed through accessDispatch instead of running the body. Timeline edits call
 * player.C(), change the backend, and in most cases seek the player back so the preview keeps its
 * place. Export builds a new FallbackComposer per job, reports its outcome as statistics, and
 * flushes and releases it on an executor under the shared lock. Thumbnails come either from the
 * player, with the caller blocked on a ConditionVariable for up to three seconds, or from decoding
 * the source files in o. Player events pass through this object, which records the last error code
 * and lost-frame totals, and release reports those figures before tearing down the player and the
 * backend.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.view.Surface;

import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.elsa.bean.config.CodecConfig;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaClipperMediaType;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.meituan.elsa.video.jni.VideoJNI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the editor interface that callers drive and also the player callback interface,
 * because the constructor registers this object with its own player; player events therefore
 * arrive here first and are then passed on to playerCallback.
 */
public class ElsaClipperImpl implements EditorOutputControl, IVideoEditorPlayer.IEditorPlayerCallback {
    /**
     * Static hook read at the start of most methods; when PatchProxy.isSupport reports a match for
     * the method's argument array and its integer key, the value from accessDispatch is used and
     * the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context appContext;
    /**
     * Assigned only in the constructor within this class; track, clip, effect, parameter, export
     * and codec-config calls all go to it.
     */
    public ElsaClipperBase backend;
    /**
     * Drives the on-screen preview; edits that move the timeline read and restore its position
     * around the backend call.
     */
    public VideoEditorPlayerProxy player;
    /**
     * Set the first time setSurface completes its setup, so the one-time seek and frame-count call
     * happen once per instance rather than on each later surface change.
     */
    public boolean surfaceInitialized;
    /**
     * Last OutputInfo passed to setOutputInfo or setExportInfo; prepareOutputFile reads its path,
     * and getOutputInfo returns it, null before either setter runs.
     */
    public OutputInfo output;
    /**
     * Outside listener set through e; each player event is forwarded to it only when it is
     * non-null, so events that arrive before e is called are dropped after any local bookkeeping.
     */
    public IVideoEditorPlayer.IEditorPlayerCallback playerCallback;
    /**
     * The OutputInfo of the latest compose job, stored before the composer starts so
     * reportComposeResult can build the resolution string from it.
     */
    public OutputInfo composeOutput;
    /**
     * Filled lazily with getVersion() by getDefaultResolution and reused as the key for the
     * resolution lookup and for the JSON_COMPLEXITY length bucket; it stays null until
     * getDefaultResolution first runs.
     */
    public String cacheKey;
    public long startTime;
    /**
     * Composer of the most recent compose job; composeInternal replaces it under lock, and
     * stopCompose and the next compose call stop it.
     */
    public VideoEncoder composer;
    /**
     * Last code seen by onPlayerError, 0 until then; reportPreviewSuccess turns a 0 here into a
     * success value of 1 at release.
     */
    public int errorCode;
    /**
     * Lets d block its caller until onDumpImageList reports back or the wait times out.
     */
    public ConditionVariable frameCondition;

    /**
     * Guards the assignment of composer and the background flush and release, so a new job cannot
     * swap in its composer while an earlier job's flush or release holds the lock.
     */
    public Object lock;
    /**
     * Running sums of the lostNum and totalNum values from onPlayerLostFrame, turned into one rate
     * by reportFrameLostRate at release.
     */
    public int lostFrameCount;
    public int totalFrameCount;

    static {
        com.meituan.android.paladin.a.c(-3185193491730127821L);
    }

    public ElsaClipperImpl(Context context, VideoFrom from) {
        Object[] objArr = {context, from};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect matches, the dispatched call replaces all setup below, so none of these
        // fields are initialised by this constructor.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4667783)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4667783);
            return;
        }

        lock = new Object();
        // Counters and errorCode start at 0, so if no player event arrives, release reports
        // preview success and a loss rate of 0.
        errorCode = 0;
        lostFrameCount = 0;
        totalFrameCount = 0;
        // Starts open; d closes it before each dump and onDumpImageList reopens it.
        frameCondition = new ConditionVariable(true);

        // Keeps the application context rather than the passed one, so the backend, statistics and
        // composers built from it are tied to the application's lifetime instead of the caller's
        // component.
        appContext = context.getApplicationContext();
        this.player = new VideoEditorPlayerProxy();
        // The backend is created from appContext, so appContext must be assigned first.
        this.backend = createBackend(from);
        // Registers this object as the player's callback; the player's events then reach the
        // onPlayer methods below, which forward them to playerCallback.
        this.player.e(this);
        this.startTime = System.currentTimeMillis();
    }

    private ElsaClipperBase createBackend(final VideoFrom from) {
        Object[] objArr = {from};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11392552)) {
            return (ElsaClipperBase) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11392552);
        }
        // Returns a new ElsaClipperAdapter bound to the application context.
        return new ElsaClipperAdapter(appContext);
    }

    private void prepareOutputFile() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8768861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8768861);
            return;
        }
        // Reads this.output, so callers must assign output before calling; a null output here
        // throws on getOutput.
        File file = new File(output.getOutput());
        // An existing file at the target path is deleted so the export writes a fresh file; when
        // the file is absent, its parent directories are created instead.
        if (file.exists()) {
            file.delete();
        } else {
            File dirFile = file.getParentFile();
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
    }

    @Override
    public void setOutputInfo(OutputInfo outputInfo) {
        Object[] objArr = {outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13651104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13651104);
            return;
        }

        // output is stored before prepareOutputFile runs because that method reads the field; the
        // backend receives only the path string here, while setExportInfo hands it the whole
        // OutputInfo.
        this.output = outputInfo;
        this.backend.setOutputPath(outputInfo.getOutput());
        prepareOutputFile();
    }

    @Override
    public int getEffectCode(final String tracksJson) {
        Object[] objArr = {tracksJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9029880)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9029880)).intValue();
        }

        // TextUtils.isEmpty is true for both null and an empty string, so either returns -1
        // without reaching the backend; any other string is passed through and its result returned
        // as is.
        if (TextUtils.isEmpty(tracksJson)) {
            ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "prepareMediaInfos, json is null");
            return -1;
        } else {
            return backend.getEffectCode(tracksJson);
        }
    }

    @Override
    public int addTrackFromPath(ElsaTrackType trackType, String fileUri, ElsaClipperMediaInfo params) {
        Object[] objArr = {trackType, fileUri, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7279419)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7279419)).intValue();
        }
        // Unlike addTrack, this goes straight to the backend without calling the player, so the
        // player's position and state are not touched here.
        return backend.addTrackFromPath(trackType, fileUri, params);
    }

    @Override
    public int addTrack(ElsaTrackInfo track, ElsaClipperMediaInfo params) {
        Object[] objArr = {track, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16156933)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16156933)).intValue();
        }

        // Calls player.C() before the edit and then seeks to 0 rather than to a saved position, so
        // after a track is added the preview sits at the start of the timeline; no f call follows.
        player.C();
        int uuid = backend.addTrack(track, params);
        player.seekTo(0);
        // The backend's return value is passed back unchanged.
        return uuid;
    }

    @Override
    public int insertTrack(ElsaTrackInfo track, ElsaClipperMediaInfo params) {
        Object[] objArr = {track, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10739998)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10739998)).intValue();
        }

        // The order is pause, remember the position, edit, then seek back and start again, so the
        // preview shows the same moment on the new timeline. The position must be read after
        // pausing and before the edit changes it.
        player.C();
        int currentPos = player.getCurrentPosition();
        int uuid = backend.insertTrack(track, params);

        player.seekTo(currentPos);
        player.f();
        return uuid;
    }

    @Override
    public int setTrackList(List<String> segs) {
        Object[] objArr = {segs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15340694)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15340694)).intValue();
        }

        // Uses the same pause, edit and seek-back order as insertTrack, without the restart
        // call.
        player.C();
        int currentPos = player.getCurrentPosition();
        // The seek back runs whatever the backend returns, so a failed edit still leaves the
        // player at currentPos, and the backend's code is returned unchanged.
        int result = backend.setTrackList(segs);
        player.seekTo(currentPos);
        return result;
    }

    @Override
    public int removeClipFromTrack(ElsaTrackInfo track, ElsaClipperMediaInfo params) {
        Object[] objArr = {track, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 28457)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 28457)).intValue();
        }

        player.C();
        // Uses the same pause, edit and seek-back order; removeTrack is the variant
        // that leaves the position alone.
        int currentPos = player.getCurrentPosition();
        // The saved value is a time on the timeline, so with the player at 4200 when a clip is
        // removed, the seek asks for 4200 on the shortened timeline, not for the frame of content
        // that was showing.
        int result = backend.removeClipFromTrack(track, params);
        player.seekTo(currentPos);
        return result;
    }

    @Override
    public int removeTrack(ElsaTrackInfo track, ElsaClipperMediaInfo params) {
        Object[] objArr = {track, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4445389)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4445389)).intValue();
        }

        player.C();
        // Returns straight from the backend after player.C(), so unlike removeClipFromTrack no
        // seek follows the edit.
        return backend.removeTrack(track, params);
    }

    @Override
    public int updateTrack(ElsaTrackInfo track, ElsaClipperMediaInfo params) {
        Object[] objArr = {track, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4209691)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4209691)).intValue();
        }

        // Same order as removeClipFromTrack: C, read the position, edit, seek back; the position
        // is read after C and before the backend changes the track.
        player.C();
        int currentPos = player.getCurrentPosition();
        int result = backend.updateTrack(track, params);
        player.seekTo(currentPos);
        return result;
    }

    @Override
    public List<ElsaClipperMediaInfo> getClipList(String jsonPath) {
        Object[] objArr = {jsonPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8145297)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8145297);
        }
        // Passes the JSON path to the backend without calling the player.
        return backend.getClipList(jsonPath);
    }

    @Override
    public int setTimeRange(float clipStart, float clipEnd) {
        Object[] objArr = {Float.valueOf(clipStart), Float.valueOf(clipEnd)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1369622)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1369622)).intValue();
        }

        // Sent to the backend directly; the player is neither called before nor seeked after the
        // change.
        return backend.setTimeRange(clipStart, clipEnd);
    }

    @Override
    public int applyGraffiti(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo params, ElsaEffectInfo effect, ElsaClipperGraffitiInfo ratio) {
        Object[] objArr = {trackInfo, params, effect, ratio};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4501917)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4501917)).intValue();
        }

        // Goes to the backend as is, with no player call before or after.
        return backend.applyGraffiti(trackInfo, params, effect, ratio);
    }

    @Override
    public int exportTracks(ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaList, OutputInfo outputInfo) {
        Object[] objArr = {trackInfo, mediaList, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10750923)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10750923)).intValue();
        }

        // Runs through the backend's own export rather than the composer path used by
        // applyClipSource, so it sets no composeOutput and sends no compose statistics here.
        return backend.exportTracks(trackInfo, mediaList, outputInfo);
    }

    @Override
    public String formatColor(float offsetX, float offsetY, float width, float height, int rotationAngle) {
        Object[] objArr = {Float.valueOf(offsetX), Float.valueOf(offsetY), Float.valueOf(width), Float.valueOf(height), Integer.valueOf(rotationAngle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2799347)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2799347);
        }
        // Returns the backend's string unchanged; this class does no formatting of its own.
        return backend.formatColor(offsetX, offsetY, width, height, rotationAngle);
    }

    @Override
    public void applyClipSource(final BlockLifecycle listener, OutputInfo outputInfo) {
        Object[] objArr = {listener, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5105720)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5105720);
            return;
        }

        // Loads the codec config from the backend and hands it to composeWithConfig, which then
        // supplies getVersion() as the last argument of composeInternal.
        composeWithConfig(listener, outputInfo, backend.loadCodecConfig(appContext));
    }

    @Override
    public void d(
            double startTime,
            int totalFrames,
            double duration,
            int width,
            int height,
            IVideoEditorPlayer.a callback) {

        // Primitive arguments are boxed into the array only for the redirect check.
        Object[] objArr = {Double.valueOf(startTime), Integer.valueOf(totalFrames), Double.valueOf(duration), Integer.valueOf(width), Integer.valueOf(height), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7978652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7978652);
            return;
        }

        // Closing before the request ensures block below waits for this request's reply rather
        // than returning at once because an earlier dump left the condition open.
        frameCondition.close();

        // begin is captured as final so the lambda can pass it to onDumpImageList, which measures
        // the dump cost from it.
        final long begin = System.currentTimeMillis();
        // The lambda routes the player's frame list through onDumpImageList, which sends
        // statistics, calls callback and opens the condition. If the player answers on this same
        // thread before block runs, the condition is already open and block returns at once; if
        // the answer comes after the timeout, the callback still runs later, on whatever thread
        // delivers it.
        player.d(startTime, totalFrames, duration, width, height, frames -> onDumpImageList(begin, totalFrames, callback, frames));

        // 同步等待图片生成，最多3秒
        frameCondition.block(3000);
    }

    @Override
    public void o(List<ElsaClipperMediaInfo> imageList, double frameIntervals, int width, int height, IVideoEditorPlayer.a callback) {
        Object[] objArr = {imageList, Double.valueOf(frameIntervals), Integer.valueOf(width), Integer.valueOf(height), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7911039)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7911039);
            return;
        }

        // Collects bitmaps across all entries; the same growing list is handed to the callback
        // after each entry, so each callback sees all frames so far, not only the new ones.
        List<Bitmap> bitmapList = new ArrayList<>();
        // currentDuration is the total length of the entries already passed, currentFrameIndex the
        // number of frames counted so far, and currentIndex the timeline time of the next sample,
        // in the same units as the durations.
        double currentDuration = 0;
        double currentFrameIndex = 0;
        double currentIndex = 0;
        final long begin = System.currentTimeMillis();
        // Entries are walked in list order as consecutive pieces of one timeline sampled every
        // frameIntervals.
        for (ElsaClipperMediaInfo elsaClipperMediaInfo : imageList) {
            int frameCount = 0;
            double videoDuration = 0;
            int startFrame = 0;
            Bitmap dstBitmap = null;
            // An image entry contributes copies of one bitmap, one per sample point that falls
            // inside its duration; an entry that is neither image nor video skips both branches
            // but still reaches the bookkeeping and callback below, adding no frames and no
            // duration.
            if (elsaClipperMediaInfo.getElsaClipperMediaType() == ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_IMAGE) {
                videoDuration = elsaClipperMediaInfo.getDuration();
                // 计算需要生成几帧图片
                frameCount = countFrames(elsaClipperMediaInfo.getDuration(), (int)(currentIndex - currentDuration), frameIntervals);
                // A zero count means no sample point lands in this entry; its duration is added
                // and the loop moves on without calling the callback.
                if (frameCount != 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize is the integer ratio of the source width to the target width,
                    // for example 1080 / 270 = 4, which decodes at a quarter of each side; a
                    // target wider than the source gives 0, which BitmapFactory treats as 1.
                    options.inSampleSize = elsaClipperMediaInfo.getWidth() / width;
                    Bitmap b = BitmapFactory.decodeFile(elsaClipperMediaInfo.getFilePath(), options);
                    if (elsaClipperMediaInfo.getRotate() != 0) {
                        b = ImageUtils8.rotateBitmap(b, elsaClipperMediaInfo.getRotate());
                    }
                    // A failed decode skips the entry entirely, without adding its duration or
                    // frame count, so later entries are placed as if this one were absent.
                    if (b == null) {
                        ElsaLogger.warn("ElsaClipper_", "ElsaClipperImpl", "dumpFrameData: image bitmap is null.");
                        continue;
                    }
                    // The scaled bitmap is created once and the same instance is added frameCount
                    // times, so recycling one slot affects every slot that holds it.
                    dstBitmap = Bitmap.createScaledBitmap(b, width, height, true);
                    for (int i = 0; i < frameCount; i++) {
                        bitmapList.add(dstBitmap);
                    }
                } else {
                    currentDuration += videoDuration;
                    continue;
                }
            } else if (elsaClipperMediaInfo.getElsaClipperMediaType() == ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_VIDEO) {
                // Video entries are sampled with MediaMetadataRetriever from startFrame up to the
                // video's length, one frame per frameIntervals.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(elsaClipperMediaInfo.getFilePath());
                    // startFrame is the offset of the next sample point into this entry: with
                    // frameIntervals 500 and a prior entry of length 1200 sampled at 0, 500 and
                    // 1000, currentIndex is 1500 and currentDuration 1200, so sampling here starts
                    // 300 into the video.
                    startFrame = (int)(currentIndex - currentDuration);
                    int currentFrameIndexTmp = startFrame;
                    // The duration from VideoJNI is used when non-zero; a zero result falls back
                    // to the retriever's METADATA_KEY_DURATION string, parsed as an integer, and a
                    // missing or non-numeric value throws into the catch below.
                    int duration = VideoJNI.getVideoDuration(elsaClipperMediaInfo.getFilePath());
                    if (duration == 0) {
                        duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    }
                    videoDuration = duration;
                    frameCount = countFrames(videoDuration, startFrame, frameIntervals);
                    if (frameCount != 0) {
                        // This loop, not frameCount, decides how many frames are taken; both use
                        // the same start, end and step, so they agree when every fetched frame is
                        // added.
                        while (currentFrameIndexTmp < duration) {
                            // getScaledFrameAtTime is available from API 27 (O_MR1) and scales
                            // while decoding; older devices fetch a full-size frame and scale it
                            // with createScaledBitmap.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                // Positions are kept in milliseconds and multiplied by 1000
                                // because the retriever takes microseconds; OPTION_CLOSEST_SYNC
                                // returns the nearest sync frame, so the image can come from a
                                // time near the requested one rather than exactly at it.
                                dstBitmap = mediaMetadataRetriever.getScaledFrameAtTime(
                                        (long) currentFrameIndexTmp * 1000,
                                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                                        width,
                                        height);
                            } else {
                                Bitmap b = mediaMetadataRetriever.getFrameAtTime(
                                        (long) currentFrameIndexTmp * 1000,
                                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                if (b != null) {
                                    dstBitmap = Bitmap.createScaledBitmap(b, width, height, true);
                                } else {
                                    // The position must still advance before continue, or the loop
                                    // would request the same time again without end.
                                    currentFrameIndexTmp += frameIntervals;
                                    ElsaLogger.warn("ElsaClipper_", "ElsaClipperImpl", "dumpFrameData: video bitmap is null.");
                                    continue;
                                }
                            }
                            bitmapList.add(dstBitmap);
                            // The double step is added to the int position, so the compound
                            // assignment truncates: with a step of 333.3 the positions run 0, 333,
                            // 666, 999.
                            currentFrameIndexTmp += frameIntervals;
                        }
                    } else {
                        currentDuration += videoDuration;
                        continue;
                    }
                } catch (Throwable e) {
                    // Any failure in this entry, including a bad duration string, is logged, and
                    // the loop goes on to the bookkeeping below with whatever frameCount and
                    // videoDuration were reached; bitmaps already added stay in the list.
                    ElsaLogger.error("ElsaClipper_", "ElsaClipperImpl", e);
                } finally {
                    try {
                        // finally also runs when the continue statements above leave the try
                        // block, so the retriever is released on every path out of this entry.
                        mediaMetadataRetriever.release();
                    } catch (Throwable e) {
                        ElsaLogger.error("ElsaClipper_", "ElsaClipperImpl", e);
                    }
                }
            }
            // Advances the sampling grid: with frameIntervals 500, after 3 frames
            // currentFrameIndex is 3 and currentIndex 1500, while currentDuration adds this
            // entry's full length, so the next entry's offset is currentIndex minus the summed
            // lengths.
            currentFrameIndex += frameCount;
            currentIndex = currentFrameIndex * frameIntervals;
            currentDuration += videoDuration;

            // Runs once for each entry that reaches this point, each time with the cumulative
            // list.
            if (callback != null) {
                callback.a(bitmapList);
            }
        }
        // Reports with the false flag, which selects the origin batch metric, and the counted
        // frame total; a total of exactly 1 goes to the single-frame metric instead.
        reportDumpImageStatics(begin, (int) currentFrameIndex, false);
    }

    /**
     * Counts the sample points from startFrame, stepping by frameIntervals, that fall before
     * duration: duration 1000, start 0 and step 300 give points 0, 300, 600 and 900, a count of 4;
     * a start at or past duration gives 0.
     */
    private int countFrames(double duration, int startFrame, double frameIntervals) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {Double.valueOf(duration), Integer.valueOf(startFrame), Double.valueOf(frameIntervals)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12749853)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12749853)).intValue();
        }
        int count = 0;
        while (startFrame < duration) {
            count++;
            // startFrame is an int, so the compound assignment truncates each step; frameIntervals
            // must be at least 1, because a smaller step truncates to no progress and the loop
            // does not end.
            startFrame += frameIntervals;
        }
        return count;
    }

    public void composeWithConfig(final BlockLifecycle listener, OutputInfo outputInfo,
                                  CodecConfig codecConfig) {
        Object[] objArr = {listener, outputInfo, codecConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4706492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4706492);
            return;
        }

        // Passes the backend's version string as composeInternal's fourth argument, where
        // composeWithCodec passes the caller's JSON.
        composeInternal(listener, outputInfo, codecConfig, getVersion());
    }

    public void composeWithCodec(String json, final BlockLifecycle listener, OutputInfo outputInfo) {
        Object[] objArr = {json, listener, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2087004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2087004);
            return;
        }

        // The caller supplies the JSON here, while the codec config always comes from the
        // backend.
        composeInternal(listener, outputInfo, backend.loadCodecConfig(appContext), json);
    }

    public void composeInternal(final BlockLifecycle listener, OutputInfo outputInfo,
                                CodecConfig codecConfig, String jsonPath) {
        Object[] objArr = {listener, outputInfo, codecConfig, jsonPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3143612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3143612);
            return;
        }

        // A null config falls back to the backend's codec config.
        if (codecConfig == null) {
            codecConfig = backend.loadCodecConfig(appContext);
        }

        // A running composer from an earlier job is stopped before the field is replaced; one that
        // is no longer running is left as is.
        if (composer != null && composer.isRunning()) {
            composer.stop();
        }

        final VideoEncoder currentComposer;
        // Assignment and capture happen under lock, so if an earlier job's background flush or
        // release holds the lock, this thread waits here until it finishes; currentComposer keeps
        // this job's instance for the executor even if a later call replaces composer.
        synchronized (lock) {
            composer = new FallbackComposer(appContext);
            currentComposer = composer;
        }

        // The adapter forwards each event to the caller's listener when it is non-null; only
        // reportEvent does extra work.
        composer.setListener(new LifecycleAdapter() {
            @Override
            public void reportEvent(boolean success, int code, String output, long totalMs) {
                ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "onFinished, code:" + code + " ,output:" + output);
                // Statistics are sent before the caller's listener hears the result, and they are
                // sent even when listener is null.
                reportComposeResult(success, code, output, totalMs);
                if (listener != null) {
                    listener.reportEvent(success, code, output, totalMs);
                }
            }

            @Override
            public void start() {
                if (listener != null) {
                    listener.start();
                }
            }

            @Override
            public void setStatus(int progress) {
                if (listener != null) {
                    listener.setStatus(progress);
                }
            }

            @Override
            public void setLabel(String info) {
                if (listener != null) {
                    listener.setLabel(info);
                }
            }
        });

        // configure runs before start, and composeOutput is stored between them, so a result
        // reported from start onward finds this job's OutputInfo unless a later job has replaced
        // it.
        composer.configure(codecConfig, outputInfo);
        composeOutput = outputInfo;
        composer.start(jsonPath);

        // flush and release run off the calling thread, under lock, and act on the composer
        // created for this job.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread, so the compose call returns without waiting for
                // these steps; the lock keeps them from overlapping with a new composer being
                // assigned.
                synchronized (lock) {
                    currentComposer.flush();
                    currentComposer.release();
                }
            }
        });
    }

    private void reportComposeResult(boolean success, int code, String output, long totalMs) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The boolean is boxed as a Byte of 1 or 0 for the redirect argument array.
        Object[] objArr = {Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(code), output, Long.valueOf(totalMs)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12279201)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12279201);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("RESULT", String.valueOf(code));
        // The success metric is 1 when code is 0 and 0 otherwise; the success flag does not affect
        // it, and the RESULT parameter carries the code.
        ElsaClipperStatistics.getInstance(appContext).sendStatistics(
                "elsa_clipper_compose_success",
                code == 0 ? 1f : 0f,
                params);

        // Cost statistics are sent only when the code is 0 and the success flag is set.
        if (code == 0 && success) {
            long outputDuration = VideoJNI.getVideoDuration(output);
            // totalMs divided by the output's duration: 5000 against a duration of 10000 gives
            // 0.5; a zero duration reports 0 instead of dividing.
            float composeRate = outputDuration == 0 ? 0 : totalMs * 1.0f / outputDuration;
            HashMap<String, String> param2 = new HashMap<>();
            // The resolution comes from composeOutput, the latest job's OutputInfo, and falls back
            // to the cached version lookup when that is null.
            putReportParams(param2, getResolutionString(composeOutput));
            ElsaClipperStatistics.getInstance(appContext).sendStatistics(
                    "elsa_clipper_compose_cost_rate",
                    composeRate,
                    param2);

            // The raw output duration is sent as its own metric, without parameters.
            ElsaClipperStatistics.getInstance(appContext).sendStatistics("elsa_clipper_result_video_duration",
                    outputDuration);
        }
    }

    private String getResolutionString(OutputInfo outputInfo) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {outputInfo};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13695837)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13695837);
        }
        if (outputInfo != null) {
            // For example, width 720 and height 1280 give "720*1280".
            return outputInfo.getWidth() + "*" + outputInfo.getHeight();
        } else {
            return getDefaultResolution();
        }
    }

    private String getDefaultResolution() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14069608)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14069608);
        }
        // The first call stores getVersion() in cacheKey; later calls reuse it without asking the
        // backend again.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = getVersion();
        }

        // Its result is the value that the reporting methods put under RESOLUTION_RATIO.
        return ComposeUtils.getResolution(cacheKey);
    }

    private void putReportParams(HashMap<String, String> params, String resolution) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {params, resolution};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 699866)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 699866);
            return;
        }

        // Every reporting path adds these two keys; JSON_COMPLEXITY reads cacheKey as it stands,
        // so it sees null if getDefaultResolution has not run yet, as on the compose path when
        // composeOutput is set.
        params.put("RESOLUTION_RATIO", resolution);
        params.put("JSON_COMPLEXITY", ElsaClipperStatistics.getLengthBucket(cacheKey));
    }

    private void reportDumpImageStatics(long begin, int frameCount, boolean useMtffmpeg) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {Long.valueOf(begin), Integer.valueOf(frameCount), Byte.valueOf(useMtffmpeg ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 86417)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 86417);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Dump statistics in this method use the cached version resolution, not an OutputInfo.
        putReportParams(params, getDefaultResolution());
        long cost = System.currentTimeMillis() - begin;
        // A single frame goes to its own metric with the raw cost; any other count, including 0,
        // sends the same raw cost under a batch metric chosen by useMtffmpeg, which is true from
        // onDumpImageList and false from o.
        if (frameCount == 1) {
            ElsaClipperStatistics.getInstance(appContext).sendStatistics("elsa_clipper_single_frame_cost", cost, params);
        } else {
            ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "reportDumpImageStatics: cost: " + cost);
            ElsaClipperStatistics.getInstance(appContext).sendStatistics(useMtffmpeg ?
                            "elsa_clipper_batch_frame_avg_cost" : "elsa_clipper_origin_batch_frame_avg_cost",
                    cost,
                    params);
        }
    }

    /**
     * Receives the frame list from the dump started by d; through frameCondition it decides when
     * d's caller resumes.
     */
    private void onDumpImageList(long begin, int frameCount, IVideoEditorPlayer.a callback, List frames) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {Long.valueOf(begin), Integer.valueOf(frameCount), callback, frames};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3468900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3468900);
            return;
        }

        ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "onDumpImageList: callback");
        // Both branches open the condition, so a null result still releases the waiting
        // d. Statistics and the caller's callback run only when frames arrive, and
        // they finish before the waiter is released.
        if (frames == null) {
            frameCondition.open();
        } else {
            reportDumpImageStatics(begin, frameCount, true);
            if (callback != null) {
                callback.a(frames);
            }
            frameCondition.open();
        }
    }

    private void reportFrameLostRate() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8596453)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8596453);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putReportParams(params, getDefaultResolution());

        // Lost over total as a float: 3 lost of 120 gives 0.025; when no frames were lost it
        // reports 0 without dividing.
        float frameLostRate = lostFrameCount == 0 ? 0 : (float) lostFrameCount / totalFrameCount;
        ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "play performance preview frame_lost_rate: " + frameLostRate);
        ElsaClipperStatistics.getInstance(appContext).sendStatistics("elsa_clipper_frame_lost_rate", frameLostRate, params);
    }

    private void reportPreviewSuccess() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7843061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7843061);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The last recorded player error code goes in CODE, and the value is 1 only when that code
        // is 0, that is, when no error was seen or the last one reported 0.
        params.put("CODE", String.valueOf(errorCode));
        putReportParams(params, getDefaultResolution());
        ElsaClipperStatistics.getInstance(appContext).sendStatistics("elsa_clipper_preview_success", errorCode == 0 ? 1.0f : 0f, params);
    }

    @Override
    public void setExportInfo(OutputInfo outputInfo) {
        Object[] objArr = {outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12555096)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12555096);
            return;
        }

        // Same order as setOutputInfo, but the backend receives the whole OutputInfo through
        // setOutputInfo rather than only the path.
        this.output = outputInfo;
        backend.setOutputInfo(outputInfo);
        prepareOutputFile();
    }

    @Override
    public String exportFile(String uri, OutputInfo outputInfo) {
        Object[] objArr = {uri, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Delegates to the backend and returns its string; output and the output file are not
        // touched here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13894648) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13894648) : backend.exportFile(uri, outputInfo);
    }

    @Override
    public OutputInfo getOutputInfo() {
        // Not routed through the redirect check; returns the field as last set, or null.
        return output;
    }

    @Override
    public void c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1340967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1340967);
            return;
        }

        player.c();
    }

    @Override
    public int C() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3797488) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3797488)).intValue() : player.C();
    }

    @Override
    public void release() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3780132)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3780132);
            return;
        }

        // Statistics are sent first, while errorCode and the frame totals still hold this
        // session's values and before the player and backend are released.
        reportPreviewSuccess();
        reportFrameLostRate();

        // player.b() runs before player.release(), and the backend is released last.
        player.b();
        player.release();
        backend.release();
        ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "release");
    }

    @Override
    public void setSurface(Surface surface) {
        Object[] objArr = {surface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13898713)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13898713);
            return;
        }

        // 首次设置surface时初始化播放器
        if (!surfaceInitialized) {
            // On the first call the player receives backend.getDuration() through seekToMillis
            // before the surface is attached, and getFrameCount is called with its result
            // discarded; later calls only swap the surface.
            player.seekToMillis(backend.getDuration());
            player.setSurface(surface);
            player.getFrameCount();
            // Set after the setup, so if a call above throws, the flag stays false and the next
            // call repeats the setup.
            surfaceInitialized = true;
        } else {
            player.setSurface(surface);
        }
    }

    @Override
    public void D(Surface surface, int width, int height) {
        Object[] objArr = {surface, Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16151178)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16151178);
            return;
        }

        player.D(surface, width, height);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Object[] objArr = {Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3235184)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3235184);
            return;
        }
        player.onSurfaceChanged(width, height);
    }

    @Override
    public void e(IVideoEditorPlayer.IEditorPlayerCallback cb) {
        // Stored without a redirect check; replacing it sends later events to the new callback,
        // and null stops forwarding.
        this.playerCallback = cb;
    }

    @Override
    public void init(ElsaInitConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1318456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1318456);
            return;
        }

        // Only the business id is read from config; it goes to the statistics object from
        // getInstance, which the report methods in this class also use.
        ElsaClipperStatistics.getInstance(appContext).setBusinessId(config.getBusinessId());
    }

    @Override
    public int addEffect(String name, ElsaEffectInfo effectParams) {
        Object[] objArr = {name, effectParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Effect and parameter changes go straight to the backend with no player call around them,
        // unlike the track edits.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11344167) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11344167)).intValue() : backend.addEffect(name, effectParams);
    }

    @Override
    public int updateEffect(String id, ElsaEffectInfo effectParams) {
        Object[] objArr = {id, effectParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10747355) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10747355)).intValue() : backend.updateEffect(id, effectParams);
    }

    @Override
    public void A(float left, float right) {
        Object[] objArr = {Float.valueOf(left), Float.valueOf(right)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3078153)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3078153);
            return;
        }

        player.A(left, right);
    }

    @Override
    public int a() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6108433) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6108433)).intValue() : player.a();
    }

    @Override
    public int b() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15737490) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15737490)).intValue() : player.b();
    }

    @Override
    public List<ElsaTrackInfo> getTrackList() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1714374) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1714374) : backend.getTrackList();
    }

    @Override
    public String getVersion() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        // Also read by composeWithConfig and, once, by getDefaultResolution to fill cacheKey.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13318924) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13318924) : backend.getVersion();
    }

    @Override
    public int setFloatParam(String paramKey, float value) {
        Object[] objArr = {paramKey, Float.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 836994) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 836994)).intValue() : backend.setFloatParam(paramKey, value);
    }

    @Override
    public int setResourcePath(String paramKey, String value) {
        Object[] objArr = {paramKey, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12483169)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12483169)).intValue();
        }

        // Works like insertTrack: pause, keep the position, change the resource, then seek
        // back and start again.
        player.C();
        int currentPos = player.getCurrentPosition();
        int result = backend.setResourcePath(paramKey, value);
        player.seekTo(currentPos);
        player.f();
        return result;
    }

    @Override
    public int setStringParam(String paramKey, String value) {
        Object[] objArr = {paramKey, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16308746) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16308746)).intValue() : backend.setStringParam(paramKey, value);
    }

    @Override
    public void G(float left, float top, float right, float bottom, int rect) {
        Object[] objArr = {Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom), Integer.valueOf(rect)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15740199)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15740199);
            return;
        }

        player.G(left, top, right, bottom, rect);
    }

    @Override
    public void g(IVideoEditorPlayer.PlayerScaleType type) {
        Object[] objArr = {type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9926216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9926216);
            return;
        }

        player.g(type);
    }

    @Override
    public int f() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10966819) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10966819)).intValue() : player.f();
    }

    @Override
    public boolean isPlaying() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14627219) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14627219)).booleanValue() : player.isPlaying();
    }

    @Override
    public int seekTo(int timeMs) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {Integer.valueOf(timeMs)};
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16776179) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16776179)).intValue() : player.seekTo(timeMs);
    }

    @Override
    public int getCurrentPosition() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15503273) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15503273)).intValue() : player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1581138) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1581138)).intValue() : player.getDuration();
    }

    @Override
    public void setLooping(boolean loop) {
        Object[] objArr = {Byte.valueOf(loop ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15951813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15951813);
            return;
        }

        player.setLooping(loop);
    }

    @Override
    public void stopCompose() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7823098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7823098);
            return;
        }

        // Stops the latest composer if one has been created; the background flush and release that
        // composeInternal queued for that job are not cancelled here.
        if (composer != null) {
            composer.stop();
        }
    }

    @Override
    public int moveClip(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo params) {
        Object[] objArr = {trackInfo, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3915522)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3915522)).intValue();
        }

        // Pauses only; no seek or restart follows the edit.
        player.C();
        return backend.moveClip(trackInfo, params);
    }

    @Override
    public void setConfig(Map<String, Integer> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15164826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15164826);
            return;
        }

        // Same order as updateTrack: C, read the position, edit, seek back; the backend's result
        // is not returned.
        player.C();
        int currentPos = player.getCurrentPosition();
        backend.setConfig(map);
        player.seekTo(currentPos);
    }

    @Override
    public void onPlayerPrepared() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5389140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5389140);
            return;
        }

        // Forwards only when a callback has been set through e; the event methods below follow the
        // same pattern.
        if (playerCallback != null) {
            playerCallback.onPlayerPrepared();
        }
    }

    @Override
    public void onPlayerCompleted() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12264005)) {
            // With a redirect, the else branch is skipped instead of returning, which has the same
            // effect as in the other event methods.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12264005);

        } else if (playerCallback != null) {
            playerCallback.onPlayerCompleted();
        }
    }

    @Override
    public void onPlayerStart() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6446119)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6446119);
            return;
        }

        if (playerCallback != null) {
            playerCallback.onPlayerStart();
        }
    }

    @Override
    public void onPlayerStop() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6222199)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6222199);
            return;
        }

        if (playerCallback != null) {
            playerCallback.onPlayerStop();
        }
    }

    @Override
    public void onPlayerPause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 59709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 59709);
            return;
        }

        if (playerCallback != null) {
            playerCallback.onPlayerPause();
        }
    }

    @Override
    public void onPlayerError(int errorCode) {
        Object[] objArr = {Integer.valueOf(errorCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8011367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8011367);
            return;
        }

        // Stored before forwarding, so the last error is kept even without a callback; release
        // reports it through reportPreviewSuccess.
        this.errorCode = errorCode;
        if (playerCallback != null) {
            playerCallback.onPlayerError(errorCode);
        }
    }

    @Override
    public void onPlayerSeekComplete(int currentPosition) {
        Object[] objArr = {Integer.valueOf(currentPosition)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6222965)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6222965);
            return;
        }

        if (playerCallback != null) {
            playerCallback.onPlayerSeekComplete(currentPosition);
        }
    }

    @Override
    public void onPlayerFreeze() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5247462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5247462);
            return;
        }

        if (playerCallback != null) {
            playerCallback.onPlayerFreeze();
        }

        // After forwarding, logs a line when the backend reports hardware decoding off.
        if (!backend.isHwDecodeEnabled()) {
            ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "EnableHWDecodec is false");
        }
    }

    @Override
    public void onPlayerLostFrame(int lostNum, int totalNum) {
        Object[] objArr = {Integer.valueOf(lostNum), Integer.valueOf(totalNum)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4967174)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4967174);
            return;
        }

        // Added before forwarding, so the totals grow even when no callback is set;
        // reportFrameLostRate divides the sums at release.
        lostFrameCount += lostNum;
        totalFrameCount += totalNum;
        if (playerCallback != null) {
            playerCallback.onPlayerLostFrame(lostNum, totalNum);
        }
    }

    @Override
    public void onPlayerFirstFrameRender(int costTime) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {Integer.valueOf(costTime)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7355357)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7355357);
            return;
        }

        // The render cost is logged here and passed on unchanged.
        ElsaLogger.info("ElsaClipper_", "ElsaClipperImpl", "first_frame_render cost time: " + costTime);
        if (playerCallback != null) {
            playerCallback.onPlayerFirstFrameRender(costTime);
        }
    }

    @Override
    public void onPlayerUnLocked() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12185523)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12185523);
            return;
        }
        // Nothing is recorded locally for this event; it is only forwarded.
        if (playerCallback != null) {
            playerCallback.onPlayerUnLocked();
        }
    }
}
