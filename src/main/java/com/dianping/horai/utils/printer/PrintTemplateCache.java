/*
 * Holds the parsed FreeMarker templates for the two paper widths, 58mm and 80mm, plus a flag per
 * width telling whether its source contained the noparse marker and went through the decode pass.
 * updateTemplate refills all of this static state in one call, and getTemplate and
 * isTemplateNoparse then read it by paper size.
 */
package com.dianping.horai.utils.printer;

import android.text.TextUtils;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.PrintTemplateData;
import com.dianping.horai.printdecoder.PrintDecoder;
import com.dianping.horai.utils.CommonUtilsKt;

import freemarker.template.Template;

public class PrintTemplateCache {
    private static Template template58, template80;
    private static boolean isTemplateNoparse58, isTemplateNoparse80;
    public static String templateVersion = "";
    //模板含此标记时，需先解码再生成模板
    private static String NOPARSE_VALUE = "<#noparse>";

    /**
     * For each width, an empty string clears the template and flag. Text containing the marker is
     * parsed, decoded against the json, and the decoded result is parsed again.
     */
    public static void updateTemplate(String serverVersion, String template_58mm, String template_80mm, String json) {
        try {
            if (!TextUtils.isEmpty(template_58mm)) {
                if (template_58mm.contains(NOPARSE_VALUE)) {
                    template58 = PrintDecoder.getTemplate(HoraiInitApp.getInstance().temPrintDecode(PrintDecoder.getTemplate(template_58mm), new PrintTemplateData(json, "")));
                    isTemplateNoparse58 = true;
                } else {
                    template58 = PrintDecoder.getTemplate(template_58mm);
                    isTemplateNoparse58 = false;
                }
            } else {
                template58 = null;
                isTemplateNoparse58 = false;
            }

            if (!TextUtils.isEmpty(template_80mm)) {
                if (template_80mm.contains(NOPARSE_VALUE)) {
                    template80 = PrintDecoder.getTemplate(HoraiInitApp.getInstance().temPrintDecode(PrintDecoder.getTemplate(template_80mm), new PrintTemplateData(json, "")));
                    isTemplateNoparse80 = true;
                } else {
                    template80 = PrintDecoder.getTemplate(template_80mm);
                    isTemplateNoparse80 = false;
                }
            } else {
                template80 = null;
                isTemplateNoparse80 = false;
            }

            // Reached only if both widths parsed. On an exception the version keeps its old value,
            // while a 58mm template assigned before the failure stays in place.
            templateVersion = serverVersion;
        } catch (Exception e) {
            CommonUtilsKt.sendNovaCodeLog(PrintTemplateCache.class, "打印模板初始化解析失败", "content = " + json);
        }
    }


    //0 为 58mm 纸宽，其余为 80mm
    public static Template getTemplate(int paperSize) {
        // Any value other than 0, for example 1 or -1, selects the 80mm template, which may be
        // null.
        return paperSize == 0 ? template58 : template80;
    }

    public static boolean isTemplateNoparse(int paperSize) {
        return paperSize == 0 ? isTemplateNoparse58 : isTemplateNoparse80;
    }
}
