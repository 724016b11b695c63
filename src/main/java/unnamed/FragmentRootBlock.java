package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.waimai.ugc.creator.framework.event.EventActionList;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of a page: it owns a view, reaches the page's ActionDispatcher, and holds child blocks
 * placed in containers of its view. An ActivityDelegate or FragmentDelegate drives the root block;
 * each child follows its parent's lifecycle. Events go to the children first, then to the block
 * itself, and stop at the first block that handles them.
 */
public class FragmentRootBlock {
    public Activity activity;
    public Fragment hostFragment;
    public FragmentRootBlock parentBlock;
    public ActionDispatcher actionDispatcher;
    public View rootView;
    public final List<FragmentRootBlock> childBlocks = new ArrayList<>();
    public boolean pageCreated;
    public boolean destroyed;

    public FragmentRootBlock() {
    }

    public FragmentRootBlock(Fragment fragment) {
        this.hostFragment = fragment;
    }

    public String getBlockName() {
        return getClass().getSimpleName();
    }

    // ---- host access ----

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        if (hostFragment != null && hostFragment.getActivity() != null) {
            return hostFragment.getActivity();
        }
        if (activity == null && parentBlock != null) {
            return parentBlock.getActivity();
        }
        return activity;
    }

    public Context getContext() {
        Activity current = getActivity();
        if (current != null) {
            return current;
        }
        return hostFragment != null ? hostFragment.getContext() : null;
    }

    public Fragment getHostFragment() {
        if (hostFragment == null && parentBlock != null) {
            return parentBlock.getHostFragment();
        }
        return hostFragment;
    }

    /**
     * The fragment manager for fragments shown inside this block: the host fragment's child
     * manager, or the activity's manager for a block of an activity.
     */
    public FragmentManager getFragmentManager() {
        Fragment fragment = getHostFragment();
        if (fragment != null) {
            return fragment.getChildFragmentManager();
        }
        Activity current = getActivity();
        if (current instanceof FragmentActivity) {
            return ((FragmentActivity) current).getSupportFragmentManager();
        }
        return null;
    }

    public Intent getIntent() {
        Activity current = getActivity();
        return current != null ? current.getIntent() : null;
    }

    public ActionDispatcher getActionDispatcher() {
        return actionDispatcher;
    }

    /**
     * A proxy of the given listener interface that calls the block of this page implementing it.
     */
    public <T extends ActionListener> T getBlockApi(Class<T> api) {
        return actionDispatcher.getProxy(api);
    }

    public <T extends ActionListener> EventActionList<T> getListeners(Class<T> type) {
        return actionDispatcher.getListenersOfType(type);
    }

    // ---- lifecycle ----

    /**
     * The block joins the page's dispatcher; a block implementing a listener interface becomes
     * reachable through it.
     */
    public void onInit(ActionDispatcher actionDispatcher) {
        this.actionDispatcher = actionDispatcher;
        actionDispatcher.register(this);
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onInit(actionDispatcher);
        }
    }

    public void onPageCreated(@Nullable Bundle bundle) {
        pageCreated = true;
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onPageCreated(bundle);
        }
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public void onViewCreated(View view) {
    }

    /**
     * Builds this block's view once and reports it to onViewCreated. Returns the view, or null for
     * a block that has none.
     */
    public View performCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        if (rootView == null) {
            rootView = createView(inflater, container);
            if (rootView != null) {
                onViewCreated(rootView);
            }
        }
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    public View findView(@IdRes int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public View findViewById(@IdRes int id) {
        return findView(id);
    }

    public void onStart() {
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onStart();
        }
    }

    public void onResume() {
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onResume();
        }
    }

    public void onPause() {
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onPause();
        }
    }

    public void onStop() {
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onStop();
        }
    }

    public void onDestroyView() {
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onDestroyView();
        }
    }

    public void onDestroy() {
        destroyed = true;
        for (FragmentRootBlock child : new ArrayList<>(childBlocks)) {
            child.onDestroy();
        }
        if (actionDispatcher != null) {
            actionDispatcher.unregister(this);
        }
    }

    // ---- children ----

    /**
     * Adds a child whose view the caller places itself (see getView()).
     */
    public void addChildBlock(FragmentRootBlock child) {
        addChildBlock((ViewGroup) null, child);
    }

    public void addChildBlock(@IdRes int containerId, FragmentRootBlock child) {
        addChildBlock((ViewGroup) findView(containerId), child);
    }

    /**
     * Adds a child and brings it to this block's state: it joins the dispatcher, sees the page
     * created, and once this block has a view, builds its own view into the container.
     */
    public void addChildBlock(@Nullable ViewGroup container, FragmentRootBlock child) {
        if (child == null || childBlocks.contains(child)) {
            return;
        }
        child.parentBlock = this;
        if (child.hostFragment == null) {
            child.hostFragment = hostFragment;
        }
        child.activity = activity;
        childBlocks.add(child);
        if (actionDispatcher != null) {
            child.onInit(actionDispatcher);
        }
        if (pageCreated) {
            child.onPageCreated(actionDispatcher != null ? actionDispatcher.getBundle() : null);
        }
        Context context = getContext();
        if (context != null) {
            View view = child.performCreateView(LayoutInflater.from(context), container);
            if (container != null && view != null && view.getParent() == null) {
                container.addView(view);
            }
        }
    }

    public void removeChildBlock(FragmentRootBlock child) {
        if (childBlocks.remove(child)) {
            child.onDestroy();
            View view = child.getRootView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            child.parentBlock = null;
        }
    }

    // ---- events ----

    /**
     * Offers the event to the children, the last added first, then to this block. Returns true
     * once a block has handled it.
     */
    public boolean dispatchEvent(IntHolder event) {
        for (int i = childBlocks.size() - 1; i >= 0; i--) {
            if (i < childBlocks.size() && childBlocks.get(i).dispatchEvent(event)) {
                return true;
            }
        }
        return handleEvent(event);
    }

    public boolean handleEvent(IntHolder event) {
        return false;
    }
}
