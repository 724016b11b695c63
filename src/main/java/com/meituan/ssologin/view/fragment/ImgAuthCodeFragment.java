/*
 * Shows a no-title dialog where the user types the characters from a captcha image, and reports
 * the outcome to a caller-supplied ConfirmCallback. newInstance stores the account and an origin
 * flag in the arguments; onCreate reads them back and builds a CaptchaPresenter, and onViewCreated
 * wires the listeners and asks that presenter for the first image. The presenter answers through
 * the CaptchaView methods here: image bytes arrive as Base64, and verification results toggle the
 * confirm button, the status icon and the error text. Typing exactly four characters starts a
 * check against the account and device id, and confirm is enabled only after a success callback. A
 * degrade callback opens JTLoginActivity instead.
 */
package com.meituan.ssologin.view.fragment;

import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.sankuai.meituan.merchant.R;

import unnamed.CaptchaPresenter;
import unnamed.CaptchaView;
import unnamed.Logger7;
import unnamed.DialogManager;
import unnamed.ImageLoader;

/**
 * 用于展示图形验证码的弹窗
 */
public class ImgAuthCodeFragment extends DialogFragment implements CaptchaView {
    /**
     * Checked at the start of each method: when PatchProxy reports a replacement for that method,
     * the call is dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys for the argument Bundle written by newInstance and read in onCreate.
     */
    public static String KEY_ACCOUNT;
    public static String KEY_FROM;
    /**
     * Origin values handed to the presenter; FROM_SSO_LOGIN (0) is the default, FROM_IAM is 1.
     */
    public static int FROM_SSO_LOGIN;
    public static int FROM_IAM;
    public EditText mEdit;
    public TextView mConfirmBtn;
    public ImageView mCodeImg;
    public TextView mErrorText;
    public ProgressBar mCodeProgress;
    public ImageView mDoneImg;
    /**
     * May be null; every use checks before calling it.
     */
    public DialogManager.ConfirmCallback listener;
    public CaptchaPresenter mCaptchaPresenter;
    /**
     * Account sent with each verification. It stays "" when there are no arguments and becomes
     * null if the Bundle lacks KEY_ACCOUNT; verifyCode treats both as empty and skips the check.
     */
    public String misMobileEmail;
    /**
     * FROM_SSO_LOGIN unless the arguments carry KEY_FROM.
     */
    public int mFrom;

    static {
        Paladin.register(-6504916724075360021L);
        KEY_ACCOUNT = "key_account";
        KEY_FROM = "key_from";
        FROM_SSO_LOGIN = 0;
        FROM_IAM = 1;
    }

    public ImgAuthCodeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11783347)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11783347);
            return;
        }
        // Defaults that remain in effect when onCreate finds no arguments.
        this.misMobileEmail = "";
        this.mFrom = FROM_SSO_LOGIN;
    }

    /**
     * Always records the SSO login origin.
     */
    public static ImgAuthCodeFragment newInstance(String account) {
        if (PatchProxy.isSupport(new Object[]{account}, null, changeQuickRedirect, 3735040)) {
            return (ImgAuthCodeFragment) PatchProxy.accessDispatch(new Object[]{account}, null, changeQuickRedirect, 3735040);
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT, account);
        bundle.putInt(KEY_FROM, FROM_SSO_LOGIN);
        ImgAuthCodeFragment fragment = new ImgAuthCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller picks the origin, e.g. FROM_IAM. Values go into the arguments rather than fields,
     * so onCreate reads them back.
     */
    public static ImgAuthCodeFragment newInstance(String account, int from) {
        if (PatchProxy.isSupport(new Object[]{account, new Integer(from)}, null, changeQuickRedirect, 10294552)) {
            return (ImgAuthCodeFragment) PatchProxy.accessDispatch(new Object[]{account, new Integer(from)}, null, changeQuickRedirect, 10294552);
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT, account);
        bundle.putInt(KEY_FROM, from);
        ImgAuthCodeFragment fragment = new ImgAuthCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10940816)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10940816);
            return;
        }
        super.onCreate(savedInstanceState);
        // Style 1 is STYLE_NO_TITLE, combined with the device-default light dialog theme at
        // minimum width.
        setStyle(1, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.misMobileEmail = bundle.getString(KEY_ACCOUNT);
            // Checking the key keeps the constructor default instead of relying on getInt's
            // fallback of 0.
            if (bundle.containsKey(KEY_FROM)) {
                this.mFrom = bundle.getInt(KEY_FROM);
            }
        }
        // Built only after mFrom is resolved, because the presenter receives the origin at
        // construction.
        this.mCaptchaPresenter = new CaptchaPresenter(this, this.mFrom);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 3741730)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 3741730);
        }
        // Every view field is assigned here, so bindEvent and all the presenter callbacks depend
        // on this having run first.
        View view = inflater.inflate(Paladin.resolve(R.layout.img_auth_code_dialog), container, false);
        this.mEdit = (EditText) view.findViewById(R.id.mEdit);
        this.mConfirmBtn = (TextView) view.findViewById(R.id.mConfirmBtn);
        this.mCodeImg = (ImageView) view.findViewById(R.id.mCodeImg);
        this.mDoneImg = (ImageView) view.findViewById(R.id.mDoneImg);
        this.mErrorText = (TextView) view.findViewById(R.id.mErrorText);
        this.mCodeProgress = (ProgressBar) view.findViewById(R.id.mCodeProgress);
        return view;
    }

    @Override
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12775956)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12775956);
            return;
        }
        // Animates alpha only over 300 ms; the progress bar keeps its layout space whether visible
        // or not.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this.mCodeProgress, "alpha", 1.0f);
        animator1.setDuration(300L);
        animator1.start();
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14289323)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14289323);
            return;
        }
        // The progress bar fades out while the status icon fades in; both 300 ms animations run at
        // the same time.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this.mCodeProgress, "alpha", 0.0f);
        animator1.setDuration(300L);
        animator1.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.mDoneImg, "alpha", 1.0f);
        animator2.setDuration(300L);
        animator2.start();
    }

    @Override
    public void onGetCaptchaSuccess(String imgBase64) {
        if (PatchProxy.isSupport(new Object[]{imgBase64}, this, changeQuickRedirect, 11732776)) {
            PatchProxy.accessDispatch(new Object[]{imgBase64}, this, changeQuickRedirect, 11732776);
        } else if (getActivity() != null) {
            // Decodes the Base64 text with default flags into raw bytes for the loader. The
            // placeholder shows while loading and the avatar drawable shows on error. Skipped when
            // detached, since the loader needs the activity.
            ImageLoader.with(getActivity()).load(Base64.decode(imgBase64, 0)).placeholder(Paladin.resolve(R.drawable.img_auth_code_default_bg)).applyDefaults().error(Paladin.resolve(R.drawable.ic_default_avatar)).into(this.mCodeImg);
        }
    }

    @Override
    public void onGetCaptchaFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 10694684)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 10694684);
            return;
        }
        // The retry image is set before the attachment check, so it appears even when no toast can
        // be shown; tapping the image calls getCaptcha again.
        this.mCodeImg.setImageResource(Paladin.resolve(R.drawable.re_get_captcha));
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVerifyCaptchaSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16523754)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16523754);
            return;
        }
        // Confirm is enabled here and nowhere else.
        this.mConfirmBtn.setEnabled(true);
        this.mDoneImg.setImageResource(Paladin.resolve(R.drawable.ic_done_24dp));
    }

    @Override
    public void onVerifyCaptchaFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 5020134)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 5020134);
            return;
        }
        // The current image is kept, so the user can edit the text and trigger another check.
        this.mConfirmBtn.setEnabled(false);
        this.mDoneImg.setImageResource(Paladin.resolve(R.drawable.ic_error_red_24dp));
        this.mErrorText.setText(message);
        this.mErrorText.setAlpha(1.0f);
    }

    @Override
    public void onCaptchaInvalid(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 1511150)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 1511150);
            return;
        }
        // Same display as onVerifyCaptchaFailed, but it also requests a fresh image.
        this.mConfirmBtn.setEnabled(false);
        this.mDoneImg.setImageResource(Paladin.resolve(R.drawable.ic_error_red_24dp));
        this.mErrorText.setText(message);
        this.mErrorText.setAlpha(1.0f);
        getCaptcha();
    }

    @Override
    public void needDegraded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7358544)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7358544);
        } else if (getActivity() != null) {
            // Runs only while attached. dismissAllowingStateLoss lets the dialog close even after
            // the activity has saved its state.
            Toast.makeText(getActivity(), R.string.degraded_info, Toast.LENGTH_SHORT).show();
            JTLoginActivity.launch(getActivity());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2562633)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2562633);
            return;
        }
        // Confirm closes the dialog through dismiss, which does not run this method. The callback
        // therefore receives onConfirm from the button and onCancel only from here.
        super.onCancel(dialog);
        Logger7.log(this, "取消输入图形验证码了");
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3756642)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3756642);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7171386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7171386);
            return;
        }
        super.onStop();
        // Clearing the field makes the watcher take its empty-text branch and disable confirm, so
        // the field is empty when the dialog is shown again.
        this.mEdit.setText("");
    }

    /**
     * Replaces any earlier listener; it is held only in this field, not in the arguments.
     */
    public void setOnCustomDialogListener(DialogManager.ConfirmCallback listener) {
        this.listener = listener;
    }

    private void bindEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9305409)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9305409);
            return;
        }
        // Runs once per created view, from onViewCreated, so the listeners are attached a
        // single time.
        this.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the dialog is dismissed.
                if (ImgAuthCodeFragment.this.listener != null) {
                    ImgAuthCodeFragment.this.listener.onConfirm();
                }
                ImgAuthCodeFragment.this.dismissAllowingStateLoss();
            }
        });
        this.mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables confirm and returns here without touching the indicators.
                // That is why clearing the field in onStop never starts a verification.
                if (TextUtils.isEmpty(s)) {
                    ImgAuthCodeFragment.this.mConfirmBtn.setEnabled(false);
                    return;
                }
                // a complete code has four characters
                if (s.length() != 4) {
                    // For example, 3 or 5 characters hide the error text and the status icon and
                    // disable confirm, so the result of an earlier four-character entry does not
                    // stay on screen.
                    ImgAuthCodeFragment.this.mErrorText.setAlpha(0.0f);
                    ImgAuthCodeFragment.this.mDoneImg.setAlpha(0.0f);
                    ImgAuthCodeFragment.this.mConfirmBtn.setEnabled(false);
                    return;
                }
                // Every edit that brings the length to exactly four sends a new check; for
                // example, deleting and retyping the last character verifies again.
                ImgAuthCodeFragment.this.verifyCode();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the image requests a new one; this is how the user retries after
        // onGetCaptchaFailed.
        this.mCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgAuthCodeFragment.this.getCaptcha();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6894222)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6894222);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound before the first request, so the view is fully wired when the
        // presenter answers.
        bindEvent();
        getCaptcha();
    }

    private void checkCaptcha(String misMobileEmail, String deviceId, String validCode) {
        if (PatchProxy.isSupport(new Object[]{misMobileEmail, deviceId, validCode}, this, changeQuickRedirect, 8625506)) {
            PatchProxy.accessDispatch(new Object[]{misMobileEmail, deviceId, validCode}, this, changeQuickRedirect, 8625506);
        } else {
            // The result comes back through onVerifyCaptchaSuccess, onVerifyCaptchaFailed or
            // onCaptchaInvalid.
            this.mCaptchaPresenter.verifyCaptcha(getActivity(), misMobileEmail, deviceId, validCode);
        }
    }

    private void getCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5985209)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5985209);
        } else if (getActivity() != null) {
            // The image request carries device info from Logger7, while verification uses the
            // device id from AppInfo.
            this.mCaptchaPresenter.requestCaptcha(Logger7.getDeviceInfo(getActivity()));
        }
    }

    private void verifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3217787)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3217787);
            return;
        }
        String inputCaptcha = this.mEdit.getText().toString();
        // A null or empty account only logs and sends no request, so no success callback arrives
        // and confirm stays disabled.
        if (!TextUtils.isEmpty(this.misMobileEmail)) {
            checkCaptcha(this.misMobileEmail, AppInfo.getInstance().getDeviceId(), inputCaptcha);
        } else {
            Logger7.log(this, "misMobileEmail为空，无法验证图形验证码");
        }
    }
}
