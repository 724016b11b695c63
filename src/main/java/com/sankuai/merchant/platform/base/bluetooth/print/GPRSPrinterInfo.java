/*
 * Serializable record of one cloud printer with public fields. The id and both timestamps default
 * to -1, and three of the flags default to 0.
 */
package com.sankuai.merchant.platform.base.bluetooth.print;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

import java.io.Serializable;

@Keep
public class GPRSPrinterInfo implements Serializable{
    /**
     * A fixed serialVersionUID lets instances written before a field change still be deserialized.
     */
    public static final long serialVersionUID = -1L;
    public String name;
    public String device_number;
    public int kitchenPages;
    public int pages;
    public int userPages;
    public int valid;
    public long id = -1L;
    public long ctime = -1L;
    public long utime = -1L;
    public int self_service = 0;
    public int wmEPoiSettingValid = 0;
    public int is_kitchenprinter = 0;
    public int auto_accept_type;

    public int logisticsPages;
    public String wm_poi_id;
    public int status;

    static {
        a.c(6829404225996755050L);
    }

}
