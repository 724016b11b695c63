/*
 * Helpers for LAN messages: a header map carrying the current shop id, and decoding of
 * sync-message JSON into API1Data.
 */
package com.dianping.horai.utils.lannet.business;

import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.lannet.data.Message;
import com.google.gson.Gson;

import java.util.HashMap;

public class LanNetUtils {
    /**
     * Only shopId changes between calls; it is read from CommonUtilsKt.getShopId() each time and
     * stored as a string.
     */
    public static HashMap getCommonHeader(){
        HashMap map = new HashMap();
        map.put("versionCode","1");
        map.put("versionName","2.0.3");
        map.put("imei","imei");
        map.put("shopId",String.valueOf(CommonUtilsKt.getShopId()));
        return map;
    }

    public static API1Data parseApiDada(Message msg){
        Gson gson = new Gson();
        API1Data apiData = new API1Data();
        try {

            // For any other code the empty API1Data made above is returned; if Gson throws, the
            // trace is printed and that default is returned too.
            if(msg.getCode()==CodeConstants.CODE_SYCN_ALL_DATA
                    ||msg.getCode()==CodeConstants.CODE_SYCN_QUEUE_DATA
                    ||msg.getCode()==CodeConstants.CODE_SYCN_BROADCAST_DATA
                    ||msg.getCode()==CodeConstants.CODE_SYCN_CUSTOMVOICE_DATA){
                apiData =gson.fromJson(msg.getData(),API1Data.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiData;
    }

}
