/*
 * Response model that pairs a request code with a list of customer accounts and extends
 * DataBaseModel. Each AccountInfo entry carries account, customer and business-line values plus
 * one writable selection flag. The setters replace the whole list or code rather than merging into
 * it.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class CustomerAccountInfo extends DataBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null until a list is set; the getter returns this same list reference, so changes
     * made through it alter this object's list.
     */
    private List<AccountInfo> customerAcctInfos;

    private String requestCode;

    static {
        b.a("cd474fb99693020b83627a8e879075c5");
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
     * Non-static inner class, so each instance needs an enclosing CustomerAccountInfo. Only the
     * select flag has a setter; every other field is read-only to Java callers.
     */
    @Keep
    public class AccountInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** Whether the user picked this account in a list; kept on the screen only. */
        private transient boolean select;

        private String bizLine;

        private boolean submit;

        private String customerType;

        private String acctId;
        private String phone;
        private String login;

        private String customerId;

        private String customerName;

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

        /**
         * Because the field is transient, Java serialization does not write it, and a deserialized
         * copy reads false.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getBizLine() {
            return bizLine;
        }

        public String getCustomerType() {
            return customerType;
        }
    }
}
