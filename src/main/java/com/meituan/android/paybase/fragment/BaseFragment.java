/*
 * Base support-library fragment that logs its lifecycle steps, from creation to resume, under the
 * concrete subclass name. It restores and saves instance state through FragmentStateHelper, and
 * shows or hides a network-error view over its root view. Every method except onBackPressed first
 * asks PatchProxy whether a replacement is registered on changeQuickRedirect. If one is, the
 * method forwards its arguments there and skips its own body. PageLogger.start in onCreate and
 * PageLogger.end in onResume bracket the log calls made in between.
 */
package com.meituan.android.paybase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.MTPayBaseClass;
import com.meituan.android.paybase.widgets.neterrorview.NetErrorView;
import com.meituan.android.paybase.widgets.neterrorview.NetErrorViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FragmentStateHelper;
import unnamed.PageLogger;

@MTPayBaseClass
public class BaseFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance and passed to each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8472720612797433955L);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When this check passes, the replacement runs instead and the method returns, so neither
        // PageLogger.start nor super.onCreate runs here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10783344)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10783344);
            return;
        }
        // The start is recorded before super.onCreate, so it comes before every later lifecycle
        // log for this page.
        PageLogger.start(getClass().getName(), "onCreate");
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the helper only runs when the fragment is being
        // recreated from saved state.
        if (savedInstanceState != null) {
            FragmentStateHelper.restoreState(this, getClass(), savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9228401)) {
            // The replacement's result is cast to View and returned in place of the superclass
            // view.
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9228401);
        }
        PageLogger.log(getClass().getName(), "onCreateView");
        // The base support Fragment returns null here, so getView() stays null, and the net-error
        // methods do nothing unless a subclass supplies a view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 923808)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 923808);
            return;
        }
        PageLogger.log(getClass().getName(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6834059)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6834059);
            return;
        }
        PageLogger.log(getClass().getName(), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5453256)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5453256);
            return;
        }
        PageLogger.log(getClass().getName(), "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10168091)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10168091);
            return;
        }
        PageLogger.log(getClass().getName(), "onResume");
        // end runs before super.onResume and closes the span opened in onCreate. A later onResume
        // on the same instance calls end again with no new start.
        PageLogger.end(getClass().getName());
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 1732364)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 1732364);
            return;
        }
        super.onSaveInstanceState(outState);
        // Super runs first, then the helper writes into the same bundle under this class, matching
        // restoreState in onCreate.
        FragmentStateHelper.saveState(this, getClass(), outState);
    }

    public void showNetErrorView(NetErrorView.NetErrorRefreshListener netErrorRefreshListener) {
        if (PatchProxy.isSupport(new Object[]{netErrorRefreshListener}, this, changeQuickRedirect, 10573082)) {
            PatchProxy.accessDispatch(new Object[]{netErrorRefreshListener}, this, changeQuickRedirect, 10573082);
        } else {
            // Defaults to empty texts and type 0 through the four-argument overload.
            showNetErrorView(netErrorRefreshListener, "", "", 0);
        }
    }

    public void showNetErrorView(NetErrorView.NetErrorRefreshListener netErrorRefreshListener, String firstText, String secondText, int type) {
        // type is boxed because the dispatch arguments travel as an Object array.
        if (PatchProxy.isSupport(new Object[]{netErrorRefreshListener, firstText, secondText, new Integer(type)}, this, changeQuickRedirect, 3358731)) {
            PatchProxy.accessDispatch(new Object[]{netErrorRefreshListener, firstText, secondText, new Integer(type)}, this, changeQuickRedirect, 3358731);
            return;
        }
        View view = getView();
        // getView() is null before a view exists or after it is destroyed, and instanceof is false
        // for null, so nothing is shown then or for a root that is not a ViewGroup.
        if (view instanceof ViewGroup) {
            NetErrorViewHelper.showNetError((ViewGroup) view, netErrorRefreshListener, firstText, secondText, type);
        }
    }

    public void hideNetErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14908881)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14908881);
            return;
        }
        View view = getView();
        if (view instanceof ViewGroup) {
            // Same guard as showNetErrorView, so a missing or non-ViewGroup root is silently
            // ignored.
            NetErrorViewHelper.hideNetError((ViewGroup) view);
        }
    }

    public boolean onBackPressed() {
        // False means the back press was not handled. Subclasses return true to consume it.
        return false;
    }
}
