/*
 * Handles related-account bridge commands by dispatching on a type string to add, switch, remove,
 * list or update the linked accounts of the current user. Bad input and a finished page are
 * rejected first with error codes. Switching is handed to a switch service that is looked up once
 * by key and then cached for later calls.
 */
package com.sankuai.merchant.ditto;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount.IRelatedAccount;
import com.sankuai.meituan.ditto.base.bridges.impl.switchaccount.ISwitchAccount;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.BizAccountFactory;

import java.util.List;

import unnamed.LogUtils;
import unnamed.MetaServiceLoader;
import unnamed.MsiContext2;

public class RelatedAccountImpl implements IRelatedAccount {

    static {
        Paladin.register(5422926289828931830L);
    }

    /**
     * Cached after the first successful lookup and reused for every later switch.
     */
    public ISwitchAccount switchAccount;

    private void delegateSwitch(String type, String params, MsiContext2 context) {
        if (switchAccount == null) {
            // Only the first registered service is used.
            List list = MetaServiceLoader.loadServices(ISwitchAccount.class, "ditto.bridges.switch_account_impl");
            if (list == null || list.isEmpty() || list.get(0) == null) {
                context.onError(5001, "SwitchAccountImpl not found");
                return;
            }
            // The params check happens only while the service is still uncached; after caching,
            // empty params go straight to the switch service.
            if (TextUtils.isEmpty(params)) {
                context.onError(5001, "params is null");
                return;
            }
            switchAccount = (ISwitchAccount) list.get(0);
        }
        switchAccount.switchAccount(type, params, context);
    }

    @Override
    public void manageRelatedAccount(String type, String params, MsiContext2 context) {
        // With a null context no error can be reported, so the call returns silently.
        if (TextUtils.isEmpty(type) || context == null) {
            if (context != null) {
                context.onError(5001, "type is null");
            }
            return;
        }
        // A missing or finishing activity is rejected with 5002 before any account work starts.
        if (context.getActivity() == null || context.getActivity().isFinishing()) {
            context.onError(5002, "page finished");
            return;
        }
        LogUtils.debugFormat("%s %s %s", "RelatedAccountImpl", type, params);
        // A type that matches no case falls through with no callback at all.
        switch (type) {
            case "add":
                UserManager.getInstance().loginWithRelated(context.getActivity());
                // Success means the login flow was started, not that it finished.
                context.onSuccess("call login success");
                break;
            case "switch":
                // The caller's switch request is always forwarded with the fixed type
                // "ep_switch_related".
                delegateSwitch("ep_switch_related", params, context);
                break;
            case "remove":
                UserManager.getInstance().removeRelatedUser(context.getActivity(), BizAccountFactory.parseFirstAccount(params));
                context.onSuccess("call remove success");
                break;
            case "get_all":
                // The related users are converted to an account list entity and returned as the
                // success value.
                context.onSuccess(BizAccountFactory.toAccountListEntity(UserManager.getInstance().getRelatedUsers(context.getActivity())));
                break;
            case "update_all":
                UserManager.getInstance().updateRelatedUsers(context.getActivity(), BizAccountFactory.parseAccountList(params));
                context.onSuccess("call update_all success");
                break;
        }
    }

}
