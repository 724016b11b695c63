/*
 * Prints a fixed sample queue ticket and passes print progress to an optional caller callback. The
 * constructor only stores the context and callback. print() builds the sample list and hands it to
 * PrintTaskLauncher.printWithId with an inner callback that forwards events to the stored one, so
 * a null callback is tolerated.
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

public class TestPrintTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("46cead17cf5565d036e2843c3085d91b");
    }

    /**
     * Public and read only when print() runs, so it can be replaced after construction.
     */
    public Context context;
    /**
     * Looked up again at each event rather than captured at print time, so reassigning it
     * mid-print redirects the later events.
     */
    public DPPosPrintCallback callback;

    public TestPrintTask(Context context, DPPosPrintCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 15715383)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 15715383);
            return;
        }
        this.context = context;
        this.callback = callback;
    }

    public void print() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TestPrintTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16734745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16734745);
        } else {
            // An empty string is passed as the print id instead of a clock-based one, and only a
            // single copy is printed.
            PrintTaskLauncher.printWithId(context, buildTestList(), "", new DPPosPrintCallback() {
                @Override
                public void onPrePrint(long printId) {
                    // Each forwarding method checks for null on every event, so with no callback
                    // the print still runs but reports nothing.
                    if (TestPrintTask.this.callback != null) {
                        TestPrintTask.this.callback.onPrePrint(printId);
                    }
                }

                @Override
                public void onPrintSuccess(long printId, PrintResult printResult) {
                    if (TestPrintTask.this.callback != null) {
                        TestPrintTask.this.callback.onPrintSuccess(printId, printResult);
                    }
                }

                @Override
                public void onPrintFailed(long printId, PrintResult printResult) {
                    if (TestPrintTask.this.callback != null) {
                        TestPrintTask.this.callback.onPrintFailed(printId, printResult);
                    }
                }

                @Override
                public void onPrintFinished(long printId, PrintResult printResult) {
                    if (TestPrintTask.this.callback != null) {
                        TestPrintTask.this.callback.onPrintFinished(printId, printResult);
                    }
                }

                // Log messages stop here and never reach the caller's callback.
                @Override
                public void onPrintLog(long printId, String log) {

                }
            });
        }
    }

    private List<BasePrintInfo> buildTestList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TestPrintTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10858428)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10858428);
        }
        // Items print in list order from top to bottom. The heading and table lines use size 60
        // and the other text uses 24.
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new TextPrintInfo("测试小票", 60).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("取号时间：2018-01-01 01:01:01", 24).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("小桌  A01", 60).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("前面还有1桌", 24).setAlignment(1));
        list.add(new WrapTextPrintInfo(24, "-"));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("微信扫码，查看排队进度", 24).setAlignment(1));
        // The QR code encodes this fixed sentence, so the sample ticket is the same on every run.
        list.add(new QrcodePrintInfo("示例叫号——免费开通，快速使用，双平台引流。"));
        list.add(new WrapTextPrintInfo(24, "-"));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("排队系统由示例叫号提供", 24).setAlignment(1).setMaxLineNumber(-1));
        return list;
    }
}
