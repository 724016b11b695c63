/*
 * Response model built on DataBaseModel that carries the list of accounts a lookup returned plus a
 * request code. The account chooser dialog receives it as a Serializable Bundle argument, reads
 * customerAcctInfos, and sorts each AccountInfo into a group by its bizLine before showing them.
 */
package com.meituan.epassport.libcore.modules.customerplatform.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.libcore.networkv2.model.DataBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class CustomerAccountInfo extends DataBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty makes the chooser dialog return before building any list, so nothing is shown.
     */
    private List<AccountInfo> customerAcctInfos;
    private String requestCode;

    static {
        PaladinResolver.register("15b5443e9e327ac74d6248b63f10dea7");
    }

    public List<AccountInfo> getCustomerAcctInfos() {
        return customerAcctInfos;
    }

    public void setCustomerAcctInfos(List<AccountInfo> customerAcctInfos) {
        this.customerAcctInfos = customerAcctInfos;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Non-static inner class that exposes getters only, so callers can read an entry but not
     * change it.
     */
    @Keep
    public class AccountInfo implements Serializable {

        private String acctId;
        private String phone;
        private String login;
        private String customerId;
        private String customerName;
        private boolean submit;
        /**
         * The chooser compares this with TextUtils.equals: "1" and "2" each go to a labelled
         * group, and any other value, null included, goes to a separate list.
         */
        private String bizLine;
        private String customerType;

        public String getAcctId() {
            return acctId;
        }

        public String getPhone() {
            return phone;
        }

        public String getLogin() {
            return login;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public boolean isSubmit() {
            return submit;
        }

        public String getBizLine() {
            return bizLine;
        }

        public String getCustomerType() {
            return customerType;
        }
    }
}
