/*
 * Attaches to an Activity as a support Fragment, giving location work a lifecycle hook and a place
 * in a tree of such fragments. On attach it gets the root instance for the activity's
 * FragmentManager from RequestManagerProvider and, unless it is that root, joins the root's child
 * set; on detach it leaves that set and drops the root reference. onStart, onStop and onDestroy
 * are passed to a LifecycleDispatcher after the superclass call, and wrappers of type f are
 * collected in a list. Each method except getMtLifecycle starts by asking PatchProxy whether a
 * redirect is registered under its numeric id; if so, the call goes there and the method's own
 * body is skipped.
 */
package com.meituan.android.privacy.locate.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.locate.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LifecycleDispatcher;
import unnamed.RequestManagerProvider;

public class SupportRequestManagerFragment extends Fragment {
    public static final String TAG = "SupportRMFragment";

    /**
     * Shared by all instances and passed to each PatchProxy check below, together with that
     * method's id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives onStart, onStop and onDestroy from this fragment; the no-arg constructor creates a
     * new one, while the other constructor takes one from the caller.
     */
    public LifecycleDispatcher lifecycle;

    /**
     * Filled only through addMtLocationLoaderWrappers; because it is copy-on-write, a reader
     * iterating it sees a snapshot that later adds do not change.
     */
    public CopyOnWriteArrayList<f> mtLocationLoaderWrappers;

    /**
     * Filled only on the root instance: other instances add themselves here in onAttach and remove
     * themselves in onDetach, and the set ignores a repeated add.
     */
    public HashSet<SupportRequestManagerFragment> childRequestManagerFragments;

    /**
     * Null before attach, after detach, or when the lookup in onAttach threw; equal to this when
     * this instance is the root.
     */
    public SupportRequestManagerFragment rootRequestManagerFragment;

    static {
        Paladin.record(-4091924161428480533L);
    }

    public SupportRequestManagerFragment() {
        // Delegates so that both constructors share the same field setup; the redirect check here
        // runs only after that setup.
        this(new LifecycleDispatcher());
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2914147)) {
            PatchProxy.accessDispatch(args, this, redirect, 2914147);
        }
    }

    @SuppressLint("ValidFragment")
    public SupportRequestManagerFragment(LifecycleDispatcher lifecycle) {
        Object[] args = {lifecycle};
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3192771)) {
            PatchProxy.accessDispatch(args, this, redirect, 3192771);
            return;
        }
        // These fields are set only on this path, after the redirect check has let the call
        // through.
        this.mtLocationLoaderWrappers = new CopyOnWriteArrayList<>();
        this.childRequestManagerFragments = new HashSet<>();
        this.lifecycle = lifecycle;
    }

    /**
     * Walks up from the given fragment's parent and returns true on reaching this fragment's
     * parent. Example: with this under P and the fragment under Q, which is under P, the walk
     * visits Q, then P, and returns true. If this has no parent fragment, root is null and the
     * loop stops at null without a match, so the result is false.
     */
    private boolean isDescendant(Fragment fragment) {
        Object[] args = {fragment};
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14145474)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 14145474);
        }
        Fragment root = this.getParentFragment();
        Fragment parent = fragment.getParentFragment();
        while (parent != null) {
            if (parent == root) {
                return true;
            }
            parent = parent.getParentFragment();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public Set<SupportRequestManagerFragment> getDescendantRequestManagerFragments() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5013016)) {
            return (Set<SupportRequestManagerFragment>) PatchProxy.accessDispatch(args, this, redirect, 5013016);
        }
        // Three cases: with no root, an empty set; on the root itself, a read-only view of its
        // live child set; on any other instance, the root's children whose parent fragment passes
        // isDescendant.
        if (rootRequestManagerFragment == null) {
            return Collections.emptySet();
        } else if (rootRequestManagerFragment == this) {
            return Collections.unmodifiableSet(childRequestManagerFragments);
        } else {
            Set<SupportRequestManagerFragment> descendants = new HashSet<>();
            // On the root this call takes the second branch, so the recursion goes only one level
            // deep.
            for (SupportRequestManagerFragment fragment : rootRequestManagerFragment.getDescendantRequestManagerFragments()) {
                if (isDescendant(fragment.getParentFragment())) {
                    descendants.add(fragment);
                }
            }
            return Collections.unmodifiableSet(descendants);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13154614)) {
            PatchProxy.accessDispatch(args, this, redirect, 13154614);
            return;
        }
        super.onAttach(activity);
        // If the lookup throws IllegalStateException, rootRequestManagerFragment keeps its earlier
        // value and the fragment goes on without a place in the tree.
        try {
            // The provider supplies one root per support FragmentManager; when this instance is
            // that root, it is kept out of its own child set.
            rootRequestManagerFragment = RequestManagerProvider.getInstance().fragmentFor(getActivity().getSupportFragmentManager());
            if (rootRequestManagerFragment != this) {
                // If this call throws, the root reference is already set, but this instance is not
                // in the root's children.
                rootRequestManagerFragment.addChildRequestManagerFragment(this);
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1859061)) {
            PatchProxy.accessDispatch(args, this, redirect, 1859061);
            return;
        }
        super.onDestroy();
        // Forwarded after the superclass call, so dispatcher listeners run once the Fragment has
        // handled the event.
        lifecycle.onDestroy();
    }

    @Override
    public void onDetach() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15185791)) {
            PatchProxy.accessDispatch(args, this, redirect, 15185791);
            return;
        }
        super.onDetach();
        // Clearing the reference makes getDescendantRequestManagerFragments return an empty set
        // until the next attach.
        if (rootRequestManagerFragment != null) {
            rootRequestManagerFragment.removeChildRequestManagerFragment(this);
            rootRequestManagerFragment = null;
        }
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3396151)) {
            PatchProxy.accessDispatch(args, this, redirect, 3396151);
            return;
        }
        super.onStart();
        // Forwarded after super, as in onStop and onDestroy.
        lifecycle.onStart();
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12195504)) {
            PatchProxy.accessDispatch(args, this, redirect, 12195504);
            return;
        }
        super.onStop();
        lifecycle.onStop();
    }

    private void addChildRequestManagerFragment(SupportRequestManagerFragment rm) {
        Object[] args = {rm};
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3090731)) {
            PatchProxy.accessDispatch(args, this, redirect, 3090731);
            return;
        }
        // Called on the root from another instance's onAttach.
        childRequestManagerFragments.add(rm);
    }

    private void removeChildRequestManagerFragment(SupportRequestManagerFragment rm) {
        Object[] args = {rm};
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10496733)) {
            PatchProxy.accessDispatch(args, this, redirect, 10496733);
            return;
        }
        // Called on the root from another instance's onDetach; removing an absent fragment does
        // nothing.
        childRequestManagerFragments.remove(rm);
    }

    public void addMtLocationLoaderWrappers(f wrapper) {
        Object[] args = {wrapper};
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13499771)) {
            PatchProxy.accessDispatch(args, this, redirect, 13499771);
            return;
        }
        // Wrappers are only appended here; nothing in this class removes them.
        this.mtLocationLoaderWrappers.add(wrapper);
    }

    public LifecycleDispatcher getMtLifecycle() {
        // Returns the dispatcher directly, with no redirect check.
        return lifecycle;
    }

    @Override
    public void onLowMemory() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SupportRequestManagerFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6452236)) {
            PatchProxy.accessDispatch(args, this, redirect, 6452236);
            return;
        }
        // Only the superclass handling runs; nothing goes to the dispatcher or the wrappers.
        super.onLowMemory();
    }
}
