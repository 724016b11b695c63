package com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.AcctSelectCallback;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.ChooseAccDialogFragment;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.utils.ToastUtils2;

/**
 * Runs the recovery of an account whose bound phone is no longer in use, for the screen it is
 * made for: with the customer accounts found for the login it lets the user pick one (or takes the
 * only one), gets that account's risk-check request and response codes through the screen's
 * presenter, then opens the customer manager screen to verify the customer.
 */
public class ByAccountDelegate implements CustomerAcctDelegate {

    private final CustomerAcctDelegate view;
    private final CustomerAcctPresenter presenter;
    private final WorkType workType;
    private final FragmentManager fragmentManager;
    private CustomerViewModel customerModel;

    public ByAccountDelegate(CustomerAcctDelegate view, CustomerAcctPresenter presenter, WorkType workType,
                             FragmentManager fragmentManager) {
        this.view = view;
        this.presenter = presenter;
        this.workType = workType;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
        if (info == null || info.getCustomerAcctInfos() == null || info.getCustomerAcctInfos().isEmpty()) {
            return;
        }
        if (info.getCustomerAcctInfos().size() == 1) {
            selectAccount(info.getCustomerAcctInfos().get(0));
            return;
        }
        ChooseAccDialogFragment fragment = ChooseAccDialogFragment.with(info);
        fragment.setCallback(new AcctSelectCallback() {
            @Override
            public void onSelectAcct(CustomerAccountInfo.AccountInfo account) {
                selectAccount(account);
            }
        });
        fragment.show(fragmentManager, "customers");
    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        if (customerModel == null) {
            return;
        }
        customerModel.setRequestCode(requestCode);
        presenter.fetchResponseCode(requestCode);
    }

    @Override
    public void onGetRequestCodeFailed(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onGetResponseCodeSuccess(String responseCode) {
        FragmentActivity activity = getFragmentActivity();
        if (customerModel == null || activity == null || activity.isFinishing()) {
            return;
        }
        customerModel.setResponseCode(responseCode);
        Intent intent = CustomerManagerActivity.createIntent(activity, customerModel);
        activity.startActivity(intent);
    }

    @Override
    public void onGetResponseCodeFailed() {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            ToastUtils2.show(activity, "风控校验失败");
        }
    }

    /**
     * The phone behind accountId passed its check: the recovery goes on with that account.
     */
    @Override
    public void onCheckPhoneSuccess(String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            if (customerModel == null) {
                CustomerViewModel model = new CustomerViewModel();
                model.setAccountId(accountId);
                model.setWorkType(workType);
                customerModel = model;
            }
            presenter.fetchRequestCode(accountId);
        }
    }

    @Override
    public void onCheckPhoneFailed(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return view.getFragmentActivity();
    }

    private void selectAccount(CustomerAccountInfo.AccountInfo account) {
        if (account == null) {
            return;
        }
        CustomerViewModel model = new CustomerViewModel();
        model.setAccountId(account.getAcctId());
        try {
            model.setCheckType(Integer.parseInt(account.getCustomerType()));
        } catch (NumberFormatException e) {
            // An unknown customer type keeps the default check type.
        }
        model.setCustomerId(account.getCustomerId());
        model.setCustomerName(account.getCustomerName());
        model.setLogin(account.getLogin());
        model.setWorkType(workType);
        customerModel = model;
        presenter.fetchRequestCode(account.getAcctId());
    }

    private void showError(Throwable throwable) {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null && throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils2.show(activity, throwable.getMessage());
        }
    }
}
