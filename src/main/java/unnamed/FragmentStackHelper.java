/*
 * Wraps one FragmentManager and one container id to push fragments onto the back stack and pop
 * them off. Both push methods replace whatever is in the container, tag the fragment with the
 * given name and name the back stack entry after the fragment's simple class name, so
 * popBackStackByName must be given that class name. popBackStack and popBackStackByName refuse to
 * remove the only remaining entry.
 */
package unnamed;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;

/**
 * Fragment堆栈工具
 *       1.使用FragmentTransaction
 */
public class FragmentStackHelper {
    public FragmentManager fragmentManager;
    public int containerId;

    public FragmentStackHelper(FragmentManager fragmentManger, int containerId) {

        this.fragmentManager = fragmentManger;
        this.containerId = containerId;

    }

    /**
     * A null or empty tag returns null without asking the manager.
     */
    public Fragment findFragment(String tagName) {
        if (TextUtils.isEmpty(tagName)) {
            return null;
        } else {
            return fragmentManager.findFragmentByTag(tagName);
        }
    }

    public boolean popBackStack() {
        if (fragmentManager != null) {
            int count = fragmentManager.getBackStackEntryCount();
            // With a count of 1 or less, popBackStack() is never called and false is returned, so the last
            // entry stays put.
            if (count <= 1) {
                return false;
            } else {
                fragmentManager.popBackStack();
                return true;

            }
        } else {
            return false;
        }
    }

    /**
     * Returns false only for a null manager or exactly one entry; with zero entries, or two or
     * more, it goes on to popBackStackTo.
     */
    public boolean popBackStackByName(String name) {
        if (fragmentManager != null) {
            int count = fragmentManager.getBackStackEntryCount();
            if (count == 1) {
                return false;
            } else {
                // The flag 0 leaves out POP_BACK_STACK_INCLUSIVE, so the entries above the named
                // one are popped and the named entry itself stays.
                return this.popBackStackTo(name, 0);
            }
        } else {
            return false;
        }
    }

    public void replaceFragment(Fragment fragment, String fragmentName) {
        if (fragmentManager != null) {
            // From API 29 on, the four custom animations are left out. Otherwise the chain is the
            // same. fragmentName is the fragment's tag, and the simple class name names the back stack entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fragmentManager.beginTransaction().replace(containerId, fragment, fragmentName).addToBackStack(fragment.getClass().getSimpleName()).commit();
            } else {
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fragment_right_enter_anim, R.anim.fragment_left_exit_anim,
                                R.anim.fragment_left_enter_anim, R.anim.fragment_right_exit_anim)
                        .replace(containerId, fragment, fragmentName).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        }
    }

    /**
     * 与replaceFragment仅仅存在动画上的区别
     */
    public void addFragment(Fragment fragment, String fragmentName) {
        if (fragmentManager != null) {
            // Performs replace, not add, just as replaceFragment does, but without custom
            // animations on any API level.
            fragmentManager.beginTransaction().replace(containerId, fragment, fragmentName).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Returns true whether or not an entry with this name exists;
     * FragmentManager.popBackStack(String, int) only queues the pop, so it has not yet happened
     * when this returns.
     */
    public boolean popBackStackTo(String name, int inclusive) {
        fragmentManager.popBackStack(name, inclusive);
        return true;
    }

}
