package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModel;

import java.io.Serializable;
import com.meituan.epassport.manage.customer.WorkType;

/**
 * What the find-account flow of one screen has learnt so far (the account found, its owner, the verification tokens), shared by its fragments.
 */
public class FindAccountViewModel extends ViewModel implements Serializable {
    private String accountId;
    private String accountName;
    private String login;
    private String phone;
    private String customerId;
    private String customerName;
    private int checkType;
    private int customerType;
    private WorkType workType;
    private int accountType;
    private int accountRole;
    private String accountCategory;
    private String identityType;
    private String userId;
    private String token;
    private String accountToken;
    private String accessToken;
    private String legalPersonName;
    private String personName;
    private boolean hideLegalPersonInfo;
    private boolean legalPersonExempt;
    private String findAccountMode;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public WorkType getWorkType() {
        return workType;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(int accountRole) {
        this.accountRole = accountRole;
    }

    public String getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        this.accountCategory = accountCategory;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }

    public void setHideLegalPersonInfo(boolean hideLegalPersonInfo) {
        this.hideLegalPersonInfo = hideLegalPersonInfo;
    }

    public boolean isLegalPersonExempt() {
        return legalPersonExempt;
    }

    public void setLegalPersonExempt(boolean legalPersonExempt) {
        this.legalPersonExempt = legalPersonExempt;
    }

    public String getFindAccountMode() {
        return findAccountMode;
    }

    public void setFindAccountMode(String findAccountMode) {
        this.findAccountMode = findAccountMode;
    }
}
