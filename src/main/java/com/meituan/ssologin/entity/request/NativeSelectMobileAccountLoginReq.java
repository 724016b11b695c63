package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Signs in as one of the accounts of a verified phone number; token carries the verification
 * (captcha) result when the server asked for one.
 */
public class NativeSelectMobileAccountLoginReq {
    public String account;
    public String interCode;
    public String mobile;
    public String moreAccountTicket;
    public String clientId;
    public String token;
    public RiskRuleLoginContext context;

    public NativeSelectMobileAccountLoginReq(String account, String interCode, String mobile, String moreAccountTicket,
                                             String clientId, RiskRuleLoginContext context) {
        this.account = account;
        this.interCode = interCode;
        this.mobile = mobile;
        this.moreAccountTicket = moreAccountTicket;
        this.clientId = clientId;
        this.context = context;
    }
}
