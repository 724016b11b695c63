package unnamed;

import android.content.Intent;

/**
 * The container module that follows the page's lifecycle (KnbModuleType.KNB_LIFECYCLE). It is told
 * when the page starts another activity, so that the page gets its disappear event once the
 * container goes away.
 */
public interface LifecycleModule extends KnbModule {
    void onNewIntent(Intent intent);

    /** The page started an activity with this intent. */
    default void onStartActivity(Intent intent) {
        onNewIntent(intent);
    }
}
