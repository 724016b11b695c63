/*
 * Shows the merchant's account-management screen: the logged-in account first, then other accounts
 * kept in DPObjectStore, then an "add account" row, followed by a menu built from a server
 * response. Tapping another account runs a switch chain: an optional server validation
 * (switchAccountIfValid), a lookup in epassportUsers by AccountName (switchAccount), then
 * completeAccountSwitch, which logs out and, in its callback, installs the new profile, reorders
 * and persists the stored list and goes home. epassportUsers is filled on background threads, so a
 * switch attempted before that load finishes only shows a retry toast. Adding an account installs
 * LoginTokenCallback, whose token arrives back through EventBus in onEventMainThread and then
 * through the user-info request handled in onRequestFinish. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.dianping.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.app.AppServices;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.my.model.TAccountCancelStatusResult;
import com.dianping.networklog.Logan;
import com.dianping.utils.LogoutUtils;
import com.dianping.base.widget.TableView;
import com.dianping.widget.view.BasicAdapter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountNavigator;
import unnamed.AccountNavigator2;
import unnamed.AuthErrorHandler;
import unnamed.BadgeUtils2;
import unnamed.CacheableResource;
import unnamed.DPObjectStore;
import unnamed.EndCallback;
import unnamed.FeatureSwitchManager;
import unnamed.GatewayRequestFactory;
import unnamed.HttpRequest7;
import unnamed.HttpResponseInfo;
import unnamed.JsonUtils;
import unnamed.LocalBroadcastHelper;
import unnamed.MsgResponse;
import unnamed.RequestExecutor3;
import unnamed.RequestProgressListener;
import unnamed.SingletonRegistry;
import unnamed.StrategyManager2;

public class MyAccountPortalActivity extends MerchantActivity implements View.OnClickListener, TableView.OnItemClickListener {
    /**
     * Checked at the start of nearly every method here: when PatchProxy.isSupport reports true,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TableView accountListView;
    public TableView menuListView;
    /**
     * Rows of the account list. After loadAccountList, index 0 is the logged-in profile when one
     * exists and the rest come from DPObjectStore. The adapter reads this list directly, and
     * moveAccountToFront writes the whole list back to the store.
     */
    public ArrayList<DPObject> accountList;
    public AccountListAdapter accountAdapter;
    /**
     * Compared by identity in onRequestFinish and onRequestFailed to recognise the user-info
     * reply, and set to null once that reply is handled.
     */
    public CacheableResource userInfoRequest;
    /**
     * Compared by identity in onRequestFinish to recognise the menu reply, then cleared.
     */
    public CacheableResource menuRequest;
    /**
     * Created in onCreate before initView runs, because initView already passes it to Statistics;
     * every statistics event on this screen carries it.
     */
    public String pageKey;
    /**
     * Holds accountService().userIdentifier() as read when switchAccount starts.
     */
    public String currentUserId;
    /**
     * Set when the menu entry with the modifyaccountinfo URL is opened. onResume then reloads the
     * account list once and clears the flag.
     */
    public boolean refreshOnResume;
    /**
     * Written by getView only when the current account's row is bound: true when that row's
     * UserType is 2. The unregister dialog reads it at click time to choose its message, so it
     * stays false until that row has been drawn.
     */
    public boolean canUnregisterAccount;
    /**
     * Keyed by account name, as switchAccount looks it up with AccountName. It is assigned from
     * background threads and is null until the first AccountHistoryStore.getUsers() call returns.
     */
    public Map<String, User> epassportUsers;

    /**
     * Adapts accountList plus one trailing row. Positions below accountList.size() show accounts;
     * the position equal to the size shows the add-account layout and has a null item.
     */
    public class AccountListAdapter extends BasicAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getItemId(int i) {
            // The position itself serves as the id; no account field is used.
            return (long) i;
        }

        public AccountListAdapter() {
            if (PatchProxy.isSupport(new Object[]{MyAccountPortalActivity.this}, this, changeQuickRedirect, 6480834)) {
                PatchProxy.accessDispatch(new Object[]{MyAccountPortalActivity.this}, this, changeQuickRedirect, 6480834);
            }
        }

        @Override
        public int getCount() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15526362)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15526362)).intValue();
            }
            // The extra last row is the "add account" entry
            return accountList.size() + 1;
        }

        @Override
        public DPObject getItem(int i) {

            // The trailing row yields null, and onItemClick relies on that null to start adding an
            // account. Example: with two accounts, getCount is 3 and getItem(2) returns null.
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 6072144)) {
                return (DPObject) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 6072144);
            } else if (i < accountList.size()) {
                return accountList.get(i);
            } else {
                return null;
            }
        }

        /**
         * The list must be cleared first because loadAccountList only appends; without the clear
         * every reload would duplicate rows.
         */
        public void clearAndReload() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14240184)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14240184);
                return;
            }
            accountList.clear();
            loadAccountList();
            notifyDataSetChanged();
        }

        /**
         * Matches entries by ShopAccountId only. With [A, B, C], moving C gives [C, A, B]; a new D
         * gives [D, A, B, C]. The whole list, including the logged-in profile, then replaces the
         * store's content. A null argument changes nothing.
         */
        public void moveAccountToFront(DPObject dPObject) {

            if (PatchProxy.isSupport(new Object[]{dPObject}, this, changeQuickRedirect, 4494371)) {
                PatchProxy.accessDispatch(new Object[]{dPObject}, this, changeQuickRedirect, 4494371);
                return;
            } else if (dPObject != null) {
                int i = -1;
                for (int i2 = 0; i2 < accountList.size(); i2++) {
                    if (accountList.get(i2).getInt("ShopAccountId") == dPObject.getInt("ShopAccountId")) {
                        i = i2;
                        break;
                    }
                }
                // Move the stored entry to the front, or insert it there when it is new
                if (i != -1) {
                    accountList.remove(i);
                }
                accountList.add(0, dPObject);
                DPObjectStore.getInstance(MyAccountPortalActivity.this).replaceAll(accountList);
            }
        }

        /**
         * Inflates a fresh view for every row and ignores the recycled view. Only the row of the
         * logged-in account (same ShopAccountId as accountService) can get the business-change
         * listener and the prompt, and only when AccountHistoryStore's account types contain 1.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, 6194199)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, 6194199);
            } else if (i < accountList.size()) {
                DPObject item = getItem(i);
                AccountItem accountItem = (AccountItem) LayoutInflater.from(MyAccountPortalActivity.this).inflate(Paladin.resolve(R.layout.account_item), viewGroup, false);
                accountItem.setAccountInfo(item);
                boolean isCurrent;
                if (MyAccountPortalActivity.this.accountService().getShopAccountId() == item.getInt("ShopAccountId")) {
                    isCurrent = true;
                } else {
                    isCurrent = false;
                }
                boolean contains;
                boolean showPrompt;
                if (isCurrent) {
                    contains = AccountHistoryStore.getAccountTypes().contains(Integer.valueOf(1));
                    if (contains) {
                        // shouldShowChangePrompt also stores the current time. Because of that
                        // write, rebinding this row within a day returns false, so the prompt
                        // shows only on the first bind.
                        showPrompt = MyAccountPortalActivity.this.shouldShowChangePrompt(item.getInt("ShopAccountId"));
                        accountItem.setChangeAccountListener(new AccountItem.ChangeAccountListener() {
                            @Override
                            public void onChangeAccount() {
                                // getAccountCancelStatus uses a synchronous request, so it runs on a
                                // background executor and the result is handled on the UI thread.
                                Jarvis.obtainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                // Blocking call: it runs on the executor thread, and its result is
                                // used only inside the runOnUiThread block below.
                                final int status = MyAccountPortalActivity.this.getAccountCancelStatus();
                                MyAccountPortalActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                String str = null;
                                // Statuses -1, 1 and 2 each pick a message that blocks the change.
                                // Status 0 and any other value leave str null and go on to the
                                // confirmation dialog.
                                switch (status) {
                                    case -1:
                                        str = "当前账号在餐饮版状态查询异常，请稍后重试或联系客服";
                                        break;
                                    case 0:
                                        break;
                                    case 1:
                                        str = "当前账号在餐饮版已注销(冷静期中)，如需中止注销，请退出登录并重新选择餐饮版登入";
                                        break;
                                    case 2:
                                        str = "当前账号在餐饮版已经注销，无法切换";
                                        break;
                                    default:
                                        str = null;
                                        break;
                                }
                                // When there is a message, a view event with the status and user
                                // name is logged, the message is shown in a plain alert, and the
                                // flow stops without any logout.
                                if (!TextUtils.isEmpty(str)) {
                                    Map hashMap = new HashMap();
                                    hashMap.put("status", Integer.valueOf(status));
                                    hashMap.put("biz_acct_id", AppShellGlobal.getUserName());
                                    Statistics.getChannel("cbg").writeModelView(MyAccountPortalActivity.this.pageKey, "b_merchant_ww53vdao_mv", hashMap, "c_merchant_074u1wox");
                                    MyAccountPortalActivity.this.showAlertDialog("", str, "确定");
                                    return;
                                }
                                Statistics.getChannel("cbg").writeModelView(MyAccountPortalActivity.this.pageKey, "b_cbg_ludl5mar_mv", new HashMap(), "myaccount");
                                Statistics.getChannel("cbg").writeModelView(MyAccountPortalActivity.this.pageKey, "b_cbg_2u55uwpa_mv", new HashMap(), "myaccount");
                                Statistics.getChannel("cbg").writeModelView(MyAccountPortalActivity.this.pageKey, "b_cbg_olh5r58f_mv", new HashMap(), "myaccount");
                                // Confirming clears the launcher badge, logs out locally and sends
                                // the generalcheckedout intent through LocalBroadcastHelper.
                                // Cancelling only closes the dialog and logs a click.
                                MyAccountPortalActivity.this.showSimpleAlertDialog("您确认要切换业务吗？", "确认后将从服务零售商家版 切换至 餐饮商家版", "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        BadgeUtils2.setBadgeCount(MyAccountPortalActivity.this.getApplicationContext(), 0);
                                        LogoutUtils.logoutLocally(MyAccountPortalActivity.this);
                                        Intent intent = new Intent("com.sankuai.merchant.businesschange.generalcheckedout");
                                        LocalBroadcastHelper.getInstance(MyAccountPortalActivity.this).sendBroadcast(intent);
                                        Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_2u55uwpa_mc", new HashMap(), "myaccount");
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_olh5r58f_mc", new HashMap(), "myaccount");
                                    }
                                });
                                // Logged as soon as the confirmation dialog is shown, before the
                                // user picks a button.
                                Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_4yfvfe29_mc", new HashMap(), "myaccount");
                                    }
                                });
                                    }
                                });
                            }
                        });
                        Statistics.getChannel("merchant").writeModelView(MyAccountPortalActivity.this.pageKey, "b_cbg_n0qt5v2v_mv", new HashMap(), "myaccount");
                    } else {
                        showPrompt = false;
                    }
                } else {
                    showPrompt = false;
                    contains = false;
                }
                // The three flags are the current-account state, whether type 1 is present in the
                // history store and whether to show the prompt. Non-current rows always pass false
                // for the last two.
                accountItem.setStatus(isCurrent, contains, showPrompt);
                Statistics.getChannel("cbg").writeModelView(MyAccountPortalActivity.this.pageKey, "b_cbg_uis3n4li_mv", new HashMap(), "myaccount");
                if (isCurrent) {
                    // Only the current account's row updates the flag, so the value reflects
                    // whichever current row was bound last.
                    MyAccountPortalActivity.this.canUnregisterAccount = item.getInt("UserType") == 2;
                }
                return accountItem;
            } else {
                // The trailing add-account row has no data and no listener of its own; taps on it
                // reach onItemClick with a null item.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(MyAccountPortalActivity.this).inflate(Paladin.resolve(R.layout.new_account_item), viewGroup, false);
                Statistics.getChannel("cbg").writeModelView(MyAccountPortalActivity.this.pageKey, "b_cbg_uis3n4li_mv", new HashMap(), "myaccount");
                return linearLayout;
            }
        }
    }

    /**
     * Installed through SingletonRegistry just before the add-account flow starts. handleToken
     * turns the token into a User and posts it on the default EventBus, where onEventMainThread
     * picks it up, and returns true. handleError returns false for every error.
     */
    private static class LoginTokenCallback extends AuthErrorHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoginTokenCallback() {
        }

        @Override
        public boolean handleToken(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel) {
            Object[] objArr = new Object[]{fragmentActivity, tokenBaseModel};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 339070)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 339070)).booleanValue();
            }
            new StringBuilder().append("token:").append(tokenBaseModel.getAccessToken());
            EventBus.getDefault().post(User.from(tokenBaseModel));
            return true;
        }

        @Override
        public boolean handleError(FragmentActivity fragmentActivity, Throwable th) {

            return false;
        }
    }

    static {

        // Runs once when the class is loaded.
        Paladin.register(-7992543514788817550L);
    }

    public MyAccountPortalActivity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12206424)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12206424);
            return;
        }
        // accountList must exist before setupView calls loadAccountList, which appends to it.
        this.accountList = new ArrayList<>();
        this.refreshOnResume = false;
        this.canUnregisterAccount = false;
    }

    /**
     * Used instead of switchAccount when the manager_accounts_switch_v2 feature is enabled. A null
     * account or an empty Edper gives a toast and a log line and sends no request. Otherwise the
     * Edper goes to the validation endpoint: success continues with switchAccount, failure opens
     * the relogin dialog in retry mode, which also drops the account from the store.
     */
    private void switchAccountIfValid(final DPObject dPObject) {

        String str = "暂时无法切换用户，请稍后再试";
        if (PatchProxy.isSupport(new Object[]{dPObject}, this, changeQuickRedirect, 7153213)) {
            PatchProxy.accessDispatch(new Object[]{dPObject}, this, changeQuickRedirect, 7153213);
        } else if (dPObject == null) {
            showToast(str);
            loganW("checkAccountValidAndSwitch, targetAccount is null");
        } else {
            String edper = dPObject.getString("Edper");
            if (TextUtils.isEmpty(edper)) {
                showToast(str);
                loganW("checkAccountValidAndSwitch, Edper is null");
                return;
            }
            showProgressDialog();
            RequestProgressListener<CacheableResource, MsgResponse> validateHandler = new RequestProgressListener<CacheableResource, MsgResponse>() {
                @Override
                public void onRequestStart(CacheableResource cacheableResource) {
                }

                @Override
                public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
                    MyAccountPortalActivity.this.loganW("targetAccountIsInvalid");
                    MyAccountPortalActivity.this.showReLoginDialog(dPObject, true);
                }

                @Override
                public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
                    MyAccountPortalActivity.this.loganW("targetAccountIsValid");
                    MyAccountPortalActivity.this.switchAccount(dPObject);
                }

                @Override
                public void onRequestProgress(CacheableResource cacheableResource, int i, int i2) {
                }
            };
            // The same listener object is given both to mapiPost and to exec, so the outcome of
            // this request reaches only validateHandler and not the activity's own callbacks.
            mapiService().exec(mapiPost("https://api.merchant.example/mapi/validateaccount.mp", validateHandler, "edper", edper), validateHandler);
        }
    }

    /**
     * Shows a progress dialog and zeroes the badge count before handing the logout to
     * AccountNavigator2.
     */
    private void logout() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3315477)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3315477);
            return;
        }
        showProgressDialog("正在退出...");
        BadgeUtils2.setBadgeCount(getApplicationContext(), 0);
        AccountNavigator2.logout(this);
    }

    /**
     * Appends only; callers must clear accountList first. Example: logged in as id 5 with stored
     * ids [5, 7], the list becomes [profile 5, stored 7]. When nobody is logged in or the id is
     * not positive, every stored entry is appended unfiltered.
     */
    private void loadAccountList() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7037661)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7037661);
            return;
        }
        int i = 0;
        if (isLogined()) {
            DPObject profile = accountService().profile();
            if (profile != null) {
                i = profile.getInt("ShopAccountId");
                this.accountList.add(profile);
            }
        }
        ArrayList<DPObject> objects = DPObjectStore.getInstance(this).getObjects();
        if (objects != null && objects.size() > 0) {
            // Drop the stored copy of the logged-in account, it is already first in the list
            if (i > 0) {
                DPObject current = null;
                // The loop keeps the last entry whose id matches, and only that single entry is
                // removed afterwards.
                for (DPObject dPObject : objects) {
                    if (dPObject != null && dPObject.getInt("ShopAccountId") == i) {
                        current = dPObject;
                    }
                }
                if (current != null) {
                    objects.remove(current);
                }
            }
            this.accountList.addAll(objects);
        }
    }

    /**
     * Returns -1 when there is no account service. Its only callers here attach the id to the
     * statistics for menu id 2605.
     */
    private int getCurrentShopAccountId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11471334)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11471334)).intValue();
        } else if (accountService() != null) {
            return accountService().getShopAccountId();
        } else {
            return -1;
        }
    }

    /**
     * The preference key includes the account id, so each account keeps its own timestamp.
     */
    private boolean shouldShowChangePrompt(int i) {

        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 6241992)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 6241992)).booleanValue();
        }
        // Prompt at most once a day per account
        long j = preferences(this).getLong("ChangeAccountPrompt" + i, 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Example: prompted at time T. At T plus 23 hours the difference is within 86400000 ms, so
        // the method returns false and stores nothing. At T plus 25 hours it returns true and
        // stores the new time. A first visit reads 0 and always qualifies.
        if (currentTimeMillis - j <= 86400000) {
            return false;
        }
        preferences(this).edit().putLong("ChangeAccountPrompt" + i, currentTimeMillis).commit();
        return true;
    }

    /**
     * The list is rebuilt at once on the calling thread, while epassportUsers is reloaded on an
     * executor. The new map may therefore arrive after the list is already shown.
     */
    private void refreshAccounts() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10675962)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10675962);
            return;
        }
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                epassportUsers = AccountHistoryStore.getUsers();
            }
        });
        this.accountAdapter.clearAndReload();
    }

    private void requestMenu() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14530346)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14530346);
            return;
        }
        // Caching is disabled, so each screen creation fetches the menu again. The reply is
        // recognised in onRequestFinish by comparing it with menuRequest.
        this.menuRequest = mapiGet("https://api.merchant.example/gateway/amp/general/app/account/manage/newmenu", this, CacheType.DISABLED);
        mapiService().exec(this.menuRequest, this);
    }

    /**
     * The flag z picks what the single "重新登录" button does: true retries switchAccount with the
     * same account, false reloads the account list. Whichever button is pressed, the account has
     * already been removed from DPObjectStore right after the dialog is shown. Touching outside
     * does not close the dialog.
     */
    private void showReLoginDialog(final DPObject dPObject, final boolean z) {
        if (PatchProxy.isSupport(new Object[]{dPObject, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2337933)) {
            PatchProxy.accessDispatch(new Object[]{dPObject, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2337933);
            return;
        }
        loganW("showReLoginDialogAndRemoveAccount");
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(Paladin.resolve(R.layout.dialog_account_relogin));
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (z) {
                    MyAccountPortalActivity.this.switchAccount(dPObject);
                } else {
                    MyAccountPortalActivity.this.refreshAccounts();
                }
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DPObjectStore.getInstance(this).removeObject(dPObject);
    }

    /**
     * Needs epassportUsers to be loaded. When the account name has a stored passport user, that
     * user is activated, loginfrom is saved as unify and the switch is completed. When it has
     * none, the relogin dialog opens with false, so the local entry is removed and the list is
     * reloaded.
     */
    private void switchAccount(DPObject dPObject) {
        if (PatchProxy.isSupport(new Object[]{dPObject}, this, changeQuickRedirect, 14919968)) {
            PatchProxy.accessDispatch(new Object[]{dPObject}, this, changeQuickRedirect, 14919968);
            return;
        }
        this.currentUserId = accountService().userIdentifier();
        if (this.epassportUsers == null) {
            showToast("暂时无法切换用户，请稍后再试");
        } else if (this.epassportUsers.containsKey(dPObject.getString("AccountName"))) {
            EPassportSdkManager.switchUser(this.epassportUsers.get(dPObject.getString("AccountName")));
            preferences(this).edit().putString("loginfrom", "unify").commit();
            loganW("switchAccount, loginfrom: " + "unify");
            completeAccountSwitch(dPObject);
        } else {
            loganW("switchAccount, epassport 和本地账号列表不匹配");
            showReLoginDialog(dPObject, false);
        }
    }

    /**
     * Must run after the content view is set and before setupView, which uses accountListView. The
     * unregister handler reads canUnregisterAccount on each tap, not when the handler is attached.
     */
    private void initView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4324399)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4324399);
            return;
        }
        this.accountListView = (TableView) findViewById(R.id.account_list);
        this.accountListView.setDivider(null);
        this.menuListView = (TableView) findViewById(R.id.menu_list);
        this.menuListView.setDivider(null);
        findViewById(R.id.logout).setOnClickListener(this);
        Statistics.getChannel("cbg").writeModelView(this.pageKey, "b_cbg_w27dec06_mv", new HashMap(), "myaccount");
        ((TextView) findViewById(R.id.unregister_account)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = MyAccountPortalActivity.this.canUnregisterAccount ? "注销后您账号内的交易、推广、合作等功能及数据将无法继续使用和找回，请谨慎操作！为保证您账号和公司财产安全，请联系客服处理" : "您当前登录的是子账号，请直接联系公司管理员删除即可。注销后您账号内的交易、推广、合作等功能及数据将无法继续使用和找回，请谨慎操作！若已无法联系管理员，请联系客服处理";
                MyAccountPortalActivity.this.showSimpleAlertDialog("注销账号", str, "联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:5550100"));
                        MyAccountPortalActivity.this.startActivity(intent);
                        Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_96jdxl63_mc", new HashMap(), "myaccount");
                    }
                }, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_tkadth9q_mc", new HashMap(), "myaccount");
            }
        });
    }

    // Returns 0 when the check is disabled or unavailable, -1 when the query fails
    public int getAccountCancelStatus() {
        // Blocks on execSync, so it must not run on the UI thread; its only caller here runs it on
        // a Jarvis executor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 571436)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 571436)).intValue();
        }
        String str = "dz_scan_open_web_enable";
        // A secondary strategy rule equal to "false" skips the network check, so the switch goes
        // ahead as status 0.
        if ("false".equals(StrategyManager2.getInstance().getSecondaryRule(str))) {
            return 0;
        }
        HttpRequest7 request = GatewayRequestFactory.create("https://portal.merchant.example/gateway/merchant/pcindex/TAccountCancelService/getAccountCancelStatus");
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("pragma-token", AppShellGlobal.getLoginToken()));
        request.setHeaders(arrayList);
        RequestExecutor3 executor = AppServices.getInstance().getHttpService();
        if (executor == null) {
            return 0;
        }
        try {
            HttpResponseInfo httpResponseInfo = (HttpResponseInfo) executor.execSync(request);
            if (httpResponseInfo != null && httpResponseInfo.statusCode() == 200) {
                if (httpResponseInfo.result() != null) {
                    try {
                        TAccountCancelStatusResult tAccountCancelStatusResult = JsonUtils.parseObject((byte[]) httpResponseInfo.result(), TAccountCancelStatusResult.class);
                        // A reply counts as valid only when it parses, carries a response block
                        // with code 200 and has data. Any other shape returns -1, and so does an
                        // exception thrown while parsing.
                        if (tAccountCancelStatusResult == null || tAccountCancelStatusResult.getResp() == null || tAccountCancelStatusResult.getResp().getCode() != 200 || tAccountCancelStatusResult.getData() == null) {
                            Logan.w("MyAccountPortalActivity:: getAccountCancelStatus resp error", 3);
                            return -1;
                        }
                        return tAccountCancelStatusResult.getData().getAccountStatus();
                    } catch (Exception e) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("MyAccountPortalActivity:: getAccountCancelStatus fail:");
                        stringBuilder.append(e.toString());
                        Logan.w(stringBuilder.toString(), 3);
                        return -1;
                    }
                }
            }
            // Reached when the HTTP status is not 200 or the body is null; after this log line the
            // method falls through to return -1.
            Logan.w("MyAccountPortalActivity:: getAccountCancelStatus request resp error", 3);
        } catch (Throwable th) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("MyAccountPortalActivity:: getAccountCancelStatus fail:");
            stringBuilder2.append(th.toString());
            Logan.w(stringBuilder2.toString(), 3);
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        // Only the logout view is handled here; clicks on any other view are ignored.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4371721)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4371721);
        } else if (view.getId() == R.id.logout) {
            Statistics.getChannel("cbg").writeModelClick(this.pageKey, "b_cbg_w27dec06_mc", new HashMap(), "myaccount");
            // The actual logout runs only from the confirm button, after the dialog has closed.
            showSimpleAlertDialog("您确定退出该账号吗？", "退出后下次需要重新输入账号和密码！", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    MyAccountPortalActivity.this.logout();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 16341404)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 16341404);
            return;
        }
        // Order matters: pageKey must be set before initView, and initView must run before
        // setupView attaches the adapter. The passport users load on a separate thread, so a very
        // early tap on an account can find epassportUsers still null.
        super.onCreate(bundle);
        this.leftTitleButton.setImageResource(Paladin.resolve(R.drawable.business_account_back));
        EventBus.getDefault().register(this);
        this.pageKey = AppUtil.generatePageInfoKey(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Written from a plain background thread; switchAccount reads it on the UI thread.
                MyAccountPortalActivity.this.epassportUsers = AccountHistoryStore.getUsers();
            }
        }).start();
        initView();
        setupView();
        requestMenu();
        MRNManager.preLoadJsBundle(getApplicationContext(), "rn_gc_merchant-business-accountmanagement-mrnmodules");
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9378029)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9378029);
        } else {
            setContentView(Paladin.resolve(R.layout.my_account_portal_activity));
        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12705137)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12705137);
            return;
        }
        super.onDestroy();
        // Balances the registration in onCreate, so no User events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each User posted on the default EventBus while registered,
     * such as the one from LoginTokenCallback. It activates that passport user and then asks for
     * the user profile; the reply finishes the switch in onRequestFinish.
     */
    public void onEventMainThread(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, 3128750)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, 3128750);
            return;
        }
        EPassportSdkManager.switchUser(user);
        requestUserInfo(user.getAccessToken());
    }

    @Override
    public void onItemClick(TableView tableView, View view, int i, long j) {
        if (PatchProxy.isSupport(new Object[]{tableView, view, Integer.valueOf(i), Long.valueOf(j)}, this, changeQuickRedirect, 5480505)) {
            PatchProxy.accessDispatch(new Object[]{tableView, view, Integer.valueOf(i), Long.valueOf(j)}, this, changeQuickRedirect, 5480505);
            return;
        }
        // A non-null item is an existing account. Tapping the account that is already logged in
        // does nothing and logs nothing.
        DPObject dPObject = this.accountAdapter.getItem(i);
        if (dPObject != null) {
            if (accountService().getShopAccountId() != dPObject.getInt("ShopAccountId")) {
                if (FeatureSwitchManager.getInstance().isEnabled("manager_accounts_switch_v2")) {
                    switchAccountIfValid(dPObject);
                } else {
                    switchAccount(dPObject);
                }
                Statistics.getChannel("cbg").writeModelClick(this.pageKey, "b_cbg_n0qt5v2v_mc", new HashMap(), "myaccount");
            }
            return;
        }
        // The last row adds a new account
        SingletonRegistry.setLoginHandler(new LoginTokenCallback());
        AccountNavigator.startAddAccount(this);
        Statistics.getChannel("cbg").writeModelClick(this.pageKey, "b_cbg_uis3n4li_mc", new HashMap(), "myaccount");
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8299664)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8299664);
            return;
        }
        super.onResume();
        // The flag is cleared after the reload, so a later resume without another menu visit does
        // not reload again.
        if (this.refreshOnResume) {
            refreshAccounts();
            this.refreshOnResume = false;
        }
    }

    public void setupView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6486778)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6486778);
            return;
        }
        // Fills accountList before the adapter is attached, so the first layout pass already has
        // rows.
        loadAccountList();
        this.accountAdapter = new AccountListAdapter();
        this.accountListView.setAdapter(this.accountAdapter);
        this.accountListView.setOnItemClickListener(this);
    }

    @Override
    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
        if (PatchProxy.isSupport(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 8085478)) {
            PatchProxy.accessDispatch(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 8085478);
            return;
        }
        // Only user-info failures are handled, by closing the dialog and showing the server
        // message; failures of the menu request leave the menu empty without notice.
        if (cacheableResource == this.userInfoRequest) {
            dismissDialog();
            this.userInfoRequest = null;
            showShortToast(msgResponse.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
        if (PatchProxy.isSupport(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 6223073)) {
            PatchProxy.accessDispatch(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 6223073);
        } else if (cacheableResource == this.userInfoRequest) {
            this.userInfoRequest = null;
            // The reply's result is the new account profile; completeAccountSwitch ignores it when
            // it is null.
            final DPObject dPObject = (DPObject) msgResponse.result();
            preferences(this).edit().putString("loginfrom", "unify").commit();
            loganW("getUserInfoReq, onRequestFinish, loginfrom: " + "unify");
            completeAccountSwitch(dPObject);
        } else if (this.menuRequest == cacheableResource) {
            this.menuRequest = null;
            // Each entry becomes one inflated row added in server order. A row without a skipUrl
            // gets no click listener.
            DPObject[] menus = ((DPObject) msgResponse.result()).getArray("accountManageMenuList");
            for (int i = 0; i < menus.length; i++) {
                final DPObject menu = menus[i];
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(Paladin.resolve(R.layout.account_menu), null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.title);
                View divider = linearLayout.findViewById(R.id.divider);
                // The divider is GONE on the last entry and VISIBLE on the others. With
                // three entries, only the third has no divider.
                if (i == menus.length - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                String menuName = menu.getString("menuName");
                final String menuId = menu.getString("menuId");
                textView.setText(menuName);
                final String skipUrl = menu.getString("skipUrl");
                if (!TextUtils.isEmpty(skipUrl)) {
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opening the modifyaccountinfo URL marks the list for reloading on
                            // return. The menuId picks which click event is logged, and 2605 also
                            // attaches the current shop account id.
                            MyAccountPortalActivity.this.startActivity(skipUrl);
                            if ("dpmer://modifyaccountinfo".equals(skipUrl)) {
                                MyAccountPortalActivity.this.refreshOnResume = true;
                            }
                            if ("2602".equals(menuId)) {
                                Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_49p9je74_mc", new HashMap(), "myaccount");
                            } else if ("2603".equals(menuId)) {
                                Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_fdp2ep2l_mc", new HashMap(), "myaccount");
                            } else if ("2604".equals(menuId)) {
                                Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_6q0q8dpj_mc", new HashMap(), "myaccount");
                            } else if ("2605".equals(menuId)) {
                                Map hashMap = new HashMap();
                                hashMap.put("account_id", Integer.valueOf(MyAccountPortalActivity.this.getCurrentShopAccountId()));
                                Statistics.getChannel("cbg").writeModelClick(MyAccountPortalActivity.this.pageKey, "b_cbg_e1ylgqns_mc", hashMap, "myaccount");
                            }
                        }
                    });
                }
                this.menuListView.addView(linearLayout);
                // View events are logged once per row, when the menu is built; click events are
                // logged on each tap above.
                if ("2602".equals(menuId)) {
                    Statistics.getChannel("cbg").writeModelView(this.pageKey, "b_cbg_49p9je74_mv", new HashMap(), "myaccount");
                } else if ("2603".equals(menuId)) {
                    Statistics.getChannel("cbg").writeModelView(this.pageKey, "b_cbg_fdp2ep2l_mv", new HashMap(), "myaccount");
                } else if ("2604".equals(menuId)) {
                    Statistics.getChannel("cbg").writeModelView(this.pageKey, "b_cbg_6q0q8dpj_mv", new HashMap(), "myaccount");
                } else if ("2605".equals(menuId)) {
                    Map hashMap = new HashMap();
                    hashMap.put("account_id", Integer.valueOf(getCurrentShopAccountId()));
                    Statistics.getChannel("cbg").writeModelView(this.pageKey, "b_cbg_e1ylgqns_mv", hashMap, "myaccount");
                }
            }
        }
    }

    private void requestUserInfo(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 6597177)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 6597177);
            return;
        }
        // The returned request is kept so the shared callbacks can tell its reply apart from the
        // menu reply.
        this.userInfoRequest = AccountNavigator2.loginByEdperDefault(getMApiRequestManager(), this, str, this, true);
    }

    /**
     * A null profile does nothing. Otherwise the old session is logged out first, and only in the
     * callback is the new profile given to accountService, moved to the front of the stored list
     * and followed by navigation home. The profile is updated before the reorder, so the stored
     * order matches the new login.
     */
    private void completeAccountSwitch(final DPObject dPObject) {

        if (PatchProxy.isSupport(new Object[]{dPObject}, this, changeQuickRedirect, 6747854)) {
            PatchProxy.accessDispatch(new Object[]{dPObject}, this, changeQuickRedirect, 6747854);
        } else if (dPObject != null) {
            LogoutUtils.logoutWithCallback(this, new EndCallback() {
                @Override
                public void onEnd() {
                    MyAccountPortalActivity.this.accountService().update(dPObject);
                    accountAdapter.moveAccountToFront(dPObject);
                    AccountNavigator2.goHomeWithTask(MyAccountPortalActivity.this);
                }
            });
        }
    }

    /**
     * Adds the class name as a prefix and writes at level 3. Any Throwable from Logan is
     * swallowed, so logging can never interrupt the caller.
     */
    private void loganW(String str) {

        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 2316573)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 2316573);
            return;
        }
        try {
            Logan.w("MyAccountPortalActivity: " + str, 3);
        } catch (Throwable th) {
        }
    }
}
