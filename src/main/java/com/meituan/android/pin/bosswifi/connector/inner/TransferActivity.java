/*
 * Runs one Wi-Fi connection by using the connectScene string to pick one of four headless
 * fragments and calling its connect with the network and password. Each fragment is looked up by
 * tag in the support fragment manager, and created and attached on first use. Its callback passes
 * the outcome to the inherited notifySuccess or notifyFail. On the "scene_quick_app" path, the
 * task that started this activity is first brought back to the front when the device and config
 * allow it.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransferActivity extends TransferBaseActivity {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class; a successful check sends
     * the call to PatchProxy.accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinHelper.mark(-7211223482203399137L);
    }

    /**
     * Returns at once; each fragment reports later through the callback created here, which passes
     * ssid and bssid, or the WifiError, on unchanged.
     */
    @Override
    public void startConnect(final String connectScene, WifiModel wifiModel, String wifiPwd) {
        if (PatchProxy.isSupport(new Object[]{connectScene, wifiModel, wifiPwd}, this, changeQuickRedirect, 15627826)) {
            PatchProxy.accessDispatch(new Object[]{connectScene, wifiModel, wifiPwd}, this, changeQuickRedirect, 15627826);
            return;
        }
        // This is a switch on a String: a null scene throws NullPointerException, and a scene that
        // matches no case starts nothing and reports nothing.
        switch (connectScene) {
            case "scene_hw":
                getHwFragment(TransferActivity.this).connect(wifiModel, wifiPwd, new HwFragment.HwConnectCallback() {
                    @Override
                    public void onSuccess(String ssid, String bssid) {
                        notifySuccess(ssid, bssid);
                    }

                    @Override
                    public void onFail(WifiError error) {
                        notifyFail(error);
                    }
                });
                break;
            case "scene_quick_app":
                getQuickAppFragment(TransferActivity.this).connect(wifiModel, wifiPwd, new QuickAppFragment.ConnectCallback() {
                    @Override
                    public void onSuccess(String ssid, String bssid) {
                        // Brings the caller's task forward before reporting, for success and
                        // failure alike.
                        moveCallerToForeground();
                        notifySuccess(ssid, bssid);
                    }

                    @Override
                    public void onFail(WifiError error) {
                        moveCallerToForeground();
                        notifyFail(error);
                    }
                });
                break;
            case "scene_qr_uri":
                getOneKeyFragment(TransferActivity.this).connect(wifiModel, wifiPwd, new OneKeyFragment.OneKeyConnectCallback() {
                    @Override
                    public void onSuccess(String ssid, String bssid) {
                        notifySuccess(ssid, bssid);
                    }

                    @Override
                    public void onFail(WifiError error) {
                        notifyFail(error);
                    }
                });
                break;
            case "scene_suggest":
                // On this path the SuggestFragment also reads need_retry from this activity's
                // intent in its onCreate.
                getSuggestFragment(TransferActivity.this).connect(wifiModel, wifiPwd, new SuggestFragment.ConnectCallback() {
                    @Override
                    public void onSuccess(String ssid, String bssid) {
                        notifySuccess(ssid, bssid);
                    }

                    @Override
                    public void onFail(WifiError error) {
                        notifyFail(error);
                    }
                });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2774233)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2774233);
            return;
        }
        super.onCreate(savedInstanceState);
        // 去掉窗口背景
        getWindow().setBackgroundDrawable(null);

    }

    /**
     * Returns the attached SuggestFragment, creating it on first use, so repeated calls share one
     * instance with its stored callback and retry state.
     */
    private SuggestFragment getSuggestFragment(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 6237891)) {
            return (SuggestFragment) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 6237891);
        }
        // The tag must equal SuggestFragment.TAG for an existing instance to be found and reused.
        SuggestFragment suggestFragment = (SuggestFragment) activity.getSupportFragmentManager().findFragmentByTag("SuggestFragment-->");
        if (suggestFragment == null) {
            suggestFragment = SuggestFragment.newInstance();
            FragmentManager transaction = activity.getSupportFragmentManager();
            // Added by tag only, with no container view; commitAllowingStateLoss lets the add
            // proceed even after state has been saved.
            transaction.beginTransaction().add(suggestFragment, "SuggestFragment-->").commitAllowingStateLoss();
            // Runs the add at once, so the fragment's onCreate has run before connect is called on
            // it; for SuggestFragment, that is where the Wi-Fi manager provider and retry flag are
            // set up.
            transaction.executePendingTransactions();
        }
        return suggestFragment;
    }

    private OneKeyFragment getOneKeyFragment(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 7587296)) {
            return (OneKeyFragment) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 7587296);
        }
        // Same find-or-create-and-execute pattern as getSuggestFragment, used here and in the two
        // lookups below, each with its own tag.
        OneKeyFragment oneKeyFragment = (OneKeyFragment) activity.getSupportFragmentManager().findFragmentByTag("OneKeyFragment-->");
        if (oneKeyFragment == null) {
            oneKeyFragment = OneKeyFragment.newInstance();
            FragmentManager transaction = activity.getSupportFragmentManager();
            transaction.beginTransaction().add(oneKeyFragment, "OneKeyFragment-->").commitAllowingStateLoss();
            transaction.executePendingTransactions();
        }
        return oneKeyFragment;
    }


    private QuickAppFragment getQuickAppFragment(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 3652435)) {
            return (QuickAppFragment) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 3652435);
        }
        QuickAppFragment quickAppFragment = (QuickAppFragment) activity.getSupportFragmentManager().findFragmentByTag("QuickAppFragment-->");
        if (quickAppFragment == null) {
            quickAppFragment = QuickAppFragment.newInstance();
            FragmentManager transaction = activity.getSupportFragmentManager();
            transaction.beginTransaction().add(quickAppFragment, "QuickAppFragment-->").commitAllowingStateLoss();
            transaction.executePendingTransactions();
        }
        return quickAppFragment;
    }


    private HwFragment getHwFragment(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 9162324)) {
            return (HwFragment) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 9162324);
        }
        HwFragment hwFragment = (HwFragment) activity.getSupportFragmentManager().findFragmentByTag("HwFragment-->");
        if (hwFragment == null) {
            hwFragment = HwFragment.newInstance();
            FragmentManager transaction = activity.getSupportFragmentManager();
            transaction.beginTransaction().add(hwFragment, "HwFragment-->").commitAllowingStateLoss();
            transaction.executePendingTransactions();
        }
        return hwFragment;
    }

    /**
     * 将调用方的任务移到前台
     */
    private void moveCallerToForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16522589)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16522589);
            return;
        }
        try {
            // Returns silently when DeviceUtils reports that the task cannot be moved or the
            // config turns the move off.
            if (!DeviceUtils.canMoveTaskToFront() || WifiHornConfig.isDisableMoveCallerToForeground()) {
                return;
            }
            // The caller's task id is read from the "_start_task_id_" extra; -1 marks it as
            // absent, and then no move is tried.
            int callerTaskId = getIntent().getIntExtra("_start_task_id_", -1);
            if (-1 == callerTaskId) {
                return;
            }
            final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Passes no flags; any exception, such as a refused move, is only logged, and the
            // caller still gets its report.
            am.moveTaskToFront(callerTaskId, 0);
        } catch (Throwable t) {
            LogUtils.log("PinWifiManager", "moveCallerToForeground fail : " + t.getMessage());
        }

    }
}
