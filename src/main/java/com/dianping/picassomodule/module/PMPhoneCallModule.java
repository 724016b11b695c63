/*
 * Opens the system dialer for a number supplied in JSON by script code. When the number has an
 * extension, it is rewritten so the extension digits follow ",," in the tel: URI; dialers treat
 * commas as pauses. dial defers the work through the host. dealSpecialTel then picks one of three
 * rewrites, using the regex checks judgeVirtualNum and judgeFixedLineHasExtraPhoneNo plus the
 * 400/800 prefix test in hasExtraPhoneNo. Each method first lets PatchProxy take over the call
 * when a patch is registered for it, and otherwise runs its own body.
 */
package com.dianping.picassomodule.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.VCHost;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "modulePhoneCall", stringify = true)
public class PMPhoneCallModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefixes tested against the characters left after stripping "-" and ",". A number longer
     * than 10 such characters that starts with either prefix is treated as carrying an extension.
     */
    public static String SPECIAL_400 = "400";
    public static String SPECIAL_800 = "800";


    static {
        Paladin.register(6173122824268622992L);
    }

    @PCSBMethod
    public void dial(final ModuleContext moduleContext, final JSONObject params, final JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14661234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14661234);
            return;
        }
        // The context must also be a VCHost; any other type makes this cast throw before anything
        // is posted.
        VCHost vcHost = (VCHost) moduleContext;
        vcHost.post(new Runnable() {
            @Override
            public void run() {
                // An absent or empty "number" leaves the dialer closed.
                if (!TextUtils.isEmpty(params.optString("number"))) {
                    String number = "tel:" + dealSpecialTel(params.optString("number"));
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(number));
                    moduleContext.getContext().startActivity(intent);
                }
            }
        });
    }


    private static String dealSpecialTel(String number) {
        Object[] objArr = {number};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10060908)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10060908);
        }
        // Numbers without an extension pass through unchanged, so plain numbers are not rewritten.
        if (!hasExtraPhoneNo(number)) {
            return number;
        }
        //手机，虚拟号与小号
        if (judgeVirtualNum(number)) {
            // Example: "12345678901-23" becomes "12345678901,,23". The matching pattern allows
            // exactly one dash, so only that dash is replaced.
            return number.replace("-", ",,");

        } else if (judgeFixedLineHasExtraPhoneNo(number)) {
            //座机
            char str = '-';
            // Splitting at the last dash keeps the area-code dash, so "010-12345678-99" becomes
            // "010-12345678,,99".
            int index = number.lastIndexOf(str);
            String lastEmtension = number.substring(index + 1);
            String firEmtension = number.substring(0, index);
            return firEmtension + ",," + lastEmtension;
        } else {
            //400/800 号码
            String tel = number.replace("-", "");
            tel = tel.replace(",", "");
            String first = tel.substring(0, 10);
            String last = ",," + tel.substring(10);
            return first + last;
        }
    }

    public static boolean hasExtraPhoneNo(String number) {
        Object[] objArr = {number};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10318428)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10318428)).booleanValue();
        } else if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            boolean isVirtualNum = judgeVirtualNum(number);
            boolean isFixedLineHasExtraPhoneNo = judgeFixedLineHasExtraPhoneNo(number);
            // Dashes and commas are removed before the length and prefix test, so "400-123-4567"
            // counts as 10 characters and does not qualify.
            String mobile = number.replace("-", "");
            mobile = mobile.replace(",", "");
            if (isFixedLineHasExtraPhoneNo || isVirtualNum || (mobile.length() > 10 && (mobile.startsWith(SPECIAL_400) || mobile.startsWith(SPECIAL_800)))) {
                return true;
            }
            return false;
        }
    }

    public static boolean judgeFixedLineHasExtraPhoneNo(String number) {
        Object[] objArr = {number};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12173012)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12173012)).booleanValue();
        }
        // Matches an optional area code ("0" plus two or three digits and a dash), then seven or
        // eight digits, a dash, and a one- to six-digit extension. matches() requires the whole
        // string to fit.
        Pattern pattern = Pattern.compile("^(0\\d{2,3}\\-)?\\d{7,8}-\\d{1,6}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }


    public static boolean judgeVirtualNum(String number) {
        Object[] objArr = {number};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 485989)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 485989)).booleanValue();
        } else {
            // Matches eleven to twenty digits, one dash, then one to ten digits, as in
            // "12345678901-23". A fixed-line number with an area code has two dashes and fails
            // here.
            Pattern pattern = Pattern.compile("^\\d{11,20}-\\d{1,10}$");
            Matcher matcher = pattern.matcher(number);
            return matcher.matches();
        }
    }

}
