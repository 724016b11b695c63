/*
 * Prints a promotion slip for a queue number: shop name or greeting, queue number, wait minutes,
 * each promotion, print time and a footer. print sends the list through PrinterTaskUtils and keeps
 * the returned task. The constructor registers a lifecycle observer so that task is destroyed
 * along with the fragment. Library callbacks are forwarded to the optional IHoraiPrintCallback,
 * and failures are also logged.
 */
package com.dianping.horai.utils.printer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.PromotionPrinterData;
import com.dianping.horai.printer.HoraiPrinterException;
import com.dianping.horai.printer.IHoraiPrintCallback;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.DateUtils;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;

import java.util.ArrayList;
import java.util.List;

public class PromotionPrintTask {
    private Context context;
    private IHoraiPrintCallback printCallback;
    private PrintTask printTask;
    private ShopConfigManager configManager;
    private PromotionPrinterData printInfo;

    public PromotionPrintTask(Fragment fragment, PromotionPrinterData data, IHoraiPrintCallback printCallback) {
        this.configManager = ShopConfigManager.getInstance();
        // The context is read once at construction, so the fragment should already be attached
        // here, since an unattached fragment returns null.
        context = fragment.getContext();
        this.printCallback = printCallback;
        this.printInfo = data;
         // The anonymous observer holds this task and calls onDestory on ON_DESTROY. It is never
         // removed from the lifecycle.
         fragment.getLifecycle().addObserver(new LifecycleObserver(){
             @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
             public void destroy() {
                 onDestory();
             }
         });
    }

    public void print() {
        // Each call overwrites printTask, so only the most recent job is destroyed with the
        // fragment.
        printTask = PrinterTaskUtils.print(context, getPromotionPrintInfo(printInfo), "", new DPPosPrintCallback() {
            @Override
            public void onPrePrint(long printId) {
                if (printCallback != null) {
                    printCallback.onPrePrint(printId);
                }
            }

            @Override
            public void onPrintSuccess(long printId, PrintResult printResult) {
                if (printCallback != null) {
                    printCallback.onPrintSuccess(printId);
                }
            }

            @Override
            public void onPrintFailed(long printId, PrintResult printResult) {
                // The failure is logged with its code and message even when no callback is set.
                // The callback instead receives the code and the error hint wrapped in
                // HoraiPrinterException.
                CommonUtilsKt.sendNovaCodeLog(PromotionPrintTask.class, "打印失败 : " + printResult.getErrorCode(), printResult.getErrorMessage());
                if (printCallback != null) {
                    printCallback.onPrintFail(printId, new HoraiPrinterException(printResult.getErrorCode(), printResult.getErrorHint()));
                }
            }

            @Override
            public void onPrintFinished(long printId, PrintResult printResult) {
                if (printCallback != null) {
                    printCallback.onPrintFinished(printId);
                }
            }

            @Override
            public void onPrintLog(long printId, String printMsg) {
                if (printCallback != null) {
                    printCallback.onPrintLog(printId, printMsg);
                }
            }
        });
    }

    private void onDestory(){
        // printTask is null until print has run, so destroying the fragment before any print does
        // nothing.
        if (printTask != null){
            printTask.onDestory();
        }
    }

    private List<BasePrintInfo> getPromotionPrintInfo(PromotionPrinterData data) {
        List<BasePrintInfo> list = new ArrayList<>();
        // Free-login mode prints a fixed greeting in place of the configured shop name.
        if (HoraiInitApp.getInstance().isFreeLogin()) {
            list.add(new TextPrintInfo("欢迎光临", 24).setAlignment(1));
        } else {
            list.add(new TextPrintInfo(configManager.getShopName(), 24).setAlignment(1).setMaxLineNumber(-1));
        }

        list.add(new EmptyLinePrintInfo());

        // The queue number is printed bold at size 42, and setAutoFeedPaper(false) is applied only
        // to this line.
        list.add(new TextPrintInfo(data.getQueueNum(), 42)
                .setBold(true)
                .setAutoFeedPaper(false));
        list.add(new TextPrintInfo("截止叫号时已等位：" + data.getWaitMin() + "分钟", 24));
        list.add(new TextPrintInfo("已享受优惠：", 24).setAlignment(0));

        // Each promotion gets one left-aligned line. An empty list prints only the heading, and a
        // null list throws NullPointerException.
        for (String promotion : data.getPromotions()) {
            list.add(new TextPrintInfo(promotion, 24).setAlignment(0).setMaxLineNumber(-1));
        }
        list.add(new TextPrintInfo("打印时间：" + DateUtils.getCurrentTime(), 24).setAlignment(0));
        list.add(new EmptyLinePrintInfo());

        String footer;
        // This is the same dpOpen check as the test ticket: 0 selects the short system credit, and
        // any other value selects the advance-queue hint.
        if (ShopConfigManager.getInstance().getInfoDetail().dpOpen == 0) {
            footer = "排队系统由美团排队提供";
        } else {
            footer = "本店可在大众点评APP提前在家取号，进度实时提醒，节省等待时间";
        }

        list.add(new TextPrintInfo(footer,
                24)
                .setAlignment(1)
                .setMaxLineNumber(-1)
                .setMaxLineNumber(-1));

        return list;
    }
}
