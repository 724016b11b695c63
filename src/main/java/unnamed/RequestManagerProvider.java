package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.meituan.android.privacy.locate.lifecycle.SupportRequestManagerFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds or adds the one headless SupportRequestManagerFragment of a fragment manager, so that
 * location work can follow its host's lifecycle.
 */
public class RequestManagerProvider {
    public static final String FRAGMENT_TAG = "com.meituan.android.privacy.locate.lifecycle.manager";
    private static final RequestManagerProvider INSTANCE = new RequestManagerProvider();

    /** Fragments added but not yet attached, so a second call before the commit runs finds them. */
    private final Map<FragmentManager, SupportRequestManagerFragment> pending = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RequestManagerProvider getInstance() {
        return INSTANCE;
    }

    public SupportRequestManagerFragment fragmentFor(final FragmentManager fm) {
        SupportRequestManagerFragment current = (SupportRequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pending.get(fm);
            if (current == null) {
                current = new SupportRequestManagerFragment();
                pending.put(fm, current);
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pending.remove(fm);
                    }
                });
            }
        }
        return current;
    }
}
