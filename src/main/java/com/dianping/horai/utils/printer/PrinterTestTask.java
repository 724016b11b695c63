/*
 * Prints a fixed sample queue ticket to check a printer. print builds the line list and hands it
 * to PrinterTaskUtils with an empty id prefix, so the job id is just an underscore and a
 * timestamp.
 */
package com.dianping.horai.utils.printer;

import android.content.Context;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;

import java.util.ArrayList;
import java.util.List;

public class PrinterTestTask {
    private Context context;
    private DPPosPrintCallback printCallback;

    public PrinterTestTask(Context context, DPPosPrintCallback printCallback) {
        this.context = context;
        this.printCallback = printCallback;
    }

    public void print() {
        // The returned PrintTask is dropped, so this class keeps no handle for destroying the job
        // later.
        PrinterTaskUtils.print(context, getPrintInfoList(), "", printCallback);
    }

    private List<BasePrintInfo> getPrintInfoList() {
        List<BasePrintInfo> list = new ArrayList<>();
        // Size 60 is used for the title and table lines and 24 for all other text, and every text
        // line here gets alignment 1.
        list.add(new TextPrintInfo("测试小票", 60).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("取号时间：2019-01-01 01:01:01", 24).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("小桌  A01", 60).setAlignment(1));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("前面还有1桌", 24).setAlignment(1));
        // A separator line is built from "-" at size 24, and it is placed both before and after
        // the QR code block.
        list.add(new WrapTextPrintInfo(24, "-"));
        list.add(new EmptyLinePrintInfo());
        list.add(new TextPrintInfo("微信扫码，查看排队进度", 24).setAlignment(1));
        QrcodePrintInfo qrcodePrintInfo = new QrcodePrintInfo("美团排队——免费开通，快速使用，双平台引流。");
        list.add(qrcodePrintInfo);
        list.add(new WrapTextPrintInfo(24, "-"));
        list.add(new EmptyLinePrintInfo());
        // The footer wording depends only on whether dpOpen in the shop detail is 0. This footer
        // is the only line here given a max line number, set to -1.
        String bottomText = ShopConfigManager.getInstance().getInfoDetail().dpOpen == 0 ? "排队系统由美团排队提供" : "还可通过大众点评APP、美团APP可在线取号哟";
        TextPrintInfo bottomTextInfo = new TextPrintInfo(bottomText,
                24)
                .setAlignment(1)
                .setMaxLineNumber(-1);
        list.add(bottomTextInfo);


        return list;
    }
}
