package unnamed;

import android.app.Activity;

import com.sankuai.merchant.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open activities of the sign-in and settle-in flows so that they can be closed once an
 * account is registered, and answers the ids of the signed-in account.
 */
public class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && indexOf(activity) < 0) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public synchronized void removeActivity(Activity activity) {
        int i = indexOf(activity);
        if (i >= 0) {
            activities.remove(i);
        }
    }

    /** Closes the open screens of the sign-in flow after a registration went through. */
    public void onRegistered() {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next().get();
                if (activity == null || activity.isFinishing()) {
                    it.remove();
                } else if (UserManager.getLoginActivityWhitelist().contains(activity.getClass().getName())) {
                    it.remove();
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    public String getMtUserId() {
        return UserManager.getInstance().getAccountId();
    }

    public String getPdUserId() {
        return UserManager.getInstance().getToken();
    }

    private int indexOf(Activity activity) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }
}
