package unnamed;

import android.app.Activity;

/**
 * Hears of the pages inside an activity, through ListenerRegistry4: page objects (fragments, or
 * the pages of a container) created, brought to the front or gone, where pageUUID identifies the
 * page object across those events; and the fragments shown as the page changing, hidden, paused
 * or replaced. A listener implements the events it needs; the others do nothing.
 */
public interface FragmentFpsCallback {

    default void onPageCreated(Activity activity, Object page, Object pageUUID) {
    }

    default void onPageResumedWithObject(Activity activity, Object page, Object pageUUID) {
    }

    default void onPageDestroyed(Activity activity, Object page) {
    }

    /** The fragment shown as the activity's page is now fragment. */
    default void onFragmentChanged(Object fragment) {
    }

    default void onFragmentHidden(Activity activity, Object fragment, Object pageUUID) {
    }

    default void onFragmentPaused(Activity activity, Object fragment) {
    }

    /** fragment was replaced by another one. */
    default void onFragmentReplaced(Activity activity, Object fragment, Object pageUUID) {
    }
}
