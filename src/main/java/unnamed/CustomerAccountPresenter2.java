/*
 * Handles the step after a customer-account lookup: it receives the account list, lets the user
 * pick one account, and opens a management screen for it. When the downgrade switch
 * ep_customer_find_account is open, the chosen account goes straight into a FindAccountViewModel
 * and CustomerFindManagerActivity. Otherwise there are two rounds: callback fetches a request
 * code, then a response code, and only then does CustomerManagerActivity start. The customerModel
 * field carries the chosen account across those rounds, so onGetRequestCodeSuccess and
 * onGetResponseCodeSuccess depend on selectAccount having run first. The class implements
 * CustomerAccountView itself but takes its activity from the wrapped view.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.horn.DowngradeHorn;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.ChooseAccDialogFragment;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerAccountPresenter2 implements CustomerAccountView {
    /**
     * Each method first asks PatchProxy whether a replacement is registered for its own id. If one
     * is, the call goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wrapped view that supplies the FragmentActivity used for toasts, the downgrade check and
     * activity launches.
     */
    public CustomerAccountView view;

    static {
        Paladin.record(-2484060068980062294L);
    }

    /**
     * Account chosen in the legacy path. It is null until selectAccount runs and is reset to null
     * when building it fails. The request-code and response-code callbacks write into it, so they
     * need it to be non-null.
     */
    public CustomerViewModel customerModel;

    /**
     * Performs the network rounds: fetchRequestCode with the account id, then fetchResponseCode
     * with the returned request code.
     */
    public ExtendedListener callback;

    /**
     * Used only to show ChooseAccDialogFragment when more than one account comes back.
     */
    public android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Copied into whichever view model is built, in both paths.
     */
    public WorkType workType;

    public CustomerAccountPresenter2(CustomerAccountView view, ExtendedListener callback, WorkType workType, android.support.v4.app.FragmentManager fragmentManager) {
        Object[] args = {view, callback, workType, fragmentManager};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14633011)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14633011);
            return;
        }
        this.view = view;
        this.callback = callback;
        this.workType = workType;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Entry to the legacy path. A null pick does nothing, and the request-code round starts only
     * when buildCustomerModel succeeded, so a bad customer type never reaches callback.
     */
    private void selectAccount(CustomerAccountInfo.AccountInfo selected) {
        if (!PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, 809594)) {
            if (selected == null) return;
            buildCustomerModel(selected);
            if (customerModel == null) return;
            callback.fetchRequestCode(selected.getAcctId());
        } else {
            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, 809594);
        }
    }

    private void buildCustomerModel(CustomerAccountInfo.AccountInfo selected) {
        if (!PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, 835384)) {
            if (selected == null) return;
            customerModel = new CustomerViewModel();
            try {
                customerModel.setAccountId(selected.getAcctId());
                // parseInt throws for a non-numeric or null customer type, for example "abc". The
                // catch then drops the half-filled model to null, which selectAccount treats as
                // failure.
                customerModel.setCheckType(Integer.parseInt(selected.getCustomerType()));
                customerModel.setCustomerId(selected.getCustomerId());
                customerModel.setCustomerName(selected.getCustomerName());
                customerModel.setLogin(selected.getLogin());
                customerModel.setWorkType(workType);
            } catch (Throwable throwable) {
                customerModel = null;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, 835384);
        }

    }

    /**
     * Find-account path: fills a fresh FindAccountViewModel from the pick and starts
     * CustomerFindManagerActivity, leaving customerModel untouched. Any exception, such as a
     * non-numeric customer type, is swallowed and no screen opens.
     */
    private void openFindAccount(CustomerAccountInfo.AccountInfo selected) {
        if (!PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, 15654599)) {
            if (selected == null) return;
            FindAccountViewModel findAccountViewModel = new FindAccountViewModel();
            try {
                findAccountViewModel.setAccountId(selected.getAcctId());
                findAccountViewModel.setCheckType(Integer.parseInt(selected.getCustomerType()));
                findAccountViewModel.setCustomerId(selected.getCustomerId());
                findAccountViewModel.setCustomerName(selected.getCustomerName());
                findAccountViewModel.setLogin(selected.getLogin());
                findAccountViewModel.setWorkType(workType);
                Intent intent = CustomerFindManagerActivity.newIntent(view.getFragmentActivity(), findAccountViewModel);
                view.getFragmentActivity().startActivity(intent);
            } catch (Throwable ignored) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, 15654599);
        }

    }


    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable throwable) {
        if (!PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 3103194)) {
            // Only a ServerException carries a message to show; any other failure ends silently.
            if (throwable instanceof ServerException) {
                ToastUtils6.showText(view.getFragmentActivity(), ((ServerException) throwable).getErrorMsg());
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 3103194);
        }

    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 10635437)) {
            // A null or empty account list ends here, with no dialog and no screen.
            if (data.getCustomerAcctInfos() == null || data.getCustomerAcctInfos().size() == 0) {
                return;
            }
            // The switch chooses the path. In both paths a single account skips the dialog, while
            // two or more accounts open the chooser, whose callback runs that path's handler. For
            // example, one account goes straight to openFindAccount, and three accounts show the
            // chooser tagged customersV2.
            if (DowngradeHorn.isOpen(getFragmentActivity(), "ep_customer_find_account")) {
                if (data.getCustomerAcctInfos().size() == 1) {
                    openFindAccount(data.getCustomerAcctInfos().get(0));
                    return;
                }
                ChooseAccDialogFragment fragment = ChooseAccDialogFragment.with(data);
                fragment.setCallback(this::openFindAccount);
                fragment.show(fragmentManager, "customersV2");
            } else {

                if (data.getCustomerAcctInfos().size() == 1) {
                    selectAccount(data.getCustomerAcctInfos().get(0));
                    return;
                }
                ChooseAccDialogFragment fragment = ChooseAccDialogFragment.with(data);
                fragment.setCallback(this::selectAccount);
                fragment.show(fragmentManager, "customers");
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 10635437);
        }

    }


    @Override
    public void onGetRequestCodeFailed(Throwable throwable) {
        if (!PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 16607574)) {
            if (throwable instanceof ServerException) {
                ToastUtils6.showText(view.getFragmentActivity(), ((ServerException) throwable).getErrorMsg());
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 16607574);
        }

    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        if (!PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, 5324060)) {
            // Second step of the legacy path. customerModel must already be set by selectAccount,
            // or this line throws NullPointerException. The request code is stored before the
            // response-code round starts.
            customerModel.setRequestCode(requestCode);
            callback.fetchResponseCode(requestCode);
        } else {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, 5324060);
        }

    }

    @Override
    public void onGetResponseCodeSuccess(String responseCode) {
        if (!PatchProxy.isSupport(new Object[]{responseCode}, this, changeQuickRedirect, 9077878)) {
            // Last step: the model now holds the account data, the request code and the response
            // code, and is passed whole to CustomerManagerActivity.
            customerModel.setResponseCode(responseCode);
            Intent intent = CustomerManagerActivity.createIntent(view.getFragmentActivity(), customerModel);
            view.getFragmentActivity().startActivity(intent);
        } else {
            PatchProxy.accessDispatch(new Object[]{responseCode}, this, changeQuickRedirect, 9077878);
        }

    }

    /**
     * This class shows no loading indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14028426) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14028426) : view.getFragmentActivity();
    }

    @Override
    public void onGetResponseCodeFailed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15484064)) {
            // Unlike the other failure handlers, this one receives no throwable, so it always
            // shows the same fixed text.
            ToastUtils6.showText(view.getFragmentActivity(), "风控校验失败");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15484064);
        }

    }
}
