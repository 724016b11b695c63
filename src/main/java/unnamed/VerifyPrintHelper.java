/*
 * Builds verification receipts and sends them to a receipt printer. Every print method except
 * printRepeatedly checks PrintSettings.canPrint, then hands ReceiptPrintManager.print a
 * LayoutCallbacks and the same action string. The callbacks' apply lays out a logo, a barcode
 * heading, the deal text and serial numbers, then feeds and flushes; their getOutput supplies the
 * LoadListener2 that hears whether printing was accepted or rejected. Consume and serial receipts
 * report that result through notifyPrintFinished as a local broadcast; deal receipts show a toast
 * instead. The only shared state is the static redirect field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dianping.archive.DPObject;
import com.dianping.util.ConvertUtils;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.printer.PrintTextSize;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPrintHelper {
    /**
     * When PatchProxy.isSupport accepts a method's arguments, this redirect and that method's
     * number, the call goes to PatchProxy.accessDispatch and the method's own body is skipped;
     * every method in this class starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1801077628373210918L);
    }

    // Turns the year/month/day markers of a display date into dots.
    private static String formatDisplayDate(String displayDate) {
        Object[] args = {displayDate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10572386)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 10572386);
        }
        // Null or empty input comes back unchanged. Otherwise the first two markers each become a
        // dot and the third is removed.
        if (displayDate != null && !"".equals(displayDate)) {
            return displayDate.replace("\u5e74", ".").replace("\u6708", ".").replace("\u65e5", "");
        }
        return displayDate;
    }

    /**
     * Prints the fields exactly as given, with no parsing, and passes the caller's own listener
     * through getOutput, so the caller decides what happens on success or failure.
     */
    public static void printVerifyReceipt(final Context context, final String shopName, final String consumeDate, final String serialNumber, final String price, final String dealName, final LoadListener2 loadListener2) {
        Object[] args = {context, shopName, consumeDate, serialNumber, price, dealName, loadListener2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7056879)) {
            PatchProxy.accessDispatch(args, null, redirect, 7056879);
        } else if (PrintSettings.canPrint(context)) {
            ReceiptPrintManager.print(context, new LayoutCallbacks() {
                @Override
                public ReceiptPrinter apply(ReceiptPrinter receiptPrinter) {
                    // The layout always reports one voucher, so price fills both the sale price
                    // line and the total line. The first text block holds the deal, price, shop
                    // and date; the second holds the count, total and serial number.
                    receiptPrinter.printImage(ConvertUtils.drawableToBitmap(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.logo_print_dp))), PrintAlignment.MIDDLE).appendBarcode("\u9a8c\u5238\u5386\u53f2\u8bb0\u5f55\n").appendTextLine("\u5957\u9910\u540d\uff1a" + dealName + "\n\u552e\u4ef7: " + price + "\u5143\n\u6d88\u8d39\u95e8\u5e97: " + shopName + "\n\u6d88\u8d39\u65f6\u95f4: " + consumeDate + "\n", PrintTextSize.NORMAL).newLine().appendTextLine("\u9a8c\u8bc1\u5f20\u6570\uff1a1\u5f20\n\u603b\u989d: " + price + "\u5143\n\u5e8f\u5217\u53f7:   " + serialNumber + "\n", PrintTextSize.NORMAL);
                    // Feeds 5 before flushing, while the layouts that use the Meituan logo feed 4.
                    receiptPrinter.feed(5).flush();
                    return receiptPrinter;
                }

                @Override
                public LoadListener2 getOutput() {
                    return loadListener2;
                }
            }, "com.dianping.dpmerchant.action.push.CONSUMEPRINT");
        }
    }

    /**
     * Reads displayDate, serialNumber, price, dealTitle and shopName before any printing starts.
     * If one is missing, getString throws JSONException, which is swallowed: nothing prints and no
     * finish broadcast is sent.
     */
    public static void printConsumeReceipt(final Context context, JSONObject data) {
        Object[] args = {context, data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 778736)) {
            PatchProxy.accessDispatch(args, null, redirect, 778736);
        } else if (PrintSettings.canPrint(context)) {
            try {
                // The date is normalised once, outside the callback, so the layout only
                // concatenates strings that are already final.
                final String displayDate = formatDisplayDate(data.getString("displayDate"));
                final String serialNumber = data.getString("serialNumber");
                final String price = data.getString("price");
                final String dealTitle = data.getString("dealTitle");
                final String shopName = data.getString("shopName");
                ReceiptPrintManager.print(context, new LayoutCallbacks() {
                    @Override
                    public ReceiptPrinter apply(ReceiptPrinter receiptPrinter) {
                        // Same layout as the verify receipt, but with the Meituan logo and feed(1)
                        // after the barcode heading.
                        receiptPrinter.printImage(ConvertUtils.drawableToBitmap(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.logo_print_meituan))), PrintAlignment.MIDDLE).appendBarcode("\u9a8c\u5238\u5386\u53f2\u8bb0\u5f55\n").feed(1).appendTextLine("\u5957\u9910\u540d\uff1a" + dealTitle + "\n\u552e\u4ef7: " + price + "\u5143\n\u6d88\u8d39\u95e8\u5e97: " + shopName + "\n\u6d88\u8d39\u65f6\u95f4: " + displayDate + "\n", PrintTextSize.NORMAL).newLine().appendTextLine("\u9a8c\u8bc1\u5f20\u6570\uff1a1\u5f20\n\u603b\u989d: " + price + "\u5143\n\u5e8f\u5217\u53f7:   " + serialNumber + "\n", PrintTextSize.NORMAL);
                        receiptPrinter.feed(4).flush();
                        return receiptPrinter;
                    }

                    @Override
                    public LoadListener2 getOutput() {
                        // Turns the printer's accept or reject into a finish broadcast, so
                        // listeners get isSuccess true or false.
                        return new LoadListener2() {
                            @Override
                            public void onAccept(String message) {
                                VerifyPrintHelper.notifyPrintFinished(context, true);
                            }

                            @Override
                            public void onReject(String message) {
                                VerifyPrintHelper.notifyPrintFinished(context, false);
                            }
                        };
                    }
                }, "com.dianping.dpmerchant.action.push.CONSUMEPRINT");
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Prints nothing when deal is null, when serialNumbers is empty, or when printing is disabled.
     * The total is printed as the caller passes it and is not computed from the serial count.
     */
    public static void printDealReceipt(final DPObject deal, final String totalAmount, final Context context, final String[] serialNumbers) {
        Object[] args = {deal, totalAmount, context, serialNumbers};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13473132)) {
            PatchProxy.accessDispatch(args, null, redirect, 13473132);
            return;
        }
        if (deal != null && serialNumbers.length > 0 && PrintSettings.canPrint(context)) {
            // The timestamp is taken once, when this method is called, and not when the layout
            // runs.
            final String printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            ReceiptPrintManager.print(context, new LayoutCallbacks() {
                @Override
                public ReceiptPrinter apply(ReceiptPrinter receiptPrinter) {
                    // The count line uses the array length. Only the first serial number shares
                    // the line with its label.
                    receiptPrinter.printImage(ConvertUtils.drawableToBitmap(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.logo_print_dp))), PrintAlignment.MIDDLE).appendBarcode("\u9a8c\u8bc1\u6d88\u8d39\u6210\u529f\n").appendTextLine("\u5957\u9910\u540d\uff1a" + deal.B("DealName") + "\n\u552e\u4ef7: " + deal.B("DealPrice") + "\u5143\n\u6d88\u8d39\u65f6\u95f4: " + printTime + "\n", PrintTextSize.NORMAL).newLine().appendTextLine("\u9a8c\u8bc1\u5f20\u6570\uff1a" + serialNumbers.length + "\u5f20\n\u603b\u989d: " + totalAmount + "\u5143\n\u5e8f\u5217\u53f7:   " + serialNumbers[0] + "\n", PrintTextSize.NORMAL);
                    // Each remaining serial number gets its own line. With three serials, the
                    // first follows the label and two more lines follow.
                    for (int i = 1; i < serialNumbers.length; i++) {
                        receiptPrinter.appendText(serialNumbers[i] + "\n", PrintTextSize.NORMAL);
                    }
                    receiptPrinter.feed(5).flush();
                    return receiptPrinter;
                }

                @Override
                public LoadListener2 getOutput() {
                    return new LoadListener2() {
                        @Override
                        public void onAccept(String message) {
                            // Duration 0 is passed straight to ToastUtils3. Only success also
                            // records the verify_auto_print event.
                            ToastUtils3.show(context, "\u6253\u5370\u6210\u529f", 0);
                            GAHelper.instance().contextStatisticsEvent(context, "verify_auto_print", null, "tap");
                        }

                        @Override
                        public void onReject(String message) {
                            ToastUtils3.show(context, "\u6253\u5370\u5931\u8d25", 0);
                        }
                    };
                }
            }, "com.dianping.dpmerchant.action.push.CONSUMEPRINT");
        }
    }

    /**
     * Does nothing when data is null. Unlike the consume receipt, the JSON fields are read inside
     * apply, so they are read only when the layout runs.
     */
    public static void printSerialReceipt(final JSONObject data, final Context context) {
        Object[] args = {data, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11441601)) {
            PatchProxy.accessDispatch(args, null, redirect, 11441601);
            return;
        }
        if (data != null && PrintSettings.canPrint(context)) {
            // The page key is computed once so the view event here and the success event in
            // onAccept share the same key.
            final String pageInfoKey = AppUtil.generatePageInfoKey(context);
            Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_cbg_6p2ea6jz_mv", null, "c_cbg_c0151pik");
            final String printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            ReceiptPrintManager.print(context, new LayoutCallbacks() {
                @Override
                public ReceiptPrinter apply(ReceiptPrinter receiptPrinter) {
                    Bitmap bitmap = ConvertUtils.drawableToBitmap(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.logo_print_meituan)));
                    try {
                        // If SerialNumbers or any other field is missing, or the array is empty
                        // (getString(0) throws), the catch makes apply return null instead of a
                        // printer.
                        JSONArray serialNumbers = data.getJSONArray("SerialNumbers");
                        ReceiptPrinter header = receiptPrinter.printImage(bitmap, PrintAlignment.MIDDLE);
                        header.appendBarcode("\u9a8c\u8bc1\u6d88\u8d39\u6210\u529f\n").feed(1).appendTextLine("\u5957\u9910\u540d\uff1a" + data.getString("DealName") + "\n\u552e\u4ef7: " + data.getString("DealPrice") + "\u5143\n\u6d88\u8d39\u95e8\u5e97: " + data.getString("shopName") + "\n\u6d88\u8d39\u65f6\u95f4: " + printTime + "\n", PrintTextSize.NORMAL).newLine().appendTextLine("\u9a8c\u8bc1\u5f20\u6570\uff1a" + serialNumbers.length() + "\u5f20\n\u603b\u989d: " + data.getString("totalAmount") + "\u5143\n\u5e8f\u5217\u53f7:   " + serialNumbers.getString(0) + "\n", PrintTextSize.NORMAL);
                        // Starts at 1 because index 0 is already printed after the serial-number
                        // label.
                        for (int i = 1; i < serialNumbers.length(); i++) {
                            receiptPrinter.appendText(serialNumbers.getString(i) + "\n", PrintTextSize.NORMAL);
                        }
                        receiptPrinter.feed(4).flush();
                        return receiptPrinter;
                    } catch (JSONException e) {
                        return null;
                    }
                }

                @Override
                public LoadListener2 getOutput() {
                    return new LoadListener2() {
                        @Override
                        public void onAccept(String message) {
                            // On success, writes a second model-view event, sends the finish
                            // broadcast, then records the GA event, in that order.
                            Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_cbg_f6vkev4d_mv", null, "c_cbg_c0151pik");
                            VerifyPrintHelper.notifyPrintFinished(context, true);
                            GAHelper.instance().contextStatisticsEvent(context, "verify_auto_print", null, "tap");
                        }

                        @Override
                        public void onReject(String message) {
                            VerifyPrintHelper.notifyPrintFinished(context, false);
                        }
                    };
                }
            }, "com.dianping.dpmerchant.action.push.CONSUMEPRINT");
        }
    }

    /**
     * Sends a local broadcast with the action print_finish_callback. Its data extra is a JSON
     * string such as {"isSuccess":true}.
     */
    private static void sendPrintFinishCallback(Context context, boolean success) {
        // The boolean travels in the dispatch arguments as a Byte, 1 or 0.
        Object[] args = {context, new Byte(success ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8896300)) {
            PatchProxy.accessDispatch(args, null, redirect, 8896300);
            return;
        }
        LocalBroadcastHelper localBroadcastHelper = LocalBroadcastHelper.getInstance(context);
        Intent intent = new Intent();
        JSONObject data = new JSONObject();
        try {
            // If put throws, the exception is ignored and the extra carries an empty JSON object.
            data.put("isSuccess", success);
        } catch (JSONException ignored) {
        }
        intent.putExtra("data", data.toString());
        intent.setAction("print_finish_callback");
        localBroadcastHelper.sendBroadcast(intent);
    }

    /**
     * Public entry point with no redirect check of its own; it only delegates.
     */
    public static void notifyPrintFinished(Context context, boolean success) {
        sendPrintFinishCallback(context, success);
    }

    /**
     * Calls printDealReceipt times times in a row. Each call repeats the guards and takes its own
     * timestamp. A times of zero or less prints nothing.
     */
    public static void printRepeatedly(DPObject deal, String totalAmount, Context context, String[] serialNumbers, int times) {
        Object[] args = {deal, totalAmount, context, serialNumbers, new Integer(times)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15168133)) {
            PatchProxy.accessDispatch(args, null, redirect, 15168133);
            return;
        }
        for (int i = 0; i < times; i++) {
            printDealReceipt(deal, totalAmount, context, serialNumbers);
        }
    }
}
