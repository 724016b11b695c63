package com.meituan.msc.modules.container;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.PositionCallback;

/**
 * Base of the MSC containers shown as a fragment inside another screen (widgets): it builds the root view
 * through {@link #inflateRootView}, and turns the fragment's lifecycle and visibility (resumed, not hidden,
 * visible to the user) into {@link #onFragmentFirstVisible()}, {@link #onFragmentResume()} and
 * {@link #onFragmentPause()}.
 */
public abstract class LifecycleFragment extends Fragment {
    private boolean firstVisibleDispatched;
    private boolean visibleDispatched;

    /** Makes the container's root view. */
    public abstract View inflateRootView(FragmentActivity activity, ViewGroup container, LayoutInflater inflater,
                                         @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateRootView(getActivity(), container, inflater, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibleDispatched) {
            visibleDispatched = false;
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    private void dispatchVisibility() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible == visibleDispatched) {
            return;
        }
        visibleDispatched = visible;
        if (visible) {
            if (!firstVisibleDispatched) {
                firstVisibleDispatched = true;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    /** The fragment is seen for the first time (before the first {@link #onFragmentResume()}). */
    public void onFragmentFirstVisible() {
    }

    /** The fragment became visible to the user. */
    public void onFragmentResume() {
    }

    /** The fragment stopped being visible to the user. */
    public void onFragmentPause() {
    }

    /** A view of the fragment's view tree, or null before it is made. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root != null ? (T) root.findViewById(id) : null;
    }

    /** The window of the screen the fragment is shown in, or null when detached. */
    public Window getWindow() {
        return getActivity() != null ? getActivity().getWindow() : null;
    }

    /** Whether the container took the back press itself. */
    public abstract boolean handleBackPress();

    /** Goes back as a back press in the container would. */
    public abstract void invokeBackPress();

    public abstract boolean isMSCInitedAtContainerOnCreate();

    /** Whether the container was made ahead of being shown. */
    public abstract boolean isPreCreate();

    public abstract boolean isTransparentContainer();

    /** A launch failed; true when the container shows the error itself. */
    public abstract boolean onLaunchError(String message, int code, Throwable cause);

    public abstract void startPageContainerEnterAnimation(ViewGroup pageContainer);

    /** The program's app properties changed. */
    public abstract void updateAppProp();

    /** Business tags of the page on top (its path, ...), or null. */
    public abstract java.util.Map<String, String> getTopPageBizTags();

    /** Told when the pre-created container is about to be shown. */
    public abstract void setWidgetPreCreateListener(PositionCallback listener);
}
