/*
 * Runs a screen where the user identifies a customer, either as a person (name plus ID number) or
 * as an enterprise (number plus a chosen qualification type), looks up that customer's accounts
 * and picks one. Input is read when a field loses focus and passed to requestCustomerAccount,
 * which asks the presenter for accounts. The presenter answers through the CustomerInfoView2
 * callbacks, which refill a list shared with the adapter. Next starts a chain of presenter calls
 * (request code, then response code, then submit), and the final result goes to the host
 * activity's TaskCallback2. Fields such as accountId, customerId and checkType are state shared
 * across these callbacks, and clearRequestData resets the selection whenever the query inputs
 * change.
 */
package com.meituan.epassport.manage.customer.find.byid;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountListAdapter;
import unnamed.CustomerAccountPresenter4;
import unnamed.CustomerInfoView2;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtils;
import unnamed.CustomerInfoPresenter;
import unnamed.QualificationDialog;
import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback2;
import unnamed.ToastUtils6;

public class FindManagerAccountFragment extends BaseFragment implements CustomerInfoView2 {

    // 1: personal, 2: enterprise
    public int checkType;
    /**
     * Set only when a row is picked in the account list, and reset to an empty string by
     * clearRequestData; while it is empty, getRequestCode stops the Next chain with a toast.
     */
    public String accountId;
    /**
     * Stored even when empty, so onGetResponseCodeSuccess can refuse to continue if no usable
     * request code arrived.
     */
    public String requestCode;
    public String responseCode;
    public String customerId;
    /**
     * Personal ID number with spaces removed; it is forced to an empty string for enterprise
     * queries and on pause in enterprise mode.
     */
    public String customerCode;
    public String customerName;
    public CustomerInfoPresenter iPresenter;
    public String phone;
    /**
     * Id chosen in QualificationDialog; requestCustomerAccount refuses enterprise queries while
     * this is empty.
     */
    public String qualificationType;
    public AccountListAdapter accountAdapter;
    public TaskCallback2 stepListener;

    public RadioGroup radioGroup;
    public LinearLayout personalLayout;
    public CustomerFormEditText personalName;
    public CustomerFormEditText personalNumber;
    public CustomerFormEditText enterpriseNumber;
    public ConstraintLayout enterpriseCardLayout;
    public TextView enterpriseCradType;
    public LinearLayout accountLayout;
    public RecyclerView accountListView;
    public TextView nextBtn;

    public CustomerAccountInfo.AccountInfo selectedAccountInfo;
    /**
     * The same list instance is handed to AccountListAdapter, so it is cleared and refilled in
     * place and never reassigned.
     */
    public List<CustomerAccountInfo.AccountInfo> accountInfoList = new ArrayList<>();

    public FindManagerAccountFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TaskCallback2, or this cast throws ClassCastException
        // when the fragment attaches.
        stepListener = (TaskCallback2) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view listener can fire, and released in onDestroy.
        iPresenter = new CustomerAccountPresenter4(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.resolve(R.layout.customer_find_manager_account_layout), container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("选择主账号");
        initView(view);
        initListener();
    }

    private void initView(View view) {
        radioGroup = view.findViewById(R.id.type_radio_group);
        RadioButton personalRadio = view.findViewById(R.id.personal_type);
        // The default radio is checked before initListener attaches the change listener, so
        // clearRequestData does not run here and checkType has to be set by hand to match.
        radioGroup.check(personalRadio.getId());
        setRadioBackground(personalRadio);
        checkType = 1;
        RadioButton enterpriseRadio = view.findViewById(R.id.enterprise_type);
        setRadioBackground(enterpriseRadio);
        personalLayout = view.findViewById(R.id.personal_layout);
        personalName = view.findViewById(R.id.person_name_edit);
        personalNumber = view.findViewById(R.id.person_id_card_edit);
        enterpriseNumber = view.findViewById(R.id.enterprise_num_edit);
        // Enterprise-only inputs start hidden because personal is the default type.
        enterpriseNumber.setVisibility(View.GONE);
        enterpriseCardLayout = view.findViewById(R.id.enterprise_crad_type_cl);
        enterpriseCardLayout.setVisibility(View.GONE);
        enterpriseCradType = view.findViewById(R.id.enterprise_crad_type_tv);
        accountLayout = view.findViewById(R.id.account_list_layout);
        accountLayout.setVisibility(View.GONE);
        accountListView = view.findViewById(R.id.account_list);
        nextBtn = view.findViewById(R.id.next_btn);
        nextBtn.getBackground().setColorFilter(SharedRefs.oxRef.getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    private void setRadioBackground(RadioButton button) {
        // getButtonDrawable exists only from API 23 (M), so on older devices the radios keep their
        // default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (button.getButtonDrawable() != null) {
                button.getButtonDrawable().setColorFilter(SharedRefs.oxRef.getThemeColor(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes back the values onPause captured into whichever inputs match checkType.
        setEditText();
    }

    private void setEditText() {
        if (checkType == 1) {
            personalName.setText(customerName);
            personalNumber.setText(customerCode);
        } else {
            // In enterprise mode the enterprise number is held in customerName, the same field the
            // enterprise focus listener fills.
            enterpriseNumber.setText(customerName);
        }
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching type drops any account found under the previous type, so it cannot be
            // submitted under the new one.
            clearRequestData();
            if (checkedId == R.id.personal_type) {
                personalLayout.setVisibility(View.VISIBLE);
                enterpriseNumber.setVisibility(View.GONE);
                enterpriseCardLayout.setVisibility(View.GONE);
                checkType = 1;
            } else {
                personalLayout.setVisibility(View.GONE);
                enterpriseNumber.setVisibility(View.VISIBLE);
                enterpriseCardLayout.setVisibility(View.VISIBLE);
                checkType = 2;
            }
        });

        // Queries run when a field loses focus, not on each keystroke. Both personal listeners
        // read both fields, so a query is sent only once both are filled; leaving the name filled
        // while the ID number is empty shows a toast and sends nothing.
        personalName.setOnEditTextFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                return;
            }
            // With a single-space pattern, replaceAll removes every space just as replace does;
            // for example, "11 01" becomes "1101".
            customerName = personalName.getText().replaceAll(" ", "");
            customerCode = personalNumber.getText().replace(" ", "");
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerCode)) {
                requestCustomerAccount();
            } else {
                ToastUtils6.showText(getContext(), "请完善个人信息");
            }
        });

        personalNumber.setOnEditTextFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                return;
            }
            customerName = personalName.getText().replaceAll(" ", "");
            customerCode = personalNumber.getText().replace(" ", "");
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerCode)) {
                requestCustomerAccount();
            } else {
                ToastUtils6.showText(getContext(), "请完善个人信息");
            }
        });
        // Unlike the personal fields, an empty enterprise number returns silently, without a
        // toast.
        enterpriseNumber.setOnEditTextFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                return;
            }
            customerName = enterpriseNumber.getText().replaceAll(" ", "");
            // An enterprise lookup uses the number held in customerName together with
            // qualificationType, so the personal code is cleared.
            customerCode = "";
            if (TextUtils.isEmpty(customerName)) {
                return;
            }
            requestCustomerAccount();
        });
        enterpriseCardLayout.setOnClickListener((v) -> {
            // The type picker itself is opened from onGetQualificationTypesSuccess once the
            // presenter reports the available types.
            iPresenter.onReady();
        });
        nextBtn.setOnClickListener(v -> {
            // The click is tracked even when getRequestCode stops early because no account is
            // selected.
            getRequestCode(accountId);
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> valMap = new HashMap<>();
            valMap.put("customer_ID", customerId);
            map.put("type", checkType);
            map.put("custom", valMap);
            StatisticsTracker.trackClickWithParams("42229656", "c_merchant_j97e6vks", "b_merchant_ak1tkx7y_mc", map);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iPresenter.onDestroy();
    }

    private void getRequestCode(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils6.showText(getContext(), "请先选择主账号");
            return;
        }
        iPresenter.fetchRequestCode(accountId);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        this.requestCode = requestCode;
        // The code is stored before this check, and an empty code ends the chain without any
        // message.
        if (TextUtils.isEmpty(requestCode)) {
            return;
        }
        iPresenter.fetchResponseCode(requestCode);
    }

    @Override
    public void onGetRequestCodeFailed(Throwable e) {
        // Only ServerException produces a toast; the server's own message is preferred over the
        // default text, and other failures pass without a message.
        if (e instanceof ServerException) {
            String msg = "获取风控校验码失败";
            ServerException exception = (ServerException) e;
            if (!TextUtils.isEmpty(exception.message)) {
                msg = exception.message;
            }
            ToastUtils6.showText(getContext(), msg);
        }
    }

    /**
     * Last link of the Next chain: fetchRequestCode(accountId) leads to onGetRequestCodeSuccess,
     * which calls fetchResponseCode(requestCode), which lands here. All three codes must be non-empty
     * before anything is written to the shared view model or submitted.
     */
    @Override
    public void onGetResponseCodeSuccess(String responseCode) {
        this.responseCode = responseCode;
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(requestCode) || TextUtils.isEmpty(responseCode)) {
            ToastUtils6.showText(getContext(), "请先选择账号");
            return;
        }
        updateViewModel();
        // The last argument is true only when the shared work type is FORGET_PASSWORD.
        iPresenter.onInfo(accountId, requestCode, responseCode, checkType, CustomerViewModelUtils.getWorkType2(getActivity()) == WorkType.FORGET_PASSWORD);
    }

    /**
     * Copies the chosen account and codes into activity-scoped view-model state for later steps.
     * selectedAccountInfo is assigned whenever accountId is, so the caller's non-empty accountId
     * check keeps getLogin from running on null.
     */
    private void updateViewModel() {
        CustomerViewModelUtils.setAccountId2(getActivity(), accountId);
        CustomerViewModelUtils.setRequestCode2(getActivity(), requestCode);
        CustomerViewModelUtils.setResponseCode2(getActivity(), responseCode);
        CustomerViewModelUtils.setCheckType2(getActivity(), checkType);
        CustomerViewModelUtils.setLogin2(getActivity(), selectedAccountInfo.getLogin());
        CustomerViewModelUtils.setCustomerId2(getActivity(), customerId);
        CustomerViewModelUtils.setCustomerName2(getActivity(), customerName);
        CustomerViewModelUtils.setPhone2(getActivity(), phone);
    }


    @Override
    public void onGetResponseCodeFailed() {
        // Cleared so a value from an earlier attempt cannot be reused.
        responseCode = null;
        ToastUtils6.showText(getContext(), "风控校验失败");
    }

    @Override
    public void onSubmitSuccess() {
        if (stepListener != null) {
            // Hands control back to the host together with the name of the next step.
            stepListener.onSuccess("CheckingFragment");
        }
    }

    @Override
    public void onSubmitFailed(Throwable e) {
        // Failures other than ServerException are not reported to the host.
        if (e instanceof ServerException) {
            if (stepListener != null) {
                stepListener.onError(e);
            }
        }
    }

    /**
     * Clears any earlier selection first, so a new query never keeps an accountId from the
     * previous customer. onError3 receives the type, code, name and qualification id, and its
     * result arrives in onFindCustomerAcctInfoByIdSuccess or onFindCustomerAcctInfoByIdFailed.
     */
    private void requestCustomerAccount() {
        clearRequestData();

        if (checkType == 2 && TextUtils.isEmpty(qualificationType)) {
            ToastUtils6.showText(getContext(), "请先选择证件类型");
            return;
        }

        iPresenter.onError3(checkType, customerCode, customerName, qualificationType);
    }

    /**
     * Ids are reset to empty strings rather than null, so the TextUtils.isEmpty checks in
     * getRequestCode and onGetResponseCodeSuccess stop the Next chain until a new row is picked.
     */
    private void clearRequestData() {
        accountInfoList.clear();
        if (accountAdapter != null) {
            accountAdapter.clearSelection();
        }
        accountId = "";
        customerId = "";
    }

    @Override
    public void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accountInfos) {
        // The account section stays hidden until the first successful lookup; the error state is
        // then cleared only on the inputs of the current type.
        accountLayout.setVisibility(View.VISIBLE);
        accountInfoList.clear();
        accountInfoList.addAll(accountInfos);
        setAccountListData();
        ToastUtils6.showText(getContext(), "获取账号信息成功");

        if (checkType == 1) {
            personalName.setErrorViewState(false);
            personalNumber.setErrorViewState(false);
        } else if (checkType == 2) {
            enterpriseNumber.setErrorViewState(false);
        }
    }

    @Override
    public void onFindCustomerAcctInfoByIdFailed(Throwable throwable) {
        if (checkType == 1) {
            personalName.setErrorViewState(true);
            personalNumber.setErrorViewState(true);
        } else if (checkType == 2) {
            enterpriseNumber.setErrorViewState(true);
        }
        ServerException exception = throwable instanceof ServerException ? (ServerException) throwable : null;
        // Falls back to the default text when the failure is not a ServerException.
        ToastUtils6.showText(getContext(), exception == null ? "获取账号信息失败" : exception.getErrorMsg());
    }

    @Override
    public void onGetQualificationTypesSuccess(Map<String, String> types) {
        // A new dialog is built for each result. Choosing an entry stores its id, shows its title
        // and immediately re-runs the lookup with the enterprise number currently held in
        // customerName.
        QualificationDialog dialog = new QualificationDialog(getContext(), R.style.BottomDialogs);
        dialog.setListener(new QualificationDialog.Listener() {
            @Override
            public void onSelected(CustomerBottomInfo info) {
                qualificationType = info.getId();
                enterpriseCradType.setText(info.getTitle());
                dialog.dismiss();
                requestCustomerAccount();
            }
        });
        dialog.setData(types);
        dialog.show();
    }

    @Override
    public void onGetQualificationTypesFailed(Throwable throwable) {
        if (throwable instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) throwable).getErrorMsg());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsTracker.trackPageStart("42229656", "c_merchant_j97e6vks");
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * The adapter is built only once. Later calls just clear its selection, because it already
     * holds accountInfoList, which the caller refilled in place. Its listener ignores null picks
     * and copies the row's account and customer ids into the shared fields.
     */
    private void setAccountListData() {
        if (accountAdapter != null) {
            accountAdapter.clearSelection();
            return;
        }
        accountAdapter = new AccountListAdapter((Activity) getContext(), accountInfoList);
        accountAdapter.setListener(accountInfo -> {
            if (accountInfo == null) {
                return;
            }
            selectedAccountInfo = accountInfo;
            accountId = selectedAccountInfo.getAcctId();
            customerId = selectedAccountInfo.getCustomerId();
        });
        accountListView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountListView.setAdapter(accountAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores the title when this fragment becomes visible again after being hidden.
            getActivity().setTitle("选择主账号");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the raw text, spaces included, for setEditText to restore on resume. The null
        // checks cover a pause that happens before initView has run.
        if (checkType == 1) {
            if (personalName != null)
                customerName = personalName.getText();
            if (personalNumber != null)
                customerCode = personalNumber.getText();
            return;
        }

        if (enterpriseNumber != null)
            customerName = enterpriseNumber.getText();
        customerCode = "";
    }
}
