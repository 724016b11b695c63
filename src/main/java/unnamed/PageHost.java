package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The page a Picasso module acts on (navigation, dialogs, requests), as the script engine hands it
 * in: its context, ids and the intent that opened it.
 */
public interface PageHost {
    Context getContext();

    String getId();

    String getPageId();

    Intent getIntent();

    /** Whether the page is shown inside another page rather than as a page of its own. */
    boolean isEmbedded();
}
