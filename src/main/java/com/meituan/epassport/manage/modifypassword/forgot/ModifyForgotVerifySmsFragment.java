/*
 * Runs the SMS-check step of a two-step password flow: it shows the account's masked bound phone,
 * sends an SMS code to that phone on request, checks the typed code, and on success stores phone
 * and code in the host activity before moving on. A FindPasswordPresenter created in onCreate
 * takes this fragment as its view. fetchAccountInfo is called on every resume, and phone info that
 * arrives through onGetPhoneInfoSuccess is kept in info for the send, verify and success handlers.
 * The customer-account and request/response-code callbacks are not handled here; each is passed
 * unchanged to a CustomerAccountPresenter2 built around the same presenter. Each method except the
 * empty afterTextChange first asks PatchProxy.isSupport and, when it returns true, hands its
 * arguments to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.CustomerAccountPresenter2;
import unnamed.CustomerAccountView;
import unnamed.FindPasswordPresenter;
import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback4;
import unnamed.VerifyPhoneView;
import unnamed.WgFactory;

public class ModifyForgotVerifySmsFragment extends BaseFragment implements VerifyPhoneView, EPassportFormEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EPassportFormEditText smsEditText;
    /**
     * Last BizInfoResult passed to onGetPhoneInfoSuccess. It stays null until the first one
     * arrives. The countdown button checks it for null before use, but onSendSmsSuccess, the
     * commit click handler and onVerifySmsSuccess read it directly.
     */
    public BizInfoResult info;
    public CountdownButton countdownButton;
    public TextView phoneTv;
    public FindPasswordPresenter iVerifyPhonePresenter;
    public Button commitBtn;
    /**
     * Set in onViewCreated from the SDK's current account, and sent as "accountId" under "custom"
     * with every tracking event this fragment records.
     */
    public int bizAcctId;

    /**
     * Host activity as a step callback. It is set in onAttach only when the context implements
     * TaskCallback4; otherwise it stays null and a verified code does not advance the flow.
     */
    public TaskCallback4 iStepCallback;

    static {
        Paladin.register(879100757790742045L);
    }

    /**
     * Receives every customer-account and request/response-code callback that this fragment
     * forwards. It is built in onCreate with WorkType.REBIND and the child fragment manager.
     */
    public CustomerAccountView findCustomerAcctByAcctViewDelegate;

    /**
     * Builds the "get code" button and attaches it to the right side of the SMS field. It must run
     * after smsEditText is assigned, which is why onViewCreated calls it only after the
     * findViewById for the input.
     */
    private void initCountDownBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15467345)) {
            this.countdownButton = new CountdownButton(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            countdownButton.setLayoutParams(layoutParams);
            countdownButton.setTextColor(SharedRefs.oxRef.getThemeColor());
            countdownButton.setTextSize(14);
            countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
            countdownButton.setText(getString(R.string.epassport_retrieve_code));
            countdownButton.setNeedThemeColor(true);
            countdownButton.setOnClickListener(v -> {
                // An SMS is requested only when phone info has arrived and holds a non-empty login
                // phone; otherwise a toast is shown and no request is made.
                if (info == null || TextUtils.isEmpty(info.getLoginPhone())) {
                    showToast("该账号未绑定手机号");
                    return;
                }
                iVerifyPhonePresenter.sendSmsCode(info.getLoginPhoneInterCode(), info.getLoginPhone());

            });
            // When the countdown that onSendSmsSuccess starts finishes, the button is re-enabled
            // so the user can ask for another code.
            countdownButton.setCompletionListener(() -> countdownButton.setButtonEnabled());
            smsEditText.addRightView(countdownButton);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15467345);
        }
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5128020)) {
            super.onAttach(context);
            // A host that does not implement TaskCallback4 is accepted silently; iStepCallback
            // then stays null.
            if (context instanceof TaskCallback4) {
                iStepCallback = (TaskCallback4) context;
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5128020);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3728220)) {
            super.onCreate(savedInstanceState);
            // The presenter must exist before onResume, onDestroy and the click handlers set up in
            // onViewCreated, since each of them calls it without a null check.
            iVerifyPhonePresenter = new FindPasswordPresenter(this);
            findCustomerAcctByAcctViewDelegate = new CustomerAccountPresenter2
                    (this, iVerifyPhonePresenter, WorkType.REBIND, getChildFragmentManager());

        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3728220);
        }
    }


    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 198601)) {
            super.onDestroy();
            // Lets the presenter release its work after the fragment's own teardown; this relies
            // on onCreate having created it.
            iVerifyPhonePresenter.onDestroy();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 198601);
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 166871)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 166871);
        }
        return getActivity();
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1576738)) {
            showProgress(false);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1576738);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1348924)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1348924);
        }
        // The layout id goes through Paladin.resolve before inflation; the view is not attached to
        // the container, as a fragment view must not be.
        return inflater.inflate(Paladin.resolve(R.layout.epassport_forgot_verify_phone_fragment), container, false);
    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6432162)) {
            findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctFailed(error);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6432162);
        }
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14678744)) {
            findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(info);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14678744);
        }
    }

    @Override
    public void onGetRequestCodeFailed(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2482789)) {
            findCustomerAcctByAcctViewDelegate.onGetRequestCodeFailed(error);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2482789);
        }
    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9931065)) {
            findCustomerAcctByAcctViewDelegate.onGetRequestCodeSuccess(requestCode);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9931065);
        }
    }

    @Override
    public void onGetResponseCodeFailed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1388088)) {
            findCustomerAcctByAcctViewDelegate.onGetResponseCodeFailed();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1388088);
        }
    }

    @Override
    public void onGetResponseCodeSuccess(String responseCode) {
        Object[] objArr = {responseCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13250790)) {
            findCustomerAcctByAcctViewDelegate.onGetResponseCodeSuccess(responseCode);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13250790);
        }
    }

    @Override
    public void onGetPhoneInfoFailed(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 973251)) {
            // Only ServerException errors show their server message; any other Throwable is
            // dropped with no feedback to the user.
            if (error instanceof ServerException) {
                showToast(((ServerException) error).getErrorMsg());
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 973251);
        }
    }

    @Override
    public void onGetPhoneInfoSuccess(BizInfoResult info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6148631)) {
            // The phone info can arrive before or after the view exists. When phoneTv is still
            // null, onViewCreated fills it later from this stored value. Example: inter code 86
            // and masked mobile 138****0000 give "+86 138****0000".
            this.info = info;
            //转换为脱密手机号
            if (phoneTv != null) {
                phoneTv.setText("+" + this.info.getLoginPhoneInterCode() + " " + this.info.getMaskMobile());
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6148631);
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10666874)) {
            super.onResume();
            // Runs on every resume, not just the first, so info and the shown phone are refreshed
            // each time the user returns to this screen.
            iVerifyPhonePresenter.fetchAccountInfo();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10666874);
        }
    }

    @Override
    public void onSendSmsFailed(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3047369)) {
            if (error instanceof ServerException) {
                showToast(((ServerException) error).getErrorMsg());
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3047369);
        }
    }

    @Override
    public void onSendSmsSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6548738)) {
            // Starts the countdown only after the server accepted the send, then shows the login
            // phone in the formatted confirmation string.
            countdownButton.startCountdown();
            showToast(getString(R.string.epassport_phone_captcha, info.getLoginPhone()));
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6548738);
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 443890)) {
            super.onStart();
            HashMap<String, Object> val = new HashMap<>();
            HashMap<String, Object> custom = new HashMap<>();
            custom.put("accountId", bizAcctId);
            val.put("custom", custom);
            // onViewCreated always runs before onStart, so bizAcctId already holds the current
            // account id when the page-start event is recorded.
            StatisticsTracker.trackPageStartWithParams("42229325", "c_merchant_6opqtz8l", val);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 443890);
        }
    }

    @Override
    public void onVerifySmsFailed(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6539270)) {
            if (error instanceof ServerException) {
                showToast(((ServerException) error).getErrorMsg());
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6539270);
        }
    }

    @Override
    public void onVerifySmsSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3544717)) {
            // Stores the step index, the login phone and the typed code in the host activity
            // before advancing, so the next step can read them. The code is read from the input
            // again here, so it is whatever the field holds when the server replies.
            EPassportModifyForgotPasswordActivity.setStepIndex(getActivity(), info.getLoginPhoneInterCode());
            EPassportModifyForgotPasswordActivity.setPhone(getActivity(), info.getLoginPhone());
            EPassportModifyForgotPasswordActivity.setCode(getActivity(), smsEditText.getText());
            if (iStepCallback != null)
                iStepCallback.onNextStep();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3544717);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12945998)) {
            super.onViewCreated(view, savedInstanceState);
            // Read before any click handler is built, so each tracking event sends the account id
            // that was current when the view was created.
            bizAcctId = EPassportSdkManager.getAccount().getBizAcctId();

            smsEditText = view.findViewById(R.id.ep_input_smscode);
            smsEditText.setTextChangeListener(this);

            phoneTv = view.findViewById(R.id.phone_number);
            // Covers phone info that arrived before this view existed, when onGetPhoneInfoSuccess
            // found phoneTv null and only stored info.
            if (info != null) {
                //转换为脱密手机号
                phoneTv.setText("+" + info.getLoginPhoneInterCode() + " " + info.getMaskMobile());
            }
            initStepView(view.findViewById(R.id.step_view));
            initCountDownBtn();
            commitBtn = view.findViewById(R.id.commit_btn);
            commitBtn.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());
            commitBtn.setOnClickListener(v -> {
                // An empty input shows a toast and makes no network call or tracking event;
                // otherwise the code is sent for checking along with the stored inter code and
                // phone.
                if (TextUtils.isEmpty(smsEditText.getText())) {
                    showToast("请输入验证码");
                } else {
                    iVerifyPhonePresenter.verifySmsCode(info.getLoginPhoneInterCode(), info.getLoginPhone(), smsEditText.getText());

                    HashMap<String, Object> val = new HashMap<>();
                    HashMap<String, Object> custom = new HashMap<>();
                    custom.put("accountId", bizAcctId);
                    val.put("custom", custom);
                    StatisticsTracker.trackClickWithParams("42229325", "c_merchant_6opqtz8l", "b_merchant_asfh307c_mc", val);
                }
            });
            // Starts disabled. The watcher bound below enables it once both the phone text and the
            // SMS input are non-empty.
            commitBtn.setEnabled(false);
            SimpleActionBar actionBar = view.findViewById(R.id.action_bar);
            actionBar.initBackIcon();

            // the commit button is enabled only while both views have text
            WgFactory.create()
                    .watch(phoneTv)
                    .watch(smsEditText.getEditText())
                    .bindButton(commitBtn);

            TextView btnPhoneInActive = view.findViewById(R.id.btn_phone_inactive);
            btnPhoneInActive.setOnClickListener(v -> {
                // Passes null to queryCustomerAcctInfo and then records a click event. Its outcome
                // reaches the customer-account callbacks, which this fragment forwards to the
                // delegate.
                iVerifyPhonePresenter.queryCustomerAcctInfo(null);
                HashMap<String, Object> val = new HashMap<>();
                HashMap<String, Object> custom = new HashMap<>();
                custom.put("accountId", bizAcctId);
                val.put("custom", custom);
                StatisticsTracker.trackClickWithParams("42229325", "c_merchant_6opqtz8l", "b_merchant_ve91k4a3_mc", val);
            });
            // The link's visibility comes from the shared config and is set once when the view is
            // created.
            btnPhoneInActive.setVisibility(SharedRefs.oxRef.isPhoneInactiveVisible() ? View.VISIBLE : View.GONE);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12945998);
        }
    }

    private void initStepView(StepView stepView) {
        Object[] objArr = {stepView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2201163)) {
            stepView.setAdapter(new StepView.StepAdapter() {
                // The adapter's count is fixed at 2 to match these two titles. getTitle returns
                // null for any position past the end, so position 0 gives the first title, 1 the
                // second, and 2 gives null.
                private String[] titles = {"验证手机号", "修改密码"};

                @Override
                public String getTitle(int position) {
                    return position < titles.length ? titles[position] : null;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2201163);
        }
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2787592)) {
            showProgress(true);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2787592);
        }
    }

    @Override
    public void afterTextChange(Editable editable) {

    }

}
