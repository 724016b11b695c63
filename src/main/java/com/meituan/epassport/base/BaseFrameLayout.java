/*
 * Implements the BaseView display contract on a FrameLayout, so presentation code can show a
 * loading spinner and toasts, open a captcha dialog and read its input as an Observable, and show
 * two dialogs (phone not bound, account locked). Both dialogs offer a dial action when a service
 * phone is configured. Each constructor builds one reusable ProgressDialog. It also caches the
 * support FragmentManager, but only when the Context is a FragmentActivity; without that manager
 * every dialog method does nothing. getCaptchaObservable reads the fragment stored by the latest
 * showCaptchaDialogFragment call, so the dialog must be shown before subscribing. Every method
 * first asks PatchProxy whether a replacement is registered and, if so, runs that instead of its
 * own body.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.utils.AccountUtils;
import com.meituan.epassport.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * 默认View实现类，继承自FrameLayout
 */
@Deprecated
@SuppressWarnings("PMD.UseSingleton")
public class BaseFrameLayout extends FrameLayout implements BaseView
{
    /**
     * Hook handed to every PatchProxy check in this class; it is never assigned here, and
     * PatchProxy uses it to decide whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single spinner reused by every showProgress call; it is built by initDialog on the unpatched
     * constructor path.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Captcha dialog from the latest showCaptchaDialogFragment call, replaced on each call; while
     * it is still null, getCaptchaObservable returns an empty Observable.
     */
    private CaptchaDialogFragment mCaptchaFragment;
    /**
     * Stays null when the Context is not a FragmentActivity, for example an application Context,
     * and then no dialog other than the progress spinner can be shown.
     */
    private FragmentManager mFragmentManager;

    /**
     * Used when the view is built in code; all three constructors do the same setup after calling
     * super.
     */
    public BaseFrameLayout(final Context context)
    {
        super(context);
        // If a patch is registered for this constructor, it runs instead and the setup below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a4630bb5cea8340bcd765cc3d6f9880", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a4630bb5cea8340bcd765cc3d6f9880", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The dialog needs getContext(), which is only set once super has run, so this must
            // follow the super call.
            initDialog();
            // The cast is guarded because a plain Context has no support FragmentManager.
            if (context instanceof FragmentActivity) {
                mFragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
            }
        }
    }

    /**
     * Used when the view is inflated from XML.
     */
    public BaseFrameLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "87e3e9abc72e49822550b5c4a49c47a1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "87e3e9abc72e49822550b5c4a49c47a1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initDialog();
            if (context instanceof FragmentActivity) {
                mFragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
            }
        }
    }

    /**
     * Used when inflating with a default style attribute.
     */
    public BaseFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f1b83cbc0f169ac5a471bb800a7c9956", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f1b83cbc0f169ac5a471bb800a7c9956", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initDialog();
            if (context instanceof FragmentActivity) {
                mFragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
            }
        }
    }

    /**
     * The spinner changes only on a real state change: show(true) while it is visible, or
     * show(false) while it is hidden, does nothing. Because the dialog can be cancelled with the
     * back key, a later show(true) after the user cancels displays it again.
     */
    @Override
    public synchronized void showProgress(final boolean isShowProgress)
    {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowProgress ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "d3fa6c32abb3509840ced80b991c343b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowProgress ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "d3fa6c32abb3509840ced80b991c343b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isShowProgress && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        } else if (!isShowProgress && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the captcha input stream of the most recently shown dialog. Before any dialog has
     * been shown it returns Observable.empty(), which completes at once without emitting, so a
     * subscriber waiting for a code receives nothing.
     */
    @Override
    public Observable<String> getCaptchaObservable()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b342d3e33f5b72b29d9ad7a7a99eb4e", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b342d3e33f5b72b29d9ad7a7a99eb4e", new Class[0], Observable.class);
        }
        if (mCaptchaFragment == null) {
            return Observable.empty();
        }
        return mCaptchaFragment.captchaObservable();
    }

    /**
     * Each call creates a new captcha fragment and overwrites the stored reference, so
     * getCaptchaObservable always follows the newest dialog. The field is set right away, even
     * though the add transaction runs later. commitAllowingStateLoss avoids an exception when the
     * call comes after the activity has saved its state, but in that case the dialog may be lost
     * on restore.
     */
    @Override
    public void showCaptchaDialogFragment(final int codeType, final int validateType,
                                          final String imageUrl)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(codeType), new Integer(validateType), imageUrl}, this, changeQuickRedirect, false, "fb54a11707d4ed4f8210c217f327c7e7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(codeType), new Integer(validateType), imageUrl}, this, changeQuickRedirect, false, "fb54a11707d4ed4f8210c217f327c7e7", new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (mFragmentManager != null) {
            mCaptchaFragment = CaptchaDialogFragment.getInstance(codeType, validateType, imageUrl);
            mFragmentManager.beginTransaction()
                    .add(mCaptchaFragment, "captcha").commitAllowingStateLoss();
        }
    }

    /**
     * Chooses one of two dialogs depending on AccountGlobal.isServicePhone(). With a service phone
     * it shows Cancel and Call buttons; otherwise it shows a single acknowledge button saying the
     * password cannot be recovered. Both variants use the tag "showErrorDialog".
     */
    @Override
    public void showPhoneNoBindDialog()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18c5fca5ad58c621fb34377891b448e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18c5fca5ad58c621fb34377891b448e7", new Class[0], Void.TYPE);
        } else if (mFragmentManager != null) {
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                // The number is read once, when the dialog is built, and captured by the listener,
                // so the dial action uses that value even if it changes later.
                final String servicePhone = AccountGlobal.INSTANCE.getAccountParams()
                        .getBizServicePhone();
                new SimpleDialogFragment.DialogBuilder().setTitle("尚未绑定手机号")
                        .setContent("如需找回密码请致电商服").setLeftText("取消")
                        .setRightText("拨打电话").setListener(
                        new SimpleDialogFragment.ButtonListener()
                        {
                            // Patch hook for this anonymous listener class, separate from the
                            // outer class's hook.
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onLeftClick(final View view, final DialogFragment fragment)
                            {
                                if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "1b74c2a70ca44c0b8c5714ca64653f1d", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "1b74c2a70ca44c0b8c5714ca64653f1d", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                                } else {
                                    fragment.dismiss();
                                }
                            }

                            @Override
                            public void onRightClick(final View view, final DialogFragment fragment)
                            {
                                if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "1fcffb22bb4d379a0283d92c6dae9d40", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "1fcffb22bb4d379a0283d92c6dae9d40", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                                } else {
                                    // ACTION_DIAL only opens the dialer with the number filled in
                                    // and does not place the call.
                                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + servicePhone));
                                    // Starts the dialer from the clicked view's Context, then
                                    // closes the dialog.
                                    view.getContext().startActivity(intent);
                                    fragment.dismiss();
                                }
                            }
                        }
                ).build().show(mFragmentManager, "showErrorDialog");
            } else {
                // This variant sets no left text, and its left handler below does nothing; only
                // the right button dismisses it.
                new SimpleDialogFragment.DialogBuilder().setTitle("尚未绑定手机号")
                        .setContent("尚未绑定手机号,暂时无法找回密码")
                        .setRightText("我知道了").setListener(
                        new SimpleDialogFragment.ButtonListener()
                        {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onLeftClick(final View view, final DialogFragment fragment)
                            {
                            }

                            @Override
                            public void onRightClick(final View view, final DialogFragment fragment)
                            {
                                if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "9ee6f9d2369340b1a3b873325f3914cf", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "9ee6f9d2369340b1a3b873325f3914cf", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                                } else {
                                    fragment.dismiss();
                                }
                            }
                        }
                ).build().show(mFragmentManager, "showErrorDialog");
            }

        }
    }

    /**
     * Shows an account-locked dialog, and which argument it uses depends on the branch. With a
     * service phone, the text is the errorApi string resource formatted with the phone number, and
     * errorMsg is ignored. Without one, errorMsg is shown as-is and errorApi is unused.
     */
    @Override
    public void showErrorDialog(final String errorMsg, @StringRes final int errorApi)
    {
        if (PatchProxy.isSupport(new Object[]{errorMsg, new Integer(errorApi)}, this, changeQuickRedirect, false, "a4bdec80f668a770b396956433092c32", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg, new Integer(errorApi)}, this, changeQuickRedirect, false, "a4bdec80f668a770b396956433092c32", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (mFragmentManager != null) {
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                final String servicePhone = AccountGlobal.INSTANCE.getAccountParams()
                        .getBizServicePhone();
                new SimpleDialogFragment.DialogBuilder()
                        .setTitle(getContext().getString(R.string.account_has_locked))
                        .setContent(String.format(getContext().getString(errorApi),
                                                  servicePhone)).setLeftText("取消")
                        .setRightText("拨打电话").setListener(
                        new SimpleDialogFragment.ButtonListener()
                        {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onLeftClick(final View view, final DialogFragment fragment)
                            {
                                if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "bbe6627f2a158e2682b4bf06da22ff68", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "bbe6627f2a158e2682b4bf06da22ff68", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                                } else {
                                    fragment.dismiss();
                                }
                            }

                            @Override
                            public void onRightClick(final View view, final DialogFragment fragment)
                            {
                                if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "a7b816b2df0a8ac56ce9615ed67ffed6", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "a7b816b2df0a8ac56ce9615ed67ffed6", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                                } else {
                                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + servicePhone));
                                    view.getContext().startActivity(intent);
                                    fragment.dismiss();
                                }
                            }
                        }
                ).build().show(mFragmentManager, "showErrorDialog");
            } else {
                // With no service phone there is nothing to dial, so only an acknowledge button is
                // offered.
                new SimpleDialogFragment.DialogBuilder()
                        .setTitle(getContext().getString(R.string.account_has_locked))
                        .setContent(errorMsg).setRightText("我知道了").setListener(
                        new SimpleDialogFragment.ButtonListener()
                        {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onLeftClick(final View view, final DialogFragment fragment)
                            {
                            }

                            @Override
                            public void onRightClick(final View view, final DialogFragment fragment)
                            {
                                if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "b11c50529b06758484b58f8cd7769e77", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "b11c50529b06758484b58f8cd7769e77", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                                } else {
                                    fragment.dismiss();
                                }
                            }
                        }
                ).build().show(mFragmentManager, "showErrorDialog");
            }

        }
    }

    /**
     * Builds the shared spinner: indeterminate, dismissable with the back key but not by touching
     * outside it, and showing the biz_dialog_loading text. This must run before the first
     * showProgress call.
     */
    private void initDialog()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "027415e8f0d793ee127b0af65e5923a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "027415e8f0d793ee127b0af65e5923a7", new Class[0], Void.TYPE);
        } else {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(getContext().getString(R.string.biz_dialog_loading));
        }
    }

    /**
     * Resolves the string id through this view's Context and hands the text to ToastUtil; an
     * unknown id makes getString throw.
     */
    @Override
    public void showToast(@StringRes final int res)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, "c802844e36f07de1360877f2435d3eb1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, "c802844e36f07de1360877f2435d3eb1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ToastUtil.show(getContext(), getContext().getString(res));
        }
    }

    /**
     * Passes the message straight to ToastUtil with this view's Context.
     */
    @Override
    public void showToast(final String message)
    {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "18abca9ddc942a3fd3682a3f66f75618", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "18abca9ddc942a3fd3682a3f66f75618", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastUtil.show(getContext(), message);
        }
    }

    /**
     * Delegates the connectivity check to AccountUtils, using this view's Context.
     */
    @Override
    public boolean isConnected()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61e7ab706c50210d1e695a3afb2f8377", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61e7ab706c50210d1e695a3afb2f8377", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AccountUtils.isConnected(getContext());
    }
}
