/*
 * Runs an app-upgrade check from a headless fragment attached to a FragmentActivity. check swaps
 * any checker already under the "worker_fragment" tag for a new one whose arguments carry the
 * manual flag. Once the host activity is created, the fragment reads that flag and starts the
 * check. For manual checks, a loading dialog is shown and later closed by the callback, and toasts
 * report "already up to date" or a failure; automatic checks give no feedback here. A second path
 * checks the two storage permissions, requests them if missing, and reruns the check when the
 * request result shows they are granted.
 */
package com.sankuai.merchant.platform.base.upgrade;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.android.upgrade.UpgradeException;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.MTToast;

import unnamed.LoadingDialog;
import unnamed.PermissionHelper2;
import unnamed.UpgradeCallback;
import unnamed.ToastUtils8;

public class UpdateChecker extends Fragment {

    /**
     * Passed to every PatchProxy guard in this class: when isSupport returns true, the call goes
     * through accessDispatch and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否是用户点击检查更新
     */
    public boolean isManual;

    /**
     * Used both to find and to add the checker, so a new check replaces the previous fragment
     * instead of adding another one beside it.
     */
    public static final String WORKER_FRAGMENT_KEY = "worker_fragment";
    public static final String IF_MANUAL_KEY = "manual_key";
    public String[] STORAGE_PERMISSIONS;

    /**
     * Only a permission result carrying this code can rerun the check; any other code just shows
     * the permission toast.
     */
    public int REQUEST_CODE;

    static {
        com.meituan.android.paladin.a.c(-9087504101693847918L);
    }

    public UpdateChecker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12208860)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12208860);
            return;
        }
        STORAGE_PERMISSIONS = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        REQUEST_CODE = 100;
    }

    /**
     * Removal of the old fragment and addition of the new one happen in one transaction.
     * commitAllowingStateLoss lets this run even after the activity has saved its state, but the
     * transaction is then not kept if that state is restored.
     */
    public static void check(boolean ifManual, FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{new Byte(ifManual ? (byte) 1 : (byte) 0), activity}, null, changeQuickRedirect, 14480123)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(ifManual ? (byte) 1 : (byte) 0), activity}, null, changeQuickRedirect, 14480123);
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment f = supportFragmentManager.findFragmentByTag(WORKER_FRAGMENT_KEY);

        // A fragment already being removed is left to its pending removal; the new fragment is
        // still added under the same tag.
        if (f != null && !f.isRemoving()) {
            transaction.remove(f);
        }

        Fragment fragment = new UpdateChecker();
        Bundle args = new Bundle();
        args.putBoolean(IF_MANUAL_KEY, ifManual);
        fragment.setArguments(args);
        transaction.add(fragment, WORKER_FRAGMENT_KEY).commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7237038)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7237038);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Relies on the arguments Bundle set in check; adding this fragment without arguments
        // would throw a NullPointerException here.
        isManual = getArguments().getBoolean(IF_MANUAL_KEY);
        checkForUpgrade();
    }

    private void checkForUpgrade() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6435993)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6435993);
            return;
        }
        // The check needs a live activity, both for the dialog and for the toasts in the callback.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created on every check but shown only for manual ones. The callback also
        // dismisses it only when isManual is true, so show and dismiss stay paired.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        if (isManual) {
            loadingDialog.showLoading("正在检查更新。。。");
        }
        UpgradeCallback callback = new UpgradeCallback() {
            @Override
            public void onSuccess(VersionInfo versionInfo, boolean fromCache) {
                if (isManual) {
                    loadingDialog.dismiss();
                }
                //若是手动更新则对结果需要特殊处理
                if (isManual && versionInfo != null && !versionInfo.isUpdated && getActivity() != null && !getActivity().isFinishing()) {
                    MTToast.makeWithoutIcon(getActivity(), "您当前软件为最新版本，不需要更新").showShort();
                }
            }

            @Override
            public void onError(UpgradeException e) {
                // Errors from automatic checks are ignored, so nothing is shown to the user.
                if (isManual) {
                    loadingDialog.dismiss();

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        MTToast.makeWithoutIcon(getActivity(), "检查更新失败，请稍后重试").showShort();
                    }
                }
            }

        };
        // isManual is passed along with the callback built above.
        UpgradeManager.J().C(isManual, true, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 11093427)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 11093427);
            return;
        }
        // The check reruns only when this code matches and both storage permissions are now held;
        // every other outcome shows the same permission toast.
        if (requestCode == REQUEST_CODE) {
            if (PermissionHelper2.hasPermissions(getContext(), STORAGE_PERMISSIONS)) {
                checkForUpgrade();
            } else {
                ToastUtils8.show(getContext(), "下载新版本需要获取存储权限，请在应用权限设置中设置");
            }
        } else {
            ToastUtils8.show(getContext(), "下载新版本需要获取存储权限，请在应用权限设置中设置");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * If both storage permissions are held, runs the check at once; otherwise it requests them
     * with REQUEST_CODE, and onRequestPermissionsResult decides whether to run the check.
     */
    private void isPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9194436)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9194436);
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (PermissionHelper2.hasPermissions(getContext(), STORAGE_PERMISSIONS)) {
            checkForUpgrade();
        } else {
            requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE);
        }
    }
}
