package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Process-wide bus of the monitoring code. Events posted here go on to the subscribers of
 * EventBus2, which observe them by type. It also finds the page object of an activity: the
 * object that tells the page's tags (a TagsProvider), which is the activity itself or else its
 * resumed, visible fragment.
 */
public class EventBus3 {
    private static volatile EventBus3 instance;

    public static EventBus3 getInstance() {
        if (instance == null) {
            synchronized (EventBus3.class) {
                if (instance == null) {
                    instance = new EventBus3();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        if (event != null) {
            EventBus2.getInstance().emit(event);
        }
    }

    public Object findPageObject(Activity activity) {
        if (activity instanceof TagsProvider) {
            return activity;
        }
        if (activity instanceof FragmentActivity) {
            try {
                List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof TagsProvider && fragment.isResumed() && fragment.getUserVisibleHint()) {
                            return fragment;
                        }
                    }
                }
            } catch (Exception e) {
                // The fragment manager may refuse once the activity is destroyed: no page then.
            }
        }
        return null;
    }
}
