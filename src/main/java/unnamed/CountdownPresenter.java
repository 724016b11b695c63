/*
 * Runs a bitmap recognition with a ten-second limit and reports the outcome to a
 * DishActionCallback view through posted tasks. recognize resets the view, restarts the timer and
 * hands the bitmap to RecognitionHelper along with a callback that holds the activity weakly.
 * Whichever comes first ends the wait. If the timer finishes, it cancels recognition and posts
 * onConfirm and then onClose. If a result reaches a live activity, it posts onConfirm and stops
 * the timer; it then posts onCancel for an empty result, or passes a non-empty one to the listener
 * and posts onRetry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class CountdownPresenter extends ViewProxy<DishActionCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5065341489891081140L);
    }

    /**
     * Only the latest timer is kept. recognize cancels the previous one before creating a new one,
     * so an older countdown cannot fire during a newer request.
     */
    public CountDownTimer timer;


    private void startTimer(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 15885879)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 15885879);
            return;
        }
        // The tick interval is 1000 ms, but onTick does nothing; only onFinish has an effect.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // On timeout, the pending recognition is cancelled and the view gets the same
                // onConfirm a result would trigger, followed by onClose.
                RecognitionHelper.cancel();
                refreshView();
                resetView();
            }
        };
        timer.start();
    }

    private void refreshView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4291159)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4291159);
            return;
        }
        // getView is checked when posting and called again when the Runnable runs.
        if (getView() == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                getView().onConfirm();
            }
        });
    }

    /**
     * Posts onClose. Only the timeout path uses it.
     */
    private void resetView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11691735)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11691735);
            return;
        }
        if (getView() == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                getView().onClose();
            }
        });
    }

    /**
     * Posts onReset. recognize calls it first, clearing the outcome of any earlier attempt.
     */
    private void clearView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6511405)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6511405);
            return;
        }
        if (getView() == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                getView().onReset();
            }
        });
    }

    /**
     * Posts onCancel. It is used when a result arrives with no content.
     */
    private void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8039797)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8039797);
            return;
        }
        if (getView() == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                getView().onCancel();
            }
        });
    }

    /**
     * Posts onRetry. It is used after a non-empty result has been handed to the listener.
     */
    private void showView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9232469)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9232469);
            return;
        }
        if (getView() == null) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                getView().onRetry();
            }
        });
    }

    /**
     * Does nothing before the first recognize. A cancelled CountDownTimer does not call onFinish.
     */
    public void cancelTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14991512)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14991512);
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The timer is started before the request. This way, a callback that arrives at once, even
     * synchronously, still finds a timer to cancel.
     */
    public void recognize(Bitmap bitmap, ResultListener listener) {
        if (PatchProxy.isSupport(new Object[]{bitmap, listener}, this, changeQuickRedirect, 4326358)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, listener}, this, changeQuickRedirect, 4326358);
            return;
        }
        clearView();
        cancelTimer();
        // 10 * 1000 = 10,000 ms, passed to CountDownTimer as milliseconds.
        startTimer(10 * 1000);
        RecognitionHelper.recognize(bitmap, new ActivityResultCallback(getActivity(), listener));
    }

    public CountdownPresenter(DishActionCallback callback) {
        super(callback);
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 5324366)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 5324366);
            return;
        }
    }

    private class ActivityResultCallback implements RecognitionHelper.RecognitionCallback {

        /**
         * The weak reference stops a pending recognition from keeping the activity alive.
         */
        public WeakReference<FragmentActivity> activityRef;
        public ResultListener listener;

        public ActivityResultCallback(FragmentActivity activity, ResultListener listener) {
            if (PatchProxy.isSupport(new Object[]{CountdownPresenter.this, activity, listener}, this, changeQuickRedirect, 6364597)) {
                PatchProxy.accessDispatch(new Object[]{CountdownPresenter.this, activity, listener}, this, changeQuickRedirect, 6364597);
                return;
            }
            activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        @Override
        public void onResult(ExecutionResult result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 9815095)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 9815095);
                return;
            }
            FragmentActivity activity = activityRef.get();

            // A dropped result leaves the timer running, so onFinish still fires later and posts
            // onConfirm and onClose.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // onConfirm is posted for every result that gets past the activity check, before its
            // content is examined.
            refreshView();
            cancelTimer();

            // A null result, or null or empty content, counts as a failure: onCancel is posted and
            // the listener is not called.
            if (result == null || TextUtils.isEmpty(result.getContent())) {
                updateView();
                return;
            }

            // The listener runs synchronously here, before onRetry is posted.
            if (listener != null) {
                listener.onResultReady(result);
            }
            showView();
        }
    }

}
