/*
 * Carries an id and an order type for a print job and prints nothing. PrintInfoUtils reads both
 * from the first item of type -1 in a list.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.meituan.android.paladin.b;

import java.io.Serializable;

/**
 * 用于唯一标识打印的ID信息，不参与打印
 */
public class IdentifyIDPrintInfo extends BasePrintInfo implements Serializable {
    static {
        b.a("6d5a5f83be839b04c705c4258b94710b");
    }

    private String identifyId;
    /**
     * Stays 0 when the decoded JSON has no orderType.
     */
    private int orderType;

    public String getIdentifyId() {
        return identifyId;
    }

    public int getOrderType() {
        return orderType;
    }

    @Override
    public void print(String printerType, DPPosPrinterService printService, PrintTaskConfig printTaskConfig) {

    }

    @Override
    public int getType() {
        return -1;
    }
}
