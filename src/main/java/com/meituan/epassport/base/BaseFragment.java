/*
 * Base fragment giving subclasses a shared progress dialog, toasts, error handling and two account
 * dialogs. onViewCreated installs a touch listener on the root view and builds mProgressDialog,
 * which showProgress then toggles and onDestroyView dismisses. The account-locked and
 * phone-not-bound dialogs both read the customer service phone from ParamsManager and branch on
 * it: with a number they offer cancel and call buttons that dial through PhoneDialer, and without
 * one they show a single acknowledge button. Errors pass through ErrorConverter before anything is
 * shown. Every method except the empty hooks and onTouch first lets PatchProxy take over through
 * changeQuickRedirect.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.Observable;

import unnamed.PhoneDialer;
import unnamed.RequestParamsHelper;
import unnamed.ToastUtils6;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.ErrorConverter;
import com.meituan.epassport.utils.AccountUtils;

public class BaseFragment extends Fragment implements View.OnTouchListener {

    /**
     * Built in initDialog during onViewCreated, so showProgress must not be called before the view
     * is created, because it dereferences this field without a null check.
     */
    public ProgressDialog mProgressDialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5128937489571431696L);
    }

    private void initDialog() {
        // If PatchProxy reports a replacement for this method id, the replacement runs with the
        // same arguments and the original body is skipped; the same guard opens the methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2015093)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2015093);
            return;
        }
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        // Back can cancel the dialog, but touches outside it do not, so an accidental tap cannot
        // hide the progress while a request runs.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The message is whatever RequestParamsHelper.encrypt returns for this key and the
        // localized loading string.
        mProgressDialog.setMessage(RequestParamsHelper.encrypt("ep_sdk_loading", getString(R.string.epassport_dialog_loading)));
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12171684)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12171684);
            return;
        }
        super.onDestroyView();
        // Dismissing here keeps a showing dialog window from outliving the fragment's view;
        // isShowing avoids dismissing one that is already gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 454601)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 454601);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        //点击事件屏蔽
        view.setOnTouchListener(this);
        // Created after the touch listener is set, so each view creation builds a fresh dialog
        // bound to the current context.
        initDialog();
    }

    public void showCaptchaDialogFragment(int failCount, int thresholdCount, String captchaTicket) {

    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // do not fall through to views behind the fragment.
        return true;
    }

    /**
     * 显示账号锁定对话框。有客服电话时提供“取消”和“拨打”按钮，点击拨打后呼叫客服；
     * 否则只显示“我知道了”按钮，点击后关闭对话框。
     */
    public void showErrorDialog(String content, @StringRes int holeId) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(holeId)}, this, changeQuickRedirect, 1512596)) {
            PatchProxy.accessDispatch(new Object[]{content, new Integer(holeId)}, this, changeQuickRedirect, 1512596);
            return;
        }
        // The same phone value is used for the dialog text and for the dial action, so the number
        // shown is the number called.
        final String phone = ParamsManager.INSTANCE.getRequiredParams().getCustomerServicePhone();
        // With a phone, holeId must name a format string with one placeholder that String.format
        // fills with the phone and content is ignored; with an empty or null phone, content is
        // shown as given and holeId is unused.
        if (!TextUtils.isEmpty(phone)) {
            new SimpleDialogFragment.Builder()
                    .setTitle(getString(R.string.epassport_account_has_locked))
                    .setContent(String.format(getString(holeId), phone))
                    .setLeftButtonText(ResourceUtils.getString(R.string.epassport_dialog_cancel))
                    .setRightButtonText(ResourceUtils.getString(R.string.epassport_call))
                    .setListener(new SimpleDialogFragment.Listener() {
                        @Override
                        public void onRightClick(View view, DialogFragment fragment) {
                            PhoneDialer.dial(view.getContext(), phone);
                            fragment.dismiss();
                        }

                        @Override
                        public void onLeftClick(View view, DialogFragment fragment) {
                            fragment.dismiss();
                        }
                    }).build().show(getFragmentManager(), "lockedDialog");
        } else {
            new SimpleDialogFragment.Builder()
                    .setTitle(getString(R.string.epassport_account_has_locked))
                    .setContent(content)
                    .setRightButtonText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.Listener() {
                        @Override
                        public void onRightClick(View view, DialogFragment fragment) {
                            fragment.dismiss();
                        }

                        // No left button text is set in this variant, so the left click handler
                        // has nothing to do.
                        @Override
                        public void onLeftClick(View view, DialogFragment fragment) {

                        }
                    }).build().show(getFragmentManager(), "lockedDialog");
        }
    }

    public void showErrorMsg(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 14103690)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 14103690);
            return;
        }
        // Any Throwable is mapped to an EpassportException first; a null result or one not marked
        // for display is dropped silently, with no toast.
        EpassportException error = ErrorConverter.getInstance().convert(e);
        if (error != null && error.isShow()) {
            showToast(error.getShowMessage());
        }
    }

    public void showPhoneNoBindDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12621556)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12621556);
            return;
        }
        // Both dialog variants below use the tag "noPhoneBindDialog" and differ only in content
        // and buttons: with a phone they show the hotline text plus cancel and call buttons,
        // otherwise the "cannot find password" text with a single acknowledge button.
        final String phone = ParamsManager.INSTANCE.getRequiredParams().getCustomerServicePhone();
        if (!TextUtils.isEmpty(phone)) {
            new SimpleDialogFragment.Builder()
                    .setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone))
                    .setContent(ResourceUtils.getString(R.string.epassport_find_pwd_hotline))
                    .setLeftButtonText(ResourceUtils.getString(R.string.epassport_dialog_cancel))
                    .setRightButtonText(ResourceUtils.getString(R.string.epassport_call))
                    .setListener(new SimpleDialogFragment.Listener() {
                        @Override public void onRightClick(View view, DialogFragment fragment) {
                            PhoneDialer.dial(view.getContext(), phone);
                            fragment.dismiss();
                        }

                        @Override public void onLeftClick(View view, DialogFragment fragment) {
                            fragment.dismiss();
                        }
                    }).build().show(getFragmentManager(), "noPhoneBindDialog");
        } else {
            new SimpleDialogFragment.Builder()
                    .setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone))
                    .setContent(ResourceUtils.getString(R.string.epassport_unbind_phone_can_not_find_pwd))
                    .setRightButtonText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.Listener() {
                        @Override
                        public void onRightClick(View view, DialogFragment fragment) {
                            fragment.dismiss();
                        }

                        @Override
                        public void onLeftClick(View view, DialogFragment fragment) {

                        }
                    }).build().show(getFragmentManager(), "noPhoneBindDialog");
        }
    }

    public synchronized void showProgress(boolean show) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the argument array
        // handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3327104)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3327104);
            return;
        }
        // Showing a dialog on a finishing or missing activity fails on Android, so the call is
        // ignored then, whether it asks to show or to hide.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only state changes act: show(true) while showing and show(false) while hidden both do
        // nothing, so repeated calls are harmless; synchronized keeps concurrent callers from
        // interleaving the check and the change.
        if (show && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        } else if (!show && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(@StringRes int sourceId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourceId)}, this, changeQuickRedirect, 534073)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sourceId)}, this, changeQuickRedirect, 534073);
            return;
        }
        // A detached fragment has no context and getString would throw, so the toast is skipped
        // instead.
        if (getContext() == null) {
            return;
        }
        ToastUtils6.showTextSafely(getContext(), getString(sourceId));
    }

    public void showToast(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 9972290)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 9972290);
            return;
        }
        // Skips the toast once the fragment is detached and has no context.
        if (getContext() == null) {
            return;
        }
        ToastUtils6.showTextSafely(getContext(), info);
    }

    public Observable<String> getCaptchaObservable() {
        return null;
    }

    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7086178)) {
            // A registered replacement returns the Boolean result directly; otherwise the
            // connectivity check runs against the fragment's context.
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7086178);
        }
        return AccountUtils.isConnected(getContext());
    }

}
