package unnamed;

import android.content.Context;

/**
 * The page a Picasso module method runs for, as the script engine hands it in: its Android
 * context and its ids. {@link ControllerRegistry} finds one by id.
 */
public interface ModuleContext {
    Context getContext();

    /** The id of the page's controller. */
    String getId();

    /** The id of the script context the page runs in. */
    String getContextId();

    String getHostId();

    String getPageId();

    /** Runs the task on the page's UI thread. */
    void post(Runnable runnable);
}
