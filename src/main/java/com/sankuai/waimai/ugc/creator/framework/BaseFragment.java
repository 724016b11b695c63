/*
 * Base fragment that forwards its lifecycle to a FragmentDelegate and turns several signals into
 * one visibility flag for subclasses. The flag is true only while the host activity is started,
 * Fragment.isVisible() holds and the user visible hint is set. onStart and onStop set the host
 * part; attach, detach, hide, show, hint and view window events act as triggers. Each trigger goes
 * through checkVisibility, which recomputes the flag via adjustVisibility and calls
 * onVisibilityChanged only when the stored value actually flips. The delegate built in onCreate
 * serves onCreateView, the remaining lifecycle calls and dispatchEvent.
 */
package com.sankuai.waimai.ugc.creator.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FragmentDelegate;
import unnamed.FragmentRootBlock;
import unnamed.IntHolder;

public abstract class BaseFragment extends Fragment implements View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FragmentDelegate mDelegate;
    /**
     * Set true by onStart and false by onStop, both through onHostActivityVisibilityChanged.
     */
    public boolean mHostActivityVisible;
    /**
     * The last value passed to onVisibilityChanged; checkVisibility compares against it so the
     * hook fires once per change.
     */
    public boolean mVisible;

    public BaseFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15350916)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15350916);
            return;
        }
        // Both flags start false, so the first true report cannot come until onStart has run.
        mHostActivityVisible = false;
        mVisible = false;
    }

    /**
     * 创建 Fragment 的根 RootBlock.
     *
     * @return 根 RootBlock.
     */
    public abstract FragmentRootBlock onCreateFragmentRootBlock();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8054096)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8054096);
            return;
        }
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, when getActivity() already returns the host; both delegate
        // calls receive that host.
        mDelegate = new FragmentDelegate() {
            @Override
            protected FragmentRootBlock onCreateRootBlock() {
                return onCreateFragmentRootBlock();
            }
        };

        mDelegate.onPreCreate(getActivity(), savedInstanceState);
        mDelegate.onCreate(getActivity(), savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4928814)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4928814);
        }
        // The inflater and container are unused because the delegate supplies the whole view,
        // which relies on onCreate having built the delegate first.
        return mDelegate.onCreateView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2980373)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2980373);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // 监听 View 的 attach/detach 状态以更新可见性
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8819872)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8819872);
            return;
        }
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5322715)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5322715);
            return;
        }
        // The listener stays registered until onDestroyView, so a view that is attached again
        // later reports again. onViewCreated registers each new view.
        checkVisibility(false);
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 923383)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 923383);
            return;
        }
        super.onStart();
        mDelegate.onStart();
        // Visibility is reported only after mDelegate.onStart() returns, so an onVisibilityChanged
        // override runs after the delegate's start.
        onHostActivityVisibilityChanged(true);
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5790697)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5790697);
            return;
        }
        // Here the delegate stops before super.onStop, and the hidden report comes last, after
        // both.
        mDelegate.onStop();
        super.onStop();
        onHostActivityVisibilityChanged(false);
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13791668)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13791668);
            return;
        }
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9518590)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9518590);
            return;
        }
        // Pause runs the delegate before super, the reverse of onResume's super-then-delegate
        // order.
        mDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4234240)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4234240);
            return;
        }
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9445559)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9445559);
            return;
        }
        // The listener is removed while getView() still returns the old view, before
        // super.onDestroyView, so that view no longer reports to this fragment if it detaches
        // later.
        mDelegate.onDestroyView();
        View view = getView();
        if (view != null) {
            view.removeOnAttachStateChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Object[] args = {Byte.valueOf((byte) (isVisibleToUser ? 1 : 0))};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2375664)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2375664);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment is added leaves the flag unchanged, because isVisible()
        // is false until then; a later trigger recomputes with the stored hint.
        checkVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] args = {Byte.valueOf((byte) (hidden ? 1 : 0))};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10174209)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10174209);
            return;
        }
        super.onHiddenChanged(hidden);
        // Inverted because checkVisibility takes a visible state, not a hidden one.
        checkVisibility(!hidden);
    }

    @Override
    public void onAttach(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2111735)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2111735);
            return;
        }
        super.onAttach(context);
        // On a first attach onStart has not run yet, so mHostActivityVisible is false,
        // adjustVisibility returns false and mVisible stays false.
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8542056)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8542056);
            return;
        }
        super.onDetach();
        // After onStop has run mVisible is already false, so this equal trigger returns without
        // recomputing.
        checkVisibility(false);
    }

    public boolean dispatchEvent(IntHolder intHolder) {
        Object[] args = {intHolder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10561659)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10561659);
        }
        return mDelegate.dispatchEvent(intHolder);
    }

    private void checkVisibility(boolean currentVisible) {
        Object[] args = {Byte.valueOf((byte) (currentVisible ? 1 : 0))};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8193901)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8193901);
            return;
        }
        // The argument is only a hint: when it already equals mVisible, nothing is recomputed,
        // even if another input changed. Example: mVisible is false and onStart passes true; with
        // the fragment shown and the hint true, adjustVisibility gives true, so mVisible becomes
        // true and onVisibilityChanged(true) fires. If the fragment were hidden, the result would
        // stay false and no call would be made.
        if (currentVisible != mVisible) {
            boolean nextVisible = adjustVisibility();
            if (nextVisible != mVisible) {
                mVisible = nextVisible;
                onVisibilityChanged(nextVisible);
            }
        }
    }

    public boolean adjustVisibility() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16427696)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16427696);
        }
        boolean userVisibleHint = getUserVisibleHint();
        boolean visible = super.isVisible();
        // Public so subclasses can add conditions. isVisible() is false unless the fragment is
        // added and not hidden, and its view is attached to a window and set visible.
        return mHostActivityVisible && visible && userVisibleHint;
    }

    /**
     * Fragment 可见性发生改变.
     *
     * @param visible 当前 fragment 是否可见.
     */
    public void onVisibilityChanged(boolean visible) {

    }

    public void onHostActivityVisibilityChanged(boolean visible) {
        Object[] args = {Byte.valueOf((byte) (visible ? 1 : 0))};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6156507)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6156507);
            return;
        }
        // The flag is stored before checkVisibility so that adjustVisibility reads the new host
        // state.
        mHostActivityVisible = visible;
        checkVisibility(visible);
    }
}
