/*
 * Public-field holder for one print request: table details, printer settings, promotions, an image
 * map, reprint data and several counts and flags. It has no logic, so every value is whatever the
 * caller assigned.
 */
package com.dianping.horai.model;

import java.util.ArrayList;
import java.util.Map;

public class PrintClientInfo {

    public String flag; //标签
    public Map<String,String> imageMap;
    public String printTime;
    public boolean rePrint;
    public int num;
    public int peopleCount;
    public String orderRemark;
    public int waitNum;
    public TableInfo tableInfo;
    public PrinterConfig printerConfig;
    /**
     * Starts as an empty list, so callers can add entries without a null check.
     */
    public ArrayList<PromotionInfo> promotionMap = new ArrayList<>();
    public int versionCode;
    public int templateVersion = 1;// 1.老版本 2. 新版本模板
    public int useWxPublic;
    public int isSwitchOpen;
    public int isShowPromotion;//是否显示优惠框 1:显示 0：不显示
    public int rePrintCount;
    public String tableTypeName;

    /**
     * Table strings for the printout; each stays null unless it is set.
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
