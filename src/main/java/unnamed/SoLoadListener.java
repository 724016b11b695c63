package unnamed;

import com.meituan.android.recce.so.RecceSoManager;

/**
 * Hands RecceSoManager's load result to RecceInstanceManager.onSoLoadEnd with the load's start time.
 */
final class SoLoadListener implements RecceSoManager.SoLoadCallback {
    private final RecceInstanceManager manager;
    private final long start;
    private final RecceInstanceManager.SoLoadCallback callback;

    private SoLoadListener(RecceInstanceManager manager, long start, RecceInstanceManager.SoLoadCallback callback) {
        this.manager = manager;
        this.start = start;
        this.callback = callback;
    }

    public static RecceSoManager.SoLoadCallback create(RecceInstanceManager manager, long start, RecceInstanceManager.SoLoadCallback callback) {
        return new SoLoadListener(manager, start, callback);
    }

    @Override
    public void onResult(boolean success, RecceSoManager.SoType soType, String message) {
        RecceInstanceManager.onSoLoadEnd(manager, start, callback, success, soType, message);
    }
}
