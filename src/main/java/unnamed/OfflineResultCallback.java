/*
 * Adapter that turns a RecceOfflineFile load result into a call to
 * RecceInstanceManager.reportOfflineFileCheck. It carries the manager, loader and context captured
 * when it was created.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.recce.offline.RecceOfflineFile;

final class OfflineResultCallback implements RecceOfflineFile.LoadListener {

    private final RecceInstanceManager manager;

    private final RecceOfflineFile loader;

    private final Context context;

    private OfflineResultCallback(RecceInstanceManager manager, RecceOfflineFile loader, Context context) {
        this.manager = manager;
        this.loader = loader;
        this.context = context;
    }

    public static RecceOfflineFile.LoadListener create(RecceInstanceManager manager, RecceOfflineFile loader, Context context) {
        return new OfflineResultCallback(manager, loader, context);
    }

    /**
     * The flag passes through as is; true here means the load failed.
     */
    @Override
    public void onResult(boolean fail) {
        RecceInstanceManager.reportOfflineFileCheck(manager, loader, context, fail);
    }
}
