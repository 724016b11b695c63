/*
 * Shows a separate page, built as a fragment from a URL, inside a frame view that sits in a React
 * view tree. Setting a URL drops the current fragment and builds a new one, choosing the class
 * from the URL's query. The fragment is added to this view's id through the fragment manager of
 * the scene that owns the enclosing React root. If that scene cannot be reached yet, pendingAttach
 * is set and the attach listener retries when the view reaches a window. The layout overrides post
 * a runnable that measures and lays out the view at its current size.
 */
package com.dianping.mrn.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public class PageContainerView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8781620340449797285L);
    }

    /**
     * Fragment variant used when the URL asks for a transparent page or no loading indicator.
     */
    public static class NoLoadingMRNFragment extends MRNBaseFragment {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns an empty FrameLayout, so nothing visible shows while the page loads; when
         * PatchProxy reports support the call is handed to it instead.
         */
        @Override
        public View createProgressView(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2092026)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2092026);
            }
            FrameLayout container = new FrameLayout(context);
            return container;
        }
    }

    /**
     * Set only by the ThemedReactContext constructor; while it is null, setPageUrl(String) does
     * nothing and the layout overrides post no runnable.
     */
    public ThemedReactContext reactContext;
    public String pageUrl;
    /**
     * The fragment currently owned by this view, built by createFragment and removed by
     * detachFragment before each replacement.
     */
    public Fragment fragment;

    // Set when the fragment could not be attached yet; retried once the view is attached to a window.
    public boolean pendingAttach = false;

    // Re-measures and lays out this view at its current size.
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Calls the superclass method directly, because this class's forceLayout would post
            // this same runnable again.
            PageContainerView.super.forceLayout();
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * Only attachment matters here: detaching does not clear pendingAttach or remove the fragment.
     */
    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Clearing the flag first lets attachFragment set it again if the scene is still not
            // reachable.
            if (pendingAttach) {
                pendingAttach = false;
                attachFragment();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    /**
     * Only this constructor stores the context and registers the attach listener; the other
     * constructors leave both undone.
     */
    public PageContainerView(@NonNull ThemedReactContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 10413744)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 10413744);
            return;
        }
        this.reactContext = reactContext;
        addOnAttachStateChangeListener(attachListener);
    }

    public PageContainerView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6158752)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6158752);
            return;
        }
    }

    public PageContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 9004047)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 9004047);
            return;
        }
    }

    public PageContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 14177094)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 14177094);
            return;
        }
    }

    /**
     * Adds the fragment through a caller-supplied manager with no scene lookup and no deferral;
     * pageUrl is not stored, so the duplicate check in the other overload does not see it.
     */
    public void setPageUrl(FragmentManager fragmentManager, String pageUrl) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, pageUrl}, this, changeQuickRedirect, 3405255)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, pageUrl}, this, changeQuickRedirect, 3405255);
            return;
        }
        // The old fragment is removed through the scene's manager, which may differ from the
        // manager passed in here.
        detachFragment();
        fragment = createFragment(pageUrl);

        if (fragment != null) {
            FragmentTransaction transactionBase = fragmentManager.beginTransaction();
            // The container is this view's id, so the view must have an id the manager can resolve
            // in its hierarchy.
            transactionBase.add(getId(), fragment, "page_container_fragment");
            transactionBase.commitAllowingStateLoss();
        }
    }


    /**
     * Ignores null, empty and unchanged URLs; otherwise it stores the URL and replaces the
     * fragment, deferring the add if needed.
     */
    public void setPageUrl(String pageUrl) {
        if (PatchProxy.isSupport(new Object[]{pageUrl}, this, changeQuickRedirect, 6456887)) {
            PatchProxy.accessDispatch(new Object[]{pageUrl}, this, changeQuickRedirect, 6456887);
            return;
        }
        if (reactContext == null) {
            return;
        }

        if (TextUtils.isEmpty(pageUrl) || pageUrl.equals(this.pageUrl)) {
            return;
        }
        this.pageUrl = pageUrl;

        detachFragment();
        fragment = createFragment(pageUrl);
        attachFragment();
    }

    /**
     * Passes the whole parsed URL to the fragment as the "mrn_arg" argument. For example, a query
     * with hideLoading=TRUE matches equalsIgnoreCase and gives a NoLoadingMRNFragment, while
     * hideLoading=no with no isTransparent gives a plain MRNBaseFragment.
     */
    private Fragment createFragment(String pageUrl) {
        if (PatchProxy.isSupport(new Object[]{pageUrl}, this, changeQuickRedirect, 8925051)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{pageUrl}, this, changeQuickRedirect, 8925051);
        }
        Uri uri = Uri.parse(pageUrl);

        Uri.Builder uriBuilder = uri.buildUpon();

        Bundle args = new Bundle();
        args.putParcelable("mrn_arg", uriBuilder.build());
        String isTransparent = uri.getQueryParameter("isTransparent");
        String hideLoading = uri.getQueryParameter("hideLoading");

        Fragment fragment;
        if ("true".equalsIgnoreCase(isTransparent) || "true".equalsIgnoreCase(hideLoading)) {
            fragment = new NoLoadingMRNFragment();
        } else {
            fragment = new MRNBaseFragment();
        }
        // Sets the bundle's class loader to the fragment's own, so the Uri parcelable can be read
        // back from the arguments.
        ClassLoader cl = fragment.getClass().getClassLoader();
        args.setClassLoader(cl);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adds the fragment through the activity's support manager or the parent fragment's child
     * manager, whichever the scene is. Any case it cannot handle sets pendingAttach instead of
     * failing.
     */
    private void attachFragment() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12008989)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12008989);
            return;
        }
        if (fragment == null) {
            return;
        }

        ReactRootView reactRootView = findReactRootView();
        IMRNScene scene = getMRNScene(reactRootView);
        // The root must be found and must reach a view with this id; otherwise the transaction
        // would have no container.
        if (reactRootView != null && reactRootView.findViewById(getId()) != null) {
            if (scene instanceof MRNBaseActivity) {
                MRNBaseActivity activity = (MRNBaseActivity) scene;
                FragmentTransaction transactionBase = activity.getSupportFragmentManager().beginTransaction();
                transactionBase.add(getId(), fragment, "page_container_fragment");
                transactionBase.commitAllowingStateLoss();
            } else if (scene instanceof MRNBaseFragment && ((MRNBaseFragment) scene).isAdded()) {
                MRNBaseFragment mrnFragment = (MRNBaseFragment) scene;
                FragmentTransaction transactionBase = mrnFragment.getChildFragmentManager().beginTransaction();
                transactionBase.add(getId(), fragment, "page_container_fragment");
                transactionBase.commitAllowingStateLoss();
            } else {
                // The root is present but no scene is registered for its tag, or the scene is an
                // unsupported kind.
                pendingAttach = true;
            }
        } else {
            pendingAttach = true;
        }
    }

    /**
     * Acts only on a fragment that is currently added, and uses the same scene lookup as
     * attachFragment. If no scene is found, nothing is removed, yet callers still replace the
     * field.
     */
    private void detachFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12131467)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12131467);
            return;
        }
        if (fragment != null && fragment.isAdded()) {
            IMRNScene scene = getMRNScene(findReactRootView());
            if (scene instanceof MRNBaseActivity) {
                MRNBaseActivity activity = (MRNBaseActivity) scene;
                FragmentTransaction transactionBase = activity.getSupportFragmentManager().beginTransaction();
                transactionBase.remove(fragment);
                transactionBase.commitAllowingStateLoss();
            } else if (scene instanceof MRNBaseFragment && ((MRNBaseFragment) scene).isAdded()) {
                MRNBaseFragment mrnFragment = (MRNBaseFragment) scene;
                FragmentTransaction transactionBase = mrnFragment.getChildFragmentManager().beginTransaction();
                transactionBase.remove(fragment);
                transactionBase.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Walks up the parents from this view, including the view itself. It returns null as soon as a
     * parent is not a View, such as when the view is not in a window's hierarchy.
     */
    private ReactRootView findReactRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5917124)) {
            return (ReactRootView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5917124);
        }
        View view = this;
        while (!(view instanceof ReactRootView)) {
            if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                return null;
            }
        }
        return (ReactRootView) view;
    }

    /**
     * Root tags of zero or less mean the root has not been registered, so the scene lookup is
     * skipped and null is returned.
     */
    private IMRNScene getMRNScene(ReactRoot reactRoot) {
        if (PatchProxy.isSupport(new Object[]{reactRoot}, this, changeQuickRedirect, 7769338)) {
            return (IMRNScene) PatchProxy.accessDispatch(new Object[]{reactRoot}, this, changeQuickRedirect, 7769338);
        }
        if (reactRoot == null || reactRoot.getRootViewTag() <= 0) {
            return null;
        }
        return MRNSceneUtils.getMRNSceneByRootTag(reactRoot.getRootViewTag());
    }

    /**
     * Call when the view is dropped: removes the fragment and stops later attach retries. The
     * stored fragment and URL are kept.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12413166)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12413166);
            return;
        }
        detachFragment();
        removeOnAttachStateChangeListener(attachListener);
    }

    /**
     * Besides the normal flag, it queues one explicit measure-and-layout pass at the current
     * bounds.
     */
    @Override
    public void forceLayout() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9410843)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9410843);
            return;
        }
        super.forceLayout();
        if (reactContext != null) {
            // Removing before posting keeps at most one pass queued, however many layout requests
            // arrive in a frame.
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        }
    }

    /**
     * Same queuing as forceLayout, so both kinds of layout request collapse into a single posted
     * pass.
     */
    @Override
    public void requestLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6754917)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6754917);
            return;
        }
        super.requestLayout();
        if (reactContext != null) {
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        }
    }
}
