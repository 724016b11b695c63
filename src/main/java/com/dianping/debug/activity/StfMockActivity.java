/*
 * Handles a deep link carrying a "url" query parameter: it calls that URL once with the device's
 * dpid header and, on a 2xx answer, asks the user to pick a mock environment. The request runs on
 * OkHttp's threads, so both callbacks post back to the main looper before touching the UI. Picking
 * an entry writes the choice and the "mock" network setting to several stores, switches Statistics
 * into mock mode against mockUrl, and finishes the activity. On network failure or a non-2xx
 * answer only a toast is shown and the activity stays open.
 */
package com.dianping.debug.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.dianping.app.DPActivity;
import com.dianping.app.DpIdManager;
import com.dianping.base.activity.MerchantActivity;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 由STF后台跳转时处理相关跳转逻辑
 * 1.先调通知接口
 */
public class StfMockActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dialog items in display order. The index the user taps selects the same entry for storage
     * and for the toast.
     */
    public static final String[] environments = new String[]{"product", "beta", "ppe"};
    /**
     * Base address handed to Statistics as its mock URI once an environment is chosen.
     */
    public String mockUrl;

    static {
        com.meituan.android.paladin.a.c(-7542819079901142921L);
    }

    public StfMockActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10863538)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10863538);
            return;
        }
        mockUrl = "https://appmock.example/";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13220929)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13220929);
            return;
        }
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        String urlParam = uri != null ? uri.getQueryParameter("url") : null;
        // A missing or empty parameter ends the activity at once after the toast.
        if (urlParam == null || urlParam.isEmpty()) {
            showShortToast("注册失败");
            finish();
            return;
        }
        String actualUrl = URLDecoder.decode(urlParam);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(actualUrl).get().addHeader("pragma-dpid", DpIdManager.getInstance().getDpid()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        StfMockActivity.this.showShortToast("注册失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean success = response.isSuccessful();
                // Only the success flag is needed, so the response is closed right away, before
                // switching threads, to release the connection.
                response.close();
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            showMockEnvDialog();
                        } else {
                            StfMockActivity.this.showShortToast("注册失败");
                        }
                    }
                });
            }
        });
    }

    private void showMockEnvDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1429530)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1429530);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择mock环境");
        builder.setItems(environments, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // commit writes synchronously, unlike the apply used for the "net" flag further
                // down.
                DPActivity.preferences(StfMockActivity.this).edit()
                        .putString("loginMock", environments[i]).commit();
                // This uses the same store, mode and key that DebugUtils.setNetEnv writes, with
                // the value fixed to "mock".
                CIPStorageCenter.instance(StfMockActivity.this, "general_environment", 2).setString("key_general_net_env", "mock");

                Statistics.enableDebug();
                Statistics.enableMock();
                Statistics.setMockUri(Uri.parse(mockUrl));
                SharedPreferences prefs = getSharedPreferences("general_environment", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("net", "mock").apply();
                showToast(new StringBuilder().append("成功注册到mock:").append(environments[i]).append("环境").toString());
                finish();
            }
        });
        // The dialog is not cancellable, so it can only be left by choosing an environment, which
        // also finishes the activity.
        builder.setCancelable(false);
        builder.show();
    }

}
