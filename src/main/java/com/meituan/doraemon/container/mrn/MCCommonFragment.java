/*
 * Hosts a mini-app page in an MRN fragment and reports how long the page took to appear. The
 * constructor records a wall-clock start time. showRootView turns it into one MCPageLoadTime
 * metric and then clears it. Separately, showRootView sends a process-level load time from a start
 * stamp that MCEnviroment keeps per activity. The mini-app environment is built lazily from the
 * fragment arguments, registered with MCMiniAppEnvManager for the activity in onActivityCreated,
 * and removed in onDestroyView. Key, intent and back events are passed to the MRN delegate or to
 * the host activity.
 */
package com.meituan.doraemon.container.mrn;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.R;
import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.doraemon.sdk.container.IDefaultBackHandler;
import com.meituan.doraemon.container.MCMiniAppEnvManager;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.monitor.MRNPageLoadHelper;
import com.meituan.doraemon.process.MCMiniAppBaseUI;
import com.meituan.doraemon.process.MCProcessManager;
import com.meituan.doraemon.utils.MCHornConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCCommonFragment extends MRNBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host-activity views given through setProgressView and setErrorView; they are hidden only
     * once, in onActivityCreated.
     */
    private View activityProgressView;
    private View activityErrorView;
    /**
     * Wall-clock milliseconds at construction; it is reset to 0 after the load time is sent, so
     * MCPageLoadTime goes out at most once per instance.
     */
    private long startTime;
    /**
     * Built on first use by getMiniAppEviroment and cached for the fragment's lifetime.
     */
    private MiniAppEviroment eviroment;
    private MRNPageLoadHelper mrnPageLoadHelper;
    public MCCommonFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "649f2ce966061c7890e1510183db8ee8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "649f2ce966061c7890e1510183db8ee8");
            return;
        }
        // Uses System.currentTimeMillis, so showRootView must subtract from the same clock.
        startTime = System.currentTimeMillis();
        mrnPageLoadHelper = MRNPageLoadHelper.newInstance();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c30deead8ea72c976905eeff294556f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c30deead8ea72c976905eeff294556f8");
            return;
        }
        // Runs before super, so the host's progress and error views are already gone when the base
        // fragment continues its setup.
        hideActivityBgViews();
        super.onActivityCreated(savedInstanceState);
        // The environment is stored under the activity, and onDestroyView removes that same key.
        MCMiniAppEnvManager.instance().put(getActivity(), getMiniAppEviroment());
        // Only in debug builds inside the mini-app process: the dev-kit view stored on the decor
        // view under mrn_dev_kit_tag_id gets a click handler that opens the debug screen for this
        // mini-app id.
        if (MCDebug.isDebug() && getActivity() != null && MCProcessManager.isMiniAppProcess(getActivity())) {
            View debugView = (View) getActivity().getWindow().getDecorView().getTag(R.id.mrn_dev_kit_tag_id);
            if (debugView != null) {
                debugView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "79511299966bf1fe5bd93d94ff43b180", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "79511299966bf1fe5bd93d94ff43b180");
                            return;
                        }
                        ((MCMiniAppBaseUI)MCCommonFragment.this.getActivity()).startDebugActivity(
                                MCCommonFragment.this.getMiniAppEviroment().getMiniAppId());
                    }
                });
            }

        }
        MCLog.logan("MCCommonFragment", " ,onActivityCreated: " + getMiniAppEviroment().toString());
    }

    @Override
    public void showRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73f9e191e8f0e253736d00adcf0d4349", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73f9e191e8f0e253736d00adcf0d4349");
            return;
        }
        super.showRootView();
        // startTime is nonzero only on the first call after construction. For example, a fragment
        // constructed at 10000 ms and shown at 11250 ms reports time = 1250.
        if (startTime != 0) {
            int time = (int) (System.currentTimeMillis() - startTime);

            MCMetricsData.obtain().addValue("MCPageLoadTime",time)
                    .setMiniAppKey(getMiniAppEviroment().getMiniAppId())
                    .setMiniAppVersion(this.getArguments().getString("miniAppVersion"))
                    .send();
            startTime = 0;
            // In non-debug builds, loads longer than one second are also written to the code log;
            // the 1250 ms example would be logged.
            if (time >1000 && !MCDebug.isDebug()) {
                MCLog.codeLog("MINI_APP_PAGE_LOAD_TIME", "花费时间："+time);
            }
        }
        if (getActivity() != null) {
            // This local variable shadows the field. It is looked up by the activity's toString
            // and measured against SystemClock.elapsedRealtime, not against the wall clock used
            // above.
            long startTime = MCEnviroment.getStartPageTime(getActivity().toString());
            // A value of 0 means no stamp is stored for this activity, so nothing is sent.
            if (startTime != 0L) {
                int time = (int) (SystemClock.elapsedRealtime() - startTime);
                MCLog.e("starttime=" + startTime + ";time=" + time);
                // The first-launch tag is "true" only while MCEnviroment.count is still 0, and the
                // increment at the end of this method raises it on every call.
                MCMetricsData.obtain().addValue("MC_PROCESS_PAGE_LOAD_TIME", time).setMiniAppKey(getMiniAppEviroment().getMiniAppId())
                        .addTag("MC_MINI_APP_LAUNCH_FIRST", String.valueOf(MCEnviroment.count == 0))
                        .addTag("MC_PROCESS_MODE", String.valueOf(MCHornConfig.getInstance().isMulProcess())).send();
                // The stamp is removed after sending, so a later showRootView for the same
                // activity does not report it again.
                MCEnviroment.removeStartPageTime(getActivity().toString());
            }
        }
        // The count goes up on every showRootView, including calls that sent no metric.
        MCEnviroment.count++;

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a72e71627352f54dd73738a3efbbb683", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a72e71627352f54dd73738a3efbbb683");
            return;
        }
        super.onPause();
        // Runs on every pause, not just the first, handing the current MRN delegate to the
        // page-load helper.
        mrnPageLoadHelper.loadFmpBeanAndSend(getMRNDelegate());
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c14ab7e14d21e4cb84b328e5151bae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c14ab7e14d21e4cb84b328e5151bae2");
            return;
        }
        super.onDestroyView();
        // Removes the mapping made in onActivityCreated, after the base view teardown.
        MCMiniAppEnvManager.instance().remove(getActivity());
        MCLog.logan("MCCommonFragment","onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "4216925029ce898e6b052bf6a53c5c5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "4216925029ce898e6b052bf6a53c5c5f");
            return;
        }
        super.onActivityResult( requestCode, resultCode, data);

    }

    /**
     * Returns false when there is no MRN delegate; otherwise returns whatever the delegate
     * reports.
     */
    public boolean onNewIntent( Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "3b8d36e3a8338eede66f87c8a9e37a98", 4611686018427387904L)) {
            // A patched implementation supplies the result, which is unboxed from the dispatched
            // Object.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "3b8d36e3a8338eede66f87c8a9e37a98");
        }
        if (getMRNDelegate() != null) {
            return getMRNDelegate().onNewIntent(intent);
        }
        return false;
    }

    private MiniAppEviroment getMiniAppEviroment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "980763ddb85c96f83adee36d86a377b2", 4611686018427387904L)) {
            return (MiniAppEviroment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "980763ddb85c96f83adee36d86a377b2");
        }
        // The environment is cached even when the arguments are missing, so arguments set after
        // the first call are never read.
        if (eviroment == null) {
            eviroment = new MiniAppEviroment();
            if (getArguments() != null) {
                eviroment.setMiniAppId(getArguments().getString("miniAppid"));
                eviroment.setMiniAppName(getArguments().getString("miniAppName"));
                // thirdParty defaults to true when the argument is absent.
                eviroment.setThirdParty(getArguments().getBoolean("thirdParty", true));
                eviroment.setContainerType("doraemon");
            }
        }

        return eviroment;
    }

    /**
     * Returns this for chaining, and has an effect only if called before onActivityCreated, where
     * the view is hidden.
     */
    public MCCommonFragment setProgressView(@NonNull View progressView) {
        activityProgressView = progressView;
        return this;
    }

    public MCCommonFragment setErrorView(@NonNull View errorView) {
        activityErrorView = errorView;
        return this;
    }

    private void hideActivityBgViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e9b1108cffd91a10980c79ebe094add", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e9b1108cffd91a10980c79ebe094add");
            return;
        }
        // Views that were never set are skipped.
        if (activityProgressView != null) {
            activityProgressView.setVisibility(View.GONE);
        }
        if (activityErrorView != null) {
            activityErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,  @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "ea6c3a70ef750a1566d119be432d662c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "ea6c3a70ef750a1566d119be432d662c");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "fb41431b83b31222a7bdbbb371ab26d9", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "fb41431b83b31222a7bdbbb371ab26d9");
        }
        // Without an MRN delegate the key event is reported as not handled.
        if (getMRNDelegate() != null) {
            return getMRNDelegate().onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92a92dda5735f3d24ea21a2728a8fc75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92a92dda5735f3d24ea21a2728a8fc75");
            return;
        }
        // The back press goes to the activity only when it implements IDefaultBackHandler;
        // otherwise nothing happens.
        if (getActivity() instanceof IDefaultBackHandler) {
            ((IDefaultBackHandler) getActivity()).invokeDefaultOnBackPressed();
        }
    }

}
