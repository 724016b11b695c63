/*
 * Prints a fixed sample queue ticket so a POS printer can be checked. The constructor stores a
 * context and an optional caller callback. printTest builds the sample item list, sends it through
 * PrintWithIdHelper and relays the printer's progress to that callback, so the caller learns the
 * outcome without handling the print task itself.
 */
package com.sankuai.merchant.printer.core;

import android.content.Context;

import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类用于POS机测试打印
 */
public class TestPrinter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed on to PrintWithIdHelper as the print context.
     */
    private Context context;
    /**
     * The caller's listener; it may be null, and then print events are dropped.
     */
    private DPPosPrintCallback callback;

    static {
        com.meituan.android.paladin.b.a("46cead17cf5565d036e2843c3085d91b");
    }

    /**
     * Keeps only the two references; nothing is printed until printTest is called.
     */
    public TestPrinter(Context context, DPPosPrintCallback callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfb4657442cf4f40507852aab202aa1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bfb4657442cf4f40507852aab202aa1a");
            return;
        }
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call builds a fresh sample list and starts a separate print job.
     */
    public void printTest() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "9d1da52f9fdd74356247bcc253e3b415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "9d1da52f9fdd74356247bcc253e3b415");
        } else {
            // The job id is an empty string. The anonymous callback forwards each event to the
            // outer callback field, read at event time, so with a null callback the test print
            // runs silently.
            PrintWithIdHelper.printWithId(context, buildTestPrintList(), "", new DPPosPrintCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrePrint(long printId) {
                    Object[] objArr = {new Long(printId)};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "8d7281b1cfaf8a14bbab411676b4fddf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "8d7281b1cfaf8a14bbab411676b4fddf");
                    } else if (callback != null) {
                        callback.onPrePrint(printId);
                    }
                }

                @Override
                public void onPrintFailed(long printId, PrintResult result) {
                    Object[] objArr = {new Long(printId), result};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "c0a25e38402b30731c13b5829a8d30f6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "c0a25e38402b30731c13b5829a8d30f6");
                    } else if (callback != null) {
                        callback.onPrintFailed(printId, result);
                    }
                }

                @Override
                public void onPrintLog(long printId, String logs) {
                }

                @Override
                public void onPrintSuccess(long printId, PrintResult result) {
                    Object[] objArr = {new Long(printId), result};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "8cb11bd7d39b51547d273cd09c5ad141", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "8cb11bd7d39b51547d273cd09c5ad141");
                    } else if (callback != null) {
                        callback.onPrintSuccess(printId, result);
                    }
                }

                @Override
                public void onPrintFinished(long printId, PrintResult result) {
                    Object[] objArr = {new Long(printId), result};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "20e67efca811df228f6b343ba9e88fc3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "20e67efca811df228f6b343ba9e88fc3");
                    } else if (callback != null) {
                        callback.onPrintFinished(printId, result);
                    }
                }
            });
        }
    }

    /**
     * Returns a new list on each call, so a caller can change it without affecting later test
     * prints.
     */
    private List<BasePrintInfo> buildTestPrintList() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "9be2913a5405fa173e4d2d4fbe825083", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "9be2913a5405fa173e4d2d4fbe825083");
        }
        List<BasePrintInfo> list = new ArrayList<>();
        // The title and table lines pass 60 as the second TextPrintInfo argument, and the other
        // text lines pass 24. setAlignment(1) is applied to every text line.
        list.add(new TextPrintInfo("测试小票", 60).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        // This is sample data: a fixed pickup-time text, not the current time.
        list.add(new TextPrintInfo("取号时间：2018-01-01 01:01:01", 24).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("小桌  A01", 60).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("前面还有1桌", 24).setAlignment(1));
        // A separator item built from "-" that sets the queue details apart from the scan section.
        // The same item is added again after the QR code.
        list.add(new WrapTextPrintInfo(24, "-"));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("微信扫码，查看排队进度", 24).setAlignment(1));
        // The QR code encodes a fixed sentence of sample text rather than a queue id.
        list.add(new QrcodePrintInfo("示例叫号——免费开通，快速使用，双平台引流。"));
        list.add(new WrapTextPrintInfo(24, "-"));
        list.add(new EmptyLinePrintInfo());
        // Only the footer calls setMaxLineNumber(-1); the other text lines keep TextPrintInfo's
        // default.
        list.add(new TextPrintInfo("排队系统由示例叫号提供", 24).setAlignment(1)
                .setMaxLineNumber(-1));
        return list;
    }
}
