/*
 * Sends login, account-switch, logout and account-view analytics events through
 * MerchantStatistics, each as a params map that holds a nested "custom" map. Two public static
 * fields, accountType and bizAcctName, are state shared by the login, switch and view reports.
 * setAccountType and reportAccountSwitch overwrite those fields, so they must run before the
 * reports that should carry the new values. The logout and account-view reports read the current
 * user from UserManager at call time instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.merchant.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class AccountTracker {

    static {
        com.meituan.android.paladin.a.c(5151534278700613924L);
    }

    /**
     * Sent as "type" by every report except reportLogout, which omits it.
     */
    public static String accountType = "normal_account";

    /**
     * Starts empty, so a login report sent before any reportAccountSwitch carries an empty
     * biz_acct_name.
     */
    public static String bizAcctName = "";

    /**
     * Shares its event and page ids with reportLoginSuccess; the two are told apart only by result
     * 0 versus 1.
     */
    public static void reportLoginFailure(String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", accountType);
        Map<String, Object> custom = new HashMap<>();
        custom.put("biz_acct_name", bizAcctName);
        custom.put("failure_type", reason);
        custom.put("result", 0);
        params.put("custom", custom);
        MerchantStatistics.writeClickTagWithParams("b_merchant_ulu2lsec_mc", params, "c_6lipcrnm");
    }

    public static void reportLoginSuccess(TokenBaseModel tokenBaseModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", accountType);
        Map<String, Object> custom = new HashMap<>();
        custom.put("biz_acct_name", bizAcctName);
        custom.put("result", 1);
        // A null token or business account still sends the success event, just without biz_acct_id
        // and bg_sources.
        if (tokenBaseModel != null && tokenBaseModel.getBizAcct() != null) {
            custom.put("biz_acct_id", tokenBaseModel.getBizAcct().getId());
            if (tokenBaseModel.getBizAcct().getBgSources() != null) {
                custom.put("bg_sources", tokenBaseModel.getBizAcct().getBgSources().toString());
            }
        }
        params.put("custom", custom);
        MerchantStatistics.writeClickTagWithParams("b_merchant_ulu2lsec_mc", params, "c_6lipcrnm");
    }

    public static void reportAccountSwitch(String account, Context context) {
        // Stored before the event is built, so this event and any later login report carry the new
        // name.
        bizAcctName = account;
        Map<String, Object> params = new HashMap<>();
        params.put("type", accountType);
        Map<String, Object> custom = new HashMap<>();
        custom.put("biz_acct_name", bizAcctName);
        params.put("custom", custom);
        MerchantStatistics.writeClick("merchant", context, "b_merchant_lzenaqoj_mc", params, "c_6lipcrnm", null);
    }

    public static void reportLogout(String type) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> custom = new HashMap<>();
        custom.put("logout_type", type);
        // Id and bg_source come from UserManager rather than the static fields, and no "type"
        // entry is sent.
        custom.put("biz_acct_id", UserManager.getInstance().getBizAcctId());
        custom.put("bg_source", UserManager.getInstance().getBgSource());
        params.put("custom", custom);
        MerchantStatistics.writeClickTagWithParams("b_merchant_blhvdrq0_mc", params, "c_merchant_jwp6lkqc");
    }

    public static void reportAccountView() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", accountType);
        Map<String, Object> custom = new HashMap<>();
        // The name here is UserManager's login, not bizAcctName, so the two can differ.
        custom.put("biz_acct_name", UserManager.getInstance().getLogin());
        custom.put("biz_acct_id", UserManager.getInstance().getBizAcctId());
        params.put("custom", custom);
        MerchantStatistics.writeViewTagWithParams("b_merchant_6c85vlnf_mv", params, "c_6lipcrnm");
    }

    public static void setAccountType(String accountType){
        AccountTracker.accountType = accountType;
    }
}
