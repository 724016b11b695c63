/*
 * Collects either a person's name and ID number or an enterprise name and looks up the matching
 * accounts through FindAccountPresenter. The results appear in a selectable list, and the next
 * button runs a three-call chain for the chosen account. Each presenter call answers through one
 * of this view's success or failure callbacks, and each success starts the next request: the
 * request code leads to getResponseCode, the response code leads to checkPhone, and the phone
 * result ends the step. Fields carry the values between callbacks; at the end they are written to
 * the view model through the activity, and the host StepListener advances.
 */
package com.meituan.epassport.libcore.modules.customerplatform.manager.byid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.libcore.modules.customerplatform.StepListener;
import com.meituan.epassport.libcore.modules.customerplatform.manager.ManagerAccountAdapter;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.libcore.modules.customerplatform.viewModel.AccountViewModelUtils;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class FindManagerAccountFragment extends BaseFragment implements FindAccountView {
    //根据ID查找管理员账号
    private FindAccountPresenter iPresenter;

    //选择的账号
    private CustomerAccountInfo.AccountInfo selectedAccountInfo;
    //所有的账号
    private List<CustomerAccountInfo.AccountInfo> accountInfoList;

    //控件
    private RadioGroup radioGroup;
    private TextView nextBtn;

    //个人
    private CustomerFormEditText personalName;//姓名
    private CustomerFormEditText personalNumber;//证件号
    private LinearLayout personalLayout;//个人布局

    //企业
    private CustomerFormEditText enterpriseNumber;//企业名称

    //账号列表
    private LinearLayout accountLayout;
    private RecyclerView accountListView;
    private ManagerAccountAdapter accountAdapter;

    /**
     * Decides which fields onPause saves, setEditText restores and the find callbacks mark as
     * errors; in onPause and setEditText any value other than 1 takes the enterprise branch.
     */
    private int checkType;//选择的类型：1 个人，2 企业

    /**
     * The focus listeners fill both with every space removed, while onPause saves the raw text;
     * every enterprise path sets customerCode to "".
     */
    private String customerName;//姓名或企业名称
    private String customerCode;//证件号

    /**
     * Set only by the account list's selection listener and reset to "" by clearRequestData, so
     * empty means no account is chosen; the next button and onGetResponseCodeSuccess both stop
     * while it is empty.
     */
    private String accountId;
    /**
     * These three are filled one by one by the callback chain and published together in
     * updateViewModel.
     */
    private String requestCode;
    private String responseCode;
    private String phone;

    private StepListener stepListener;

    public FindManagerAccountFragment() {
        // Created once; the adapter is built over this same instance, so later updates clear and
        // refill it instead of replacing it.
        accountInfoList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iPresenter = new FindAccountPresenterImpl(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_find_manager_account_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("找到管理员账号");
        initView(view);
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement StepListener, or this cast throws ClassCastException
        // when the fragment attaches.
        stepListener = (StepListener) context;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Puts the values saved in onPause back into the fields of the current type when the
        // fragment resumes.
        setEditText();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the typed text for setEditText; the enterprise branch also clears customerCode.
        if (checkType == 1) {
            if (personalName != null)
                customerName = personalName.getText();
            if (personalNumber != null)
                customerCode = personalNumber.getText();
        } else {
            if (enterpriseNumber != null)
                customerName = enterpriseNumber.getText();
            customerCode = "";
        }
    }

    private void setEditText() {
        if (checkType == 1) {
            personalName.setText(customerName);
            personalNumber.setText(customerCode);
        } else {
            enterpriseNumber.setText(customerName);
        }
    }

    private void initView(View view) {
        radioGroup = view.findViewById(R.id.type_radio_group);
        RadioButton personalBtn = view.findViewById(R.id.personal_type);
        // Personal is the default selection, matching checkType 1 and the hidden enterprise field
        // below.
        radioGroup.check(personalBtn.getId());
        checkType = 1;

        personalLayout = view.findViewById(R.id.personal_layout);
        personalName = view.findViewById(R.id.person_name_edit);
        personalNumber = view.findViewById(R.id.person_id_card_edit);
        enterpriseNumber = view.findViewById(R.id.enterprise_num_edit);
        enterpriseNumber.setVisibility(View.GONE);

        accountLayout = view.findViewById(R.id.account_list_layout);
        // The account list stays hidden until a lookup succeeds.
        accountLayout.setVisibility(View.GONE);
        accountListView = view.findViewById(R.id.account_list);
        nextBtn = view.findViewById(R.id.next_btn);
    }


    private void initListener() {
        radioGroup.setOnCheckedChangeListener((group, checkId) -> {
            // Changing type drops the previous results and the chosen account id, so an account
            // found for one type cannot be submitted under the other.
            clearRequestData();
            if (checkId == R.id.personal_type) {
                personalLayout.setVisibility(View.VISIBLE);
                enterpriseNumber.setVisibility(View.GONE);
                checkType = 1;
            } else {
                personalLayout.setVisibility(View.GONE);
                enterpriseNumber.setVisibility(View.VISIBLE);
                checkType = 2;
            }
        });

        // A lookup fires when either personal field loses focus; both fields are read each time,
        // so the request pairs the current name with the current ID number. If either is empty
        // after spaces are removed, only a toast is shown.
        personalName.setOnEditTextFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                return;
            }
            // replaceAll and replace with a single space both remove every space, e.g. "A B"
            // becomes "AB".
            customerName = personalName.getText().replaceAll(" ", "");
            customerCode = personalNumber.getText().replace(" ", "");
            if (TextUtils.isEmpty(customerName) || TextUtils.isEmpty(customerCode)) {
                ToastUtils2.showToast(getContext(), "请完善个人信息");
            } else {
                requestCustomerAccount();
            }

        });

        personalNumber.setOnEditTextFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                return;
            }
            customerName = personalName.getText().replaceAll(" ", "");
            customerCode = personalNumber.getText().replace(" ", "");

            if (TextUtils.isEmpty(customerName) || TextUtils.isEmpty(customerCode)) {
                ToastUtils2.showToast(getContext(), "请完善个人信息");
            } else {
                requestCustomerAccount();
            }
        });

        enterpriseNumber.setOnEditTextFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                return;
            }
            // The enterprise field's text becomes customerName and the code is sent empty; an
            // empty name returns without a toast.
            customerName = enterpriseNumber.getText().replaceAll(" ", "");
            customerCode = "";

            if (TextUtils.isEmpty(customerName)) {
                return;
            } else {
                requestCustomerAccount();
            }
        });

        nextBtn.setOnClickListener(v -> {
            // Starts the verification chain; the empty-account check happens inside
            // getRequestCode.
            getRequestCode(accountId);
        });

    }


    private void requestCustomerAccount() {
        // Clearing first empties the shown list and the chosen id, so a selection from an earlier
        // lookup cannot be submitted with the new input.
        clearRequestData();
        iPresenter.findCustomerAcctInfoById(checkType, customerCode, customerName);
    }

    private void clearRequestData() {
        accountInfoList.clear();
        if (accountAdapter != null)
            accountAdapter.refresh();
        accountId = "";
    }

    /**
     * Builds the adapter once over the shared accountInfoList and later only refreshes it. The
     * identity check re-attaches it whenever the RecyclerView does not hold it, such as after the
     * view has been recreated.
     */
    private void setAccountListData() {
        if (accountAdapter != null) {
            accountAdapter.refresh();
            if (accountListView.getAdapter() != accountAdapter) {
                accountListView.setLayoutManager(new LinearLayoutManager(getContext()));
                accountListView.setAdapter(accountAdapter);
            }
        } else {
            accountAdapter = new ManagerAccountAdapter((Activity) getContext(), accountInfoList);
            accountAdapter.setOnAccountSelectedListener(selectAccount -> {
                // Only a non-null selection updates both the chosen account and accountId, which
                // the next button and updateViewModel rely on.
                if (selectAccount == null) return;
                selectedAccountInfo = selectAccount;
                accountId = selectedAccountInfo.getAcctId();
            });
            accountListView.setLayoutManager(new LinearLayoutManager(getContext()));
            accountListView.setAdapter(accountAdapter);
        }
    }


    private void getRequestCode(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils2.showToast(getContext(), "请先选择主账号");
            return;
        }
        iPresenter.getRequestCode(accountId);
    }


    @Override
    public void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accountList) {
        // Results replace the shared list's contents in place before the adapter refresh, and the
        // error state of the current type's fields is cleared.
        accountLayout.setVisibility(View.VISIBLE);
        accountInfoList.clear();
        accountInfoList.addAll(accountList);
        setAccountListData();
        ToastUtils2.showToast(getContext(), "获取账号信息成功");
        switch (checkType) {
            case 1:
                personalName.setErrorViewState(false);
                personalNumber.setErrorViewState(false);
                break;
            case 2:
                enterpriseNumber.setErrorViewState(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFindCustomerAcctInfoByIdFailed(Throwable throwable) {
        switch (checkType) {
            case 1:
                personalName.setErrorViewState(true);
                personalNumber.setErrorViewState(true);
                break;
            case 2:
                enterpriseNumber.setErrorViewState(true);
                break;
            default:
                break;
        }

        ServerException exception = null;
        String errorMsg = "获取账号信息失败";
        // Uses the server's message for a ServerException; any other failure keeps the default
        // text.
        if (throwable instanceof ServerException) {
            exception = (ServerException) throwable;
        }

        if (exception != null) {
            errorMsg = exception.getErrorMsg();
        }

        ToastUtils2.showToast(getContext(), errorMsg);
    }

    //获取风控校验码成功
    @Override
    public void onGetRequestCodeSuccess(String code) {
        // The code is stored even when empty, but an empty code ends the chain without a message.
        this.requestCode = code;
        if (TextUtils.isEmpty(code)) return;
        iPresenter.getResponseCode(code);
    }

    @Override
    public void onGetRequestCodeFailed(Throwable throwable) {
        // Only a ServerException produces a toast, falling back to default text when its message
        // is empty; other failures end the chain silently.
        if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            String errorMsg = TextUtils.isEmpty(exception.message) ? "获取风控校验码失败" : exception.message;
            ToastUtils2.showToast(getContext(), errorMsg);
        }

    }

    @Override
    public void onGetResponseCodeSuccess(String resCode) {
        this.responseCode = resCode;
        // All three values must be present before checkPhone; accountId may have been cleared by a
        // new lookup or type change while the codes were being fetched.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(requestCode) || TextUtils.isEmpty(responseCode)) {
            ToastUtils2.showToast(getContext(), "请先选择账号");
            return;
        }
        iPresenter.checkPhone(accountId, requestCode, responseCode);
    }

    @Override
    public void onGetResponseCodeFailed() {
        // Drops the stored response code so a failed check leaves no value from an earlier
        // attempt.
        responseCode = null;
        ToastUtils2.showToast(getContext(), "风控校验失败");
    }


    @Override
    public void onCheckPhoneSuccess(String phone) {
        this.phone = phone;
        // The view model is written before the step advances.
        updateViewModel();
        if (stepListener != null) {
            stepListener.gotoNextStep();
        }
    }


    @Override
    public void onCheckPhoneFailed(Throwable throwable) {
        if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            ToastUtils2.showToast(getContext(), exception.getErrorMsg());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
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
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter together with the fragment.
        iPresenter.destroy();
    }


    //更新viewModel
    private void updateViewModel() {
        // Each value is stored by passing the host activity, so it is kept at activity level
        // rather than in this fragment.
        AccountViewModelUtils.setAccountId(getActivity(), accountId);
        AccountViewModelUtils.setRequestCode(getActivity(), requestCode);
        AccountViewModelUtils.setResponseCode(getActivity(), responseCode);
        AccountViewModelUtils.setCheckType(getActivity(), checkType);
        // selectedAccountInfo is non-null here because it is set together with accountId, and the
        // chain cannot reach this point while accountId is empty.
        AccountViewModelUtils.setLogin(getActivity(), selectedAccountInfo.getLogin());
        AccountViewModelUtils.setCustomerName(getActivity(), customerName);
        AccountViewModelUtils.setPhone(getActivity(), phone);
    }


}
