/*
 * Its print always throws a RuntimeException, so printing this item raises an error.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.meituan.android.paladin.b;

import java.io.Serializable;

public class ErrorPrintInfo extends BasePrintInfo implements Serializable {
    static {
        b.a("a252b3a57af7a65df0136662a93ee4bf");
    }

    @Override
    public void print(String printerType, DPPosPrinterService printService, PrintTaskConfig printTaskConfig) {
        throw new RuntimeException("Error Print");
    }

    @Override
    public int getType() {
        // decodeJson has no case for -2, so this item is never built from JSON by it.
        return -2;
    }
}
