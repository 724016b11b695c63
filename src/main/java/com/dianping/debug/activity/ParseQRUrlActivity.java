/*
 * Handles a scanned QR URL passed in as the "qrurl" parameter: on creation it decodes the URL and
 * then registers a mock device, switches Statistics into mock mode, or forwards the URL as a view
 * intent. Registration runs only on debuggable builds. It shows a progress dialog while a mapi
 * request to the decoded URL runs, then asks the user to pick an entry of environments, and that
 * pick writes mock settings to preferences and storage buckets. Reaching openUrl, a failed
 * registration, a cancelled progress dialog or a thrown exception all end by finishing the
 * activity.
 */
package com.dianping.debug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.app.DPActivity;
import com.dianping.app.DeviceInfo2;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiRequestHandler;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MapiRequestFactory;
import com.dianping.debug.utils.DebugUtils;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import unnamed.AccountNavigator2;
import com.dianping.utils.DPLog;
import com.meituan.android.cipstorage.StorageBucket;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

public class ParseQRUrlActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Items shown in the environment dialog, in this order; onClick gets the tapped index and
     * reads the name back from this array, e.g. index 2 gives "ppe", the one choice that also
     * routes to login.
     */
    private static final String[] environments;

    static {
        PaladinLoader.record("887d0ceb22c10458da3a5d45648bafe5");
        environments = new String[]{"product", "beta", "ppe"};
    }

    private String logTag;

    public ParseQRUrlActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method, the call is dispatched through it and
        // the body below is skipped, which here leaves logTag null; the same guard opens every
        // method in this class.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c01d46fe484b5bf4ac220df04182e2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0c01d46fe484b5bf4ac220df04182e2b");
            return;
        }
        // Used as the log tag when parseQrUrl catches an exception.
        this.logTag = ParseQRUrlActivity.class.getName();
    }

    /**
     * Lets the dialog listener map a tapped index back to an environment name.
     */
    public static String[] getEnvironments() {
        return environments;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b202ca2f69dd772b1aef93d9aa9579d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b202ca2f69dd772b1aef93d9aa9579d");
            return;
        }
        super.onCreate(bundle);
        // Parsing runs straight after super.onCreate and no layout is set here, so the activity
        // only routes the scanned URL.
        parseQrUrl();
    }

    public void parseQrUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fe6174a512de66a60a4e41a76cb9e446", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fe6174a512de66a60a4e41a76cb9e446");
            return;
        }
        try {
            String stringParam = getStringParam("qrurl");
            // A missing or empty qrurl leaves nothing to act on, so the activity closes at once.
            if (TextUtils.isEmpty(stringParam)) {
                finish();
                return;
            }
            // The parameter arrives percent-encoded; decoding, e.g. %3A%2F%2F to ://, gives the
            // URL every branch below matches against, and a malformed escape throws into the
            // catch.
            String decode = URLDecoder.decode(stringParam, "utf-8");
            Uri parse = Uri.parse(decode);
            // Mock registration codes carry this query prefix; register first, then pick the environment
            if (DeviceInfo2.isDebuggable(this) && parse.getQuery() != null && parse.getQuery().startsWith("_=0__0&uid=")) {
                // The dialog stays up until a request callback dismisses it; cancelling it calls
                // onProgressDialogCancel, which finishes the activity.
                showProgressDialog("正在注册请稍后");
                final String str = parse.getScheme() + "://" + parse.getEncodedAuthority() + "/";
                // The decoded URL itself is requested with caching disabled, so each scan reaches
                // the server.
                AppShellGlobal.mapiService().exec(MapiRequestFactory.createRequest(decode, CacheType.DISABLED), new MApiRequestHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onRequestFailed(MApiRequest mApiRequest, MApiResponse mApiResponse) {
                        Object[] objArr2 = {mApiRequest, mApiResponse};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "998286708bc4c8a4e1fbc9e6a7f27172", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "998286708bc4c8a4e1fbc9e6a7f27172");
                            return;
                        }
                        ParseQRUrlActivity.this.dismissDialog();
                        // The activity may already be finishing, e.g. after the progress dialog
                        // was cancelled, and then no dialog or toast is shown.
                        if (ParseQRUrlActivity.this.isFinishing()) {
                            return;
                        }
                        // A "malformed content" error leads to the same environment dialog as a
                        // finished request; any other error shows a failure toast and closes.
                        if ("malformed content".equals(mApiResponse.error())) {
                            ParseQRUrlActivity.this.showEnvironmentDialog(str);
                        } else {
                            ParseQRUrlActivity.this.showShortToast("注册失败");
                            ParseQRUrlActivity.this.finish();
                        }
                    }

                    @Override
                    public final void onRequestFinish(MApiRequest mApiRequest, MApiResponse mApiResponse) {
                        Object[] objArr2 = {mApiRequest, mApiResponse};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "90a57fe35ad8944871d94b2399029679", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "90a57fe35ad8944871d94b2399029679");
                            return;
                        }
                        ParseQRUrlActivity.this.dismissDialog();
                        if (ParseQRUrlActivity.this.isFinishing()) {
                            return;
                        }
                        // A completed request goes straight to the environment choice, passing the
                        // scheme-and-authority base.
                        ParseQRUrlActivity.this.showEnvironmentDialog(str);
                    }

                    @Override
                    public void onRequestProgress(MApiRequest mApiRequest, int count, int total) {
                    }

                    @Override
                    public void onRequestStart(MApiRequest mApiRequest) {
                    }
                });
            } else if (decode.contains("validate-ocean.example")) {
                // Statistics gets the full parsed URI here, not a trimmed base.
                Statistics.enableMock();
                Statistics.setMockUri(parse);
            } else if (decode.contains("dianping://playpicasso")) {
                openUrl(decode.replace("dianping://playpicasso", "dpmer://mtapicasso"));
            } else {
                // Any other URL is opened unchanged.
                openUrl(decode);
            }
        } catch (Exception e) {
            // Failures from decoding, parsing or starting the request are logged under logTag and
            // the activity closes.
            DPLog.logErrorWithTag(this.logTag, e.getMessage());
            finish();
        }
    }

    /**
     * str is the scheme-and-authority base built in parseQrUrl; it becomes the mock URI for both
     * Statistics and MCDebug.
     */
    public void showEnvironmentDialog(final String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15f972f055acce00062c207eed07d470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15f972f055acce00062c207eed07d470");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(environments, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Object[] objArr2 = {dialogInterface, Integer.valueOf(i)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "e0f3d436552c5df58eac96840baf6a15", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "e0f3d436552c5df58eac96840baf6a15");
                    return;
                }
                // Stores the chosen name under loginMock; commit writes synchronously, so the
                // value is saved before the activity finishes.
                DPActivity.preferences(ParseQRUrlActivity.this).edit().putString("loginMock", ParseQRUrlActivity.getEnvironments()[i]).commit();
                DebugUtils.setMockEnabled(ParseQRUrlActivity.this, true);
                DebugUtils.setNetEnv(ParseQRUrlActivity.this, ParseQRUrlActivity.getEnvironments()[i]);
                // Both storage buckets record "mock" as the network environment, while setNetEnv
                // receives the chosen name itself.
                StorageBucket.getInstance(ParseQRUrlActivity.this, "general_environment", 2).setString("key_general_net_env", "mock");
                Statistics.enableDebug();
                Statistics.enableMock();
                Statistics.setMockUri(Uri.parse(str));
                MCDebug.enableMock(str);
                StorageBucket.getInstance(ParseQRUrlActivity.this, "environment", 2).setString("net", "mock");
                ParseQRUrlActivity.this.showToast("注册成功");
                // RESULT_OK tells a caller that started this activity for a result that
                // registration succeeded.
                ParseQRUrlActivity.this.setResult(Activity.RESULT_OK);
                // Only the ppe choice also opens the login screen before this activity closes.
                if (ParseQRUrlActivity.getEnvironments()[i].equals("ppe")) {
                    AccountNavigator2.routeToLogin(ParseQRUrlActivity.this);
                }
                ParseQRUrlActivity.this.finish();
            }
        });
        builder.show();
    }

    @Override
    public void onProgressDialogCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c7278861e33848c32b5959d486d6cbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c7278861e33848c32b5959d486d6cbb");
            return;
        }
        super.onProgressDialogCancel();
        // Cancelling abandons registration; finishing here makes the pending request callbacks
        // return early through their isFinishing checks.
        finish();
    }

    public void openUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37d973e75dce73d837068fe91d56c8ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37d973e75dce73d837068fe91d56c8ef");
            return;
        }
        try {
            // If no activity handles the URI, startActivity throws, the result is left unset and a
            // toast shows the URL instead.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            setResult(Activity.RESULT_OK);
        } catch (Exception unused) {
            showShortToast("open url failed : " + str);
        }
        // The activity closes whether or not the launch succeeded.
        finish();
    }
}
