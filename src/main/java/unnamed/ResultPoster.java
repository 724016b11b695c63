package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts API results to the main thread.
 */
public class ResultPoster extends Handler {
    public ResultPoster() {
        super(Looper.getMainLooper());
    }
}
