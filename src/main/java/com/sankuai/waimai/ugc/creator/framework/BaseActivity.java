/*
 * Base for screens that hand their lifecycle to an ActivityDelegate, whose root block comes from
 * the subclass's createRootBlock. onCreate builds the delegate and places super.onCreate between
 * the delegate's pre-create and create steps. Later callbacks call super and then the delegate,
 * except onDestroy, which tears the delegate down first. Activity results and back presses go to
 * the delegate first and reach the default handling only when it returns false. Every method here
 * shares the one delegate, so none of them may run before onCreate has built it.
 */
package com.sankuai.waimai.ugc.creator.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActionDispatcher;
import unnamed.ActivityDelegate;
import unnamed.ActivityTrace;
import unnamed.FragmentRootBlock;
import unnamed.IntHolder;

public abstract class BaseActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActivityDelegate lifecycleDelegate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12040877)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12040877);
            return;
        }
        // Without a launching intent the screen finishes at once and no delegate is built.
        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        // Lets Parcelable extras be unparcelled with this app's class loader rather than the
        // framework default.
        intent.setExtrasClassLoader(getClassLoader());

        // The delegate gets its root block through this override, which passes the call on to the
        // subclass's createRootBlock.
        lifecycleDelegate = new ActivityDelegate() {
            @Override
            protected FragmentRootBlock onCreateRootBlock() {
                return createRootBlock();
            }
        };

        // onPreCreate runs before super.onCreate, which is where FragmentActivity restores saved
        // fragments; the delegate's onCreate runs only after that restore.
        lifecycleDelegate.onPreCreate(this, savedInstanceState);

        super.onCreate(savedInstanceState);

        lifecycleDelegate.onCreate(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8219041)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8219041);
            return;
        }
        super.onStart();
        lifecycleDelegate.onStart();
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1277204)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1277204);
            return;
        }
        super.onResume();
        lifecycleDelegate.onResume();
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8345359)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8345359);
            return;
        }
        super.onPause();
        lifecycleDelegate.onPause();
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14351398)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14351398);
            return;
        }
        super.onStop();
        lifecycleDelegate.onStop();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15860642)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15860642);
            return;
        }
        // Delegate teardown comes before super.onDestroy, the reverse of the super-then-delegate
        // order in the start-up callbacks.
        lifecycleDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tracing begins before the patch check, so the patched path also ends the trace and begin
        // and end stay paired.
        ActivityTrace.begin();
        Object[] args = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16715255)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16715255);
            ActivityTrace.end();
            return;
        }
        // A true result means the delegate consumed the result, and FragmentActivity's own
        // handling, including delivery to fragments, is skipped.
        if (!lifecycleDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    /**
     * 创建页面的根 RootBlock.
     *
     * @return 根 RootBlock
     */
    public abstract FragmentRootBlock createRootBlock();

    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13192783)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13192783);
            return;
        }
        // A false result falls back to the default back behaviour: popping the fragment back stack
        // or finishing.
        if (!lifecycleDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /*
     * 视图状态 Bundle 的 ClassLoader 缺失或为 BootClassLoader 时改用应用的 ClassLoader，
     * 并忽略恢复状态时抛出的异常.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8662741)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8662741);
            return;
        }
        Bundle viewState = savedInstanceState.getBundle("android:viewHierarchyState");
        if (viewState != null) {
            ClassLoader classLoader = viewState.getClassLoader();
            // BootClassLoader is matched by its simple name. The swap must happen before
            // super.onRestoreInstanceState unparcels the saved view states.
            if (classLoader == null || classLoader.getClass().getSimpleName().equals("BootClassLoader")) {
                viewState.setClassLoader(getApplicationContext().getClassLoader());
            }
        }
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable t){
        }
    }

    public ActionDispatcher getStateManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4161574)) {
            return (ActionDispatcher) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4161574);
        }
        // Needs onCreate to have built the delegate; before that the field is null. The delegate's
        // result is returned unchanged.
        return lifecycleDelegate.getStateManager();
    }

    public boolean dispatchEvent(IntHolder intHolder) {
        Object[] args = {intHolder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2349531)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2349531);
        }
        return lifecycleDelegate.dispatchEvent(intHolder);
    }
}
