package com.sankuai.zcm.posprinter;

import android.content.Context;

import com.sankuai.zcm.posprinter.constant.PrinterErrorCode;
import com.sankuai.zcm.posprinter.content.stableMenus;
import com.sankuai.zcm.posprinter.printer.g;

import java.util.ArrayList;
import java.util.List;

/**
 * One print job on the POS printer: items are added in order, then {@link #a()} sends them to
 * the terminal's printer and reports to the callback, which hears onPrePrint and then exactly one
 * of onPrintSuccess or onPrintException.
 */
public class b {

    /** Progress of a print job. */
    public interface a {
        void onPrePrint();

        void onPrintSuccess();

        void onPrintException(PrinterException printerException);
    }

    private final Context context;
    private final boolean showProgress;
    private final List<stableMenus> items = new ArrayList<>();
    private a callback;

    private b(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    /** A new job; showProgress is whether the terminal shows its own progress while printing. */
    public static b a(Context context, boolean showProgress) {
        return new b(context, showProgress);
    }

    public b a(a callback) {
        this.callback = callback;
        return this;
    }

    public b a(stableMenus item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    /** Sends the job. */
    public void a() {
        if (callback != null) {
            callback.onPrePrint();
        }
        try {
            g printer = g.a(context);
            if (printer == null) {
                throw new PrinterException(PrinterErrorCode.CONNECT_FAILED, "无法连接到打印机，请稍后重试");
            }
            printer.a(new ArrayList<>(items));
            items.clear();
            if (callback != null) {
                callback.onPrintSuccess();
            }
        } catch (PrinterException e) {
            if (callback != null) {
                callback.onPrintException(e);
            }
        }
    }
}
