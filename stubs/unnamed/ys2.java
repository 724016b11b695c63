// Stand-in for the image engine of the Picasso library fork (outside code, not served), as the app
// calls it: its memory cache, which is the Picasso stand-in's cache of decoded bitmaps, and its request entry E().
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.squareup.picasso.Picasso;

public class ys2 {
    private static volatile ys2 instance;

    private final Picasso picasso;

    private ys2(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The engine of this application. */
    public static ys2 j(Context context) {
        if (instance == null) {
            synchronized (ys2.class) {
                if (instance == null) {
                    instance = new ys2(Picasso.with(context));
                }
            }
        }
        return instance;
    }

    /** The loader to start a request with (the fork's request entry). */
    public static Picasso E(Context context) {
        return Picasso.with(context);
    }

    /** Drops every decoded bitmap held in memory. */
    public void i() {
        picasso.e();
    }

    /** Answers the system's request to trim memory: from TRIM_MEMORY_UI_HIDDEN on, the memory cache is dropped. */
    public void B(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            picasso.e();
        }
    }
}
