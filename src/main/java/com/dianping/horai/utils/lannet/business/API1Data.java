/*
 * Bundles the queue and table lists with voice, promotion and broadcast data as one payload, and
 * toString serialises the first two to JSON. Only queueData and tableData reach the JSON; toString
 * never writes the other three fields. Constructors and setters store the lists by reference.
 */
package com.dianping.horai.utils.lannet.business;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.model.TableTypeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API1Data implements Serializable {
    public List<QueueInfo> queueData;
    public List<TableTypeInfo> tableData;
    public CustomVoiceInfo customVoiceInfos;
    public List<PromotionInfo> promotionInfos;
    public List<BroadcastInfo> broadcastInfos;

    public CustomVoiceInfo getCustomVoiceInfos() {
        return customVoiceInfos;
    }

    public void setCustomVoiceInfos(CustomVoiceInfo customVoiceInfos) {
        this.customVoiceInfos = customVoiceInfos;
    }

    public List<PromotionInfo> getPromotionInfos() {
        return promotionInfos;
    }

    public void setPromotionInfos(List<PromotionInfo> promotionInfos) {
        this.promotionInfos = promotionInfos;
    }

    public List<BroadcastInfo> getBroadcastInfos() {
        return broadcastInfos;
    }

    public void setBroadcastInfos(List<BroadcastInfo> broadcastInfos) {
        this.broadcastInfos = broadcastInfos;
    }

    /**
     * Parses s as a JSON object and prints the stack trace on failure. No field is assigned, so
     * every list and customVoiceInfos stay null.
     */
    public API1Data(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "913f2ae295913c2dc87bec00dd4f4c0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "913f2ae295913c2dc87bec00dd4f4c0c");
            return;
        }
        try {
            new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes only the queue and table lists; the voice, promotion and broadcast fields stay null
     * until their setters are called.
     */
    public API1Data(List<QueueInfo> queueData, List<TableTypeInfo> tableData) {
        if (PatchProxy.isSupport(new Object[]{queueData, tableData}, this, changeQuickRedirect, false, "8c5dff7a32e5639ebf99229a39e042b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{queueData, tableData}, this, changeQuickRedirect, false, "8c5dff7a32e5639ebf99229a39e042b6");
            return;
        }
        this.queueData = queueData;
        this.tableData = tableData;
    }

    /**
     * Leaves every field null, so toString then yields {} because both arrays stay null.
     */
    public API1Data() {

    }

    public List<QueueInfo> getQueueData() {
        return queueData;
    }

    public void setQueueData(List<QueueInfo> queueData) {
        this.queueData = queueData;
    }

    public List<TableTypeInfo> getTableData() {
        return tableData;
    }

    public void setTableData(List<TableTypeInfo> tableData) {
        this.tableData = tableData;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adfd246b12882c2b2f0d71a7a0036245", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adfd246b12882c2b2f0d71a7a0036245");
        }
        // Stays null when queueData is null, while an empty list gives an empty array instead.
        JSONArray queueInfoArray = null;
        if (queueData != null) {
            queueInfoArray = new JSONArray();
            for (QueueInfo queueinfo : queueData) {
                // Each element is Gson's output kept as a string, so the array holds JSON text
                // such as ["{...}"]. A reader must parse each entry a second time.
                String item = HoraiInitApp.getGson().toJson(queueinfo);
                queueInfoArray.put(item);
            }
        }
        JSONArray tableInfoArray = null;
        if (tableData != null) {
            tableInfoArray = new JSONArray();
            for (TableTypeInfo tableInfo : tableData) {
                String item = HoraiInitApp.getGson().toJson(tableInfo);
                tableInfoArray.put(item);
            }
        }

        JSONObject data = new JSONObject();

        try {
            // org.json removes the key when the value is null, so a null list leaves out queues or
            // tables instead of writing null. With two queues and no tables, the result is
            // {"queues":["...","..."]}.
            data.put("queues", queueInfoArray);
            data.put("tables", tableInfoArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();


    }

    static public ChangeQuickRedirect changeQuickRedirect;
}
