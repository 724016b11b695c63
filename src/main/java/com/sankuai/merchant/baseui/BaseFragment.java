/*
 * Base fragment that inflates a CoordinatorLayout root from baseui_base_fragment and sends
 * page-state display, chosen by an int type with optional text, button or click action, through a
 * FragmentContentHelper built on the returned root. When PerformanceHelper reports Hertz enabled
 * and HertzRenderer enables this page, the root is wrapped in a MerchantHertzLayout before it is
 * returned. PerformanceHelper is notified from onCreate and onDestroy, and progress dialogs and
 * shared preferences are delegated to the hosting BaseActivity. Each method first asks PatchProxy
 * whether changeQuickRedirect supports the call; if it does, accessDispatch runs in place of the
 * method's own body.
 */
package com.sankuai.merchant.baseui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.hertz.render.HertzRenderer;
import com.sankuai.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.performance.MerchantHertzLayout;
import com.sankuai.merchant.platform.base.performance.PerformanceHelper;

public abstract class BaseFragment extends Fragment {
    /**
     * Static redirect slot read by every PatchProxy guard in this class; when isSupport reports a
     * redirect, the guarded method passes its arguments and return type to accessDispatch instead
     * of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by StackActivity to the same tag used in its fragment transaction; the code here only
     * stores it.
     */
    private String tag;
    /**
     * The inflated CoordinatorLayout; it stays the unwrapped layout even when onCreateView returns
     * a Hertz wrapper around it.
     */
    private CoordinatorLayout rootLayout;
    /**
     * Set by StackActivity for each fragment it adds.
     */
    private ToolBarCallback toolBarCallback;
    /**
     * Rebuilt on every onCreateView and null until then, so getEmptyLayout and the showEmptyState
     * methods throw NullPointerException if called before the view is created.
     */
    private FragmentContentHelper contentHelper;

    /**
     * Declares no methods; StackActivity hands one shared anonymous instance to each fragment it
     * creates.
     */
    public interface ToolBarCallback {

    }

    /**
     * Declares no methods; it appears as the listener argument of StackActivity.handleFragmentMsg.
     */
    public interface FragmentListener {

    }

    public BaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fb522abef52c8937221d783b598a532", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fb522abef52c8937221d783b598a532", new Class[0], Void.TYPE);
        }
    }

    public void setToolBarCallback(ToolBarCallback toolBarCallback) {
        this.toolBarCallback = toolBarCallback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bd4785006360a430b06462ab12dae2b2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bd4785006360a430b06462ab12dae2b2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Performance tracking is notified before the framework's onCreate runs, and onDestroy
        // follows the same order with onFragmentDestroy.
        PerformanceHelper.onFragmentCreate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "95d2c14d682cc357616823f13d310e0f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "95d2c14d682cc357616823f13d310e0f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is still passed so the layout's root params are resolved
        // against it.
        rootLayout = (CoordinatorLayout) inflater.inflate(R.layout.baseui_base_fragment, container, false);
        contentHelper = null;
        View root = rootLayout;
        // One page name feeds both the Hertz check and the wrapper, so they refer to the same
        // page.
        String pageName = PerformanceHelper.getPageName(this);
        // Plain path when Hertz is off globally or off for this page; for example, Hertz on but
        // this page not enabled still lands here and returns rootLayout itself.
        if (!PerformanceHelper.isHertzEnabled() || !HertzRenderer.getInstance().isPageEnabled(pageName)) {
            // A new contentHelper is built for each new root view.
            if (contentHelper == null) {
                contentHelper = new FragmentContentHelper(root, getContentLayoutId());
            }
        } else {
            // Wrap the root so that render performance of this page is tracked
            root = MerchantHertzLayout.wrap(pageName, rootLayout);
            if (contentHelper == null) {
                // The helper receives the wrapper, the same view handed to the fragment manager,
                // not rootLayout.
                contentHelper = new FragmentContentHelper(root, getContentLayoutId());
            }
        }
        return root;
    }

    /**
     * Layout id passed to FragmentContentHelper for the page content; each subclass supplies its
     * own.
     */
    public abstract int getContentLayoutId();

    public BaseActivity getBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44c2aa2d28e2ea07146307afcf31efc2", 4611686018427387904L, new Class[0], BaseActivity.class)) {
            return (BaseActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44c2aa2d28e2ea07146307afcf31efc2", new Class[0], BaseActivity.class);
        }
        // Casts the host activity: the result is null before attach or after detach, and the cast
        // throws ClassCastException if the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    @SuppressWarnings("unused")
    public SharedPreferences getSharedPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2eb8c5cadc1b518c37e504336ef9efd2", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2eb8c5cadc1b518c37e504336ef9efd2", new Class[0], SharedPreferences.class);
        }
        // Needs an attached BaseActivity host, because the result of getBaseActivity is
        // dereferenced without a null check.
        return getBaseActivity().getSharePreferences();
    }

    @SuppressWarnings("unused")
    public EmptyLayout getEmptyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94ea67ebbc20dc72f376967666e0ff60", 4611686018427387904L, new Class[0], EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94ea67ebbc20dc72f376967666e0ff60", new Class[0], EmptyLayout.class);
        }
        return contentHelper.getEmptyLayout();
    }

    /** The list fragments' name for {@link #showEmptyState(int)}: 0 content, 1 loading, 2 empty, 3 error. */
    public void showPageState(int type) {
        showEmptyState(type);
    }

    /** The list fragments' name for {@link #getEmptyLayout()}, the view that shows the page state. */
    public EmptyLayout getPageStateView() {
        return getEmptyLayout();
    }

    @SuppressWarnings("unused")
    public void showEmptyState(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "21edaea1f620c86bddbd51292db05354", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "21edaea1f620c86bddbd51292db05354", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Each state method forwards type and its extras unchanged to contentHelper, which
            // decides how each type is displayed.
            contentHelper.showEmptyState(type);
        }
    }

    public void showEmptyStateWithAction(int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), listener}, this, changeQuickRedirect, false, "b602953b21d8071bdfdd84e3d9b652d6", 4611686018427387904L, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), listener}, this, changeQuickRedirect, false, "b602953b21d8071bdfdd84e3d9b652d6", new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
        } else {
            contentHelper.showEmptyStateWithAction(type, listener);
        }
    }

    @SuppressWarnings("unused")
    public void showEmptyStateWithButton(int type, String buttonText, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), buttonText, listener}, this, changeQuickRedirect, false, "0c6b759c3bc82ffaabe2acb8fe3174de", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), buttonText, listener}, this, changeQuickRedirect, false, "0c6b759c3bc82ffaabe2acb8fe3174de", new Class[]{Integer.TYPE, String.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            contentHelper.showEmptyStateWithButton(type, buttonText, listener);
        }
    }

    public void showEmptyStateWithText(int type, String title, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), title, message}, this, changeQuickRedirect, false, "61262bd6c16d2d5f993705fb1e387f04", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), title, message}, this, changeQuickRedirect, false, "61262bd6c16d2d5f993705fb1e387f04", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            contentHelper.showEmptyStateWithText(type, title, message);
        }
    }

    public void showProgressDialog2(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "92ae2de1d70fd5c696bc80c7c9aa99a7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "92ae2de1d70fd5c696bc80c7c9aa99a7", new Class[]{String.class}, Void.TYPE);
        } else if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            getBaseActivity().showProgressDialog(message);
        }
    }

    public void hideProgressDialog2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e333d4f1f7d97c1c13aa7e133f79817a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e333d4f1f7d97c1c13aa7e133f79817a", new Class[0], Void.TYPE);
            return;
        }
        // isAdded keeps getBaseActivity from being dereferenced once the fragment is no longer
        // attached.
        if (isAdded()) {
            try {
                // An IllegalArgumentException from the activity's hideProgressDialog is swallowed,
                // so hiding never passes it on to the caller.
                getBaseActivity().hideProgressDialog();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "322157355282cc6a7a4f43106a76314e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "322157355282cc6a7a4f43106a76314e", new Class[0], Void.TYPE);
            return;
        }
        PerformanceHelper.onFragmentDestroy(this);
        super.onDestroy();
    }
}
