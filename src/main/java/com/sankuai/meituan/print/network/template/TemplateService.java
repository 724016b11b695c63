/*
 * Fetches the print template list from the server and caches its parts. fetchTemplates builds a
 * request map from the SDK print config, posts it through NetHelper to PrintUrls.templateUrl and
 * handles the reply in an anonymous WeakCallback. That callback hands each template item to
 * TemplateDownManager and stores the label template in PrintPreferences, split on a marker into a
 * label part and a deposit-code part. It then reports the outcome to PrintSniffer.
 */
package com.sankuai.meituan.print.network.template;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.network.NetHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.NetworkInfoBase;
import unnamed.Logger14;
import unnamed.PrintPreferences;
import unnamed.PrintSdk;
import unnamed.PrintSniffer;
import unnamed.PrintUrls;
import unnamed.TemplateDownManager;
import unnamed.TemplateResponse;
import unnamed.UserTypeChecker;
import unnamed.WeakCallback;

public class TemplateService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2370707364348687580L);
    }

    /**
     * Drops a single leading newline and appends one if none trails. For example, "\nA\nB" becomes
     * "A\nB\n", "\n\nA" becomes "\nA\n" and "" becomes "\n". The argument must be non-null, or
     * startsWith throws NullPointerException.
     */
    private static String normalizeNewlines(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is installed for the method, PatchProxy runs it and the body below
        // is skipped; the other methods open with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9830068)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9830068);
        }
        if (str.startsWith("\n")) {
            str = str.replaceFirst("\n", "");
        }
        return !str.endsWith("\n") ? str + "\n" : str;
    }

    public static void fetchTemplates() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1770156)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1770156);
            return;
        }
        WeakCallback<TemplateResponse> weakCallback =
                new WeakCallback<TemplateResponse>(PrintSdk.getInstance().getContext()) {
                    // Any failure flag, a null response or a null template ends in a failure
                    // report. Otherwise the success report is sent after all stores are done, even
                    // when the reply carried no items and no label template.
                    @Override
                    public void onResult(boolean z, TemplateResponse templateResponse, String str) {

                        Logger14.log("TemplateService", z + " - msg: " + str + " - response: " + templateResponse);
                        if (!z
                                || templateResponse == null
                                || templateResponse.template == null) {
                            PrintSniffer.reportTemplateFailure(str + "- code : " + ((templateResponse != null) ? (Object) Integer.valueOf(templateResponse.code) : "response == null"));
                            return;
                        }

                        // A null or empty item list skips the per-item updates but does not stop
                        // the label handling below.
                        if (templateResponse.template.templateVos != null && !templateResponse.template.templateVos.isEmpty()) {
                            for (TemplateVo.TemplateItem templateItem : templateResponse.template.templateVos) {
                                Logger14.debug("TemplateService", templateItem.toString());
                                TemplateDownManager.updateTemplate(templateItem);
                            }
                        }
                        //对labelTemplate进行拆分转换
                        if (!TextUtils.isEmpty(templateResponse.template.labelTemplate)) {
                            // The concatenated literal is the same marker passed to split. Without
                            // the marker, the whole label template is stored as received, with no
                            // newline normalization.
                            if (templateResponse.template.labelTemplate.contains("TUANCAN" + "_JOIN" + "_SAVE" + "_MEAL" + "_SYMBOL")) {
                                // String.split drops trailing empty strings, so "A<marker>" yields
                                // only ["A"] and the deposit-code key keeps its previous value.
                                // "<marker>B" yields ["", "B"] and stores "\n" as the label. Parts
                                // after the second are ignored.
                                String[] split = templateResponse.template.labelTemplate.split("TUANCAN_JOIN_SAVE_MEAL_SYMBOL");
                                if (split.length >= 1) {
                                    PrintPreferences.getInstance().putString2("group_print_label_template", formatTemplate(split[0]));
                                }
                                if (split.length >= 2) {
                                    PrintPreferences.getInstance().putString2("group_print_deposit_code_template", formatTemplate(split[1]));
                                }
                            } else {
                                PrintPreferences.getInstance().putString2("group_print_label_template", templateResponse.template.labelTemplate);
                            }
                        }
                        PrintSniffer.reportTemplateSuccess();
                    }
                };
        AppConfig printConfig = PrintSdk.getInstance().getPrintConfig();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("templateIds", printConfig.getTemplateIds());
        // The extra fields are sent only for configs that UserTypeChecker accepts and that are
        // also NetworkInfoBase instances; for any other config the request carries templateIds
        // alone.
        if (UserTypeChecker.isTarget(printConfig.getUserType()) && (printConfig instanceof NetworkInfoBase)) {
            hashMap.put("version", 1);
            NetworkInfoBase networkInfoBase = (NetworkInfoBase) printConfig;
            hashMap.put("wmPoiId", networkInfoBase.getProtocol());
            hashMap.put("terminal", 3);
            hashMap.put("merchantType", networkInfoBase.getHost());
            hashMap.put("cityId", networkInfoBase.getCode());
            hashMap.put("appVersion", networkInfoBase.getVersion());
        }
        NetHelper.post(PrintUrls.templateUrl, hashMap, weakCallback);
    }

    public static String formatTemplate(String str) {
        return normalizeNewlines(str);
    }
}
