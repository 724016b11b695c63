/*
 * Reads and writes customer fields on the CustomerViewModel scoped to a given FragmentActivity, so
 * every caller holding the same activity works on one shared set of values. Each accessor reaches
 * that shared instance through obtainViewModel, which asks ViewModelProviders for it, creating it
 * on first request and returning the same object afterwards for that activity. copyCustomer pushes
 * the values of a separately held view model into the shared one in a single call, while the
 * paired setters and getters touch one field each. Most methods first ask PatchProxy whether a
 * replacement is registered and, if so, hand over to it instead of running their own body.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerViewModelUtils {
    /**
     * Static hook that every guarded method reads fresh on each call and passes to PatchProxy, so
     * assigning it at runtime changes dispatch for all later calls without touching the method
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f2cdcda2a71a630d8ee48dc6b9071ddb");
    }

    /**
     * Copies nine fields from customerViewModel onto the activity-scoped instance, one setter per
     * field. customerId is not among them, so the shared instance keeps whatever customerId it
     * already had. If customerViewModel is itself the shared instance, each field is simply
     * written back to itself. A null customerViewModel throws NullPointerException on the first
     * getter, after obtainViewModel has already run.
     */
    public static void copyCustomer(FragmentActivity activity, CustomerViewModel customerViewModel) {
        Object[] args = {activity, customerViewModel};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the arguments are handed to it
        // and the whole copy below is skipped, so none of the nine fields change.
        if (PatchProxy.isSupport(args, null, redirect, true, "b991b61f1a851c92c1bf4cba2bae850a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "b991b61f1a851c92c1bf4cba2bae850a");
            return;
        }

        // Resolved once and reused for every setter below, so all writes land on the same
        // instance.
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setAccountId(customerViewModel.getAccountId());
        fatherViewModel.setPassword(customerViewModel.getPassword());
        fatherViewModel.setCustomerName(customerViewModel.getCustomerName());
        fatherViewModel.setCheckType(customerViewModel.getCheckType());
        fatherViewModel.setWorkType(customerViewModel.getWorkType());
        fatherViewModel.setResponseCode(customerViewModel.getResponseCode());
        fatherViewModel.setRequestCode(customerViewModel.getRequestCode());
        fatherViewModel.setPhone(customerViewModel.getPhone());
        fatherViewModel.setLogin(customerViewModel.getLogin());
    }

    /**
     * Passes accountId straight through with no check here, so null or empty values go to the
     * shared model unchanged.
     */
    public static void setAccountId2(FragmentActivity activity, String accountId) {
        Object[] args = {activity, accountId};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "fb91718eb49c3d89628f64be6365cb97",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "fb91718eb49c3d89628f64be6365cb97");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setAccountId(accountId);
    }

    /**
     * Reflects the most recent setAccountId2 or copyCustomer made through the same activity, since
     * both write the shared instance.
     */
    public static String getAccountId2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1722e5be3e5564368027f3a40bdc204c",
                4611686018427387904L)) {
            // The replacement's result is cast to String, so a replacement must return a String or
            // null.
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "1722e5be3e5564368027f3a40bdc204c");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getAccountId();
    }

    /**
     * Unlike the other public methods, this one and setCustomerId2 have no PatchProxy check, so
     * they always run their own body.
     */
    public static String getCustomerId2(FragmentActivity activity) {
        return obtainViewModel(activity).getCustomerId();
    }

    /**
     * Among the methods here, only this one writes customerId, because copyCustomer does not carry
     * that field over.
     */
    public static void setCustomerId2(FragmentActivity activity, String customerId) {
        obtainViewModel(activity).setCustomerId(customerId);
    }

    /**
     * Pairs with getLogin3 despite the different suffix; both act on the same login field of the
     * shared instance.
     */
    public static void setLogin2(FragmentActivity activity, String login) {
        Object[] args = {activity, login};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6a2043bce66430296cfc962751e23e08",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "6a2043bce66430296cfc962751e23e08");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setLogin(login);
    }

    public static String getLogin3(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "89cd29c00cbbb2056cb561403de938e9",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "89cd29c00cbbb2056cb561403de938e9");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getLogin();
    }

    /**
     * checkType is boxed into the argument array because PatchProxy takes every argument as an
     * Object.
     */
    public static void setCheckType2(FragmentActivity activity, int checkType) {
        Object[] args = {activity, new Integer(checkType)};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "83069f7158e843d320b3c20925446215",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "83069f7158e843d320b3c20925446215");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setCheckType(checkType);
    }

    public static int getCheckType2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "06adfb38f39f572c943cde55039fdec0",
                4611686018427387904L)) {
            // The replacement's result is cast to Integer and then unboxed to int, so a null
            // result would throw NullPointerException here.
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, true,
                    "06adfb38f39f572c943cde55039fdec0");
        }
        // Reads the int last stored by setCheckType2 or copyCustomer through the same activity.
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getCheckType();
    }

    /**
     * Overwrites only customerName; the other shared fields stay as they were.
     */
    public static void setCustomerName2(FragmentActivity activity, String customerName) {
        Object[] args = {activity, customerName};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "da9c37dd9540bc94ae162f7ea42b0ebb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "da9c37dd9540bc94ae162f7ea42b0ebb");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setCustomerName(customerName);
    }

    public static String getCustomerName2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "56daa5ecc059cee88762946d920fac99",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "56daa5ecc059cee88762946d920fac99");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getCustomerName();
    }

    /**
     * Like the other single-field setters, this changes only the phone field and returns nothing,
     * so callers read it back through getPhone2.
     */
    public static void setPhone2(FragmentActivity activity, String phone) {
        Object[] args = {activity, phone};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2d7aa9876311928bb0aace9ca4d8cc9b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "2d7aa9876311928bb0aace9ca4d8cc9b");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setPhone(phone);
    }

    public static String getPhone2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "31c0974943e45f7d0e719379f7d7a891",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "31c0974943e45f7d0e719379f7d7a891");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getPhone();
    }

    /**
     * requestCode and responseCode are separate fields; setting one leaves the other untouched.
     */
    public static void setRequestCode2(FragmentActivity activity, String requestCode) {
        Object[] args = {activity, requestCode};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "80656600ec195f8ab6fcb071c0cb5100",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "80656600ec195f8ab6fcb071c0cb5100");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setRequestCode(requestCode);
    }

    public static String getRequestCode2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "95761d42ce66a7362c1b51c98f11fbae",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "95761d42ce66a7362c1b51c98f11fbae");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getRequestCode();
    }

    public static void setResponseCode2(FragmentActivity activity, String responseCode) {
        Object[] args = {activity, responseCode};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "10d94258c657af016510924d992b787f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "10d94258c657af016510924d992b787f");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setResponseCode(responseCode);
    }

    /**
     * Returns the shared responseCode, which copyCustomer also overwrites from its source model.
     */
    public static String getResponseCode2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "943a919c1fd008ae4d7ae59bd40c683b",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "943a919c1fd008ae4d7ae59bd40c683b");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getResponseCode();
    }

    /**
     * Within this class the shared workType is written only by copyCustomer, so this returns
     * whatever the last copy brought in.
     */
    public static WorkType getWorkType2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ccd612a3b249d849fe6215f8bec7cf6a",
                4611686018427387904L)) {
            // The replacement's result is cast to WorkType; anything else would throw
            // ClassCastException.
            return (WorkType) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ccd612a3b249d849fe6215f8bec7cf6a");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getWorkType();
    }

    /**
     * The password is kept on the activity-scoped model, so it remains readable through
     * getPassword2 for as long as that instance lives.
     */
    public static void setPassword2(FragmentActivity activity, String password) {
        Object[] args = {activity, password};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9bfc983208fe504a581d68f0b9d494d4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "9bfc983208fe504a581d68f0b9d494d4");
            return;
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        fatherViewModel.setPassword(password);
    }

    public static String getPassword2(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4aea76d07c4b55c2abb31aa4a10392df",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "4aea76d07c4b55c2abb31aa4a10392df");
        }
        CustomerViewModel fatherViewModel = obtainViewModel(activity);
        return fatherViewModel.getPassword();
    }

    /**
     * ViewModelProviders.of(activity) uses the activity's own store, so the first call creates a
     * CustomerViewModel and later calls for the same activity, including after a configuration
     * change, return that same object until the activity finishes for good. Different activities
     * get different instances, so values set through one are not visible through another.
     */
    private static CustomerViewModel obtainViewModel(FragmentActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = CustomerViewModelUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1bd3df3ae7d39996d3617606645bde15",
                4611686018427387904L)) {
            // A patched replacement can return a different instance, which would redirect every
            // accessor that calls this method.
            return (CustomerViewModel) PatchProxy.accessDispatch(args, null, redirect, true,
                    "1bd3df3ae7d39996d3617606645bde15");
        }
        return ViewModelProviders.of(activity).get(CustomerViewModel.class);
    }

}
