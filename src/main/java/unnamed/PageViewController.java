/*
 * Implements IPage by taking the page path from a weakly held KnbHost and managing one overlay
 * view of type 1 in the host activity's content root. showView attaches the view if it has no
 * parent, makes it visible and remembers it. findView returns the remembered view, and hideView
 * detaches and forgets it. The view factory methods return null, and types other than 1 are
 * ignored by show and hide.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msi.page.IPage;

import java.lang.ref.WeakReference;

public class PageViewController implements IPage {

    static {
        com.meituan.android.paladin.a.c(-2754794270721905337L);
    }

    /**
     * Held weakly, so the page can be collected while this controller lives.
     */
    public WeakReference<KnbHost> pageRef;
    public ActivityHost host;
    public View contentView;

    public PageViewController(ActivityHost activityHost, WeakReference<KnbHost> ref) {
        this.pageRef = ref;
        this.host = activityHost;
    }

    @Override
    public String getPagePath() {
        KnbHost page = pageRef.get();
        // Gives an empty path once the page has been collected.
        return page == null ? "" : page.getCurrentUrl();
    }

    @Override
    public ElsaViewOperations getViewGroup() {
        return null;
    }

    @Override
    public PageComponentHost getKeyBoard() {
        return null;
    }

    @Override
    public View getAndCreateView(int viewType, String className, ViewChangeListener listener) {
        return null;
    }

    @Override
    public void hideView(int viewType, View view, a listener) {
        // Removes the stored contentView and ignores the view argument.
        if (viewType == 1) {
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentView = null;
            }
        }
    }

    @Override
    public void showView(int viewType, View view, a listener) {
        if (viewType != 1) {
            return;
        }
        // If the host, activity or window is missing, nothing is shown and contentView keeps its
        // old value.
        if (host != null && host.getActivity() != null && host.getActivity().getWindow() != null) {
            ViewGroup rootView = host.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            // ViewGroup.addView throws if the child already has a parent, so only unattached views
            // are added.
            if (view.getParent() == null) {
                rootView.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            contentView = view;
        }
    }

    @Override
    public View findView(int viewType, a listener) {
        // Returns the shown view for any viewType, or null before showView or after hideView.
        return contentView;
    }
}
