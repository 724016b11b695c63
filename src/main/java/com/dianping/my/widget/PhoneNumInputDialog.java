/*
 * Collects a replacement phone number from the user and asks the server to record it against the
 * shops and bdMisId values, then on success opens the phone dialer at the number the server
 * returns. It is opened from PhoneNumSecurityDialog, which passes itself in so the quit button can
 * show it again. The confirm button feeds the typed text to recordNewPhoneNum, whose request
 * reports back through fullRequestHandle. A true Status dismisses the dialog, logs a click event
 * and dials, while a false Status or a failed request only shows a toast and leaves the dialog
 * open.
 */
package com.dianping.my.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dianping.archive.DPObject;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.RequestHelper2;
import unnamed.RequestProgressListener;
import unnamed.ToastUtils3;

public class PhoneNumInputDialog extends Dialog {

    public View.OnClickListener conCallClick;
    public String phoneNum;
    public String dialNo;
    public String shops;
    public String pageKey;
    public String bdMisId;

    /**
     * The same listener is passed to both createRequest and exec in recordNewPhoneNum. Only the
     * finish and failure callbacks do anything; start and progress are empty.
     */
    public RequestProgressListener fullRequestHandle = new RequestProgressListener<CacheableResource, MsgResponse>() {
        @Override
        public void onRequestStart(CacheableResource request) {

        }

        @Override
        public void onRequestFinish(CacheableResource request, MsgResponse response) {
            // A null response is ignored and nothing visible happens. Otherwise the result is read
            // as a DPObject whose Status flag chooses between dialing and showing its Message
            // text.
            if(response != null){
                DPObject resultObj = (DPObject) response.result();
                if(resultObj.getBoolean("Status")){
                    dismiss();
                    Statistics.getChannel("cbg").writeModelClick(pageKey,"b_cbg_m0bd9bxq_mc",null,"c_qvxa2ulv");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The dial target is the server's DialNo, not the typed number. ACTION_VIEW
                    // with a tel: URI opens the dialer without placing the call.
                    intent.setData(Uri.parse("tel:" + resultObj.getString("DialNo")));
                    getContext().startActivity(intent);
                }else{
                    ToastUtils3.showToast(getContext(),resultObj.getString("Message"));
                }
            }
        }

        @Override
        public void onRequestFailed(CacheableResource request, MsgResponse response) {
            ToastUtils3.showToast(getContext(),"请求失败");
        }

        @Override
        public void onRequestProgress(CacheableResource request, int count, int total) {

        }
    };

    public PhoneNumSecurityDialog phoneNumSecurityDialog;

    public PhoneNumInputDialog(@NonNull Context context, String phoneNum, String dialNo, String pageKey, String shops, String bdMisId, PhoneNumSecurityDialog phoneNumSecurityDialog) {
        super(context);
        this.phoneNum = phoneNum;
        this.dialNo = dialNo;
        this.conCallClick = conCallClick;
        this.pageKey = pageKey;
        this.shops = shops;
        this.bdMisId = bdMisId;
        this.phoneNumSecurityDialog = phoneNumSecurityDialog;
        setupView();
    }

    private void setupView() {
        View view = View.inflate(getContext(), R.layout.messageact_phone_input_dialog, null);
        view.findViewById(R.id.quit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Going back shows the dialog that opened this one again, instead of closing the
                // whole flow.
                phoneNumSecurityDialog.show();
            }
        });
        final EditText editText = (EditText) view.findViewById(R.id.phone_input);
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordNewPhoneNum(editText.getText().toString());
            }
        });
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void recordNewPhoneNum(String newPhoneNum) {
        // Only the typed number goes through Uri.encode, so characters such as spaces or + are
        // percent-encoded in the merchantmobile query value.
        CacheableResource request = RequestHelper2.createRequest("https://api.example/gmop/sales/callbd.mp?merchantmobile=" + Uri.encode(newPhoneNum) + "&bdmisid=" + bdMisId + "&shopids=" + shops, fullRequestHandle);
        AppShellGlobal.getApiService().exec(request,fullRequestHandle);
    }
}
