/*
 * Asks the account service for customer account details by login name and passes the outcome to a
 * CustomerAccountView. The request runs on the IO scheduler, and its callbacks run on the Android
 * main thread. The subscription is stored in the subscriptions collection inherited from
 * PhoneChangePresenter.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerAccountPresenter extends PhoneChangePresenter implements ExtendedListener {

    /**
     * Keeps the view with its CustomerAccountView type, which the success and error callbacks
     * need.
     */
    public CustomerAccountView view2;

    static {
        Paladin.record(5973406729933311127L);
    }

    public CustomerAccountPresenter(CustomerAccountView view) {
        super(view);
        this.view2 = view;
    }

    public void queryCustomerAcctInfo(String account) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("login", account);

        // The loading indicator is shown when the subscription starts; both callbacks hide it.
        final Subscription subscription = ManagerApiService.getInstance()
                .getCustomerAcctInfosByAcc(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view2::showLoading)
                .subscribe(response -> handleCustomerAcctSuccess(response),
                        error -> handleCustomerAcctError(error));
        subscriptions.add(subscription);
    }

    private void handleCustomerAcctSuccess(EPassportApiResponse<CustomerAccountInfo> response) {
        view2.hideLoading();
        // A null response or null data only hides the loading indicator and calls no success
        // callback.
        if (null != response && null != response.getData()) {
            view2.onGetCustomerAcctInfoByAcctSuccess(response.getData());
        }
    }

    private void handleCustomerAcctError(Throwable uiException) {
        view2.hideLoading();
        CustomerAccountView customerAccountView = view2;
        customerAccountView.onGetCustomerAcctInfoByAcctFailed(uiException);
    }
}
