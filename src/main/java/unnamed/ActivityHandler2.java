/*
 * Base Handler for messages tied to a MerchantActivity. The activity is held only through a
 * WeakReference, and the final handleMessage passes each message to the subclass's processMessage
 * only while the activity is still reachable and not finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class ActivityHandler2 extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so queued messages do not keep the activity from being garbage collected.
     */
    public WeakReference<MerchantActivity> activityRef;

    public ActivityHandler2(MerchantActivity activity) {

        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 10389239)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 10389239);
            return;

        }
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {

        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 4959715)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 4959715);
            return;

        }
        MerchantActivity activity = activityRef.get();

        // Once the activity is collected or finishing, removeCallbacksAndMessages(null) clears
        // every queued message and runnable on this handler, so anything still queued is dropped
        // rather than processed.
        if (activity != null && !activity.isFinishing()) {
            processMessage(msg);
        } else {
            removeCallbacksAndMessages(null);
        }

    }

    /**
     * Implement this handler. Note that the handler's {@link #handleMessage(Message)} call is already check for null activity reference.
     *
     * @param msg - message.
     */
    public abstract void processMessage(Message msg);
}
