/*
 * Builds receipt layouts for group-buying coupon verification and cancellation as a JSON array of
 * print elements, and hands them to PrintHelper. Each public method first offers its arguments to
 * the Robust PatchProxy, which can take over the call. If it does not, the method appends elements
 * in a fixed top-to-bottom order. Text elements are type 0, with text, size, alignment and line
 * limits; line gaps are type 1, with a line count. Both methods return without printing when a
 * coupon code is not exactly 12 characters. Otherwise the array, however far it got before any
 * JSONException, is printed with the count 2.
 */
package com.sankuai.merchant.voucher.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.util.MerchantUiUtils;
import com.sankuai.merchant.platform.base.util.PrintHelper;
import com.sankuai.merchant.platform.utils.DateUtil;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 凭证核销打印
 */

public class CouponPrinter {
    /**
     * Patch hook that every method below passes to PatchProxy before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0dc9789a8915dbc3f9f61bf3893da6c1");
    }

    /**
     * 打印团购券消费明细
     *
     * @param detail       券信息
     * @param verifyResult 核销信息
     * @param count        核销数量
     * @param storeName    核销门店名称
     */
    public static void printConsumeDetail(CouponDetail detail, CouponVerifyResult verifyResult, int count, String storeName) {
        Object[] objArr = {detail, verifyResult, new Integer(count), storeName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched code runs with the same
        // arguments and the body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "76857ec8e2e483bad0a335e18fb8edf5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "76857ec8e2e483bad0a335e18fb8edf5");
            return;
        }
        JSONArray jarray = new JSONArray();
        try {
            StringBuilder ticket = new StringBuilder();
            // With a null result or an empty ticket list the loop is skipped, and the
            // coupon-number row prints the label alone.
            if (verifyResult != null && !ListUtils.isListEmpty(verifyResult.getTicketInfos())) {
                for (CouponVerifyResult.TicketInfo ticketInfo : verifyResult.getTicketInfos()) {
                    // A single ticket code that is not exactly 12 characters ends the method
                    // before anything is printed, even when earlier tickets were valid.
                    if (ticketInfo.getTicket().length() != 12) {
                        return;
                    }
                    // Each entry is the formatted code followed directly by its price, with no
                    // separator. The newline plus ten spaces then starts the next ticket on an
                    // indented line, so two tickets give two lines and a trailing indent.
                    ticket.append(MerchantUiUtils.formatBankCard(ticketInfo.getTicket()));
                    ticket.append(ticketInfo.getPrice());
                    ticket.append("\n          ");
                }
            }

            // Elements print in the order they are put: title, line gap, heading, line gap, then
            // the store, item, time, count and coupon rows.
            JSONObject jobjectTitle = new JSONObject().put("type", 0)
                    .put("text", "橙意").put("textSize", 40).put("alignment", 0);
            jarray.put(jobjectTitle);

            JSONObject jobjectLine = new JSONObject().put("type", 1).put("lineCount", 1);
            jarray.put(jobjectLine);

            JSONObject jobjectConsumeDetailTitleElement = new JSONObject().put("type", 0)
                    .put("text", "团购券消费明细").put("textSize", 35).put("alignment", 0);
            jarray.put(jobjectConsumeDetailTitleElement);
            JSONObject jobjectLineBreak1 = new JSONObject().put("type", 1).put("lineCount", 1);
            jarray.put(jobjectLineBreak1);

            // A null or empty store name prints the label alone.
            JSONObject jobjectMerchantName = new JSONObject().put("type", 0)
                    .put("text", "消费门店：" + (TextUtils.isEmpty(storeName) ? "" : storeName)).put("textSize", 24).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobjectMerchantName);

            JSONObject jobjectItemName = new JSONObject().put("type", 0)
                    .put("text", "项目：" + detail.getDesc()).put("textSize", 24).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobjectItemName);

            // The time comes from the device clock at print time, not from the verify result.
            JSONObject jobjectTime = new JSONObject().put("type", 0).put("text", "消费时间："
                    + DateUtil.formatDateTimeMillis(System.currentTimeMillis())).put("textSize", 24)
                    .put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobjectTime);

            JSONObject jobjectNumber = new JSONObject().put("type", 0)
                    .put("text", "消费张数：" + count).put("textSize", 24).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobjectNumber);

            // Unlike the other rows, this one has maxLineNumber -1 and no ellipsis text, because
            // it holds one line per ticket.
            JSONObject jobjectTicket = new JSONObject().put("type", 0)
                    .put("text", "团购券号：" + ticket.toString()).put("textSize", 24)
                    .put("alignment", 0).put("maxLineNumber", -1);
            jarray.put(jobjectTicket);

        } catch (JSONException e) {
            LogUtils2.logMessage(e.getMessage());
        }
        PrintHelper.printCopies(jarray.toString(), 2);
    }

    /**
     * 打印团购券撤销明细
     *
     * @param ecode     团购券号
     * @param detail    团购券信息
     * @param storeName 核销门店名称
     */
    public static void printCancelDetail(String ecode, CouponDetail detail, String storeName) {
        Object[] objArr = {ecode, detail, storeName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d2d1a592b33bb4ca7d837b0cf5ac8938", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d2d1a592b33bb4ca7d837b0cf5ac8938");
            return;
        }
        // Cancellation prints a single code; a code that is not exactly 12 characters aborts
        // without printing.
        if (ecode.length() != 12) {
            return;
        }
        JSONArray jarray = new JSONArray();
        try {
            JSONObject jobject0 = new JSONObject().put("type", 0)
                    .put("text", "橙意").put("textSize", 40).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobject0);

            JSONObject jobjectLine = new JSONObject().put("type", 1).put("lineCount", 1);
            jarray.put(jobjectLine);

            JSONObject jobject1 = new JSONObject().put("type", 0)
                    .put("text", "团购券撤销明细").put("textSize", 35).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobject1);

            JSONObject jobjectLine1 = new JSONObject().put("type", 1).put("lineCount", 1);
            jarray.put(jobjectLine1);

            JSONObject jobject3 = new JSONObject().put("type", 0)
                    .put("text", "消费门店：" + (TextUtils.isEmpty(storeName) ? "" : storeName)).put("textSize", 24).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobject3);

            // detail may be null here; the item row then prints with an empty description.
            JSONObject jobjectTitle = new JSONObject().put("type", 0)
                    .put("text", "项目：" + (detail == null ? "" : detail.getDesc())).put("textSize", 24).put("alignment", 0)
                    .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobjectTitle);

            // The sub-description and cancel-time rows are added only when detail is present. A
            // null detail therefore gives a shorter receipt with no time on it.
            JSONObject jobject4;
            if (detail != null) {
                JSONObject jobjectCount = new JSONObject().put("type", 0)
                        .put("text", detail.getSubDesc()).put("textSize", 24).put("alignment", 0)
                        .put("maxLineNumber", 2).put("ellipsizeEndText", "...");
                jarray.put(jobjectCount);

                jobject4 = new JSONObject().put("type", 0)
                        .put("text", "撤销时间：" + DateUtil.formatDateTimeMillis(System.currentTimeMillis())).put("textSize", 24)
                        .put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "...");
                jarray.put(jobject4);
            }

            // The code row comes last and goes through MerchantUiUtils.formatBankCard, the same
            // formatting used for each ticket on the consume receipt. Unlike that receipt, it is
            // capped at two lines.
            JSONObject jobject5 = new JSONObject().put("type", 0)
                    .put("text", "团购券号：" + MerchantUiUtils.formatBankCard(ecode)).put("textSize", 24)
                    .put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "...");
            jarray.put(jobject5);

        } catch (JSONException e) {
            LogUtils2.logMessage(e.getMessage());
        }
        // Uses the same serialization and count of 2 as the consume receipt.
        PrintHelper.printCopies(jarray.toString(), 2);
    }
}
