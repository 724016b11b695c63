package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of FragmentFpsCallback listeners: the page and fragment events of the activities
 * are handed to each of them, in the order they registered.
 */
public class ListenerRegistry4 {

    private static final ListenerRegistry4 INSTANCE = new ListenerRegistry4();

    private final List<FragmentFpsCallback> callbacks = new CopyOnWriteArrayList<>();

    private ListenerRegistry4() {
    }

    public static ListenerRegistry4 getInstance() {
        return INSTANCE;
    }

    /** Registers callback once; a second registration of it is ignored. */
    public void register(FragmentFpsCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void onPageCreated(Activity activity, Object page, Object pageUUID) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onPageCreated(activity, page, pageUUID);
        }
    }

    public void onPageResumedWithObject(Activity activity, Object page, Object pageUUID) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onPageResumedWithObject(activity, page, pageUUID);
        }
    }

    public void onPageDestroyed(Activity activity, Object page) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onPageDestroyed(activity, page);
        }
    }

    public void onFragmentChanged(Object fragment) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onFragmentChanged(fragment);
        }
    }

    public void onFragmentHidden(Activity activity, Object fragment, Object pageUUID) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onFragmentHidden(activity, fragment, pageUUID);
        }
    }

    public void onFragmentPaused(Activity activity, Object fragment) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onFragmentPaused(activity, fragment);
        }
    }

    public void onFragmentReplaced(Activity activity, Object fragment, Object pageUUID) {
        for (FragmentFpsCallback callback : callbacks) {
            callback.onFragmentReplaced(activity, fragment, pageUUID);
        }
    }
}
