package unnamed;

import android.net.Uri;

/**
 * Loads the text a Uri names and hands it to a FetchListener; cancel forgets a listener that no
 * longer wants the answer.
 */
public interface Fetcher {

    void load(Uri uri, FetchListener listener);

    void cancel(FetchListener listener);
}
