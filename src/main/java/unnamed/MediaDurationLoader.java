package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Reads a video's duration from the file on an executor, stores it on the item (marking it
 * loaded, found or not) and tells the listener on the main thread. A load already running for
 * an item is not started again.
 */
public class MediaDurationLoader {

    public interface DurationListener {
        void onDurationReady(ImageItem2 item);
    }

    private final Context context;
    private final Executor executor;
    private final DurationListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<ImageItem2> loading = Collections.synchronizedSet(new HashSet<ImageItem2>());

    public MediaDurationLoader(Context context, Executor executor, DurationListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executor = executor;
        this.listener = listener;
    }

    public void loadDuration(final ImageItem2 item) {
        if (item == null || !loading.add(item)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long duration = readDuration(item);
                if (duration >= 0) {
                    item.duration = duration;
                }
                item.durationLoaded = true;
                loading.remove(item);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDurationReady(item);
                        }
                    }
                });
            }
        });
    }

    /** The duration in milliseconds, or -1 when the file can't be read. */
    private long readDuration(ImageItem2 item) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String contentUri = item.getContentUrl();
            if (!TextUtils.isEmpty(contentUri)) {
                retriever.setDataSource(context, android.net.Uri.parse(contentUri));
            } else if (!TextUtils.isEmpty(item.getPath())) {
                retriever.setDataSource(item.getPath());
            } else {
                return -1;
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(value) ? -1 : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
