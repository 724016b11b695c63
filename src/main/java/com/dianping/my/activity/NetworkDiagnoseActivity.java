/*
 * Shows this device's identifiers and runs a network check by sending one uncached GET to an app
 * config endpoint through the mapi service. Tapping the diagnose button shows a progress dialog
 * and sends the request, passing the activity as the handler; onRequestFinish or onRequestFailed
 * then closes the dialog, shows the result layout only when a body came back, and writes a
 * diagnostic record to Logan. Long-pressing an identifier opens a confirm dialog that copies its
 * value to the clipboard. The request object is built on the first tap and reused for later taps.
 */
package com.dianping.my.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.networklog.Logan;
import com.dianping.util.TextUtils;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppVersionHelper;
import unnamed.AppConfig12;
import unnamed.DeviceInfo3;
import unnamed.CacheableResource;
import unnamed.ClipboardHelper;
import unnamed.DataRequest;
import unnamed.DialogHelper;
import unnamed.IpAddresses;
import unnamed.MsgResponse;
import unnamed.UnionIdProvider;
import unnamed.WifiInfoProvider;

/**
 * 诊断页面
 */
public class NetworkDiagnoseActivity extends MerchantActivity implements View.OnClickListener, View.OnLongClickListener {

    static {
        Paladin.register(5569015200590045611L);
    }

    public View diagnoseLayout;
    public View resultLayout;
    public CacheableResource request;


    /**
     * Used by the first check in every method: PatchProxy.isSupport is asked with the method's
     * arguments, the instance, this field and a per-method number, and when it answers true the
     * call goes through accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Builds a two-button dialog whose OK listener does the copy; cancel has no listener, so it
     * just closes the dialog.
     */
    private void showCopyDialog(final String copyInfo, final String dialogMessage) {
        Object[] objArr = {copyInfo, dialogMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12627568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12627568);
        } else {
            Dialog dialog = DialogHelper.createTwoButtonDialog(this, dialogMessage, getString(R.string.info), getString(R.string.ok), getString(R.string.cancel), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When TextUtils.isEmpty reports the value empty, OK closes the dialog without
                    // touching the clipboard.
                    if (!TextUtils.isEmpty(copyInfo)) {
                        ClipboardHelper.copyToClipboard(NetworkDiagnoseActivity.this, copyInfo);
                    }
                }
            }, null);
            // Showing a dialog on a finishing activity can fail because its window is gone, and
            // the helper's result is checked for null before use.
            if (!isFinishing() && dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 拼接诊断信息
     *
     * @param success 诊断是否成功
     * @return 诊断信息
     */
    private String buildDiagnoseInfo(boolean success) {
        // The boolean goes into the argument array as a Byte of 1 or 0.
        Object[] objArr = {new Byte(success ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7905954)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7905954);
        }
        String cityName = AppShellGlobal.getCityName();
        String wifiInfo = WifiInfoProvider.getNearbyWifiSummary(this);
        // Produces newline-separated label:value lines, for example "platformString:Android13"
        // when the release is "13"; there is no space between the platform and the release.
        StringBuilder sb = new StringBuilder();
        sb.append("wifiInfo:");
        sb.append(wifiInfo);
        sb.append("\nplatformString:");
        sb.append("Android" + Build.VERSION.RELEASE);
        sb.append("\nmac:");
        sb.append("");
        sb.append("\nunionId:");
        sb.append(AppShellGlobal.getUnionId());
        sb.append("\nshopAccountId:");
        sb.append(AppShellGlobal.getShopAccountId());
        sb.append("\ndeviceName:");
        sb.append(Build.DEVICE);
        sb.append("\ncityName:");
        sb.append(cityName);
        // This label ends in a full-width colon, unlike every other label, which matters to
        // anything that splits these lines on ':'.
        sb.append("\npushToken：");
        sb.append(AppConfig12.getPushToken(this));
        sb.append("\nuserAgent:");
        sb.append(DeviceInfo3.getUserAgent(this));
        sb.append("\nversion:");
        sb.append(AppVersionHelper.getVersionName(this));
        sb.append("\nuuid:");
        sb.append(AppShellGlobal.getUuid());
        sb.append("\ndpid:");
        sb.append(AppShellGlobal.getDpid());
        sb.append("\ndeviceModel:");
        sb.append(Build.MODEL);
        // The outcome comes last, as the text "true" or "false".
        sb.append("\nisSuccess:");
        sb.append(String.valueOf(success));
        return sb.toString();
    }

    /**
     * 请求诊断接口
     */
    private void requestAppConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10917125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10917125);
        } else {
            // The request is created only once and then reused. Caching is disabled so each run
            // reaches the network instead of being answered with a stored response.
            if (request == null) {
                Uri.Builder builder = Uri.parse("https://api.merchant.example/mapi/").buildUpon();
                builder.appendPath("appconfig.mp");
                request = DataRequest.createGetWithType(builder.toString(), CacheType.DISABLED);
            }
            // The activity is the handler, so the outcome comes back in onRequestFinish or
            // onRequestFailed.
            mapiService().exec(request, this);
        }
    }

    /**
     * 将诊断信息记录到日志
     *
     * @param success 诊断是否成功
     */
    private void logDiagnoseResult(boolean success) {
        Object[] objArr = {new Byte(success ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 498578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 498578);
            return;
        }
        // Writes the text from buildDiagnoseInfo with log type 23.
        Logan.w(buildDiagnoseInfo(success), 23);
        // Logan.s gets a one-element array holding today's date as yyyy-MM-dd in the default
        // locale. The union id comes from UnionIdProvider here, while buildDiagnoseInfo reads it
        // from AppShellGlobal.
        Logan.s(new String[]{new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())}, UnionIdProvider.getInstance().getUnionId(), (String) null);
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15237785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15237785);
            return;
        }
        // Both layouts are kept in fields because onRequestFinish swaps their visibility, so
        // initView must have run before any response arrives.
        diagnoseLayout = findViewById(R.id.ll_diagnose);
        resultLayout = findViewById(R.id.rl_diagnose_result);
        TextView uuid = findViewById(R.id.tv_uuid);
        TextView unionId = findViewById(R.id.tv_union_id);
        TextView dpid = findViewById(R.id.tv_dpid);
        TextView ip = findViewById(R.id.tv_ip);
        TextView pushToken = findViewById(R.id.tv_push_token);
        Button btnDiagnose = findViewById(R.id.btn_diagnose);
        uuid.setText(getString(R.string.network_diagnose_uuid, AppShellGlobal.getUuid()));
        unionId.setText(getString(R.string.network_diagnose_unionId, AppShellGlobal.getUnionId()));
        dpid.setText(getString(R.string.network_diagnose_dpid, AppShellGlobal.getDpid()));
        // String.valueOf turns whatever getIpAddress returns into text for the label.
        ip.setText(getString(R.string.network_diagnose_ip, String.valueOf(IpAddresses.getIpAddress(this))));
        pushToken.setText(getString(R.string.network_diagnose_push_token, AppConfig12.getPushToken(this)));
        btnDiagnose.setOnClickListener(this);
        // Only these four labels take long presses, and the IP label is not among them.
        // onLongClick sends every view that is not uuid, unionId or push token to the dpid branch,
        // which is correct only while this set stays as it is.
        uuid.setOnLongClickListener(this);
        unionId.setOnLongClickListener(this);
        dpid.setOnLongClickListener(this);
        pushToken.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12121516)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12121516);
            return;
        }
        // Only the diagnose button is handled, and other views are ignored.
        if (v.getId() == R.id.btn_diagnose) {
            // The progress dialog is shown before sending. Both callbacks dismiss it, so it closes
            // on success and on failure.
            showProgressDialog(getString(R.string.network_diagnose_run));
            requestAppConfig();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11614354)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11614354);
        }
        String dialogTip;
        String copyInfo;
        // Each branch pairs the value to copy with its prompt text. The final else covers the dpid
        // label by elimination.
        if (v.getId() == R.id.tv_uuid) {
            copyInfo = AppShellGlobal.getUuid();
            dialogTip = getString(R.string.copy_uuid_clip_board);
        } else if (v.getId() == R.id.tv_union_id) {
            copyInfo = AppShellGlobal.getUnionId();
            dialogTip = getString(R.string.copy_unionid_clip_board);
        } else if (v.getId() == R.id.tv_push_token) {
            copyInfo = AppConfig12.getPushToken(this);
            dialogTip = getString(R.string.copy_push_token_clip_board);
        } else {
            copyInfo = AppShellGlobal.getDpid();
            dialogTip = getString(R.string.copy_dpid_clip_board);
        }
        showCopyDialog(copyInfo, dialogTip);
        // The long press is reported as not consumed.
        return false;
    }

    @Override
    public void onSetContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4566753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4566753);
            return;
        }
        // The layout must be set before initView, or its findViewById lookups find nothing.
        setContentView(Paladin.resolve(R.layout.network_diagnose_activity));
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10813297)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10813297);
        } else {
            // Only forwards to the base class; the views are built in onSetContentView.
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        Object[] objArr = {request, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4849318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4849318);
            return;
        }
        dismissDialog();
        showShortToast(getString(R.string.network_unavailability));
        // This failure path always logs false.
        logDiagnoseResult(false);
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse result) {
        Object[] objArr = {request, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10553811)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10553811);
            return;
        }
        dismissDialog();
        // A response with a null body is treated like a failure: it shows the toast, keeps the
        // diagnose layout, and logs false.
        if (result != null && result.result() != null) {
            // The diagnose layout is hidden and the result layout shown only when the server
            // returned a body.
            diagnoseLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            showShortToast(getString(R.string.network_unavailability));
        }
        // A finished request is logged with true only when it returned a body.
        logDiagnoseResult(result != null && result.result() != null);
    }
}
