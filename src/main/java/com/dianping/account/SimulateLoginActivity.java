package com.dianping.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.dianping.archive.DPObject;
import com.dianping.base.web.ui.NovaTitansActivity;
import com.dianping.util.TextUtils;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountNavigator2;
import unnamed.ActionListener4;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.NoSecretCallback;
import unnamed.SwitchAccountPrefs;

public class SimulateLoginActivity extends NovaTitansActivity {

    static {


        com.meituan.android.paladin.a.c(-6020862089882869726L);

    }

    /**
     * When PatchProxy reports support for a method, accessDispatch handles the call and the method
     * returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public DPObject loginResult;
    /**
     * Reply handle of the running edper request, compared by identity in both request callbacks
     * and cleared once a reply comes.
     */
    public CacheableResource pendingRequest;
    public String defaultUrl;
    /**
     * Guards against concurrent logins: it turns true when a credential is taken and false again
     * only on a request or no-secret failure.
     */
    public boolean loginHandled;
    /**
     * Turned true by the first onStart, so returning to the activity does not reload the login
     * page.
     */
    public boolean pageLoaded;
    public BroadcastReceiver edperReceiver;

    public SimulateLoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5332771)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5332771);
            return;
        }
        defaultUrl = "https://m.merchant.example/awp/nibfe/vg-pc-business-backstage/FreeLoginApp.html";
        loginHandled = false;
        pageLoaded = false;
        // Receives the edper credential (or an error) posted by the login page
        edperReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                try {
                    // A missing edper key yields an empty string, which leads to the error branch;
                    // a payload that fails to parse is only printed.
                    JSONObject json = new JSONObject(data);
                    String edper = json.optString("edper");
                    // Tested after parsing, so any broadcast arriving during or after an accepted
                    // login, error text included, is dropped.
                    if (loginHandled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(edper)) {
                        // Raised before the request goes out, so a repeated broadcast cannot send
                        // a second one.
                        loginHandled = true;
                        handleEdper(SimulateLoginActivity.this, edper);
                    } else {
                        String errorMsg = json.optString("error");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showShortToast(errorMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Called only from notifyLoginSuccess once the no-secret login succeeds; it goes home and then
     * shows the fixed toast.
     */
    private void onLoginSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1119229)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1119229);
        } else {
            AccountNavigator2.goHomeWithTask(this);
            showToast("模拟成功");
        }
    }

    private void loginWithAccount(DPObject account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, 7282131)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, 7282131);
            return;
        }
        // The dialog is dismissed even when the result is null.
        dismissDialog();
        if (account != null) {
            // The account service is updated with the server result, and the no-secret login then
            // uses that result's Edper value.
            accountService().update(account);
            EPassportSdkManager.noSecretLogin(this, account.getString("Edper"), new NoSecretCallback() {
                @Override
                public void onSuccess() {
                    notifyLoginSuccess(SimulateLoginActivity.this);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    loginHandled = false;
                    // A null throwable or an empty message falls back to the fixed failure text;
                    // for example, a throwable whose message is "timeout" shows "timeout".
                    String msg = throwable != null ? throwable.getMessage() : null;
                    showShortToast(!TextUtils.isEmpty(msg) ? msg : "模拟失败");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2321995)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2321995);
            return;
        }
        // Unlike a bundle rewrite, the url here is resolved after super.onCreate, because it is
        // needed only in onStart.
        super.onCreate(savedInstanceState);
        String u = getStringParam("url");
        if (!TextUtils.isEmpty(u)) {
            url = u;
        } else {
            url = "https://m.merchant.example/awp/nibfe/vg-pc-business-backstage/FreeLoginApp.html";
        }
        IntentFilter filter = new IntentFilter("simulateland_edper");
        // On API 33 and later the receiver is not exported; below that, senders need the named
        // permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(edperReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(edperReceiver, filter, "com.dianping.dppos.inner.push.permission", null);
        }
        // Both callbacks are empty, so nothing waits for this logout before the page is shown.
        EPassportSdkManager.logout(this, new ActionListener4() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onMessage(String s) {

            }
        });
        // The datastore call is submitted to a Jarvis executor rather than run inline in onCreate.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                com.meituan.epassport.base.datastore.a.b();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8440043)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8440043);
            return;
        }
        super.onDestroy();
        // Removes the receiver registered in onCreate, so no broadcasts reach a destroyed
        // activity.
        unregisterReceiver(edperReceiver);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5035518)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5035518);
            return;
        }
        super.onStart();
        if (!pageLoaded) {
            // Uses the url chosen in onCreate; onStart always runs after onCreate, so the url is
            // already set here.
            webFragment.loadUrl(url);
            pageLoaded = true;
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 13954866)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 13954866);
            return;
        }
        // Replies to other requests are ignored; on a match the flag is cleared so the page may
        // try again, and the server message is shown.
        if (request == pendingRequest) {
            dismissDialog();
            pendingRequest = null;
            loginHandled = false;
            showShortToast(response.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 13894175)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 13894175);
            return;
        }
        if (request == pendingRequest) {
            pendingRequest = null;
            // The result becomes loginResult, and its ShopAccountId is stored as a string for the
            // simulated id before the login continues.
            loginResult = (DPObject) response.result();
            SwitchAccountPrefs.getInstance(this).setSimulateId(String.valueOf(loginResult.getNumber("ShopAccountId")));
            loginWithAccount(loginResult);
        }
    }

    /**
     * Static bridge that the receiver uses to reach the private request method.
     */
    public static void handleEdper(SimulateLoginActivity activity, String edper) {
        activity.requestEdperLogin(edper);
    }

    public static void notifyLoginSuccess(SimulateLoginActivity activity) {
        activity.onLoginSuccess();
    }

    private void requestEdperLogin(String edper) {
        if (PatchProxy.isSupport(new Object[]{edper}, this, changeQuickRedirect, 8668603)) {
            PatchProxy.accessDispatch(new Object[]{edper}, this, changeQuickRedirect, 8668603);
        } else {
            // Passing this activity as the listener routes the reply to onRequestFinish or
            // onRequestFailed, and the handle stored here lets those methods recognise it.
            pendingRequest = AccountNavigator2.loginByEdperDefault(getMApiRequestManager(), this, edper, this, true);
        }
    }

}
