package unnamed;

import android.app.Activity;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the touch events of an activity to the listeners added for it, before the activity
 * dispatches them. The first listener of an activity wraps its window's callback; the listeners
 * go away with the activity.
 */
public class ActivityTouchDispatcher {

    private static final ActivityTouchDispatcher INSTANCE = new ActivityTouchDispatcher();

    private final Map<Activity, List<ActivityTouchListener>> listeners = new WeakHashMap<>();

    private ActivityTouchDispatcher() {
    }

    public static ActivityTouchDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Activity activity, ActivityTouchListener listener) {
        if (activity == null || listener == null || activity.getWindow() == null) {
            return;
        }
        List<ActivityTouchListener> activityListeners;
        synchronized (listeners) {
            activityListeners = listeners.get(activity);
            if (activityListeners == null) {
                activityListeners = new CopyOnWriteArrayList<>();
                listeners.put(activity, activityListeners);
            }
        }
        activityListeners.add(listener);
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        if (!(callback instanceof TouchCallback) && callback != null) {
            window.setCallback(new TouchCallback(callback, activity));
        }
    }

    private void dispatch(Activity activity, MotionEvent event) {
        List<ActivityTouchListener> activityListeners;
        synchronized (listeners) {
            activityListeners = listeners.get(activity);
        }
        if (activityListeners != null) {
            for (ActivityTouchListener listener : activityListeners) {
                listener.onTouch(activity, event);
            }
        }
    }

    /** The window callback of an activity with touch listeners. */
    private static final class TouchCallback extends WindowCallbackWrapper {
        private final WeakReference<Activity> activityRef;

        TouchCallback(Window.Callback wrapped, Activity activity) {
            super(wrapped);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            Activity activity = activityRef.get();
            if (activity != null) {
                getInstance().dispatch(activity, event);
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
