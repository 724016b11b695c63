package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

/**
 * How the SSO user first signed in, and the accounts its user may switch between.
 */
@MsiSupport
public class GetSsoAccountListResp {
    public String firstLoginType;
    public List<SsoAccountDetails> accountList;

    /**
     * One account: its id, login name and account, its company and business, the phone it is bound to, and
     * whether it is the one signed in (1).
     */
    @MsiSupport
    public static class SsoAccountDetails {
        public long id;
        public String loginName;
        public String account;
        public long entId;
        public String entName;
        public long bizId;
        public String bizName;
        public String interCode;
        public String mobile;
        public int currentAccount;
    }
}
