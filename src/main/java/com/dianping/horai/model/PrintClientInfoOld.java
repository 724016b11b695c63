/*
 * Print request shape that keeps its ticket data in a nested PrintInfo rather than in flat fields.
 * printTime, promotions, versionCode and templateVersion match PrintClientInfo.
 */
package com.dianping.horai.model;

import java.util.ArrayList;

public class PrintClientInfoOld {
    public PrintInfo printInfo;
    public String printTime;
    public TableInfo tableInfo;
    public PrinterConfig printerConfig;
    public ArrayList<PromotionInfo> promotionMap = new ArrayList<>();
    public int versionCode;
    public int templateVersion = 1;// 1.老版本 2. 新版本模板


    /**
     * Copies the fields of PrintClientInfo's nested TableInfo and PrinterConfig but is a distinct
     * class, so an instance of one cannot be assigned to the other.
     */
    public static class TableInfo {
        public String queueNum;
        public String qrCodeUrl;
        public String peopleCountStr;
        public String peopleCountPrefix;
        public String takeNumTime;
        public String peopleCountAlign;
    }
    public static class PrinterConfig{
        public String  printerType;
        public int printPaperWidth;
        public int bluetoothPrinterBrand;
        public String deviceType;
    }

}
