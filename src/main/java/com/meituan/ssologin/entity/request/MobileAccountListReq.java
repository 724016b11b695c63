package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Asks for the accounts bound to a phone number, with the ticket of the verified phone.
 */
public class MobileAccountListReq {
    public String moreAccountTicket;
    public String interCode;
    public String mobile;
    public String clientId;
    public RiskRuleLoginContext context;

    public MobileAccountListReq(String moreAccountTicket, String interCode, String mobile, String clientId,
                                RiskRuleLoginContext context) {
        this.moreAccountTicket = moreAccountTicket;
        this.interCode = interCode;
        this.mobile = mobile;
        this.clientId = clientId;
        this.context = context;
    }
}
