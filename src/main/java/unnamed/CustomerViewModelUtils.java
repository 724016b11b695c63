/*
 * Reads and writes customer-flow values on one CustomerViewModel per activity, so screens under
 * the same FragmentActivity share account, customer, check, work-type, code, phone and login
 * state. Every public method first offers its arguments to PatchProxy, along with the static
 * changeQuickRedirect and a per-method constant. When PatchProxy reports support, the dispatched
 * call replaces the local body. Otherwise the method looks up the view model through getViewModel
 * on each call, since nothing is cached in this class, and delegates to one getter or setter.
 * copyCustomerModel moves a whole set of values from another model into the activity's model in
 * one step.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerViewModelUtils {
    /**
     * Static and shared by every method below; each method reads it into a local before asking
     * PatchProxy whether to dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8946752933494357718L);
    }

    /**
     * Copies ten values from customerViewModel into the activity's model: account id, password,
     * customer id and name, check type, work type, response and request codes, phone and login.
     * The source must be non-null, because each of its getters is called on it directly.
     */
    public static void copyCustomerModel(FragmentActivity activity, CustomerViewModel customerViewModel) {
        Object[] objArr = {activity, customerViewModel};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        // On dispatch the method returns at once, so none of the ten fields is copied here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7876346)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7876346);
            return;
        }
        // Looked up once, so all ten setters write to the same instance; if customerViewModel is
        // that very instance, each setter receives the value just read from it.
        CustomerViewModel viewModel = getViewModel(activity);
        viewModel.setAccountId(customerViewModel.getAccountId());
        viewModel.setPassword(customerViewModel.getPassword());
        viewModel.setCustomerId(customerViewModel.getCustomerId());
        viewModel.setCustomerName(customerViewModel.getCustomerName());
        viewModel.setCheckType(customerViewModel.getCheckType());
        viewModel.setWorkType(customerViewModel.getWorkType());
        viewModel.setResponseCode(customerViewModel.getResponseCode());
        viewModel.setRequestCode(customerViewModel.getRequestCode());
        viewModel.setPhone(customerViewModel.getPhone());
        viewModel.setLogin(customerViewModel.getLogin());
    }

    /**
     * Reads the account id from the activity's shared model, as last written by setAccountId,
     * copyCustomerModel or any other code holding the same model.
     */
    public static String getAccountId(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9897238) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9897238) : getViewModel(fragmentActivity).getAccountId();
    }

    public static int getCheckType(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        // The dispatched result comes back as an Object and is unboxed, so a null result from
        // PatchProxy would throw NullPointerException; the local path returns the model's int
        // directly.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9605413) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9605413)).intValue() : getViewModel(fragmentActivity).getCheckType();
    }

    public static String getCustomerId(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8022620) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8022620) : getViewModel(fragmentActivity).getCustomerId();
    }

    public static String getCustomerName(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13744177) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13744177) : getViewModel(fragmentActivity).getCustomerName();
    }

    /**
     * Same pattern as getAccountId: one dispatch check, then a fresh model lookup and a single
     * read.
     */
    public static String getLogin(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15038536) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15038536) : getViewModel(fragmentActivity).getLogin();
    }

    /**
     * The password is held in the activity-scoped model, so it lasts as long as that model does,
     * including across configuration changes that recreate the activity.
     */
    public static String getPassword(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14768492) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14768492) : getViewModel(fragmentActivity).getPassword();
    }

    public static String getPhone(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4174084) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4174084) : getViewModel(fragmentActivity).getPhone();
    }

    public static String getRequestCode(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12152140) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12152140) : getViewModel(fragmentActivity).getRequestCode();
    }

    /**
     * Response code and request code are separate fields; copyCustomerModel copies both, response
     * first.
     */
    public static String getResponseCode(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14237812) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14237812) : getViewModel(fragmentActivity).getResponseCode();
    }

    /**
     * Returns the CustomerViewModel kept in the activity's ViewModelStore, creating it through the
     * provider's default factory on first request. Later calls for the same activity, including
     * after configuration changes, get the same instance until the activity finishes. A different
     * activity has its own store, so values set under one activity are not seen through another.
     */
    private static CustomerViewModel getViewModel(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13152937) ? (CustomerViewModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13152937) : ViewModelProviders.of(fragmentActivity).get(CustomerViewModel.class);
    }

    /**
     * Returns the WorkType reference the model holds, the same object copyCustomerModel passed
     * across from its source.
     */
    public static WorkType getWorkType(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3322887) ? (WorkType) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3322887) : getViewModel(fragmentActivity).getWorkType();
    }

    /**
     * Writes straight into the shared model, so a later getAccountId with the same activity sees
     * this value; this class stores nothing itself.
     */
    public static void setAccountId(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10034709)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10034709);
        } else {
            getViewModel(fragmentActivity).setAccountId(str);
        }
    }

    public static void setCheckType(FragmentActivity fragmentActivity, int i) {
        // The int is boxed so it can travel in the Object[] given to PatchProxy; the local path
        // passes the primitive unchanged.
        Object[] objArr = {fragmentActivity, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10728797)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10728797);
        } else {
            getViewModel(fragmentActivity).setCheckType(i);
        }
    }

    public static void setCustomerId(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 267828)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 267828);
        } else {
            getViewModel(fragmentActivity).setCustomerId(str);
        }
    }

    public static void setCustomerName(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7637528)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7637528);
        } else {
            getViewModel(fragmentActivity).setCustomerName(str);
        }
    }

    /**
     * Like the other setters, it forwards str to the model without any check, null included.
     */
    public static void setLogin(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 449749)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 449749);
        } else {
            getViewModel(fragmentActivity).setLogin(str);
        }
    }

    public static void setPassword(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12837360)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12837360);
        } else {
            getViewModel(fragmentActivity).setPassword(str);
        }
    }

    public static void setPhone(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10342503)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10342503);
        } else {
            getViewModel(fragmentActivity).setPhone(str);
        }
    }

    public static void setRequestCode(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3578326)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3578326);
        } else {
            getViewModel(fragmentActivity).setRequestCode(str);
        }
    }

    /**
     * Each setter pairs with a getter above that reads the same model field through its own fresh
     * lookup.
     */
    public static void setResponseCode(FragmentActivity fragmentActivity, String str) {
        Object[] objArr = {fragmentActivity, str};
        ChangeQuickRedirect changeQuickRedirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7719376)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7719376);
        } else {
            getViewModel(fragmentActivity).setResponseCode(str);
        }
    }
}
