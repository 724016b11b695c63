/*
 * Shows the merchant phone number on record, formatted for reading, and asks the user to confirm
 * it before the server is asked to connect the call. Confirm sends the stored phoneNum through
 * recordNewPhoneNum. A clickable run of the prompt text instead swaps this dialog for a
 * PhoneNumInputDialog that carries the same shop, page and bdMisid values plus a reference back
 * here. Both dialogs handle the server reply the same way: a true Status dismisses, logs a click
 * on the "cbg" channel under pageKey and opens the dialer at the returned DialNo, while a false
 * Status or a failure shows a toast.
 */
package com.dianping.my.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.RequestHelper2;
import unnamed.RequestProgressListener;
import unnamed.ToastUtils3;

public class PhoneNumSecurityDialog extends Dialog {

    public View.OnClickListener conCallClick;
    public String phoneNum;
    public String dialNo;
    public String shops;
    public String pageKey;
    public String bdMisid;
    /**
     * dismiss() and getContext() resolve to this dialog, so the reply is handled here even after
     * confirm has already dismissed it. A false Status shows the server's Message as a toast.
     */
    public RequestProgressListener fullRequestHandle = new RequestProgressListener<CacheableResource, MsgResponse>() {
        @Override
        public void onRequestStart(CacheableResource request) {

        }

        @Override
        public void onRequestFinish(CacheableResource request, MsgResponse response) {
            if (response != null) {
                DPObject resultObj = (DPObject) response.result();
                if (resultObj.getBoolean("Status")) {
                    dismiss();
                    Statistics.getChannel("cbg").writeModelClick(pageKey, "b_cbg_m0bd9bxq_mc", null, "c_qvxa2ulv");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + resultObj.getString("DialNo")));
                    getContext().startActivity(intent);
                } else {
                    ToastUtils3.showToast(getContext(), resultObj.getString("Message"));
                }
            }
        }

        @Override
        public void onRequestFailed(CacheableResource request, MsgResponse response) {
            ToastUtils3.showToast(getContext(), "请求失败");
        }

        @Override
        public void onRequestProgress(CacheableResource request, int count, int total) {

        }
    };

    public PhoneNumSecurityDialog(@NonNull Context context, String phoneNum, String dialNo, String pageKey, String shops, String bdMisid) {
        super(context);
        this.phoneNum = phoneNum;
        this.dialNo = dialNo;
        this.pageKey = pageKey;
        this.shops = shops;
        this.bdMisid = bdMisid;
        setupView();
    }

    // Formats an 11-digit number as xxx-xxxx-xxxx; anything else is returned unchanged.
    private String getShowPhoneNum(String number) {
        StringBuilder str = new StringBuilder();
        // For "13812345678", append(number, 0, 3) gives "138", append(number, 3, 7) gives "1234"
        // and substring(7) gives "5678", so the result is "138-1234-5678". A null or 10-digit
        // input skips formatting and comes back as given.
        return (number != null && number.length() == 11) ? str.append(number, 0, 3).append("-").append(number, 3, 7).append("-").append(number.substring(7)).toString() : number;
    }

    private void setupView() {
        View view = View.inflate(getContext(), R.layout.messageact_phone_check_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.ContextSecondRow);
        SpannableString spannableString = new SpannableString("若不是请点击修改，否则可能会导致联系不到销售");
        // Offsets 4 to 8 are end-exclusive, so characters 4 through 7 of the prompt become the
        // link. The colour span below uses the same range, and both ranges must move together if
        // the text changes.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Passing this dialog in lets the input dialog's quit button show it again, so the
                // user can move back and forth without rebuilding it.
                new PhoneNumInputDialog(getContext(),phoneNum, dialNo, pageKey, shops, bdMisid ,PhoneNumSecurityDialog.this).show();
            }
        }, 4,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3A8FFF")),4,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, and
        // the link would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        ((TextView) view.findViewById(R.id.phoneNumber)).setText(getShowPhoneNum(phoneNum));

        view.findViewById(R.id.quit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent; the reply is still handled by
                // fullRequestHandle through this instance.
                dismiss();
                recordNewPhoneNum();
            }
        });
        // Height wraps the content here, while the input dialog fills its parent.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void recordNewPhoneNum() {
        // The number is sent exactly as stored, while the input dialog percent-encodes the typed
        // text.
        CacheableResource request = RequestHelper2.createRequest("https://api.example/gmop/sales/callbd.mp?merchantmobile=" + phoneNum + "&bdmisid=" + bdMisid + "&shopids=" + shops, fullRequestHandle);
        AppShellGlobal.getApiService().exec(request,fullRequestHandle);
    }
}
