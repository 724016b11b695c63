/*
 * Runs the network diagnosis from a start button and reports its text result to a registered
 * DiagnosticCallback. A click gets the shared TemplateDownloader, adds context entries from
 * getCustomoInfo, and starts the run. Those entries are location, account id and token, each added
 * when available. Progress updates drive the progress bar, and the final result is forwarded to
 * the callback. The isStart flag, set when a run begins and cleared when its result arrives, makes
 * further clicks do nothing while a run is in flight. onDetach drops the callback, so results
 * arriving afterwards only reset the progress bar.
 */
package com.sankuai.merchant.business.setting.netdiagnosis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.LatLng2;
import unnamed.TemplateDownloader;
import unnamed.UserAccount;

public class DiagnosticFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4330979223580296212L);
    }

    public ProgressBar mProgressBar;
    /**
     * Receiver of the final result. It is set through setOnNetworkDiagnosisCallback and cleared in
     * onDetach.
     */
    public DiagnosticCallback callback;
    /**
     * True from the moment a run starts until its onResult fires; it guards against overlapping
     * runs.
     */
    public boolean isStart;

    public DiagnosticFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9639784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9639784);
        } else {
            isStart = false;
        }
    }

    /**
     * Builds extra entries for the diagnosis report. The body below returns an empty map, not
     * null, when neither location nor account is available.
     */
    private Map<String, String> getCustomoInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5078543)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5078543);
        }
        Map<String, String> hashMap = new HashMap<>();
        LatLng2 locationInfo = AppEnvironment.getLocationService();
        if (locationInfo != null) {
            // Example: longitude 116.4 and latitude 39.9 with GPS on give
            // "lng:116.4,lat:39.9,isGPSOn:true".
            hashMap.put("location", String.format(Locale.CHINA, "lng:%s,lat:%s,isGPSOn:%b", Double.valueOf(locationInfo.getLongitude()), Double.valueOf(locationInfo.getLatitude()), Boolean.valueOf(locationInfo.isGpsOn())));
        }
        UserAccount userAccount = AppEnvironment.getUserService();
        if (userAccount != null) {
            // Both keys are written together, with whatever values the account returns.
            hashMap.put("id", userAccount.getId());
            hashMap.put("token", userAccount.getToken());
        }
        return hashMap;
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15238890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15238890);
            return;
        }
        mProgressBar = (ProgressBar) getRootView().findViewById(R.id.pb_progress);
        getRootView().findViewById(R.id.diagnostic_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStart) {
                    return;
                }
                TemplateDownloader downloader = TemplateDownloader.getInstance(getActivity().getApplicationContext());
                // If no downloader is available, the click does nothing and isStart stays false,
                // so the user can tap again.
                if (downloader != null) {
                    downloader.addResults(getCustomoInfo());
                    // Set before start() so that taps during the run are rejected. It is cleared
                    // only in onResult.
                    isStart = true;
                    downloader.start(new TemplateDownloader.LoadCallback() {
                        @Override
                        public void onResult(String result) {
                            // Cleared before forwarding, so the flag already allows a new run when
                            // the host reacts to the result.
                            isStart = false;
                            if (callback != null) {
                                callback.onResult(result);
                            }
                            // Progress returns to zero after every result, ready for the next run.
                            mProgressBar.setProgress(0);
                        }

                        @Override
                        public void onProgress(int progress) {
                            // The value goes straight to the bar, so it is read against the bar's
                            // own maximum.
                            mProgressBar.setProgress(progress);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15200331)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15200331);
            return;
        }
        super.onDetach();
        // Dropping the host reference here means later results are no longer forwarded.
        callback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[]{view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = DiagnosticFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2875060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2875060);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The start button and progress bar are looked up through getRootView(), so binding waits
        // until the view exists.
        initViews();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 412213)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 412213);
        } else {
            return R.layout.diagnostic_fragment;
        }
    }

    public void setOnNetworkDiagnosisCallback(DiagnosticCallback callback) {
        this.callback = callback;
    }

    public interface DiagnosticCallback {
        void onResult(String str);
    }
}
