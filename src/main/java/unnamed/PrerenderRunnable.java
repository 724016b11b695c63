package unnamed;

import com.meituan.android.knb.common.KnbLog;

/**
 * A prerender step posted for later, named by its task (the page's url set id). A failing step is
 * logged, not thrown.
 */
public abstract class PrerenderRunnable implements Runnable {
    public final String taskId;

    public PrerenderRunnable(String taskId) {
        this.taskId = taskId;
    }

    public abstract void onExecute();

    @Override
    public void run() {
        try {
            onExecute();
        } catch (Exception e) {
            KnbLog.exception("knb_core", "KnbPrerenderManager", "prerender task failed: " + taskId, e);
        }
    }
}
