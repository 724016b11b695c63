package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drives a page's root block through the host's lifecycle: onPreCreate builds the dispatcher and
 * the root block before the host restores its state, onCreate reports the page created and builds
 * the content view, and the later callbacks, back presses and activity results are handed on to
 * the block tree.
 */
public abstract class ActivityDelegateBase {
    public Activity activity;
    public ActionDispatcher stateManager;
    public FragmentRootBlock rootBlock;

    protected abstract FragmentRootBlock onCreateRootBlock();

    public ActionDispatcher createPresenter(Activity activity, Bundle savedInstanceState) {
        ActionDispatcher presenter = new ActionDispatcher(activity);
        presenter.setBundle(savedInstanceState);
        return presenter;
    }

    public void onPreCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        this.activity = activity;
        stateManager = createPresenter(activity, savedInstanceState);
        rootBlock = onCreateRootBlock();
        if (rootBlock != null) {
            rootBlock.attachActivity(activity);
            rootBlock.onInit(stateManager);
        }
    }

    public void onCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        if (rootBlock != null) {
            rootBlock.onPageCreated(savedInstanceState);
        }
        attachContentView(activity, savedInstanceState);
    }

    /**
     * Builds the root block's view inside the activity's content frame; subclasses decide where
     * it is shown.
     */
    public void attachContentView(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (rootBlock != null) {
            View content = activity.findViewById(android.R.id.content);
            rootBlock.performCreateView(LayoutInflater.from(activity), content instanceof ViewGroup ? (ViewGroup) content : null);
        }
    }

    public void onStart() {
        if (rootBlock != null) {
            rootBlock.onStart();
        }
    }

    public void onResume() {
        if (rootBlock != null) {
            rootBlock.onResume();
        }
    }

    public void onPause() {
        if (rootBlock != null) {
            rootBlock.onPause();
        }
    }

    public void onStop() {
        if (rootBlock != null) {
            rootBlock.onStop();
        }
    }

    public void onDestroy() {
        if (rootBlock != null) {
            rootBlock.onDestroy();
        }
    }

    /**
     * Returns true when a block consumed the result (event 1002).
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return dispatchEvent(new ActivityResultEvent(requestCode, resultCode, data));
    }

    /**
     * A back press is the cancel event 1001; returns true when a block consumed it.
     */
    public boolean onBackPressed() {
        return dispatchEvent(new IntHolder(1001));
    }

    public ActionDispatcher getStateManager() {
        return stateManager;
    }

    public boolean dispatchEvent(IntHolder event) {
        return rootBlock != null && rootBlock.dispatchEvent(event);
    }
}
