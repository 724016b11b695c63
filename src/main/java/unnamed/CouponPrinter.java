/*
 * Builds receipt layouts as a JSON array of line objects and hands the serialized array to
 * PrinterHelper.printContent, always with a second argument of 2. Type 0 entries carry text with a
 * size, an alignment and usually a line limit and ellipsis; type 1 entries carry only a lineCount.
 * printVerifyReceipt lists every redeemed ticket code with its price, and printRefundReceipt
 * prints a cancellation receipt for one code. Both stop without printing when a code is not
 * exactly 12 characters long. If a JSONException interrupts building, both still print whatever
 * was built before it.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponPrinter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-846848902296994558L);
    }

    /**
     * 打印核销小票
     *
     * @param couponDetail 团购券信息
     * @param couponVerifyResult  核销结果
     * @param ticketSize 票数
     * @param poiName poi名称
     */
    public static void printVerifyReceipt(CouponDetail couponDetail, CouponVerifyResult couponVerifyResult,
                                          int ticketSize, String poiName) {
        Object[] args = {couponDetail, couponVerifyResult, new Integer(ticketSize), poiName};
        ChangeQuickRedirect redirect = CouponPrinter.changeQuickRedirect;
        // The method is static, so the proxy receives null as the instance.
        if (PatchProxy.isSupport(args, null, redirect, 10888779)) {
            PatchProxy.accessDispatch(args, null, redirect, 10888779);
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // All ticket lines are collected before any layout entry is built, so an invalid
            // ticket returns before anything reaches the printer.
            StringBuilder tickets = new StringBuilder();
            // With a null result or no ticket infos the loop is skipped, and the ticket-number
            // line prints only its label.
            if (couponVerifyResult != null && !ListUtils3.isEmpty(couponVerifyResult.getTicketInfos())) {
                for (CouponVerifyResult.TicketInfo ticketInfo : couponVerifyResult.getTicketInfos()) {
                    // One ticket whose code is not 12 characters abandons the whole receipt, not
                    // just that ticket. A null code throws NullPointerException, which the
                    // JSONException catch does not handle.
                    if (ticketInfo.getTicket().length() != 12) {
                        return;
                    }
                    // Each spaced code is followed directly by its price and then a newline plus a
                    // run of spaces. With two tickets, the text is code1 price1, newline, spaces,
                    // code2 price2, newline, spaces.
                    String ticket = UiUtils2.formatWithSpaces(ticketInfo.getTicket());
                    tickets.append(ticket).append(ticketInfo.getPrice()).append(
                            "\n          ");
                }
            }
            // The header lines use sizes 40 and then 35; every detail line below uses 24.
            jsonArray.put(new JSONObject().put("type", 0).put("text", "示例平台").put("textSize", 40).put(
                    "alignment", 0));
            jsonArray.put(new JSONObject().put("type", 1).put("lineCount", 1));
            jsonArray.put(new JSONObject().put("type", 0).put("text", "团购券消费明细").put("textSize", 35).put(
                    "alignment", 0));
            jsonArray.put(new JSONObject().put("type", 1).put("lineCount", 1));
            // A null or empty poiName leaves just the label.
            jsonArray.put(
                    new JSONObject().put("type", 0).put("text", "消费门店：" + (TextUtils.isEmpty(poiName) ?
                            "" : poiName)).put(
                            "textSize", 24).put(
                            "alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "..."));
            // couponDetail must be non-null. A null value throws NullPointerException here,
            // outside what the catch handles.
            jsonArray.put(
                    new JSONObject().put("type", 0).put("text", "项目：" + couponDetail.getDesc()).put(
                            "textSize", 24).put("alignment", 0).put("maxLineNumber", 2).put(
                            "ellipsizeEndText", "..."));
            // Stamped with the device's current time at the moment the receipt is built.
            jsonArray.put(new JSONObject().put("type", 0).put(
                    "text", "消费时间：" + DateUtils3.formatDateTime(System.currentTimeMillis())).put(
                    "textSize", 24).put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText",
                    "..."));
            // ticketSize is printed as given and is not checked against the number of ticket
            // infos.
            jsonArray.put(new JSONObject().put("type", 0).put("text", "消费张数：" + ticketSize).put(
                    "textSize", 24).put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText",
                    "..."));
            // This is the only entry with maxLineNumber -1 and no ellipsizeEndText, and its text
            // holds one line per ticket.
            jsonArray.put(new JSONObject().put("type", 0).put("text", "团购券号：" + tickets.toString()).put("textSize", 24).put(
                    "alignment", 0).put("maxLineNumber", -1));
        } catch (JSONException e) {
            // Only the message is logged. The partly built array is still printed below.
            LogUtils8.debug(e.getMessage());
        }
        PrinterHelper.printContent(jsonArray.toString(), 2);
    }

    /**
     * Prints a cancellation receipt for a single code. verifyCode must be non-null, and a code
     * that is not exactly 12 characters prints nothing.
     */
    public static void printRefundReceipt(String verifyCode, CouponDetail couponDetail, String poiName) {
        Object[] args = {verifyCode, couponDetail, poiName};
        ChangeQuickRedirect redirect = CouponPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11490014)) {
            PatchProxy.accessDispatch(args, null, redirect, 11490014);
            return;
        }
        if (verifyCode.length() != 12) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // Unlike the redemption receipt, the header lines here also carry maxLineNumber 2 and
            // an ellipsis.
            jsonArray.put(new JSONObject().put("type", 0).put("text", "示例平台").put("textSize", 40).put(
                    "alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "..."));
            jsonArray.put(new JSONObject().put("type", 1).put("lineCount", 1));
            jsonArray.put(new JSONObject().put("type", 0).put("text", "团购券撤销明细")
                    .put("textSize", 35)
                    .put(
                            "alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "..."));
            jsonArray.put(new JSONObject().put("type", 1).put("lineCount", 1));
            jsonArray.put(
                    new JSONObject().put("type", 0)
                            .put("text", "消费门店：" + (TextUtils.isEmpty(poiName) ?
                                    "" : poiName))
                            .put(
                                    "textSize", 24).put(
                            "alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "..."));
            jsonArray.put(
                    new JSONObject().put("type", 0).put("text", "项目：" + couponDetail.getDesc()).put(
                            "textSize", 24).put("alignment", 0).put("maxLineNumber", 2).put(
                            "ellipsizeEndText", "..."));
            // The sub-description goes on its own line, with no label in front of it.
            jsonArray.put(new JSONObject().put("type", 0).put(
                    "text", couponDetail.getSubDesc()).put(
                    "textSize", 24).put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText",
                    "..."));
            jsonArray.put(new JSONObject().put("type", 0).put(
                    "text", "撤销时间：" + DateUtils3.formatDateTime(System.currentTimeMillis())).put(
                    "textSize", 24).put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText",
                    "..."));
            // Unlike the multi-ticket line on the redemption receipt, this single code is capped
            // at 2 lines with an ellipsis.
            jsonArray.put(
                    new JSONObject().put("type", 0).put("text", "团购券号：" + UiUtils2.formatWithSpaces(verifyCode)).put(
                            "textSize",
                            24).put("alignment", 0).put("maxLineNumber", 2).put("ellipsizeEndText", "..."));
        } catch (JSONException e) {
            LogUtils8.debug(e.getMessage());
        }
        PrinterHelper.printContent(jsonArray.toString(), 2);
    }
}
