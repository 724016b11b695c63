/*
 * Feeds blank paper lines. The count defaults to one when unset, and a count of zero prints
 * nothing.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.meituan.android.paladin.b;

import java.io.Serializable;

public class EmptyLinePrintInfo extends BasePrintInfo implements Serializable {
    static {
        b.a("28216f1b91d6c2458e7b4a35e19a1a97");
    }

    private Integer lineCount;

    public EmptyLinePrintInfo(int count) {
        lineCount = count;
    }

    public EmptyLinePrintInfo() {
        lineCount = 1;
    }

    public void setLineCount(Integer lineCount) {
        this.lineCount = lineCount;
    }

    @Override
    public void print(String printerType, DPPosPrinterService printService, PrintTaskConfig printTaskConfig) {
        // Zero returns early without calling feedPaper; any other value, including a negative one,
        // is passed through unchanged.
        if (getLineCount() == 0) {
            return;
        }
        printService.feedPaper(getLineCount());
    }

    public int getLineCount() {
        return lineCount == null ? 1 : lineCount;
    }

    @Override
    public int getType() {
        // Matches case 1 in PrintInfoUtils.decodeJson.
        return 1;
    }
}
