/*
 * Gson target for one element of a JSON array request body, read by HttpLogInterceptor's analysis
 * path. Each entry holds flat string fields plus a list of events, and each event nests a val_lab
 * object whose nobitestID is the key used to cache the entry.
 */
package com.meituan.doraemon.debugpanel.test.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One entry of an analytics upload request body.
 */
public class AnalysisRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-6228792683084104794L);
    }

    /**
     * Gson fills fields from JSON keys with exactly these names; a key missing from the body
     * leaves the field null or zero.
     */
    public String apn;
    public String app;
    public String ct;
    public String sc;
    public String dm;
    public String bht;
    public String did;
    public String osn;
    public String iccid;
    public String imsi;
    public String meid;
    public String msid;
    public String appid;
    public String appnm;
    public String brand;
    public String bssid;
    public String buildid;
    public String pushid;
    public String category;
    public String ps;
    public String imei;
    public String version_code;
    public String localId;
    public String mac;
    public String android_id;
    public String cnfver;
    public String wifi;
    public String os;
    public String sn;
    public String sdk_ver;
    public String net;
    public String union_id;
    public String mno;
    public String ch;
    public String lch;
    /**
     * cacheAnalysis walks this list and caches the whole entry once per event. A null list means
     * nothing is cached for this entry.
     */
    public List<EvsBean> evs;

    public static class EvsBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * When this is null, reading nobitestID from it throws. cacheAnalysis catches that per
         * event, so the remaining events are still handled.
         */
        public ValLabBean val_lab;
        public String nm;
        public long tm;
        public int seq;
        public int isauto;
        public int report_num;
        public String val_cid;
        public String val_bid;
        public long stm;
        public int nt;
        public LxInnerDataBean lx_inner_data;

        public static class ValLabBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String sku_id;
            /**
             * Cache key for the enclosing entry; a null value makes cacheRequest store nothing.
             */
            public String nobitestID;
            public String custom;

            public long customID;
        }

        public static class LxInnerDataBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int cid_quality;
            public boolean stm_sync;
            public long rtm;
            public int gseq;
            public String gseq_id;
            public int seq;
        }
    }
}
