/*
 * Base for loaders that produce a thumbnail list and individual bitmaps by integer id, reporting
 * results through Callback2. Subclasses implement loadList and fetchThumbnail and share the cache,
 * id set and handler set up here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ThumbnailLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an id to its loaded bitmap.
     */
    public HashMap<Integer, Bitmap> thumbnailCache;
    /**
     * Set of ids; adding the same id twice leaves a single entry.
     */
    public HashSet<Integer> pendingIds;
    public Handler handler;
    public Callback2 callback;

    public interface Callback2 {
        void onFetchThumbnailListComplete();

        void onFetchThumbnailComplete(int group, Bitmap groupThumbnail);

        void onFetchThumbnailFailed(int i);
    }

    public ThumbnailLoader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8088484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8088484);
            return;
        }
        this.thumbnailCache = new HashMap();
        this.pendingIds = new HashSet();
        // Handler() binds to the constructing thread's Looper, so the loader must be created on a
        // thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    public abstract void loadList();

    public abstract Bitmap fetchThumbnail(int i);
}
