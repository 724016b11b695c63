/*
 * Pairs a client id with a tgc value, optionally with a risk context. The two-argument constructor
 * sets the pair, and the three-argument one delegates to it and then adds the context.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class TgcLoginRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String clientId;
    private String tgc;
    /** The device the request comes from, for the server's risk rules. */
    private RiskRuleLoginContext context;

    static {
        b.a("6a65586d93f15b68661abb3e219336f8");
    }

    /**
     * This form leaves context null. Context has no setter, so callers that need risk data must
     * use the three-argument constructor.
     */
    public TgcLoginRequest(String clientId, String tgc) {
        Object[] os = {clientId, tgc};
        ChangeQuickRedirect changeQuickRedirect = TgcLoginRequest.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "de89b330cc1c13a3704347dec138b1c4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "de89b330cc1c13a3704347dec138b1c4");
            return;
        }
        this.clientId = clientId;
        this.tgc = tgc;
    }

    public TgcLoginRequest(String clientId, String tgc, RiskRuleLoginContext context) {
        // The delegated constructor may return early through a patch, yet the assignment below
        // still runs, so context is set in either case.
        this(clientId, tgc);
        this.context = context;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTgc() {
        return tgc;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
    }
}
