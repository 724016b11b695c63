/*
 * Shows an AlertDialog that asks the user to type an image captcha and reports the result through
 * a one-shot observable. getInstance stores the message resource, verify event and captcha token
 * in the arguments; onCreateDialog reads them, inflates the view, fetches the captcha image when
 * the token is non-empty, and dismisses the dialog once a non-empty value reaches captchaSubject.
 * onShow wires the positive button so that empty input shows a toast and non-empty input is pushed
 * into captchaSubject, while onCancel pushes an empty string. Callers of captchaObservable
 * therefore see exactly the first of these values.
 */
package com.meituan.epassport.dialog;

import com.meituan.epassport.base.BaseDialogFragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@Deprecated
public class CaptchaDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {

    /**
     * Event codes passed unchanged as the eventType argument of the captcha request.
     */
    public static final int VERIFY_EVENT_ACCOUNT = 1;
    public static final int VERIFY_EVENT_MOBILE = 2;
    public static final int VERIFY_EVENT_FIND_PWD = 4;
    public static final int VERIFY_EVENT_REGIST = 5;
    public static final int VERIFY_EVENT_MODIFY_ACCOUNT = 6;
    public static final int VERIFY_EVENT_FIND_ACCOUNT_PWD = 7;
    public static final int VERIFY_EVENT_ACCOUNT_NEED_SMS = 8;

    /**
     * Argument bundle keys written by getInstance and read back in onCreateDialog.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CAPTCHA_TOKEN = "captcha_token";
    private static final String KEY_VERIFY_EVENT = "verify_event";

    /**
     * Shared by the confirm button chain, the cancel path and the dismiss subscription; being a
     * PublishSubject, it gives a late subscriber nothing emitted before it subscribed.
     */
    private PublishSubject<String> captchaSubject = PublishSubject.create();
    /**
     * These views are assigned in onCreateDialog and stay null until then.
     */
    private EditText mCaptchaEditText;
    private ImageView mCaptchaImageView;
    private View mCaptchaProgress;
    private TextView mCaptchaError;
    /** Set by CaptchaDialogFragment_MembersInjector; without it the shared client is used. */
    EPassportApi ePassportApi;

    /**
     * message is a string resource id, since onCreateDialog passes it to setMessage(int).
     */
    public static CaptchaDialogFragment getInstance(int message, int verifyEvent, String captchaToken) {
        CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MESSAGE, message);
        args.putInt(KEY_VERIFY_EVENT, verifyEvent);
        args.putString(KEY_CAPTCHA_TOKEN, captchaToken);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 只发出一次结果:输入的验证码,或取消时的空字符串
     */
    public Observable<String> captchaObservable() {
        return captchaSubject.take(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.epassport_dialog_entry_image_content);
        String captchaToken = null;
        int verifyEvent = 0;
        // With no arguments, the token stays null and the event stays 0, so no captcha image is
        // requested and the dialog has no message.
        if (getArguments() != null) {
            builder.setMessage(getArguments().getInt(KEY_MESSAGE));
            captchaToken = getArguments().getString(KEY_CAPTCHA_TOKEN);
            verifyEvent = getArguments().getInt(KEY_VERIFY_EVENT);
        }

        View view = getActivity().getLayoutInflater().inflate(b.a(R.layout.epassport_dialog_captcha), null);
        builder
                .setView(view)
                .setPositiveButton(R.string.epassport_dialog_confirm, null)
                .setNegativeButton(R.string.epassport_dialog_cancel, null);
        mCaptchaImageView = view.findViewById(R.id.captcha_image);
        mCaptchaProgress = view.findViewById(R.id.biz_captcha_loading_progress);
        mCaptchaError = view.findViewById(R.id.captcha_error);
        mCaptchaEditText = view.findViewById(R.id.captcha);

        // Both the image and the error text re-run the same request with the saved token and
        // event, which is how a user retries after a failure.
        if (!TextUtils.isEmpty(captchaToken)) {
            final String finalToken = captchaToken;
            final int finalEvent = verifyEvent;
            com.jakewharton.rxbinding.view.b.a(mCaptchaImageView).subscribe(new Action1() {
                private void onCaptchaImageClick(Void ignore) {
                    requestCaptcha(finalToken, finalEvent);
                }

                @Override
                public void call(Object o) {
                    onCaptchaImageClick((Void) o);
                }
            });
            com.jakewharton.rxbinding.view.b.a(mCaptchaError).subscribe(new Action1() {
                private void onCaptchaErrorClick(Void ignore) {
                    requestCaptcha(finalToken, finalEvent);
                }

                @Override
                public void call(Object o) {
                    onCaptchaErrorClick((Void) o);
                }
            });
            // The first image fetch starts while the dialog is being built, before it is shown.
            requestCaptcha(captchaToken, verifyEvent);
        }

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);

        // 识别到验证码以后返回结果进行监听
        captchaSubject.filter(new Func1<String, Boolean>() {
            private Boolean isNonEmpty(String captcha) {
                return !TextUtils.isEmpty(captcha);
            }

            @Override
            public Boolean call(String s) {
                return isNonEmpty(s);
            }
        }).subscribe(new Action1() {
            private void dismissOnCaptchaEntered(String captcha) {
                dismiss();
            }

            @Override
            public void call(Object o) {
                dismissOnCaptchaEntered((String) o);
            }
        });

        return dialog;
    }

    private void requestCaptcha(String token, int eventType) {
        // The injected client takes priority; the shared instance is the fallback when injection
        // did not run.
        EPassportApi api = ePassportApi != null ? ePassportApi : PassportApiClient.getInstance();
        api.captcha(token, eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.meituan.epassport.network.RxSubscriber(getActivity()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mCaptchaProgress.setVisibility(View.VISIBLE);
                        mCaptchaImageView.setVisibility(View.GONE);
                        mCaptchaError.setVisibility(View.GONE);
                    }

                    private void showCaptchaImage(ResponseBody responseBody) {
                        mCaptchaProgress.setVisibility(View.GONE);
                        mCaptchaImageView.setVisibility(View.VISIBLE);
                        mCaptchaError.setVisibility(View.GONE);
                        // BitmapFactory returns null for data it cannot decode, in which case the
                        // image view is cleared and no error view is shown.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.source());
                        mCaptchaImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        showCaptchaImage((ResponseBody) o);
                    }

                    @Override
                    public void onFailure(BizApiException e) {
                        // On failure only the error view stays visible, giving the user something
                        // to tap for a retry.
                        mCaptchaProgress.setVisibility(View.GONE);
                        mCaptchaImageView.setVisibility(View.GONE);
                        mCaptchaError.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog alertDialog = ((AlertDialog) getDialog());
        // getDialog can be null if the fragment no longer holds a dialog; then the button is not
        // wired.
        if (alertDialog == null) {
            return;
        }

        // share() lets both chains below use one upstream subscription on the button rather than
        // subscribing to it twice.
        Observable<Void> clicks = com.jakewharton.rxbinding.view.b.a(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)).share();
        // Empty input only shows a toast; nothing reaches captchaSubject, so the dialog stays
        // open.
        clicks.filter(new Func1<Void, Boolean>() {
            private Boolean isCaptchaEditEmpty(Void ignore) {
                return TextUtils.isEmpty(mCaptchaEditText.getText());
            }

            @Override
            public Boolean call(Void aVoid) {
                return isCaptchaEditEmpty(aVoid);
            }
        }).subscribe(new Action1<Void>() {
            private void showEmptyCaptchaToast(Void ignore) {
                ToastUtils2.showToast(getActivity(), getActivity().getString(R.string.epassport_dialog_captcha_is_null));
            }

            @Override
            public void call(Void aVoid) {
                showEmptyCaptchaToast(aVoid);
            }
        });
        // The text is read at the moment of each item, so it reflects what the user typed last;
        // the two filters are complementary, so each item takes exactly one branch.
        clicks.map(new Func1<Void, String>() {
            private String getCaptchaText(Void ignore) {
                return mCaptchaEditText.getText().toString();
            }

            @Override
            public String call(Void aVoid) {
                return getCaptchaText(aVoid);
            }
        }).filter(new Func1<String, Boolean>() {
            private Boolean isNonEmpty(String captcha) {
                return !TextUtils.isEmpty(captcha);
            }

            @Override
            public Boolean call(String s) {
                return isNonEmpty(s);
            }
        }).subscribe(captchaSubject);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Sends the empty string that captchaObservable callers treat as cancellation; take(1)
        // means this is ignored if a captcha was already delivered.
        captchaSubject.onNext("");
    }

    /**
     * Returns null if called before onCreateDialog has run.
     */
    public EditText getCaptchaEditText() {
        return mCaptchaEditText;
    }
}
