/*
 * Builds API1Data snapshots for the LAN server from local stores: queue entries from
 * QueueDataService, available tables from TableDataService, the promotion list, broadcasts flagged
 * as looping, and the first custom voice whose status is 1. Each public getter creates a new
 * API1Data and runs a different subset of the private add helpers over it. getAllData fills every
 * section, while the narrower getters fill one or three. Each helper sets only its own field and
 * returns early on a null target, so the order of the calls does not change the result. One shared
 * instance is created lazily by getInstance.
 */
package com.dianping.horai.utils.multilogin;

import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.dataservice.TableDataService;
import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.PromotionListUtilKt;
import com.dianping.horai.utils.lannet.business.API1Data;
import com.dianping.horai.utils.lannet.business.OnDataListener;

import java.util.ArrayList;
import java.util.List;

public class DefaultDataListener implements OnDataListener {

    public DefaultDataListener() {
    }

    /**
     * Shared instance returned by getInstance; it stays null until the first call.
     */
    private static DefaultDataListener instance ;


    public static DefaultDataListener getInstance(){
        if(instance == null){
            instance = new DefaultDataListener();
        }
        return instance;
    }

    @Override
    public API1Data getAllData() {
        // A new object is built on each call, so one snapshot never carries sections over from an
        // earlier one.
        API1Data api1Data = new API1Data();
        addAllAvailableData(api1Data);
        addCurrentTableData(api1Data);
        addCurrentPromotion(api1Data);
        addLoopBroadcastData(api1Data);
        addCurrentVoice(api1Data);
        return api1Data;
    }

    @Override
    public API1Data getAllQueueData(){
        // Fills only the queue, table and promotion sections; broadcasts and the custom voice stay
        // unset.
        API1Data api1Data = new API1Data();
        addAllAvailableData(api1Data);
        addCurrentTableData(api1Data);
        addCurrentPromotion(api1Data);

        return api1Data;
    }

    @Override
    public API1Data getCustomAudio() {
        API1Data api1Data = new API1Data();
        addCurrentVoice(api1Data);

        return api1Data;
    }

    @Override
    public API1Data getAllBroadcastData() {
        API1Data api1Data = new API1Data();

        addLoopBroadcastData(api1Data);

        return api1Data;
    }

    @Override
    public API1Data getPrinterData() {
        return null;
    }

    /**
     * Filters the full broadcast store down to the entries with isLooping set, in store order. If
     * no entry is looping, the result is an empty list rather than null.
     */
    private List<BroadcastInfo> loadLoopBroadcastData() {
        List<BroadcastInfo> broadcastInfoList = new ArrayList<>();
        List<BroadcastInfo> tmpList = CommonUtilsKt.broadcastInfoDao().loadAll();
        for (BroadcastInfo info : tmpList) {
            if (info.isLooping) {
                broadcastInfoList.add(info);
            }
        }
        return broadcastInfoList;
    }

    private void addLoopBroadcastData(API1Data api1Data){
        if(api1Data == null){
            return;
        }
        List<BroadcastInfo> broadcastInfoList = loadLoopBroadcastData();
        api1Data.setBroadcastInfos(broadcastInfoList);
    }

    private void addCurrentVoice(API1Data api1Data){
        if(api1Data == null){
            return;
        }
        List<CustomVoiceInfo> customVoiceInfoList = CommonUtilsKt.customVoiceInfoDao().loadAll();
        CustomVoiceInfo currentCustomVoiceInfo = null;
        // Picks the first entry in store order with status 1 and ignores any later matches. If the
        // list is null, empty or has no match, the voice is set to null.
        if(customVoiceInfoList != null && customVoiceInfoList.size() > 0){
            for (CustomVoiceInfo customVoiceInfo : customVoiceInfoList){
                if(customVoiceInfo.status == 1){
                    currentCustomVoiceInfo = customVoiceInfo;
                    break;
                }
            }
        }

        api1Data.setCustomVoiceInfos(currentCustomVoiceInfo);
    }

    private void addCurrentPromotion(API1Data api1Data) {
        if(api1Data == null){
            return;
        }

        api1Data.setPromotionInfos(PromotionListUtilKt.queryPromotionList());
    }

    private void addCurrentTableData(API1Data api1Data) {
        if(api1Data == null){
            return;
        }

        api1Data.setTableData(TableDataService.getInstance().getAvailableTableList());
    }

    private void addAllAvailableData(API1Data api1Data){
        if(api1Data == null){
            return;
        }

        api1Data.setQueueData(QueueDataService.getInstance().getAllAvailableList());
    }
}
