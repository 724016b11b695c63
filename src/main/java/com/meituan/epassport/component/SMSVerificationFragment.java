/*
 * Shows an SMS code verification dialog. On creation it reads the login, part key, part type,
 * background source and masked phone from its arguments and builds a presenter bound to this
 * fragment. Once the view exists it wires the widgets and clicks the countdown button itself, so a
 * code request goes out at once, and a successful reply starts the countdown. Submitting a
 * non-empty code hands a map holding "sms_verify" and "sms_code" to the dialog listener. The
 * dialog closes itself when no listener is set, or when a string equal to EVENT_TAG is posted on
 * the RxBus.
 */
package com.meituan.epassport.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.nvnetwork.util.RxBus;
import com.meituan.android.paladin.b;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SMSVerificationFragment extends SimpleDialogFragment<PhoneResult, Map<String, String>> {

    /**
     * Any code may post this string on the RxBus to close an open instance of this dialog; the
     * check is in initViewAction.
     */
    public static final String EVENT_TAG = SMSVerificationFragment.class.getName();

    public static final String LOGIN = "login";
    public static final String PART_KEY = "partKey";
    public static final String PART_TYPE = "partType";
    public static final String BG_SOURCE = "mBgSource";
    public static final String MASK_MOBILE = "maskmobile";
    public static final String PASSWORD = "password";

    private SMSVerificationPresenter mSMSVerificationPresenter;
    private CompositeSubscription mSubscriptions;

    private CountdownButton mCountdownButton;
    private EditText mEditText;
    private TextView mTextView;
    private Button mButton;

    private SimpleActionBar actionBar;

    /**
     * These empty defaults hold only when no arguments are set, because Bundle.getString returns
     * null for a missing key and onCreate overwrites all five fields.
     */
    public String login = "";
    public String partKey = "";
    public String partType = "";
    public String bgSource = "";
    public String maskPhone = "";

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            login = bundle.getString(LOGIN);
            partKey = bundle.getString(PART_KEY);
            partType = bundle.getString(PART_TYPE);
            bgSource = bundle.getString(BG_SOURCE);
            maskPhone = bundle.getString(MASK_MOBILE);
        }
        // This is created in onCreate, not onViewCreated, so it exists before initViewAction adds
        // the RxBus subscription and onDestroy always has something to clear.
        mSubscriptions = new CompositeSubscription();
        mSMSVerificationPresenter = new SMSVerificationPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(b.a(R.layout.epassport_v2_login_verify_sms), container, false);
        // The root view takes focus as soon as it is inflated.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountdownButton = (CountdownButton) view.findViewById(R.id.captcha_btn);
        mEditText = (EditText) view.findViewById(R.id.captcha_edit);
        mTextView = (TextView) view.findViewById(R.id.captcha_phone);
        mButton = (Button) view.findViewById(R.id.commit_btn);
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        ViewUtils.setThemeBackgroundResource(mButton);
        ViewUtils.applyThemeBackground((ViewGroup) view.findViewById(R.id.sms_root));
        initViewAction();
    }

    private void initViewAction() {
        // With no masked phone the view keeps its layout text instead of a formatted string with
        // an empty number.
        if (!TextUtils.isEmpty(maskPhone)) {
            mTextView.setText(String.format(getString(R.string.epassport_phone_captcha), maskPhone));
        }

        // When the countdown ends, the button is enabled again so the user can ask for a new code.
        mCountdownButton.setCompletionListener(() -> mCountdownButton.setButtonEnabled());

        // Close this dialog when an event carrying this fragment's tag is posted
        mSubscriptions.add(RxBus.getDefault().toObserverable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (EVENT_TAG.equals(s)) {
                        dismissAllowingStateLoss();
                    }
                }));

        mButton.setOnClickListener(v -> {
            // An empty field only shows a toast and leaves the dialog open; a filled field either
            // closes the dialog when no listener is set or delivers the code to the listener.
            if (TextUtils.isEmpty(mEditText.getText())) {
                ToastUtils2.show(getContext(), ResourceUtils.getString(R.string.epassport_error_captcha_blank));
            } else if (dialogListener == null) {
                dismissAllowingStateLoss();
            } else {
                Map<String, String> result = new HashMap<>();
                result.put("sms_verify", "1");
                result.put("sms_code", mEditText.getText().toString());
                dialogListener.onChanged(result);
            }
        });
        actionBar.setLeftImage((v) -> {
            dismiss();
        });
        mCountdownButton.setOnClickListener((v) -> {
            // The presenter is null after onDestroy, so a late click sends no request.
            if (mSMSVerificationPresenter != null) {
                mSMSVerificationPresenter.requestSmsCode(login, partKey, partType, bgSource);
            }
        });
        // This triggers the listener above, so the first code request is sent without user action
        // as soon as the view is set up.
        mCountdownButton.performClick();
    }

    @Override
    public void onPostSuccess(PhoneResult result) {
        // The countdown starts only after the request succeeds. onPostFailure is empty, so a
        // failed request leaves the button as it was.
        mCountdownButton.startCountdown();
    }

    @Override
    public void onPostFailure(EpassportException exception) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // If no listener is set, an entered code has nowhere to go, so the dialog closes once it
        // is shown.
        if (dialogListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSMSVerificationPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing stops the RxBus callback from dismissing a destroyed fragment.
        mSubscriptions.clear();
        mSMSVerificationPresenter.destroy();
        // Setting the presenter and listener to null cuts their links to this fragment, and the
        // countdown click handler then skips the request.
        mSMSVerificationPresenter = null;
        dialogListener = null;
    }
}
