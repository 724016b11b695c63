/*
 * Implements IReactFsTimeLogger with no behaviour. Every callback and attach/detach method is
 * empty, isReachedRootViewBottom always returns false, both tigger methods always return true, and
 * getFsRenderTimeMonitor returns null. Callers get fixed answers and nothing is measured.
 */
package com.meituan.android.mrn.monitor;

import android.app.Activity;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.log.IReactFsTimeLogger;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.meituan.android.paladin.Paladin;

@Deprecated
public class MRNFsTimeLoggerImpl implements IReactFsTimeLogger {

    static {
        Paladin.record(3892881155036823454L);
    }

    public MRNFsTimeLoggerImpl() {
    }

    /**
     * Static and mutable, but neither read nor written anywhere in this class.
     */
    public static boolean isDebugPanelOpen = false;

    @Override
    public void onCreate(final String bundleName, final String componentName) {

    }

    @Override
    public void onCreateViewStart() {

    }

    @Override
    public void onUIOperationFinished(final View returnView, final NativeViewHierarchyManager nativeViewHierarchyManager) {

    }

    @Override
    public boolean isReachedRootViewBottom() {
        return false;
    }

    @Override
    public void onViewReachRootBottom() {

    }

    @Override
    public void onViewTreeChanged() {

    }

    @Override
    public void onUserInteract() {

    }

    @Override
    public void onUpdateLayoutOperationExecute(int rootNodeTag, final NativeViewHierarchyManager nativeViewHierarchyManager) {

    }

    public void setMRNModulePage(boolean isPage) {

    }

    /**
     * Always true, whatever the page state.
     */
    public boolean tiggerFmpJudge() {
        return true;
    }

    public boolean tiggerFmpJudgeWithAllView(View view) {
        return true;
    }

    public void attachFsTimeLoggerToRootView(Activity activity, ReactRootView rootView, final String rootTag, String bundleName, String componentName) {

    }

    public void attachFmpView(final Activity activity) {
    }

    public void detachFmpView(final Activity activity) {
    }

    /**
     * Callers must handle null, since no monitor is ever created here.
     */
    public FsRenderTimeMonitor getFsRenderTimeMonitor() {
        return null;
    }

}
