package unnamed;

import android.app.Activity;

import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.lang.ref.WeakReference;

/**
 * Passes a share's result on to the caller's listener while the activity that started the share is
 * still there; a result that comes back after that activity finished is dropped.
 */
public class ShareListenerWrapper implements OnShareListener {

    private final WeakReference<Activity> activityRef;
    private final OnShareListener listener;

    public ShareListenerWrapper(Activity activity, OnShareListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void share(IShareBase.ShareType shareType, ShareStatus shareStatus) {
        Activity activity = activityRef.get();
        if (listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        listener.share(shareType, shareStatus);
    }
}
