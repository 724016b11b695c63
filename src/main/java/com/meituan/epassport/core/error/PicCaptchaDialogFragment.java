/*
 * Shows an alert dialog that loads a picture captcha from the passport API, lets the user type the
 * characters and hands the typed text to a callback the caller supplies. getInstance packs the
 * message, verify event and token into arguments, and onCreateDialog reads them, builds the view,
 * wires image and error taps to requestCaptcha and starts the first load. onShow then takes over
 * the positive button: empty input raises a toast and keeps the dialog open, while non-empty text
 * is pushed into captchaSubject. captchaSubject's subscriber calls the callback set by withFunc
 * and dismisses, and onDestroy drops that callback.
 */
package com.meituan.epassport.core.error;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.network.RxSubscriber;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.InputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Implements OnShowListener so the button wiring runs after the dialog is shown, when
 * AlertDialog.getButton can return the real buttons.
 */
public class PicCaptchaDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Argument keys written by getInstance and read back in onCreateDialog; the two places must
     * use the same keys.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_VERIFY_EVENT = "verify_event";
    private static final String KEY_CAPTCHA_TOKEN = "captcha_token";

    /**
     * Verify event codes that a caller picks in getInstance; the chosen value is passed unchanged
     * as the event argument of the captcha request.
     */
    public static final int VERIFY_EVENT_ACCOUNT = 1;
    //手机号验证
    public static final int VERIFY_EVENT_MOBILE = 2;


    public static final int VERIFY_EVENT_FIND_PWD = 4;
    //注册
    public static final int VERIFY_EVENT_REGIST = 5;
    //修改账号
    public static final int VERIFY_EVENT_MODIFY_ACCOUNT = 6;

    public static final int VERIFY_EVENT_FIND_ACCOUNT_PWD = 7;
    public static final int VERIFY_EVENT_ACCOUNT_NEED_SMS = 8;

    /**
     * Callback that receives the confirmed captcha text; its Void result is ignored. It is set by
     * withFunc and cleared in onDestroy. It is not stored in the arguments, so a fragment the
     * system recreates has none, and confirm then skips it.
     */
    private Func1<String, Void> mConfirmFunc1;

    /**
     * Views found in onCreateDialog; they stay null until that method runs, so requestCaptcha
     * callbacks, onShow and getCaptchaEditText depend on it having run first.
     */
    private EditText mCaptchaEditText;
    private TextView mCaptchaError;
    private ImageView mCaptchaImageView;
    private View mCaptchaProgress;
    /**
     * Carries non-empty typed text from the positive-button stream built in onShow to the
     * subscriber set up in onCreateDialog; it is created in the constructor so it exists before
     * either method runs.
     */
    private PublishSubject<String> captchaSubject;

    /**
     * Every PatchProxy.isSupport check in this class is given this field; a method runs its own
     * body only when that check is false, and otherwise accessDispatch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("403704df3335b86c8a28eaf34fb98feb");
    }

    public PicCaptchaDialogFragment() {
        // When PatchProxy handles the call, captchaSubject is not created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8206d4ee61c36a2d323996660e325bab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8206d4ee61c36a2d323996660e325bab");
        } else {
            captchaSubject = PublishSubject.create();
        }
    }

    /**
     * For example, getInstance(msgRes, VERIFY_EVENT_MOBILE, "t1") stores the message resource id,
     * 2 and "t1". A null or empty token is stored as given and later means no captcha is requested
     * at all.
     */
    public static PicCaptchaDialogFragment getInstance(int messageId, int verifyEvent, String token) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(messageId), Integer.valueOf(verifyEvent), token}, null, changeQuickRedirect, true, "cc1c178d780b9965a6398cc6a41dc953", 4611686018427387904L)) {
            return (PicCaptchaDialogFragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(messageId), Integer.valueOf(verifyEvent), token}, null, changeQuickRedirect, true, "cc1c178d780b9965a6398cc6a41dc953");
        }
        PicCaptchaDialogFragment dialogFragment = new PicCaptchaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MESSAGE, messageId);
        bundle.putInt(KEY_VERIFY_EVENT, verifyEvent);
        bundle.putString(KEY_CAPTCHA_TOKEN, token);
        dialogFragment.setArguments(bundle);
        return dialogFragment;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ac11734489b0bbf4a21582bbc2346e4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ac11734489b0bbf4a21582bbc2346e4c");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3afbfdb1bcb9b7957e305530b00115a0", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3afbfdb1bcb9b7957e305530b00115a0");
        }
        // The title is fixed and the message comes from the arguments; without arguments the
        // dialog has no message, a null token and event 0.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.epassport_dialog_entry_image_content);

        String token = null;
        int event = 0;
        if (getArguments() != null) {
            builder.setMessage(getArguments().getInt(KEY_MESSAGE));
            token = getArguments().getString(KEY_CAPTCHA_TOKEN);
            event = getArguments().getInt(KEY_VERIFY_EVENT);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(PaladinResolver.resolve(R.layout.epassport_dialog_captcha), null);
        // Both buttons get null listeners here, and AlertDialog still dismisses on a tap. That is
        // why onShow later replaces the positive button's click listener, so that empty input can
        // keep the dialog open.
        builder.setView(view).setPositiveButton(R.string.epassport_dialog_confirm, null).setNegativeButton(R.string.epassport_dialog_cancel, null);

        mCaptchaImageView = (ImageView) view.findViewById(R.id.captcha_image);
        mCaptchaProgress = view.findViewById(R.id.biz_captcha_loading_progress);
        mCaptchaError = (TextView) view.findViewById(R.id.captcha_error);
        mCaptchaEditText = (EditText) view.findViewById(R.id.captcha);

        // Only with a non-empty token are the refresh taps wired and the first image loaded;
        // otherwise the image view keeps what the layout gives it and tapping it does nothing.
        if (!TextUtils.isEmpty(token)) {
            final String finalToken = token;
            final int finalEvent = event;
            // Tapping the image reloads a fresh captcha with the same token and event, captured in
            // the final copies because the anonymous classes need effectively final values.
            RxView.clicks(mCaptchaImageView).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    refresh(aVoid);
                }

                public void refresh(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "b2471e1c4deb57fbe4de7f6b50c4fc05", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "b2471e1c4deb57fbe4de7f6b50c4fc05");
                        return;
                    }
                    requestCaptcha(finalToken, finalEvent);
                }
            });

            // The error text that onFailure shows doubles as a retry control that repeats the same
            // request.
            RxView.clicks(mCaptchaError).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    refresh(aVoid);
                }

                public void refresh(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "738f4d35be83d13c8c45c853574dca1a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "738f4d35be83d13c8c45c853574dca1a");
                        return;
                    }
                    requestCaptcha(finalToken, finalEvent);
                }
            });

            // First load; onStart shows the progress view until the response arrives.
            requestCaptcha(token, event);
        }

        AlertDialog alertDialog = builder.create();
        // Registered before the dialog is shown, so onShow runs once the buttons exist.
        alertDialog.setOnShowListener(this);
        // This emptiness check repeats the one in onShow, so an empty string pushed into
        // captchaSubject never reaches confirm.
        captchaSubject.filter(new Func1<String, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(String captcha) {
                return isNotEmpty(captcha);
            }

            public Boolean isNotEmpty(String captcha) {
                if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, "e09da1d015e40c9e6c988eae506780f6", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, "e09da1d015e40c9e6c988eae506780f6");
                }
                return !TextUtils.isEmpty(captcha);
            }
        }).subscribe(new Action1<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String captcha) {
                confirm(captcha);
            }

            public void confirm(String captcha) {
                if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, "d2465e29c30fbcaa471c81202eb37dee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, "d2465e29c30fbcaa471c81202eb37dee");
                    return;
                }
                // The callback runs first and then the dialog is dismissed; with no callback set
                // the dialog still closes.
                if (mConfirmFunc1 != null) {
                    mConfirmFunc1.call(captcha);
                }
                dismiss();
            }
        });
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "608e92f05798f624dcfafb764a024ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "608e92f05798f624dcfafb764a024ef7");
            return;
        }
        super.onDestroy();
        // Clearing drops the reference to the caller's callback, and confirm's null check means a
        // later emission only dismisses.
        mConfirmFunc1 = null;
    }

    /**
     * Fetches the captcha image on the io scheduler and observes on the main thread, so the
     * callbacks below can touch the views. Each tap starts a new request, and nothing here cancels
     * an earlier one.
     */
    private void requestCaptcha(String token, int event) {
        if (PatchProxy.isSupport(new Object[]{token, Integer.valueOf(event)}, this, changeQuickRedirect, false, "41386a3f6763fc2ca449d8e5514733c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token, Integer.valueOf(event)}, this, changeQuickRedirect, false, "41386a3f6763fc2ca449d8e5514733c2");
        } else {
            PassportApiClient.getInstance().captcha(token, event).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<ResponseBody>(getActivity()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    // While loading, only the progress view is visible; the image and the error
                    // are hidden.
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "add6b3b99cfa2fb6ac1b578c6453b605", 4611686018427387904L)) {
                        super.onStart();
                        mCaptchaProgress.setVisibility(View.VISIBLE);
                        mCaptchaImageView.setVisibility(View.GONE);
                        mCaptchaError.setVisibility(View.GONE);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "add6b3b99cfa2fb6ac1b578c6453b605");
                }

                public void showCaptcha(ResponseBody responseBody) {
                    if (!PatchProxy.isSupport(new Object[]{responseBody}, this, changeQuickRedirect, false, "b3e9f61db7af6e9d80916a84dce6d46d", 4611686018427387904L)) {
                        mCaptchaProgress.setVisibility(View.GONE);
                        mCaptchaImageView.setVisibility(View.VISIBLE);
                        mCaptchaError.setVisibility(View.GONE);
                        // The whole body is decoded into a Bitmap; BitmapFactory returns null for
                        // data it cannot decode, and setting null leaves the image view blank.
                        InputStream inputStream = responseBody.source();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        mCaptchaImageView.setImageBitmap(bitmap);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{responseBody}, this, changeQuickRedirect, false, "b3e9f61db7af6e9d80916a84dce6d46d");
                }

                @Override
                public void onSuccess(ResponseBody responseBody) {
                    showCaptcha(responseBody);
                }

                @Override
                public void onFailure(BizApiException e) {
                    // On failure only the error view is visible, and the click wired in
                    // onCreateDialog turns it into a retry.
                    if (!PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "dbac7fac51832d5f1d9c3cd53b585d0d", 4611686018427387904L)) {
                        mCaptchaProgress.setVisibility(View.GONE);
                        mCaptchaImageView.setVisibility(View.GONE);
                        mCaptchaError.setVisibility(View.VISIBLE);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "dbac7fac51832d5f1d9c3cd53b585d0d");
                }
            });
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "e130516791e10a54e6e0d837113a0247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "e130516791e10a54e6e0d837113a0247");
            return;
        }
        // getDialog can be null when the fragment holds no dialog; then nothing is wired, and the
        // positive button keeps AlertDialog's default dismiss.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog == null) {
            return;
        }
        // RxView.clicks installs a single click listener when subscribed, so share() lets the two
        // pipelines below use one listener instead of the second replacing the first. Installing
        // it also replaces the dialog's own dismiss-on-click for this button.
        Observable<Void> observable = RxView.clicks(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)).share();

        // Empty-input branch: with an empty field a tap only shows a toast and the dialog stays
        // open.
        observable.filter(new Func1<Void, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(Void aVoid) {
                return isEmptyInput(aVoid);
            }

            public Boolean isEmptyInput(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "d234a403484db10a98db1591c113fe37", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "d234a403484db10a98db1591c113fe37");
                }
                return TextUtils.isEmpty(mCaptchaEditText.getText());
            }
        }).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                warnEmpty(aVoid);
            }

            public void warnEmpty(Void aVoid) {
                if (!PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "c67a3bcd1ba7aa2b9ad62e50964ee03e", 4611686018427387904L)) {
                    ToastUtils2.showToast(getActivity(), getActivity().getString(R.string.epassport_dialog_captcha_is_null));
                } else {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "c67a3bcd1ba7aa2b9ad62e50964ee03e");
                }
            }
        });

        // Non-empty branch: reads the text at tap time. For example, "a7k2" passes the filter and
        // goes to captchaSubject, whose subscriber calls the callback and dismisses. Text is
        // passed as typed without trimming, so " " counts as non-empty.
        observable.map(new Func1<Void, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call(Void aVoid) {
                return readText(aVoid);
            }

            public String readText(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "054f057ce7490f00474d7085106b9eda", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "054f057ce7490f00474d7085106b9eda");
                }
                return mCaptchaEditText.getText().toString();
            }
        }).filter(new Func1<String, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(String captcha) {
                return isNotEmpty(captcha);
            }

            public Boolean isNotEmpty(String captcha) {
                if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, "19a0b6ab1018bab2ed428e06136263ab", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, "19a0b6ab1018bab2ed428e06136263ab");
                }
                return !TextUtils.isEmpty(captcha);
            }
        }).subscribe(captchaSubject);

    }

    /**
     * Returns this so it can be chained after getInstance; it must be called before the user
     * confirms, since confirm reads the field at that moment.
     */
    public PicCaptchaDialogFragment withFunc(Func1<String, Void> func1) {
        this.mConfirmFunc1 = func1;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "121f9e38a0d3b4df06edd3c685bcbb92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "121f9e38a0d3b4df06edd3c685bcbb92");
            return;
        }
        // Only defers to DialogFragment; cancelling never calls the callback.
        super.onCancel(dialog);
    }

    /**
     * Returns null until onCreateDialog has inflated the view.
     */
    public EditText getCaptchaEditText() {
        return mCaptchaEditText;
    }

}
