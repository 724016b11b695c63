package com.dianping.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.dianping.archive.DPObject;
import com.dianping.base.web.ui.NewNovaTitansActivity;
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

public class NewSimulateLoginActivity extends NewNovaTitansActivity {

    static {


        com.meituan.android.paladin.a.c(-5321845694175125276L);

    }

    /**
     * Checked at the top of each method; when PatchProxy reports support, the call is handed to
     * accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public DPObject loginResult;
    /**
     * Handle of the edper login request now in flight; replies are matched against it by identity,
     * and it is nulled as soon as one arrives.
     */
    public CacheableResource pendingRequest;
    public String defaultUrl;
    /**
     * Set when an edper is accepted and cleared only when the request or the no-secret login
     * fails; while it is true, later broadcasts are dropped, and after a success it stays true.
     */
    public boolean loginHandled;
    public boolean pageLoaded;
    public BroadcastReceiver edperReceiver;

    public NewSimulateLoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10282883)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10282883);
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
                    // optString returns an empty string for a missing key, so a payload without
                    // edper falls through to the error branch; unparseable data is only printed.
                    JSONObject json = new JSONObject(data);
                    String edper = json.optString("edper");
                    // Checked after parsing, so while a login is running or after one has
                    // succeeded, both a second credential and any error text are ignored.
                    if (loginHandled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(edper)) {
                        // Set before the request is sent, so a duplicate broadcast delivered in
                        // the meantime cannot start a second request.
                        loginHandled = true;
                        handleEdper(NewSimulateLoginActivity.this, edper);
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
     * Reached only through notifyLoginSuccess from the no-secret login callback; it navigates home
     * and then shows the fixed success toast.
     */
    private void onLoginSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11971492)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11971492);
        } else {
            AccountNavigator2.goHomeWithTask(this);
            showToast("模拟成功");
        }
    }

    private void loginWithAccount(DPObject account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, 4686632)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, 4686632);
            return;
        }
        // The dialog is closed before the null check, so even a null result clears it.
        dismissDialog();
        if (account != null) {
            // The account service takes the server result first, and the no-secret login uses that
            // result's Edper field rather than the broadcast credential.
            accountService().update(account);
            EPassportSdkManager.noSecretLogin(this, account.getString("Edper"), new NoSecretCallback() {
                @Override
                public void onSuccess() {
                    notifyLoginSuccess(NewSimulateLoginActivity.this);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Clearing the flag lets the page post a new credential after a failed
                    // attempt.
                    loginHandled = false;
                    showShortToast("模拟失败");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 884302)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 884302);
            return;
        }

        // A non-empty url parameter wins; otherwise the fixed login page address is used.
        String u = getStringParam("url");
        if (!TextUtils.isEmpty(u)) {
            url = u;
        } else {
            url = "https://m.merchant.example/awp/nibfe/vg-pc-business-backstage/FreeLoginApp.html";
        }

        // With no saved state, the intent arguments are parsed into the bundle that the url is
        // written to.
        if (savedInstanceState == null) {
            savedInstanceState = parseIntentArguments();
        }
        // The url goes into the bundle before super.onCreate, because that call is the only place
        // where this bundle reaches the base activity.
        savedInstanceState.putString("url", url);
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("simulateland_edper");
        // From API 33 the receiver is registered as not exported; on earlier versions, senders
        // must instead hold the named permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(edperReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(edperReceiver, filter, "com.dianping.dppos.inner.push.permission", null);
        }
        // Logout is started without waiting for it: both callbacks are empty, and onCreate carries
        // on at once.
        EPassportSdkManager.logout(this, new ActionListener4() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onMessage(String s) {

            }
        });
        // The datastore call is handed to a Jarvis executor instead of running inside onCreate.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                com.meituan.epassport.base.datastore.a.b();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12786683)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12786683);
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(edperReceiver);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8746561)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8746561);
            return;
        }
        super.onStart();

    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 3107578)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 3107578);
            return;
        }
        // The identity check skips replies to any other request this activity listens to; on a
        // match the flag is cleared so the page can retry, and the server's message is shown.
        if (request == pendingRequest) {
            dismissDialog();
            pendingRequest = null;
            loginHandled = false;
            showShortToast(response.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 4424367)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 4424367);
            return;
        }
        if (request == pendingRequest) {
            pendingRequest = null;
            // The result is cast to DPObject, and its ShopAccountId, turned into a string with
            // String.valueOf, is saved as the simulated id before the account is logged in.
            loginResult = (DPObject) response.result();
            SwitchAccountPrefs.getInstance(this).setSimulateId(String.valueOf(loginResult.getNumber("ShopAccountId")));
            loginWithAccount(loginResult);
        }
    }

    /**
     * Static entry used by the receiver; it forwards to the private request method.
     */
    public static void handleEdper(NewSimulateLoginActivity activity, String edper) {
        activity.requestEdperLogin(edper);
    }

    public static void notifyLoginSuccess(NewSimulateLoginActivity activity) {
        activity.onLoginSuccess();
    }

    private void requestEdperLogin(String edper) {
        if (PatchProxy.isSupport(new Object[]{edper}, this, changeQuickRedirect, 7704505)) {
            PatchProxy.accessDispatch(new Object[]{edper}, this, changeQuickRedirect, 7704505);
        } else {
            // This activity is passed as the listener, which is how onRequestFinish and
            // onRequestFailed get the reply, and the returned handle is kept so those methods can
            // recognise it.
            pendingRequest = AccountNavigator2.loginByEdperDefault(getMApiRequestManager(), this, edper, this, true);
        }
    }

}
