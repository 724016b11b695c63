/*
 * Collects an account and a phone number with its country code, asks CheckedPhoneAndMisPresenter
 * whether the two match, and opens the SMS code screen when the check passes. The static start
 * methods put a mode number from 0 to 4 in the intent, along with an optional account, phone,
 * country code and title. onCreate reads these extras, binds the views and listeners, and then
 * sets the title, focus and field layout for that mode. The presenter answers through this
 * activity's PlainActionView callbacks, which show progress, a toast, an alert or an image-code
 * dialog that repeats the same check, or switch to JTLoginActivity. A global layout listener
 * slides the whole layout up while the soft keyboard would cover the send button, and back down
 * when it closes. Most methods first offer the call to PatchProxy and skip their own body when it
 * is dispatched there.
 */
package com.meituan.ssologin.view.activity;

import com.meituan.ssologin.utils.DeviceIdUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.presenter.CheckedPhoneAndMisPresenter;
import com.meituan.ssologin.utils.AnalyticsLogger;
import com.meituan.ssologin.utils.DialogHelper;
import unnamed.DialogManager;
import com.meituan.ssologin.view.api.PlainActionView;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;
import com.meituan.ssologin.view.widget.LoginEditText;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, so the presenter's results come back through the PlainActionView
 * methods near the end of the class. Every later method depends on the view fields that bindViews
 * fills in during onCreate.
 */
public class VerifyAccountAndPhoneActivity extends AppCompatActivity implements PlainActionView {
    static {
        PaladinLoader.register("2b2501a96c88e076a93a5ca183cdbf5e");
    }

    /**
     * Passed to every PatchProxy check in this class. Each anonymous listener below declares its
     * own static field with the same name, and inside that listener the local field shadows this
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    private ConstraintLayout rootLayout;
    private TextView titleText;
    /**
     * Together these two fields gate getCodeButton, which the watchers in bindListeners enable
     * only while neither field is empty. phoneEdit also holds the country code that is put in
     * front of the number before it is sent.
     */
    private LoginEditText accountEdit, phoneEdit;
    private Button getCodeButton;
    /**
     * unableAuthButton and feedbackButton open the same contact sheet. Modes 2 and 4 show the
     * first button and hide the second.
     */
    private TextView backButton, unableAuthButton, feedbackButton, authAccountText;

    // dialogs
    private DialogHelper actionDialog;

    // presenters
    private CheckedPhoneAndMisPresenter presenter;

    // vars
    private String account, phone, interCode;
    /**
     * The mode number from intent_key_to, 0 when the extra is missing. applyVerifyMode uses it to
     * pick the title, focus and layout, and onRetry forwards it to the SMS code screen under
     * fromKey.
     */
    private int verifyType;

    private int fromSource;
    /**
     * When this is non-empty, it replaces whatever title the mode set.
     */
    private String fromTitle;
    /**
     * The last keyboard state the layout listener saw. The slide animations run only when this
     * value flips, so repeated layout passes while the keyboard stays open do not restart them.
     */
    private boolean keyboardVisible = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports that a patch covers this method, the call and its arguments go
        // to the patch and the body below is skipped. Every guarded method in this class repeats
        // this pattern with its own key.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2577a76ca1938a212f0ba6185fafde74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2577a76ca1938a212f0ba6185fafde74");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(PaladinLoader.resolveLayout(R.layout.activity_verify_account_and_phone));

        presenter = new CheckedPhoneAndMisPresenter(this);
        actionDialog = new DialogHelper(this);
        // The extras must be read before bindListeners runs, because bindListeners locks the phone
        // field only when both phone and interCode arrived in the intent.
        readIntentExtras(getIntent());
        bindViews();
        bindListeners();

        // The account is set after the watchers are attached and before applyVerifyMode runs.
        // Modes 1 and 3 read this text to decide which field gets focus.
        accountEdit.setText(account);
        applyVerifyMode();
    }

    private void readIntentExtras(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "f4fa13ff3a3360252b0354c272b52a4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "f4fa13ff3a3360252b0354c272b52a4f");
            return;
        }
        // Missing extras fall back to mode 0 and source 2. Missing string extras come back as
        // null, which TextUtils.isEmpty treats as empty.
        verifyType = intent.getIntExtra("intent_key_to", 0);
        fromSource = intent.getIntExtra("intent_key_from", 2);
        account = intent.getStringExtra("intent_key_account");
        fromTitle = intent.getStringExtra("intent_key_from_title");
        phone = intent.getStringExtra("intent_key_phone");
        interCode = intent.getStringExtra("intent_key_inter_code");
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "60f9ba1b7f2205a158edc026b278ebe4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "60f9ba1b7f2205a158edc026b278ebe4");
            return;
        }
        rootLayout = (ConstraintLayout) findViewById(R.id.mRootLayout);
        titleText = (TextView) findViewById(R.id.mTitleText);
        accountEdit = (LoginEditText) findViewById(R.id.mAccountEdit);
        phoneEdit = (LoginEditText) findViewById(R.id.mPhoneEdit);
        getCodeButton = (Button) findViewById(R.id.mGetCodeBtn);
        backButton = (TextView) findViewById(R.id.mBackBtn);
        unableAuthButton = (TextView) findViewById(R.id.mUnableAuthBtn);
        feedbackButton = (TextView) findViewById(R.id.mFeedbackBtn);
        authAccountText = (TextView) findViewById(R.id.mAuthAccountText);
    }

    private void applyVerifyMode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "46103793cbb4940ddcc4ab425a426197", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "46103793cbb4940ddcc4ab425a426197");
            return;
        }
        // A mode number outside 0 to 4 matches no case. The title then stays as the layout set it,
        // unless fromTitle replaces it below.
        switch (verifyType) {
            case 0: // SMS login
                titleText.setText(R.string.sms_auth_code_login);
                // When the phone number and country code are both prefilled, the phone field is
                // locked in bindListeners. Focus then goes to the title, so no edit box takes it.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(interCode)) {
                    titleText.requestFocus();
                } else {
                    phoneEdit.requestEditFocus();
                }
                // 交换位置
                ConstraintSet set = new ConstraintSet();
                // Cloning copies the layout's current constraints, so only the three top links
                // below change. The resulting order is the account label, then the phone field,
                // then the account field, then the button.
                set.clone(rootLayout);
                set.connect(R.id.mPhoneEdit, ConstraintSet.TOP, R.id.mAuthAccountText, ConstraintSet.BOTTOM);
                set.connect(R.id.mAccountEdit, ConstraintSet.TOP, R.id.mPhoneEdit, ConstraintSet.BOTTOM);
                set.connect(R.id.mGetCodeBtn, ConstraintSet.TOP, R.id.mAccountEdit, ConstraintSet.BOTTOM);
                set.applyTo(rootLayout);
                break;
            case 1: // forget password
                titleText.setText(R.string.forget_password);
                // Focus goes to the first field that still needs input. An empty account sends
                // focus to the account box, and a prefilled account sends it to the phone box.
                if (TextUtils.isEmpty(accountEdit.getText())) {
                    accountEdit.requestEditFocus();
                } else {
                    phoneEdit.requestEditFocus();
                }
                break;
            case 2: // phone SMS verify
                titleText.setText(R.string.phone_sms_verify);
                // The account box is hidden but still holds the account from the intent. The
                // watchers still require that text, so the send button depends on an account
                // having been passed in.
                accountEdit.setVisibility(View.GONE);
                authAccountText.setText("认证帐号:" + account);
                authAccountText.setVisibility(View.VISIBLE);
                unableAuthButton.setVisibility(View.VISIBLE);
                feedbackButton.setVisibility(View.GONE);
                break;
            case 3: // modify password
                titleText.setText(R.string.sso_modify_password);
                if (TextUtils.isEmpty(accountEdit.getText())) {
                    accountEdit.requestEditFocus();
                } else {
                    phoneEdit.requestEditFocus();
                }
                break;
            case 4: // device trust verify
                titleText.setText(R.string.phone_device_trust_verify);
                accountEdit.setVisibility(View.GONE);
                authAccountText.setText("认证帐号:" + account);
                authAccountText.setVisibility(View.VISIBLE);
                unableAuthButton.setVisibility(View.VISIBLE);
                feedbackButton.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch, so a non-empty fromTitle wins over every mode title.
        if (!TextUtils.isEmpty(fromTitle)) {
            titleText.setText(fromTitle);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "573373ed399e63b07dd3993332156e16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "573373ed399e63b07dd3993332156e16");
            return;
        }
        super.onStart();
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "20ea490f91d2e645d7e8deeebe80ce1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "20ea490f91d2e645d7e8deeebe80ce1d");
            return;
        }
        // 初始化时，如果有预填的手机号，则把手机号锁住；否则设置选择国家区号的点击事件
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(interCode)) {
            // The phone text is set here, before the watchers below are attached, so the button is
            // enabled directly. The country-code picker is not wired in this branch, so the code
            // stays fixed.
            phoneEdit.setEditable(false);
            phoneEdit.setText(phone);
            phoneEdit.setCountryCode(interCode);
            getCodeButton.setEnabled(true);
        } else {
            // The picker is started with request code 10. onActivityResult checks for the same
            // number to read the chosen code back.
            phoneEdit.setOnCountryCodeClickListener(new LoginEditText.OnCountryCodeClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bfb938d72f9a29310f1b4854e463402", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bfb938d72f9a29310f1b4854e463402");
                        return;
                    }
                    Intent intent = new Intent(VerifyAccountAndPhoneActivity.this, CountryCodeActivity.class);
                    startActivityForResult(intent, 10);
                }
            });
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5e97b2ae6c519742243515bd8bb0c6b2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5e97b2ae6c519742243515bd8bb0c6b2");
                    return;
                }
                finish();
            }

        });
        accountEdit.addTextWatcher(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, "ae71cbbe1c75a079c0b7dde3b5f85b18", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, "ae71cbbe1c75a079c0b7dde3b5f85b18");
                    return;
                }
                // Checks both fields, not just the one that changed. Emptying the account box
                // disables the button even when the phone box is filled, and filling it back
                // enables the button only if the phone box is filled.
                if (TextUtils.isEmpty(phoneEdit.getText()) || TextUtils.isEmpty(accountEdit.getText())) {
                    getCodeButton.setEnabled(false);
                } else {
                    getCodeButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEdit.addTextWatcher(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, "4e9bd02fc92cb35142bfeb8a926eff1f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, "4e9bd02fc92cb35142bfeb8a926eff1f");
                    return;
                }
                // This applies the same two-field rule as the account watcher, so editing either
                // box re-evaluates the button against both.
                if (TextUtils.isEmpty(phoneEdit.getText()) || TextUtils.isEmpty(accountEdit.getText())) {
                    getCodeButton.setEnabled(false);
                } else {
                    getCodeButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "07e66f96af9dfa785d9dab44fbf5bd12", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "07e66f96af9dfa785d9dab44fbf5bd12");
                    return;
                }
                // The country code and the number are joined with a hyphen. For example, a code of
                // 86 and the text 13800138000 give 86-13800138000.
                String phoneNo = phoneEdit.getCountryCode() + "-" + phoneEdit.getText();
                // The result arrives later through the PlainActionView callbacks: onRetry when the
                // check passes, showMessage or onFailure for errors, and onDone when an image code
                // is needed.
                presenter.checkPhoneAndMis(phoneNo, accountEdit.getText(), AnalyticsLogger.getDeviceId(VerifyAccountAndPhoneActivity.this), null);
            }
        });
        unableAuthButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a6ac1f432e1390fd857a61964198a5fe", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a6ac1f432e1390fd857a61964198a5fe");
                    return;
                }
                // The feedback button below opens the same sheet.
                showContactOptions();
            }

        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "875eb9e50b5815d89f901472231f1e16", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "875eb9e50b5815d89f901472231f1e16");
                    return;
                }
                showContactOptions();
            }
        });

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b9cdf4999f8e86156adddeb6351ce54", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b9cdf4999f8e86156adddeb6351ce54");
                    return;
                }
                // This detects the keyboard by comparing the visible window frame with the root
                // view's height. For example, with a root height of 1920, the threshold is 640. A
                // keyboard that brings the visible bottom up to 1100 leaves a gap of 820, which is
                // above 640, so the keyboard counts as open.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();

                int keypadHeight = screenHeight / 3;
                // This is the bottom edge that must stay visible: the button's bottom plus the
                // pixel value dpToPx returns for 16 at the current display metrics.
                int buttonBottom = (int) (getCodeButton.getBottom() + AnalyticsLogger.dpToPx(16, getResources().getDisplayMetrics()));

                if (screenHeight - r.bottom > keypadHeight) {
                    // keyboard is opened
                    if (!keyboardVisible) {
                        int translateY = 0;
                        // A shift is needed only if the button would sit below the visible bottom.
                        // For example, with a button bottom of 1200 and a margin of 48,
                        // buttonBottom is 1248. With r.bottom at 1100, translateY becomes -(1248 -
                        // 1100 + 48) = -196, so the layout moves up 196 pixels.
                        if (r.bottom < buttonBottom) {
                            // need to translate layout
                            translateY = (int) -(buttonBottom - r.bottom + AnalyticsLogger.dpToPx(16, getResources().getDisplayMetrics()));
                        }
                        // The flag is set even when translateY stays 0. A later close then still
                        // runs restoreLayoutPosition, which animates to 0 and has no visible
                        // effect.
                        keyboardVisible = true;
                        translateLayout(translateY);
                    }
                } else {
                    // keyboard is hidden
                    if (keyboardVisible) {
                        // The flag is cleared before restoring, so the next time the keyboard
                        // opens the shift is measured again.
                        keyboardVisible = false;
                        restoreLayoutPosition();
                    }
                }
            }
        });
    }

    private void restoreLayoutPosition() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a71cc71c1f914fd0cf7b0b6ebb2a418c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a71cc71c1f914fd0cf7b0b6ebb2a418c");
            return;
        }
        // Always animates back to a translation of 0 over 200 ms, whatever shift was applied
        // before.
        rootLayout.animate().translationY(0)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void translateLayout(int translationY) {
        if (PatchProxy.isSupport(new Object[]{translationY}, this, changeQuickRedirect, false, "2750f4b2d0989ae8cce40887b7fd5e7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{translationY}, this, changeQuickRedirect, false, "2750f4b2d0989ae8cce40887b7fd5e7f");
            return;
        }
        // No animation starts when no shift is needed. The layout stays where it is.
        if (translationY == 0) {
            return;
        }
        rootLayout.animate().translationY(translationY)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void showContactOptions() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "44873d9a8c2f5c54ca9caa966d86f8a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "44873d9a8c2f5c54ca9caa966d86f8a9");
            return;
        }
        // The order of these items fixes the positions that onItemClick tests: 0 is the mail
        // option and 1 is the phone option.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.send_mail_to_6000));
        items.add(getString(R.string.tel_to_6000));
        actionDialog.showBottomSheet(items, new DialogHelper.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "c0683e43ddeb352a0875a0aa50a63244", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "c0683e43ddeb352a0875a0aa50a63244");
                    return;
                }
                // The sheet is dismissed before mail or phone is started. Any other position only
                // closes the sheet.
                actionDialog.dismissDialog();
                if (position == 0) {
                    AnalyticsLogger.sendMail(VerifyAccountAndPhoneActivity.this);
                } else if (position == 1) {
                    AnalyticsLogger.callPhone(VerifyAccountAndPhoneActivity.this);
                }
            }
        });
    }

    public static void startVerifyAccount(Activity activity, String account, int fromSource) {
        // This is a static method, so the check passes null as the receiver and true as the static
        // flag.
        if (PatchProxy.isSupport(new Object[]{activity, account, new Integer(fromSource)}, null, changeQuickRedirect, true, "95f2d8def43961bea2fa64ccfd6afa44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, account, new Integer(fromSource)}, null, changeQuickRedirect, true, "95f2d8def43961bea2fa64ccfd6afa44");
            return;
        }
        // Opens mode 3 with the account prefilled and the given source.
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        intent.putExtra("intent_key_account", account);
        intent.putExtra("intent_key_from", fromSource);
        intent.putExtra("intent_key_to", 3);
        activity.startActivity(intent);
    }

    public static void startForgetPassword(Activity activity, String account, int fromSource) {
        if (PatchProxy.isSupport(new Object[]{activity, account, new Integer(fromSource)}, null, changeQuickRedirect, true, "063f94346343f9358df7ce7693ef10c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, account, new Integer(fromSource)}, null, changeQuickRedirect, true, "063f94346343f9358df7ce7693ef10c3");
            return;
        }
        // Opens mode 1 with the account prefilled and the given source.
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        intent.putExtra("intent_key_account", account);
        intent.putExtra("intent_key_from", fromSource);
        intent.putExtra("intent_key_to", 1);
        activity.startActivity(intent);
    }

    /**
     * Opens mode 0, the SMS login, for the SSO login flow; a code above 0 asks for the result.
     */
    public static void startForLoginResult(Activity activity, String loginResult) {
        startForLoginResultFor(activity, loginResult, 0);
    }

    public static void startForLoginResultFor(Activity activity, String loginResult, int code) {
        // This builder has no PatchProxy guard. It always sets mode 0 and passes no account, so
        // the account box starts empty.
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes any activities above an existing instance of this
        // screen in the task. That instance then receives the intent through onNewIntent instead
        // of being created again. readIntentExtras runs only from onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", "other_login_success");
        intent.putExtra("login_result", loginResult);
        intent.putExtra("intent_key_to", 0);
        // With a code of 0 or less, startActivity is used and no result comes back to the caller.
        // startForLoginResult always passes 0.
        if (code > 0) {
            activity.startActivityForResult(intent, code);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The SMS verification of an account (mode 0), as the auth screen asks for it.
     */
    public static void startVerify(Activity activity, String account) {
        // Delegates to startSmsLogin, so it opens mode 0 with the account prefilled.
        startSmsLogin(activity, account);
    }

    /**
     * Opens the given mode (0 SMS login, 1 forget password, 2 phone verify, 3 modify password)
     * with the account prefilled.
     */
    public static void startVerifyWithType(Activity activity, String account, int type) {
        // Sets no source, so readIntentExtras falls back to 2. Among this class's start methods,
        // this is the only one that can open mode 4.
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        intent.putExtra("intent_key_account", account);
        intent.putExtra("intent_key_to", type);
        activity.startActivity(intent);
    }

    public static void startSmsLogin(Activity activity, String account) {
        if (PatchProxy.isSupport(new Object[]{activity, account}, null, changeQuickRedirect, true, "1a5d82d66c9fa0aa93232fca9024b887", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, account}, null, changeQuickRedirect, true, "1a5d82d66c9fa0aa93232fca9024b887");
            return;
        }
        // Opens mode 0 without a phone number. The phone field therefore stays editable and the
        // country-code picker stays active.
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        intent.putExtra("intent_key_account", account);
        intent.putExtra("intent_key_to", 0);
        activity.startActivity(intent);
    }

    public static void startPhoneVerify(Activity activity, String account, int fromSource, String phone, String interCode, String fromTitle) {
        if (PatchProxy.isSupport(new Object[]{activity, account, new Integer(fromSource), phone, interCode, fromTitle}, null, changeQuickRedirect, true, "a5f33e96e6fe04e9f0426f96779c5d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, account, new Integer(fromSource), phone, interCode, fromTitle}, null, changeQuickRedirect, true, "a5f33e96e6fe04e9f0426f96779c5d41");
            return;
        }

        // Both phone and interCode are passed, and when both are non-empty, bindListeners locks
        // the phone field and enables the button at once. A non-empty fromTitle replaces the mode
        // 2 title.
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        intent.putExtra("intent_key_account", account);
        intent.putExtra("intent_key_phone", phone);
        intent.putExtra("intent_key_inter_code", interCode);
        intent.putExtra("intent_key_from", fromSource);
        intent.putExtra("intent_key_from_title", fromTitle);
        intent.putExtra("intent_key_to", 2);
        activity.startActivity(intent);
    }

    @Override
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ca8ca4f7fa2da18fb221b60c62433352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ca8ca4f7fa2da18fb221b60c62433352");
            return;
        }
        // The progress dialog goes through actionDialog, the same helper that shows the contact
        // sheet and that onDestroy dismisses.
        actionDialog.showProgress("请稍候");
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "19ef8549e57b8d652a00ede0660a333b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "19ef8549e57b8d652a00ede0660a333b");
            return;
        }
        actionDialog.dismissProgress();
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "192cf37090186c3ec565f2e9e81e6335", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "192cf37090186c3ec565f2e9e81e6335");
            return;
        }
        // This callback is where a passed check leads. It opens the SMS code screen with the
        // number, the country code, the account and the mode taken from the fields as they are
        // now. This screen is not finished, so it stays underneath.
        AnalyticsLogger.log(this, "检查手机号和mis是否匹配成功");
        // 校验成功，进入验证码页面
        Intent intent = new Intent(VerifyAccountAndPhoneActivity.this, SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.phoneNumberKey, phoneEdit.getText());
        intent.putExtra(SmsCaptchaCodeActivity.countryCodeKey, phoneEdit.getCountryCode());
        intent.putExtra(SmsCaptchaCodeActivity.accountKey, accountEdit.getText());
        intent.putExtra(SmsCaptchaCodeActivity.fromKey, verifyType);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "b5bcd7171e92581dd7d7dbbbb572fc63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "b5bcd7171e92581dd7d7dbbbb572fc63");
            return;
        }
        AnalyticsLogger.log(this, "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + message);
        // Logs the message, then shows it as a short toast. The fields and the button are left as
        // they are.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(@NonNull String message) {

    }

    @Override
    public void onDone() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4375d6e271c20fb5a57d02b430fb4110", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4375d6e271c20fb5a57d02b430fb4110");
            return;
        }
        AnalyticsLogger.log(this, "检查手机号和mis是否匹配 需要图形验证码");
        // Opens the image-code dialog for the current account. On confirm, the phone string is
        // rebuilt from the fields at that moment and the same check runs again. Cancel does
        // nothing.
        ImgAuthCodeFragment dialog = ImgAuthCodeFragment.newInstance(accountEdit.getText());
        dialog.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d8d6bc03f07be49f8551131d7fe61c91", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d8d6bc03f07be49f8551131d7fe61c91");
                    return;
                }
                String phoneNo = phoneEdit.getCountryCode() + "-" + phoneEdit.getText();
                presenter.checkPhoneAndMis(phoneNo, accountEdit.getText(), AnalyticsLogger.getDeviceId(VerifyAccountAndPhoneActivity.this), null);
            }

            @Override
            public void onCancel() {}
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw. The dialog may then be missing after a restore.
        getFragmentManager().beginTransaction().add(dialog, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void onFailure(@NonNull final String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "2981508dcc8d84fdd3c88ab523038906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "2981508dcc8d84fdd3c88ab523038906");
            return;
        }

        AnalyticsLogger.log(this, "检查手机号和mis是否匹配 错误次数过多，得到一个警告" + message);
        // The colour span covers the whole message, from index 0 to its length. An empty message
        // gives a span from 0 to 0.
        SpannableString msp = new SpannableString(message);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)),
                0, message.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msp);
        builder.setPositiveButton(getString(R.string.sso_know), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b4c3608b140ee2558ef4331c982770f4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b4c3608b140ee2558ef4331c982770f4");
                    return;
                }
                // The alert's single button only dismisses it. The user stays on this screen with
                // the fields unchanged.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void needDegraded() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b2722f1949c77020efaacdbe454837ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b2722f1949c77020efaacdbe454837ae");
            return;
        }
        // Shows the degraded notice, then opens JTLoginActivity. This activity is not finished, so
        // it stays in the back stack.
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        JTLoginActivity.launch(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "604aab7859c7fa2cea14de2c4da2fa1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "604aab7859c7fa2cea14de2c4da2fa1f");
            return;
        }
        // After super.onDestroy, the helper's dialog is dismissed and the presenter is destroyed.
        // This is the last point at which the presenter is used.
        super.onDestroy();
        actionDialog.dismissDialog();
        presenter.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e1fd79b01df03ff4428cacef159670c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e1fd79b01df03ff4428cacef159670c6");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 10 with RESULT_OK and data is applied, so a cancelled picker
        // leaves the current code in place. The local interCode shadows the field; the code is
        // written to phoneEdit because the send paths read it from there.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data != null) {
                String interCode = data.getStringExtra("country_code");
                phoneEdit.setCountryCode(interCode);
            }
        }
    }


}
