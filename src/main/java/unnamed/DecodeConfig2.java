/*
 * Keeps a source, a pool and a Glide decode format fixed at construction, with a Handler bound to
 * the main Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

public final class DecodeConfig2 {

    static {
        com.meituan.android.paladin.a.c(-3936840517774468818L);
    }

    private final nv pool;

    private final a66 source;

    private final DecodeFormat format;
    /**
     * Bound to the main Looper when built, so anything posted through it runs on the UI thread
     * whichever thread constructed this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DecodeConfig2(a66 source, nv pool, DecodeFormat format) {
        this.source = source;
        this.pool = pool;
        this.format = format;
    }
}
