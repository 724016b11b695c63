/*
 * Abstract base for page-change callbacks whose three hooks have empty bodies, so a subclass
 * overrides only the events it needs.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPageSelected(int state, int curPos, int start, int end) {
    }

    public void onStateChanged(int state, int curPos, int start, int end) {
    }

    public void onScrolled(int curPos, int offset, boolean reachPage, boolean reachEnd) {
    }
}
