/*
 * Implements the account-lookup step of a customer flow, where the user chooses an enterprise or
 * personal customer, fills in identifying fields and asks a presenter to look up matching
 * accounts. The checkType field drives which inputs are visible, which inputs gate the next button
 * and which presenter call is made. Presenter results come back through the CategoryQueryView
 * callbacks, which show a toast on failure or open an account picker on success. A picked account
 * is saved to AccountInfoStorage, and a successful category result advances the hosting activity
 * via ProgressListener2.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AccountInfoStorage;
import unnamed.AccountSelectDialog;
import unnamed.CategoryQueryView;
import unnamed.CustomerAccountPresenter3;
import unnamed.CustomerEventReporter;
import unnamed.ProgressListener2;
import unnamed.Reporter2;
import unnamed.StatisticsTracker;
import unnamed.ToastUtils6;
import unnamed.WgFactory;
import unnamed.RxView;

public class FindAccountManagerFragment extends BaseFragment implements CategoryQueryView {

    static {
        a.c(1228466276075230263L);
    }

    public TextView enterpriseBtn;
    public TextView personageBtn;
    public CustomerFormEditText personalName;
    public CustomerFormEditText personalNumber;
    public CustomerFormEditText enterpriseNumber;
    public TextView nextBtn;
    // 1 = personal customer, 2 = enterprise customer
    public int checkType;
    public ProgressListener2 stepListener;
    public Reporter2 iPresenter;

    /**
     * Switches the form between the two customer types. A new WgFactory binding is built on each
     * switch, so the next button is tied only to the fields shown for the chosen type: both
     * personal fields for 1, the single enterprise field for anything else.
     */
    private void customerTypeChange(int state) {
        checkType = state;
        if (checkType == 1) {
            enterpriseBtn.setSelected(false);
            personageBtn.setSelected(true);
            personalState(View.VISIBLE);
            enterpriseState(View.GONE);
            WgFactory.create()
                    .addEditText(personalName.getEditText())
                    .addEditText(personalNumber.getEditText())
                    .bindButton(nextBtn);
        } else {
            enterpriseBtn.setSelected(true);
            personageBtn.setSelected(false);
            personalState(View.GONE);
            enterpriseState(View.VISIBLE);
            WgFactory.create()
                    .addEditText(enterpriseNumber.getEditText())
                    .bindButton(nextBtn);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement ProgressListener2, or this cast throws
        // ClassCastException when the fragment attaches.
        stepListener = (ProgressListener2) context;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built in onCreate, so it exists before any view click can call
        // requestCustomerAccount.
        iPresenter = new CustomerAccountPresenter3(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(a.d(R.layout.customer_find_account_manager_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, because the listeners subscribe to the views that
        // initView looks up.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        // The screen opens in enterprise mode. The button selection, the hidden personal fields
        // and the button binding in initListener all have to agree with this default.
        this.checkType = 2;
        this.enterpriseBtn = view.findViewById(R.id.customer_type_enterprise);
        this.enterpriseBtn.setSelected(true);
        this.personageBtn = view.findViewById(R.id.customer_type_personage);
        this.personageBtn.setSelected(false);
        this.personalName = view.findViewById(R.id.find_account_person_name);
        this.personalNumber = view.findViewById(R.id.find_account_person_id_card);
        this.enterpriseNumber = view.findViewById(R.id.find_account_enterprise_num);
        this.nextBtn = view.findViewById(R.id.next_btn);
        personalState(View.GONE);
    }

    private void initListener() {
        // clicks are throttled to one per second
        RxView.clicks(enterpriseBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> customerTypeChange(2));
        RxView.clicks(personageBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> customerTypeChange(1));
        RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> requestCustomerAccount());
        // Gates the next button on the enterprise number only, matching the enterprise default set
        // in initView.
        WgFactory.create()
                .addEditText(enterpriseNumber.getEditText())
                .bindButton(nextBtn);
    }

    private void personalState(int state) {
        personalName.setVisibility(state);
        personalNumber.setVisibility(state);
    }

    private void enterpriseState(int state) {
        enterpriseNumber.setVisibility(state);
    }

    /**
     * Checks the fields for the current type and shows a toast and returns if any is empty. A
     * checkType other than 1 or 2 makes no call at all.
     */
    private void requestCustomerAccount() {
        if (checkType == 1) {
            String userName = personalName.getText();
            String userId = personalNumber.getText();
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId)) {
                ToastUtils6.showText(getContext(), "请完善个人信息");
                return;
            }
            // Personal lookups pass the id before the name, the reverse of the order in which the
            // fields are read.
            iPresenter.reportEvent(checkType, userId, userName);
        } else if (checkType == 2) {
            String businessNo = enterpriseNumber.getText();
            if (TextUtils.isEmpty(businessNo)) {
                ToastUtils6.showText(getContext(), "请完善身份信息");
                return;
            }
            iPresenter.reportError(checkType, businessNo);
        }
    }

    @Override
    public void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accounts) {
        // With exactly one account, the dialog preselects index 0. Any other count, including an
        // empty list, goes to updateAccounts.
        AccountSelectDialog dialog = new AccountSelectDialog(getFragmentActivity(), R.style.BottomDialogs);
        if (accounts.size() == 1) {
            dialog.selectAccount(accounts, 0);
        } else {
            dialog.updateAccounts(accounts);
        }
        dialog.setListener(new AccountSelectDialog.OnAccountSelectedListener() {
            @Override
            public void onAccountSelected(CustomerAccountInfo.AccountInfo account) {
                // When an account is chosen, the dialog closes, the account is saved locally, and
                // it is passed to the presenter by its account id before the click is reported.
                dialog.dismissIfShowing();
                updateViewModel(account);
                iPresenter.reportPage(account.getAcctId());
                CustomerEventReporter.reportClickWithResult(getFragmentActivity(),
                        "42252049", "c_merchant_uxisyvvf", "b_merchant_q69zd2v1_mc", 0);
            }
        });
        dialog.showDialog();
        // A found list is tracked with result code 0, the same event id that failures report with
        // their server code.
        onNextPoint("b_merchant_duzyuibv_mc", 0);
    }

    @Override
    public void onFindCustomerAcctInfoByIdFailed(Throwable e) {
        // Only ServerException shows its server message and is tracked. Any other Throwable
        // shows a generic network message.
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
            onNextPoint("b_merchant_duzyuibv_mc", ((ServerException) e).code);
        } else {
            ToastUtils6.showText(getContext(), "网络异常，请稍后重试");
        }
    }


    @Override
    public void onFindCategorySuccess(CategoryInfo categoryInfo) {
        // stepListener is set in onAttach. The null check covers a callback that arrives after the
        // fragment has lost its host.
        if (stepListener != null) {
            stepListener.onNextStep();
        }
    }

    @Override
    public void onFindCategoryFailed(Throwable e) {
        // Handles failures the same way as the account lookup: only a ServerException shows its
        // own message and is tracked.
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
            onNextPoint("b_merchant_duzyuibv_mc", ((ServerException) e).code);
        } else {
            ToastUtils6.showText(getContext(), "网络异常，请稍后重试");
        }
    }

    /**
     * Saves the chosen account to AccountInfoStorage. checkType is saved as the customer type, so
     * later steps see the type that was active when the account was picked.
     */
    private void updateViewModel(CustomerAccountInfo.AccountInfo account) {
        AccountInfoStorage.saveAcctId(getActivity(), account.getAcctId());
        AccountInfoStorage.saveCustomerType(getActivity(), checkType);
        AccountInfoStorage.saveLogin(getActivity(), account.getLogin());
        AccountInfoStorage.saveCustomerId(getActivity(), account.getCustomerId());
        AccountInfoStorage.saveCustomerName(getActivity(), account.getCustomerName());
        AccountInfoStorage.savePhone(getActivity(), account.getPhone());
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsTracker.trackPageStart("42252049", "c_merchant_uxisyvvf");
    }

    /**
     * Wraps the result code in a nested map before tracking. For example, resultCode 0 sends
     * {"custom": {"result": 0}} together with the given bid.
     */
    private void onNextPoint(String bid, int resultCode) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> customer = new HashMap<>();
        customer.put("result", resultCode);
        map.put("custom", customer);
        StatisticsTracker.trackClickWithParams("42252049", "c_merchant_uxisyvvf",
                bid, map);
    }

    @Override
    public void showLoading() {
        // Both loading callbacks delegate to BaseFragment.showProgress: true shows the progress
        // indicator and false hides it.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
