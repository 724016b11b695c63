/*
 * Abstract base for one printable item. Each subclass reports a numeric type and prints itself
 * through the print service, using the printer's line width where its layout needs it.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.znct.holy.printer.core.PrinterFactory;

import java.io.Serializable;

public abstract class BasePrintInfo implements Serializable {

    public final static int PRINT_ALIGNMENT_LEFT = 0;
    public final static int PRINT_ALIGNMENT_MIDDLE = 1;
    public final static int PRINT_ALIGNMENT_RIGHT = 2;

    /**
     * Holds a copy of getType() as a field so the serialized form carries the "type" key that
     * PrintInfoUtils.decodeJson switches on.
     */
    protected int type;

    public BasePrintInfo() {
        this.type = getType();
    }

    /**
     * Unknown codes fall through to RIGHT, so 7 maps to RIGHT just as 2 does.
     */
    public PrintAlignment toPrintAlignment(int alignment) {
        switch (alignment) {
            case PRINT_ALIGNMENT_LEFT:
                return PrintAlignment.LEFT;
            case PRINT_ALIGNMENT_MIDDLE:
                return PrintAlignment.MIDDLE;
            default:
            case PRINT_ALIGNMENT_RIGHT:
                return PrintAlignment.RIGHT;
        }
    }

    public int getLineMaxTextCount(String printerType, int textSize, PrintTaskConfig printTaskConfig) {
        return PrinterFactory.getPrinter(printerType).getLineMaxTextCount(textSize, printTaskConfig);
    }

    public abstract void print(String printerType, DPPosPrinterService printService, PrintTaskConfig printTaskConfig);

    public abstract int getType();
}
