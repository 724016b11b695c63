package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;

/**
 * Reads and writes what the find-account flow has learnt, in the FindAccountViewModel of the
 * screen that hosts the flow, so each of its fragments sees the same values.
 */
public class AccountInfoStorage {

    private static FindAccountViewModel model(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(FindAccountViewModel.class);
    }

    /** Takes over every value of a view model handed to the screen (e.g. in its intent). */
    public static void saveFindAccountViewModel(FragmentActivity activity, FindAccountViewModel from) {
        FindAccountViewModel to = model(activity);
        to.setAccountId(from.getAccountId());
        to.setAccountName(from.getAccountName());
        to.setLogin(from.getLogin());
        to.setPhone(from.getPhone());
        to.setCustomerId(from.getCustomerId());
        to.setCustomerName(from.getCustomerName());
        to.setCheckType(from.getCheckType());
        to.setCustomerType(from.getCustomerType());
        to.setWorkType(from.getWorkType());
        to.setAccountType(from.getAccountType());
        to.setAccountRole(from.getAccountRole());
        to.setAccountCategory(from.getAccountCategory());
        to.setIdentityType(from.getIdentityType());
        to.setUserId(from.getUserId());
        to.setToken(from.getToken());
        to.setAccountToken(from.getAccountToken());
        to.setAccessToken(from.getAccessToken());
        to.setLegalPersonName(from.getLegalPersonName());
        to.setPersonName(from.getPersonName());
        to.setHideLegalPersonInfo(from.isHideLegalPersonInfo());
        to.setLegalPersonExempt(from.isLegalPersonExempt());
        to.setFindAccountMode(from.getFindAccountMode());
    }

    public static void saveAcctId(FragmentActivity activity, String accountId) {
        model(activity).setAccountId(accountId);
    }

    public static String getAccountId(FragmentActivity activity) {
        return model(activity).getAccountId();
    }

    /** The account the user verifies for; the account id when no other was set. */
    public static String getUserId(FragmentActivity activity) {
        FindAccountViewModel model = model(activity);
        return model.getUserId() != null ? model.getUserId() : model.getAccountId();
    }

    /** The account whose category (person or company) is looked up. */
    public static String getAccountCategory(FragmentActivity activity) {
        FindAccountViewModel model = model(activity);
        return model.getAccountCategory() != null ? model.getAccountCategory() : model.getAccountId();
    }

    public static void saveLogin(FragmentActivity activity, String login) {
        model(activity).setLogin(login);
    }

    public static String getAccountName(FragmentActivity activity) {
        FindAccountViewModel model = model(activity);
        return model.getAccountName() != null ? model.getAccountName() : model.getLogin();
    }

    public static void savePhone(FragmentActivity activity, String phone) {
        model(activity).setPhone(phone);
    }

    public static void saveCustomerId(FragmentActivity activity, String customerId) {
        model(activity).setCustomerId(customerId);
    }

    public static String getCustomerId(FragmentActivity activity) {
        return model(activity).getCustomerId();
    }

    public static void saveCustomerName(FragmentActivity activity, String customerName) {
        model(activity).setCustomerName(customerName);
    }

    /** 1: the account belongs to a person, 2: to a company. */
    public static void saveCustomerType(FragmentActivity activity, int customerType) {
        FindAccountViewModel model = model(activity);
        model.setCustomerType(customerType);
        model.setCheckType(customerType);
        model.setAccountType(customerType);
    }

    public static int getCustomerType(FragmentActivity activity) {
        return model(activity).getCustomerType();
    }

    public static int getAccountType(FragmentActivity activity) {
        return model(activity).getAccountType();
    }

    public static int getCheckType(FragmentActivity activity) {
        return model(activity).getCheckType();
    }

    public static int getAccountRole(FragmentActivity activity) {
        return model(activity).getAccountRole();
    }

    public static WorkType getWorkType(FragmentActivity activity) {
        return model(activity).getWorkType();
    }

    /** How the owner proves who they are (the find-account mode picked). */
    public static void setFindAccountMode(FragmentActivity activity, String mode) {
        FindAccountViewModel model = model(activity);
        model.setFindAccountMode(mode);
        model.setIdentityType(mode);
    }

    public static String getIdentityType(FragmentActivity activity) {
        return model(activity).getIdentityType();
    }

    public static String getToken(FragmentActivity activity) {
        return model(activity).getToken();
    }

    public static String getAccountToken(FragmentActivity activity) {
        FindAccountViewModel model = model(activity);
        return model.getAccountToken() != null ? model.getAccountToken() : model.getToken();
    }

    public static String getAccessToken(FragmentActivity activity) {
        FindAccountViewModel model = model(activity);
        return model.getAccessToken() != null ? model.getAccessToken() : model.getToken();
    }

    public static void setLegalPersonName(FragmentActivity activity, String name) {
        model(activity).setLegalPersonName(name);
    }

    public static String getLegalPersonName(FragmentActivity activity) {
        return model(activity).getLegalPersonName();
    }

    public static String getPersonName(FragmentActivity activity) {
        FindAccountViewModel model = model(activity);
        return model.getPersonName() != null ? model.getPersonName() : model.getLegalPersonName();
    }

    /** Whether the legal person's details are hidden, so the flow does not ask for them. */
    public static void setHideLegalPersonInfo(FragmentActivity activity, boolean hide) {
        FindAccountViewModel model = model(activity);
        model.setHideLegalPersonInfo(hide);
        model.setLegalPersonExempt(hide);
    }

    public static boolean isLegalPersonExempt(FragmentActivity activity) {
        return model(activity).isLegalPersonExempt();
    }
}
