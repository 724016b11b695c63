/*
 * Runs the screen where a user types the SMS verification code for a phone number, either to log
 * in or to confirm an account in one of several verification flows. onCreate reads the phone
 * number, country code, account and an integer mode from the intent, builds LoginPresenter2 with
 * that mode, and then either asks for a new SMS code or resumes the resend countdown left from a
 * recent send. The presenter answers through the AuthFlowView callbacks: onReset when a code was
 * sent, showErrorMessage when sending failed, onSkip or onCancel when an image captcha is needed,
 * and onLoginSuccess, onAuthFactors or onVerify once a typed code is accepted. The countdown
 * ticker, the countdown field and the disposable field are shared by startCountdown, its
 * subscriber, onReset and onDestroy.
 */
package com.meituan.ssologin.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.AppConfig7;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.presenter.LoginPresenter2;
import com.meituan.ssologin.utils.AnalyticsLogger;
import com.meituan.ssologin.utils.DialogHelper;
import unnamed.DialogManager;
import unnamed.SsoLoginPreferences;
import com.meituan.ssologin.view.api.AuthFlowView;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;
import com.meituan.ssologin.view.widget.AuthCodeView;
import com.sankuai.meituan.merchant.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 名称：短信验证码登录输入验证码界面
 *
 */

public class SmsCaptchaCodeActivity extends AppCompatActivity implements AuthFlowView {
    /**
     * Handed to every PatchProxy.isSupport check in this class; it is public and static and this
     * class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, registering a fixed key with PaladinLoader before any
        // instance exists.
        PaladinLoader.record("8679b5d84a5d75d70e97bdcbe7764257");
    }

    /**
     * 间隔接收验证码时间
     */
    public static long captchaInterval = 60L;

    /** The extras other screens start this one with (the same keys onCreate reads). */
    public static final String KEY_PHONE = "key_phone_number";
    /**
     * The aliases below carry the same strings as their partners: KEY_UNAME equals KEY_ACCOUNT,
     * KEY_INTER_CODE equals KEY_COUNTRY_CODE, and KEY_TYPE and KEY_TARGET_TYPE equal KEY_TO_TYPE.
     * A caller may use any alias and onCreate still finds the value.
     */
    public static final String KEY_ACCOUNT = "key_account";
    public static final String KEY_UNAME = KEY_ACCOUNT;
    public static final String KEY_COUNTRY_CODE = "intent_key_country_code";
    public static final String KEY_INTER_CODE = KEY_COUNTRY_CODE;
    /**
     * Names the integer mode extra. onCreate reads it with a default of 0. Mode 0 logs in by SMS,
     * modes 1 to 4 verify the code, and mode 4 also skips the stored send time and ends on the
     * device-trust screen.
     */
    public static final String KEY_TO_TYPE = "key_from";
    public static final String KEY_TYPE = KEY_TO_TYPE;
    public static final String KEY_TARGET_TYPE = KEY_TO_TYPE;
    /** The preference key of the last SMS send time. */
    public static final String KEY_LAST_SEND_TIME = "sp_key_send_captcha_time";
    /**
     * These mutable keys are the ones onCreate actually reads. Their values match KEY_PHONE,
     * KEY_ACCOUNT and KEY_TO_TYPE, so reassigning one breaks screens that start this one with the
     * constants.
     */
    public static String phoneNumberKey = "key_phone_number";
    public static String accountKey = "key_account";
    public static String fromKey = "key_from";


    private TextView backBtn;
    private TextView phoneText;  // 电话
    private TextView timerText;
    private TextView feedbackBtn;  // 联系客服按钮
    private AuthCodeView authCodeView;  // 验证码输入组件
    /**
     * Seconds the current countdown runs. It starts at captchaInterval, onCreate shortens it when
     * a send was recent, and the ticker sets it back to captchaInterval when it reaches zero.
     */
    private long countdown;
    private DialogHelper dialogHelper;
    private LoginPresenter2 presenter;
    /**
     * The subscription of the running countdown ticker, saved by the subscribe callback in
     * startCountdown. It is disposed when the count reaches zero and in onDestroy; each new
     * countdown overwrites it.
     */
    private Disposable disposable;
    /**
     * The mode read from the KEY_TO_TYPE extra. It selects the presenter call in verifyCaptcha,
     * the image-captcha variant, whether the send time is saved, and where onLoginSuccess goes.
     */
    private int from;

    private String phoneNumber;
    private String countryCode;
    private String account;

    public static String countryCodeKey = "intent_key_country_code";
    public static String sendCaptchaTimeKey = "sp_key_send_captcha_time";

    public SmsCaptchaCodeActivity() {
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the normal
        // body is skipped. The same guard opens every non-empty method and callback in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04db4b55371f77778bd24ee5d27ba0c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04db4b55371f77778bd24ee5d27ba0c1");
        } else {
            // Reads the static interval once per instance, so a countdown starts at the full
            // interval unless onCreate shortens it.
            countdown = captchaInterval;
        }
    }

    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "b37fa34402557a1c393e530662ba9e08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "b37fa34402557a1c393e530662ba9e08");
        } else {
            // The confirm action opens VerifyAccountAndPhoneActivity for the current account with
            // type 2, and cancel does nothing. This activity stays open underneath.
            dialogHelper.showConfirm(message, new DialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b48a6a4c4ccc9aed4ffeada0dac199c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b48a6a4c4ccc9aed4ffeada0dac199c");
                    } else {
                        VerifyAccountAndPhoneActivity.startVerifyAccount(SmsCaptchaCodeActivity.this, account, 2);
                    }
                }

                @Override
                public void onCancel() {

                }
            }, "取消", "修改密码");
        }
    }

    @Override
    public void needDegraded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f5c6cc86f795c1fd6ad058102af6847", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f5c6cc86f795c1fd6ad058102af6847");
        } else {
            // Shows the degraded notice and launches JTLoginActivity without finishing this
            // screen.
            Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
            JTLoginActivity.launch(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "41573929ef1428f9e455918fddc47ceb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "41573929ef1428f9e455918fddc47ceb");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views by id.
        setContentView(PaladinLoader.resolveLayout(R.layout.activity_sms_captcha));
        phoneNumber = getIntent().getStringExtra(phoneNumberKey);
        countryCode = getIntent().getStringExtra(countryCodeKey);
        account = getIntent().getStringExtra(accountKey);
        // A missing mode extra gives 0, so the screen behaves as plain SMS login.
        from = getIntent().getIntExtra(fromKey, 0);
        dialogHelper = new DialogHelper(this);
        // The presenter is built before initViews and before any send, because its callbacks write
        // to phoneText, timerText and authCodeView.
        presenter = new LoginPresenter2(this, from);
        initViews();
        // Mode 4 always asks for a fresh code at once and ignores the stored last-send time.
        if (from == 4) {
            presenter.sendSmsCode(countryCode + "-" + phoneNumber, account, AnalyticsLogger.getDeviceInfo(this));
        } else {
            // The stored last-send time defaults to 0 when no send was saved, so the difference is
            // huge and a new code is requested. For example, a send 25,400 ms ago gives an
            // interval of 25 seconds, which is below 60. The countdown then resumes at 35 and no
            // new SMS is requested.
            long diff = System.currentTimeMillis() - SsoLoginPreferences.getInstance().getLong(sendCaptchaTimeKey, 0L);
            // Clamps a negative difference, such as one from a clock set backward, to 0, which
            // gives a full-length countdown.
            long interval = Math.max(0, diff / 1000);
            if (interval >= captchaInterval) {
                presenter.sendSmsCode(countryCode + "-" + phoneNumber, account, AnalyticsLogger.getDeviceInfo(this));
            } else {
                // 距上次发送未满间隔时间，只继续倒计时
                countdown = captchaInterval - interval;
                startCountdown();
            }
        }
        // Listeners are bound in both branches, after the first send or countdown has started.
        bindListeners();
    }

    /**
     * 联系客服
     */
    private void showContactOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09315c9684bb2395504d01a3f08f769c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09315c9684bb2395504d01a3f08f769c");
        } else {
            // The order of items sets the positions handled below: 0 is mail and 1 is a phone
            // call.
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.send_mail_to_6000));
            items.add(getString(R.string.tel_to_6000));
            dialogHelper.showBottomSheet(items, new DialogHelper.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "a2a321e56030f212b327a6cc2e6d2e01", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "a2a321e56030f212b327a6cc2e6d2e01");
                    } else {
                        // Dismisses the bottom sheet before handing off to the mail or call
                        // action.
                        dialogHelper.dismissDialog();
                        if (position == 0) {
                            AnalyticsLogger.sendMail(SmsCaptchaCodeActivity.this);
                        } else if (position == 1){
                            AnalyticsLogger.callService(SmsCaptchaCodeActivity.this);
                        }
                    }
                }
            });
        }

    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cbf85d40d60b0fadb64534e8193c540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cbf85d40d60b0fadb64534e8193c540");
        } else {
            backBtn = findViewById(R.id.mBackBtn);
            phoneText = findViewById(R.id.mPhoneText);
            timerText = findViewById(R.id.mTimerText);
            feedbackBtn = findViewById(R.id.mFeedbackBtn);
            authCodeView = findViewById(R.id.mAuthCodeView);
            // Only the initial "sending" text. onReset and showErrorMessage replace it with the
            // result.
            phoneText.setText("正在发送验证码至 +" + countryCode + "-"  + phoneNumber);
        }

    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d7d0224bfda3a6e8f9423ce5f1e17d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d7d0224bfda3a6e8f9423ce5f1e17d4");
        } else {
            // Disables the resend text before the first tick so it cannot be tapped while
            // counting. enableResend turns it back on at zero.
            disableResend();
            // Emits 0, 1, 2 and so on, starting at once and then every second, on the computation
            // scheduler. Each tick is delivered on the main thread because the handler updates
            // views. The ticker runs until it is disposed.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Long>() {

                                @Override
                                public void accept(Long count) throws Exception {
                                    if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "5b993a18517665c2ae8da0f088bffd56", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "5b993a18517665c2ae8da0f088bffd56");
                                    } else {
                                        // With countdown 60, ticks 0 to 59 show 60 down to 1, and
                                        // tick 60 ends the countdown. A shortened countdown of 35
                                        // shows 35 down to 1 and ends on tick 35. The field is
                                        // read on every tick.
                                        if (count != countdown) {
                                            timerText.setText((countdown - count) + "秒后重新获取");
                                        } else {
                                            enableResend();
                                            // Restored so the next countdown, started from onReset
                                            // after a resend, runs the full interval.
                                            countdown = captchaInterval;
                                            if (disposable != null) {
                                                disposable.dispose();
                                            }
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "dfcf277c77dfe6f6bf54a57a2b888525", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "dfcf277c77dfe6f6bf54a57a2b888525");
                                    } else {
                                        throwable.printStackTrace();
                                    }
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }, new Consumer<Disposable>() {
                                // The subscribe callback runs before the first tick, so the field
                                // is set by the time the tick handler disposes it.
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    if (PatchProxy.isSupport(new Object[]{disposable}, this, changeQuickRedirect, false, "00b94362eac80867bfdd07792dfc3733", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[]{disposable}, this, changeQuickRedirect, false, "00b94362eac80867bfdd07792dfc3733");
                                    } else {
                                        SmsCaptchaCodeActivity.this.disposable = disposable;
                                    }
                                }
                            });
        }

    }

    private void enableResend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7ee4a86d6cfa7720263d75cac75598f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7ee4a86d6cfa7720263d75cac75598f");
        } else {
            // Replaces the seconds text with the re-get label and makes the text clickable for a
            // resend.
            timerText.setText(getString(R.string.re_get));
            timerText.setEnabled(true);
        }

    }

    private void disableResend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d46a3f00e3d57f9076d84a488049070", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d46a3f00e3d57f9076d84a488049070");
        } else {
            // Leaves the text unchanged; the first tick, emitted immediately, overwrites it with
            // the seconds.
            timerText.setEnabled(false);
        }

    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06c1413cbbf2fb260914844afcaf0027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06c1413cbbf2fb260914844afcaf0027");
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a02ffd2a3bfcf42e68be389e708e1db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a02ffd2a3bfcf42e68be389e708e1db");
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa7fb6fff30233ac43aeb6a311a8581a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa7fb6fff30233ac43aeb6a311a8581a");
            return;
        }
        super.onDestroy();
        // Closes any open helper dialog and stops the ticker so no later tick writes to the views
        // of a destroyed activity.
        dialogHelper.dismissDialog();
        if (disposable != null) {
            disposable.dispose();
        }

    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "283376439fda9d23af4cd8fa5c83e498", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "283376439fda9d23af4cd8fa5c83e498");
            return;
        }
        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f6f2ec3be9c1c617d036ec4e1505d719", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f6f2ec3be9c1c617d036ec4e1505d719");
                } else {
                    showContactOptions();
                }
            }
        });
        // AuthCodeView reports here with the entered code, which goes straight to verifyCaptcha.
        authCodeView.setOnCodeInputDown(new AuthCodeView.OnCodeInputListener() {
            @Override
            public void onInputDown(String authCode) {
                if (PatchProxy.isSupport(new Object[]{authCode}, this, changeQuickRedirect, false, "ea27401e0c5d5ccf0964b7d2324d34fc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{authCode}, this, changeQuickRedirect, false, "ea27401e0c5d5ccf0964b7d2324d34fc");
                } else {
                    verifyCaptcha(authCode);
                }
            }
        });
        // The timer text doubles as the resend button. A disabled view does not deliver clicks, so
        // this fires only after enableResend.
        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "82fcad47a816a53e2f8874ec79a16cfb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "82fcad47a816a53e2f8874ec79a16cfb");
                } else {
                    // Asks for a new code only. The send time is saved and the countdown restarts
                    // only when the presenter reports success through onReset.
                    presenter.sendSmsCode(countryCode + "-" + phoneNumber, account, AnalyticsLogger.getDeviceInfo(SmsCaptchaCodeActivity.this));
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e740759cd5119f5a342978f1a0745c82", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e740759cd5119f5a342978f1a0745c82");
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 验证码
     * 发送到服务器
     */
    private void verifyCaptcha(String authCode) {
        if (PatchProxy.isSupport(new Object[]{authCode}, this, changeQuickRedirect, false, "8192a3ce4981e54146d00a31b60a0054", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authCode}, this, changeQuickRedirect, false, "8192a3ce4981e54146d00a31b60a0054");
        } else {
            // Mode 0 logs in with the code, and modes 1 to 4 only verify it. Any other mode value
            // sends nothing.
            switch (from) {
                case 0:
                    presenter.smsLogin(account, countryCode + "-" + phoneNumber, authCode, AnalyticsLogger.getDeviceInfo(this));
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    presenter.verifyCaptcha(account, countryCode + "-" + phoneNumber, authCode, AnalyticsLogger.getDeviceInfo(this));
                    break;
            }
        }
    }

    @Override
    public void onFailure(@NonNull String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "fee3e2484c726664fa34e4d540f8a9ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "fee3e2484c726664fa34e4d540f8a9ac");
        } else {
            // Shows the message in a dialog. Its button and every other way of dismissing it clear
            // the entered code so the user can type it again.
            AnalyticsLogger.log(this, "输入图形验证码获得警告 " + message);
            SpannableString spannableMessage = new SpannableString(message);
            // The colour span covers the whole message, from index 0 to its length. The message is
            // declared non-null.
            spannableMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(spannableMessage);
            builder.setPositiveButton(getString(R.string.sso_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, "729d24c8b12c43a3e8c208866a28a237", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, "729d24c8b12c43a3e8c208866a28a237");
                    } else {
                        dialog.dismiss();
                        authCodeView.clear();
                    }
                }
            });
            // The dismiss listener also covers back presses and outside taps, which skip the
            // button handler.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "485926fac1ec07d8b63a6bdaf33e6042", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "485926fac1ec07d8b63a6bdaf33e6042");
                    } else {
                        authCodeView.clear();
                    }
                }
            });
            builder.show();
        }

    }

    @Override
    public void onSuccess(@NonNull String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "b7cf111dc9d5d61b029e5d472c2c661e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "b7cf111dc9d5d61b029e5d472c2c661e");
        } else {
            AnalyticsLogger.log(this, "图形验证码页面  账号已被锁定 " + message);
            SpannableString spannableMessage = new SpannableString(message);
            spannableMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(spannableMessage);
            // The positive button calls service support and the negative button only closes the
            // dialog. Either way, the dismiss listener clears the entered code.
            builder.setPositiveButton(getString(R.string.call_6000), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, "326831796da1ab58db7e51fdb0b27365", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, "326831796da1ab58db7e51fdb0b27365");
                    } else {
                        dialog.dismiss();
                        AnalyticsLogger.callService(SmsCaptchaCodeActivity.this);
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.sso_ignore), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, "4a478220828aa59cf893535e116543c1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, "4a478220828aa59cf893535e116543c1");
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2905c08dcc697f4c768ec53ffa2694ea", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2905c08dcc697f4c768ec53ffa2694ea");
                    } else {
                        authCodeView.clear();
                    }
                }
            });
            builder.show();
        }

    }

    @Override
    public void onReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c59f197b54a6f091fd56a1435a693b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c59f197b54a6f091fd56a1435a693b9");
        } else {
            // Called when the presenter reports the SMS as sent. It updates the status text, may
            // save the send time, and starts a new countdown.
            AnalyticsLogger.log(this, "发送短信验证码成功");
            phoneText.setText("验证码已发送至 +" + countryCode + "-" + phoneNumber);
            if (from != 4) {
                // Mode 4 sends are not saved, so they never shorten the wait that onCreate
                // computes in other modes.
                SsoLoginPreferences.getInstance().putLong3(sendCaptchaTimeKey, System.currentTimeMillis());
            }
            startCountdown();
        }

    }

    @Override
    public void showErrorMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "bbc2f1a35f1a5bc6edb0c93edfa64594", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "bbc2f1a35f1a5bc6edb0c93edfa64594");
        } else {
            AnalyticsLogger.log(this, "发送短信验证码失败 失败原因{" + message + "}");
            // An empty message skips the toast. The status still changes and resend is re-enabled
            // so the user can try again right away.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            phoneText.setText("验证码发送失败");
            enableResend();
        }
    }

    @Override
    public void onVerify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa7fbbf792443ae6332b840f60049f3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa7fbbf792443ae6332b840f60049f3d");
        } else {
            AnalyticsLogger.log(this, "跳转到重置密码");
            // Clears the code and hides the keyboard before opening ResetPasswordActivity with the
            // account under its own extra key. This screen is not finished.
            authCodeView.clear();
            AnalyticsLogger.hideKeyboard(this);
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("intent_key_account", account);
            startActivity(intent);
        }
    }

    @Override
    public void showTipOne(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "a50e45a9c934f7eefeec5b88eebc8c5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "a50e45a9c934f7eefeec5b88eebc8c5e");
        } else {
            AnalyticsLogger.log(this, "校验短信验证码失败 失败原因{" + message + "}");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            // The typed code was rejected, so the code view is cleared for a new entry while the
            // countdown keeps running.
            authCodeView.clear();
        }

    }

    @Override
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dba704d44a1c158fd76d5895d8f2798", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dba704d44a1c158fd76d5895d8f2798");
        } else {
            dialogHelper.showProgress("请稍候");
        }

    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0d4a71612a06ea3ff9b17ff24ef9083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0d4a71612a06ea3ff9b17ff24ef9083");
        } else {
            dialogHelper.dismissProgress();
            // After the progress dialog closes, waits 500 ms and then reopens the keyboard on the
            // code view. Any exception from that request is swallowed so it cannot escape the
            // callback.
            authCodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "065c305de0440f05ffe7f6f5699a716e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "065c305de0440f05ffe7f6f5699a716e");
                    } else {
                        try {
                            authCodeView.showSoftInput();
                        } catch (Exception e) {

                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onSkip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "589c212607a4e6de5c76cd80a080619a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "589c212607a4e6de5c76cd80a080619a");
        } else {
            AnalyticsLogger.log(this, "发送短信验证码需要校验图形验证码");
            // Re-enables resend so the user can ask again after the image captcha. Modes 1 and 3
            // use the FROM_IAM variant of the captcha fragment.
            enableResend();
            ImgAuthCodeFragment dialog =  from == 1 || from == 3 ? ImgAuthCodeFragment.newInstance(account, ImgAuthCodeFragment.FROM_IAM) : ImgAuthCodeFragment.newInstance(account);
            dialog.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "195f4ef34f12c7324483bb9b1242dc62", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "195f4ef34f12c7324483bb9b1242dc62");
                    } else {
                        // After the image captcha is confirmed, requests the SMS code again with
                        // the same arguments.
                        presenter.sendSmsCode(countryCode + "-" + phoneNumber, account, AnalyticsLogger.getDeviceInfo(SmsCaptchaCodeActivity.this));
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // commitAllowingStateLoss adds the fragment even after the activity state was saved.
            // In that case the addition can be lost if the activity is restored.
            getFragmentManager().beginTransaction().add(dialog, "ImgAuthCodeFragment").commitAllowingStateLoss();
        }

    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3653373293a20fee8bc36a786d1ac9ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3653373293a20fee8bc36a786d1ac9ee");
        } else {
            // Uses the same image-captcha choice as onSkip. Here, confirming re-runs
            // presenter.verifyCaptcha on the code still held in authCodeView, whatever the mode,
            // and smsLogin is never called.
            ImgAuthCodeFragment dialog =  from == 1 || from == 3 ? ImgAuthCodeFragment.newInstance(account, ImgAuthCodeFragment.FROM_IAM) : ImgAuthCodeFragment.newInstance(account);
            dialog.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8b1f02ceeab2e2f4d528b0332a7ea4f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8b1f02ceeab2e2f4d528b0332a7ea4f");
                    } else {
                        presenter.verifyCaptcha(account, countryCode + "-" + phoneNumber, authCodeView.getAuthCode(), AnalyticsLogger.getDeviceInfo(SmsCaptchaCodeActivity.this));
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            getFragmentManager().beginTransaction().add(dialog, "ImgAuthCodeFragment").commitAllowingStateLoss();
        }

    }

    @Override
    public void showTipTwo(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "c4454d6b174936922f94a438540d7d01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "c4454d6b174936922f94a438540d7d01");
        } else {
            // The message is passed as the address to open in CommonWebViewActivity.
            CommonWebViewActivity.openUrl(this, message);
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "fece88fb7b20210fb676004b08c3f8e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "fece88fb7b20210fb676004b08c3f8e8");
        } else {
            AnalyticsLogger.log(this, "短信验证码登录成功");
            // Clears the code and hides the keyboard before leaving the screen.
            authCodeView.clear();
            AnalyticsLogger.hideKeyboard(this);
            try {
                // Packs five fields of the response data into one JSON string, which is passed to
                // the next screen.
                JSONObject userInfo = new JSONObject();
                userInfo.put("ssoid", result.getData().getSsoid());
                userInfo.put("tgc", result.getData().getTgc());
                userInfo.put("tgcCookieExpireTime", result.getData().getTgcCookieExpireTime());
                userInfo.put("tgcCookieName", result.getData().getTgcCookieName());
                userInfo.put("account", result.getData().getAccount());
                // Mode 4 opens DeviceTrustSuccessActivity and keeps this screen. Other modes go to
                // RenewalSsoActivity when the renewal switch is on, otherwise to JTLoginActivity,
                // and then finish.
                if (from == 4) {
                    DeviceTrustSuccessActivity.launch(this, userInfo.toString());
                } else {
                    if (AppConfig7.renewal.isEnabled()) {
                        RenewalSsoActivity.launch(this, userInfo.toString());
                    } else {
                        JTLoginActivity.launchWithLoginResult(this, userInfo.toString());
                    }
                    this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTipThree(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "8f47fc08dbb19b1fbc3cef423012ee3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "8f47fc08dbb19b1fbc3cef423012ee3e");
        } else {
            AnalyticsLogger.log(this, "短信验证码登录失败" + message);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            // The login attempt failed, so the toast shows the reason when there is one and the
            // code view is cleared for another try.
            authCodeView.clear();
        }
    }

    @Override
    public void onAuthFactors(List<String> authTicket, List<AuthFactor> authFactorList) {
        if (PatchProxy.isSupport(new Object[]{authTicket, authFactorList}, this, changeQuickRedirect, false, "1dbc35e6613ba48f1c7059e2f6a3856c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authTicket, authFactorList}, this, changeQuickRedirect, false, "1dbc35e6613ba48f1c7059e2f6a3856c");
        } else {
            AnalyticsLogger.log(this, "登录流程走完，但是需要二次认证");
            // The lists are cast to ArrayList to go into the intent, so the presenter must supply
            // ArrayList instances. This screen stays open under the second-factor screen.
            AuthActivity.startAuthActivity(this, account, (ArrayList<String>) authTicket, phoneNumber, countryCode, (ArrayList<AuthFactor>) authFactorList);
        }
    }
}
