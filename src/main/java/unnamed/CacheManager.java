package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each operation object is created once and reused by every call, so each method overwrites that
 * object's settings and then executes it.
 */
public class CacheManager {

    private static volatile CacheManager instance;
    private final boolean async;
    private final Context context;
    private ScheduledExecutorService executor;
    private final ResourceLoader3 loader;
    private final ClearCacheOp clearCacheOp;
    private final EntryOp entryOp;

    private final PlaylistOp playlistOp;
    private final SegmentOp segmentOp;
    private final SubtitleOp subtitleOp;

    public CacheManager(Context context, boolean useExecutor) {
        this(context, useExecutor, true);
    }

    public CacheManager(Context context, boolean useExecutor, boolean async) {
        // Holds the application context so a long-lived instance does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.loader = new ResourceLoader3(this.context);
        if (useExecutor) {
            // Without an executor this field stays null, and null is passed to every operation and
            // RequestBuilder.
            this.executor = (ScheduledExecutorService) ExecutorProvider.getExecutor();
        }
        this.async = async;
        // All five operations share one loader, one executor and one async flag.
        this.clearCacheOp = new ClearCacheOp(this.context, this.loader, this.executor, async);
        this.entryOp = new EntryOp(this.context, this.loader, this.executor, async);
        this.playlistOp = new PlaylistOp(this.context, this.loader, this.executor, async);
        this.segmentOp = new SegmentOp(this.context, this.loader, this.executor, async);
        this.subtitleOp = new SubtitleOp(this.context, this.loader, this.executor, async);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance, which
     * always has an executor and async set to true.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context, true);
                }
            }
        }
        return instance;
    }

    public Result2<String> fetchResource(String group, String name, String path, File file) {
        return this.loader.load(group, name, path, file);
    }

    /**
     * Reaches only the five shared operations; removeFile, replaceFile and removeByIds build a
     * fresh RequestBuilder, so this flag does not apply to them.
     */
    public void setEnabled(boolean enabled) {
        this.clearCacheOp.setEnabled(enabled);
        this.entryOp.setEnabled(enabled);
        this.playlistOp.setEnabled(enabled);
        this.subtitleOp.setEnabled(enabled);
        this.segmentOp.setEnabled(enabled);
    }

    /**
     * RequestBuilder modes used here: 0 by path, 1 by ids, 2 with a replacement.
     */
    public boolean removeFile(String path) {
        RequestBuilder requestBuilder = new RequestBuilder(this.context, this.executor, this.async);
        requestBuilder.setMode(0);
        requestBuilder.setPath(path);
        return requestBuilder.execute();
    }

    public boolean replaceFile(String path, String replacement) {
        RequestBuilder requestBuilder = new RequestBuilder(this.context, this.executor, this.async);
        requestBuilder.setMode(2);
        requestBuilder.setReplacement(replacement);
        requestBuilder.setPath(path);
        return requestBuilder.execute();
    }

    public boolean addItem(String group, String name, String path) {
        this.clearCacheOp.setGroup(group);
        this.clearCacheOp.setName(name);
        this.clearCacheOp.setPath(path);
        return this.clearCacheOp.execute();
    }

    /**
     * Forced is not set here, so the playlist operation keeps the value from the last addWithLimit
     * or addWithFlag call.
     */
    public boolean addSegment(String group, String name, String path, String extra) {
        this.playlistOp.setGroup(group);
        this.playlistOp.setName(name);
        this.playlistOp.setPath(path);
        this.playlistOp.setExtra(extra);
        this.playlistOp.setMode(2);
        return this.playlistOp.execute();
    }

    /**
     * Unlike addSegment (mode 2) and addWithFlag (mode 3), the caller chooses the playlist mode.
     */
    public boolean addWithLimit(String group, String name, String path, String extra, int mode, boolean forced) {
        this.playlistOp.setGroup(group);
        this.playlistOp.setName(name);
        this.playlistOp.setPath(path);
        this.playlistOp.setExtra(extra);
        this.playlistOp.setMode(mode);
        this.playlistOp.setForced(forced);
        return this.playlistOp.execute();
    }

    /**
     * Segment operation modes: 0 here, 1 in updateWithPriority, 2 in removeTarget, 3 in
     * clearTarget.
     */
    public boolean addWithPriority(String group, String name, String path, String target, String extra) {
        this.segmentOp.setGroup(group);
        this.segmentOp.setName(name);
        this.segmentOp.setPath(path);
        this.segmentOp.setTarget(target);
        this.segmentOp.setMode(0);
        this.segmentOp.setExtra(extra);
        return this.segmentOp.execute();
    }


    public boolean addWithFlag(String group, String name, String path, String extra, boolean forced) {
        this.playlistOp.setGroup(group);
        this.playlistOp.setName(name);
        this.playlistOp.setPath(path);
        this.playlistOp.setExtra(extra);
        this.playlistOp.setMode(3);
        this.playlistOp.setForced(forced);
        return this.playlistOp.execute();
    }

    public boolean removeByIds(String path, int... ids) {
        RequestBuilder requestBuilder = new RequestBuilder(this.context, this.executor, this.async);
        requestBuilder.setIds(ids);
        requestBuilder.setPath(path);
        requestBuilder.setMode(1);
        return requestBuilder.execute();
    }

    public boolean addEntry(String group, String name, String path) {
        this.entryOp.setGroup(group);
        this.entryOp.setName(name);
        this.entryOp.setPath(path);
        return this.entryOp.execute();
    }

    /**
     * Extra is not set here, so the segment operation keeps the extra from its previous call.
     */
    public boolean removeTarget(String group, String name, String path, String target) {
        this.segmentOp.setGroup(group);
        this.segmentOp.setName(name);
        this.segmentOp.setPath(path);
        this.segmentOp.setTarget(target);
        this.segmentOp.setMode(2);
        return this.segmentOp.execute();
    }

    public boolean updateWithPriority(String group, String name, String path, String target, String extra) {
        this.segmentOp.setGroup(group);
        this.segmentOp.setName(name);
        this.segmentOp.setPath(path);
        this.segmentOp.setTarget(target);
        this.segmentOp.setMode(1);
        this.segmentOp.setExtra(extra);
        return this.segmentOp.execute();
    }

    public boolean clearTarget(String group, String name, String path, String target) {
        this.segmentOp.setGroup(group);
        this.segmentOp.setName(name);
        this.segmentOp.setPath(path);
        this.segmentOp.setTarget(target);
        this.segmentOp.setMode(3);
        return this.segmentOp.execute();
    }

    /**
     * Subtitle operation modes mirror the segment ones: 0 here, 1 in updateSubtitle, 2 in
     * removeSubtitle.
     */
    public boolean addSubtitle(String group, String name, String path, String target, String extra) {
        this.subtitleOp.setGroup(group);
        this.subtitleOp.setName(name);
        this.subtitleOp.setPath(path);
        this.subtitleOp.setTarget(target);
        this.subtitleOp.setMode(0);
        this.subtitleOp.setExtra(extra);
        return this.subtitleOp.execute();
    }

    public boolean removeSubtitle(String group, String name, String path, String target) {
        this.subtitleOp.setGroup(group);
        this.subtitleOp.setName(name);
        this.subtitleOp.setPath(path);
        this.subtitleOp.setTarget(target);
        this.subtitleOp.setMode(2);
        return this.subtitleOp.execute();
    }

    public boolean updateSubtitle(String group, String name, String path, String target, String extra) {
        this.subtitleOp.setGroup(group);
        this.subtitleOp.setName(name);
        this.subtitleOp.setPath(path);
        this.subtitleOp.setTarget(target);
        this.subtitleOp.setMode(1);
        this.subtitleOp.setExtra(extra);
        return this.subtitleOp.execute();
    }

}
