/*
 * Base for the app's fragments. createView inflates a layout, wrapped for performance rendering
 * when that is enabled; onViewCreated reports to PerformanceHelper and then injects preferences,
 * an editor and the account manager; onDestroy reports the fragment's end. A progress dialog on
 * the host activity is shown and hidden through helper methods. startLoader chooses initLoader or
 * restartLoader from loaderInit, which onPause clears, as the activity base does. Each method
 * first lets PatchProxy take the call and runs its own body only when it does not.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.hertz.render.HertzRenderer;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.merchant.platform.base.performance.MerchantHertzLayout;
import com.sankuai.merchant.platform.base.performance.PerformanceHelper;

import com.sankuai.meituan.merchant.data.AccountManager;

import javax.inject.Inject;

/**
 * merchant-android版本的Fragment基类
 */
public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last value passed to onHiddenChanged; false until the first call.
     */
    protected boolean hidden;
    protected ProgressDialog mProgressDialog;
    /**
     * Injected in onViewCreated, so null in onCreate and in createView.
     */
    @Inject
    protected SharedPreferences.Editor editor;
    @Inject
    protected SharedPreferences mPreferences;
    /** The signed-in account, set with the other injected fields (from onViewCreated on). */
    @Inject
    protected AccountManager userCenter;
    /**
     * Loader ids (the callbacks' hashCode) started with initLoader since the last onPause.
     */
    protected volatile SparseBooleanArray loaderInit;

    public BaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6b14ed6fbc267832140633d4c57cb22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6b14ed6fbc267832140633d4c57cb22", new Class[0], Void.TYPE);
        } else {
            this.loaderInit = new SparseBooleanArray();
        }
    }

    /**
     * Inflates layout i without attaching it to viewGroup (attachToRoot false). When
     * PerformanceHelper is enabled and HertzRenderer should render this page's name, the view is
     * wrapped in a MerchantHertzLayout and the wrapper is returned instead.
     */
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        View inflate;
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "782a80572824510a9844507631b162a4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "782a80572824510a9844507631b162a4", new Class[]{LayoutInflater.class, ViewGroup.class, Integer.TYPE}, View.class);
        }
        String pageName = PerformanceHelper.getPageName(this);
        if (PerformanceHelper.isEnabled() && HertzRenderer.getInstance().shouldRender(pageName)) {
            inflate = MerchantHertzLayout.wrapViewInLayout(pageName, layoutInflater.inflate(i, viewGroup, false));
        } else {
            inflate = layoutInflater.inflate(i, viewGroup, false);
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "633a3cc2eded3912df035a1ec0b90018", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "633a3cc2eded3912df035a1ec0b90018", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // PerformanceHelper is told of the new view before the injected fields are set.
        PerformanceHelper.onFragmentViewCreated(this);
        // The fragment component, unlike the activity one, is not given this instance.
        AppComponentHolder.getInstance().fragmentComponent().inject(this);
    }

    /**
     * No dialog is shown when there is no host activity or it is finishing.
     */
    public void showProgressDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "497a60e3b561cac8a05edac8c4a03a45", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "497a60e3b561cac8a05edac8c4a03a45", new Class[]{String.class}, Void.TYPE);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            // Replaces any earlier dialog, but hideProgressDialog dismisses only while isAdded()
            // is true.
            hideProgressDialog();
            // The dialog belongs to the host activity's window, with an empty title and str as the
            // message.
            this.mProgressDialog = ProgressDialog.show(getActivity(), "", str);
            this.mProgressDialog.setIndeterminate(true);
            this.mProgressDialog.setCancelable(false);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "027baf4f2709cd641e0d7ec25d10a88e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "027baf4f2709cd641e0d7ec25d10a88e", new Class[0], Void.TYPE);
        } else if (this.mProgressDialog != null && this.mProgressDialog.isShowing() && isAdded()) {
            // An IllegalArgumentException from dismiss is swallowed, so hiding never throws into
            // the caller.
            try {
                this.mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // dialog no longer attached to a window
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe5c0a3a148a9e32f913c17997445e58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe5c0a3a148a9e32f913c17997445e58", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // As in the activity base, the next startLoader after resuming calls initLoader again and
        // so reuses any existing loader for that id.
        this.loaderInit.clear();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "74693861614d06f451c221040cecc916", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "74693861614d06f451c221040cecc916", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        this.hidden = z;
    }

    public <T> void startLoader(LoaderManager.LoaderCallbacks<T> loaderCallbacks) {
        if (PatchProxy.isSupport(new Object[]{loaderCallbacks}, this, changeQuickRedirect, false, "fc7e9dd16186ee72f0c3cb2fe3bf3471", 4611686018427387904L, new Class[]{LoaderManager.LoaderCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loaderCallbacks}, this, changeQuickRedirect, false, "fc7e9dd16186ee72f0c3cb2fe3bf3471", new Class[]{LoaderManager.LoaderCallbacks.class}, Void.TYPE);
        } else if (getActivity() != null && !isDetached()) {
            // Example: two startLoader(cb) calls in a row. The first stores true under
            // cb.hashCode() and calls initLoader; the second calls restartLoader.
            if (this.loaderInit.get(loaderCallbacks.hashCode(), false)) {
                getLoaderManager().restartLoader(loaderCallbacks.hashCode(), null, loaderCallbacks);
            } else {
                this.loaderInit.put(loaderCallbacks.hashCode(), true);
                getLoaderManager().initLoader(loaderCallbacks.hashCode(), null, loaderCallbacks);
            }
        }
    }

    public <T> void startLoader(Bundle bundle, LoaderManager.LoaderCallbacks<T> loaderCallbacks) {
        if (PatchProxy.isSupport(new Object[]{bundle, loaderCallbacks}, this, changeQuickRedirect, false, "ac01d9e6cb0b15b04953ef23bb498f74", 4611686018427387904L, new Class[]{Bundle.class, LoaderManager.LoaderCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle, loaderCallbacks}, this, changeQuickRedirect, false, "ac01d9e6cb0b15b04953ef23bb498f74", new Class[]{Bundle.class, LoaderManager.LoaderCallbacks.class}, Void.TYPE);
        } else if (getActivity() != null && !isDetached()) {
            if (this.loaderInit.get(loaderCallbacks.hashCode(), false)) {
                getLoaderManager().restartLoader(loaderCallbacks.hashCode(), bundle, loaderCallbacks);
            } else {
                this.loaderInit.put(loaderCallbacks.hashCode(), true);
                getLoaderManager().initLoader(loaderCallbacks.hashCode(), bundle, loaderCallbacks);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c06db3385abc1ad7872fbea6aa3791bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c06db3385abc1ad7872fbea6aa3791bf", new Class[0], Void.TYPE);
            return;
        }
        // Reported before super.onDestroy, so PerformanceHelper sees the fragment before the
        // framework tears it down.
        PerformanceHelper.onFragmentDestroyed(this);
        super.onDestroy();
    }
}
