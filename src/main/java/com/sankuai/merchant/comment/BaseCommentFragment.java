/*
 * Hosts two child fragments in R.id.comment_container and switches between them according to the
 * platform tab of CommentOverviewActivity. Tab 0 maps to tag "child_tag_01", built by
 * createMtFragment, and tab 1 maps to "child_tag_02", built by createDpFragment. onCreateView
 * reads the isMultiple argument, and onViewCreated then shows the child for the current tab and
 * registers this fragment as a tab listener. Later switches arrive through onTabChangeListener
 * while the fragment is visible, or through onHiddenChanged when it is shown again.
 * currentFragment and currentTag record which child was last shown, and each switch runs as one
 * child-fragment transaction.
 */
package com.sankuai.merchant.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.ui.widget.PlatformTabWidget;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

public abstract class BaseCommentFragment extends BaseFragment implements PlatformTabWidget.TabChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lists both child tags so that a switch with hideOthers set can hide every child except the
     * new one.
     */
    private static String[] childTags;
    /**
     * The child shown last. A plain switch hides it when a different child is shown, so only one
     * child stays visible.
     */
    protected Fragment currentFragment;
    protected String currentTag;
    protected boolean isMultiple;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "962549fd224e4f55404a7a4c881c8eac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "962549fd224e4f55404a7a4c881c8eac", new Class[0], Void.TYPE);
        } else {
            childTags = new String[]{"child_tag_01", "child_tag_02"};
        }
    }

    public abstract Fragment createDpFragment();

    public abstract Fragment createMtFragment();

    public BaseCommentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8647b01fadb45001badd168fa2eb2145", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8647b01fadb45001badd168fa2eb2145", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.merchant.platform.base.component.ui.BaseFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "30ae27e5ce7d4e412b4e5d81dc1164c4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "30ae27e5ce7d4e412b4e5d81dc1164c4", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // getArguments() must be non-null here; a missing "isMultiple" key reads as false.
        this.isMultiple = getArguments().getBoolean("isMultiple", false);
        return createView(layoutInflater, viewGroup, R.layout.comment_overview_comment);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ca1e8b18ad99427ed9df765af25f30d1", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ca1e8b18ad99427ed9df765af25f30d1", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Tabs are set up only after the view exists, because the child transaction adds fragments
        // into R.id.comment_container inside this view.
        initTabs();
    }

    private void initTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a572c44d19ca44826206b7f23c802488", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a572c44d19ca44826206b7f23c802488", new Class[0], Void.TYPE);
        } else if (getActivity() != null && (getActivity() instanceof CommentOverviewActivity)) {
            switch (((CommentOverviewActivity) getActivity()).getCurrentPlatformTab()) {
                case 0:
                    showChildFragment("child_tag_01", false);
                    break;
                case 1:
                    showChildFragment("child_tag_02", false);
                    break;
            }
            ((CommentOverviewActivity) getActivity()).addTabListener(this);
        }
    }

    private void showChildFragment(String tag, boolean hideOthers) {
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(hideOthers ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "55753c8e4f92941acc174bb71dd72dc9", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(hideOthers ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "55753c8e4f92941acc174bb71dd72dc9", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null tag falls back to the first child, tag "child_tag_01".
        if (tag == null) {
            tag = "child_tag_01";
        }
        // Only for a CustomerCommentFragment hosted in CommentOverviewActivity, every switch also
        // calls setListBtnVisible(0) on the activity and logs a click event.
        if ((getActivity() instanceof CommentOverviewActivity) && (this instanceof CustomerCommentFragment)) {
            ((CommentOverviewActivity) getActivity()).setListBtnVisible(0);
            AnalyticsTracker.logEvent(null, "poi_feedback_list", null, "click_mt_tab", null, null);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The existing child is reused by tag. A new one is built and added only on the first
        // visit, so each tag maps to at most one child instance.
        Fragment fragment = childFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // Only the two tags in childTags are mapped to a factory method, so callers must pass
            // one of them or null.
            switch (tag) {
                case "child_tag_01":
                    fragment = createMtFragment();
                    break;
                case "child_tag_02":
                    fragment = createDpFragment();
                    break;
            }
            transaction.add(R.id.comment_container, fragment, tag);
        } else {
            // A reused child may have been hidden by an earlier switch or detached, so both states
            // are undone before it is shown.
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
            if (fragment.isDetached()) {
                transaction.attach(fragment);
            }
        }
        // Without this hide, the previous child would stay visible on top of or under the new one.
        // Selecting the already current child hides nothing.
        if (!hideOthers && this.currentFragment != null && fragment != this.currentFragment) {
            transaction.hide(this.currentFragment);
        }
        // Recorded before the hide loop below so the loop can skip the child being shown.
        this.currentFragment = fragment;
        this.currentTag = tag;
        if (hideOthers) {
            // hide every known child fragment except the one just shown
            for (String childTag : childTags) {
                Fragment child = childFragmentManager.findFragmentByTag(childTag);
                if (child != null && child != this.currentFragment) {
                    transaction.hide(child);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, instead of throwing; such a switch may be lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override // com.sankuai.merchant.coremodule.ui.widget.PlatformTabWidget.TabChangeListener
    public void onTabChangeListener(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "58bdc1a046eb9295e0e4edda4760bedb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "58bdc1a046eb9295e0e4edda4760bedb", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // A hidden instance ignores tab changes. onHiddenChanged catches up with the current tab
        // when this fragment is shown again.
        if (isVisible()) {
            switch (i) {
                case 0:
                    showChildFragment("child_tag_01", false);
                    // Each tab switch logs its own event, using the same name for every field.
                    AnalyticsTracker.logEvent("feedbacks_MT_tab", "feedbacks_MT_tab", null, "feedbacks_MT_tab", null, null);
                    return;
                case 1:
                    showChildFragment("child_tag_02", false);
                    AnalyticsTracker.logEvent("feedbacks_DP_tab", "feedbacks_DP_tab", null, "feedbacks_DP_tab", null, null);
                    return;
                default:
                    return;
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "16f1d0d607768caa801a8899399b7c9c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "16f1d0d607768caa801a8899399b7c9c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // On becoming visible, the current tab is read again and its child shown, covering tab
        // changes that were ignored while this fragment was hidden.
        if (!hidden && getActivity() != null && (getActivity() instanceof CommentOverviewActivity)) {
            switch (((CommentOverviewActivity) getActivity()).getCurrentPlatformTab()) {
                case 0:
                    showChildFragment("child_tag_01", false);
                    return;
                case 1:
                    showChildFragment("child_tag_02", false);
                    return;
                default:
                    return;
            }
        }
    }
}
