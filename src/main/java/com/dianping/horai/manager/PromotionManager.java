/*
 * Tells the queue server which promotions each waiting order has earned, and keeps the local
 * promotion records. syncOrderPromotion turns each in-queue order's wait in minutes into the
 * promotions whose condition it meets. notifyPromotion posts that list, and
 * convertPromotionSyncString encodes it while dropping pairs already sent. The shared
 * promotionSyncList holds "orderViewId-promotionId" strings that the request callback adds after a
 * success, so each pair is reported once until an empty notifyPromotion call clears the record.
 * The remaining methods read and write stored promotions through the DAO and the shop config.
 */
package com.dianping.horai.manager;

import com.dianping.dataservice.mapi.BasicMApiRequest;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.ModelRequestHandler;
import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWResponse;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.PromotionSync;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.ServiceKt;
import com.dianping.model.SimpleMsg;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionManager {
    /**
     * When PatchProxy.isSupport reports a hot patch for a method, the guarded method hands its
     * arguments to accessDispatch and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked locking in getInstance() never hands another thread a
     * reference to a partly built object.
     */
    private static volatile PromotionManager instance;

    /**
     * Pairs already reported, such as "A12-7". Only a successful notifyPromotion request adds to
     * it, and only notifyPromotion with an empty list empties it.
     */
    private List<String> promotionSyncList;

    public static PromotionManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c26e08469b7f4fcf3a2f7b83e9c62122", 4611686018427387904L, new Class[0], PromotionManager.class)) {
            return (PromotionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c26e08469b7f4fcf3a2f7b83e9c62122", new Class[0], PromotionManager.class);
        } else {
            // The second check, made under the lock, stops two threads that both saw null from
            // each building an instance.
            if (instance == null) {
                synchronized (PromotionManager.class) {
                    if (instance == null) {
                        instance = new PromotionManager();
                    }
                }
            }
            return instance;
        }
    }

    public PromotionManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af960e95c13684a3c2305be67fe73d22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af960e95c13684a3c2305be67fe73d22", new Class[0], Void.TYPE);
        } else {
            promotionSyncList = new ArrayList<>();
        }
    }

    /**
     * Every stored promotion (running, upcoming and ended), as the promotion list screen shows
     * them. The list is a copy; change promotions through updatePromotion and removePromotion.
     */
    public List<PromotionInfo> getPromotionInfos() {
        return new ArrayList<>(CommonUtilsKt.promotionInfoDao().loadAll());
    }

    /** How many promotions the shop may have at once, as the server allows. */
    public int getMaxCount() {
        return ShopConfigManager.getInstance().getPromotionDetail().promotionCountLimit;
    }

    /** Stores a new or edited promotion. */
    public void updatePromotion(PromotionInfo promotionInfo) {
        // insertOrReplace overwrites a stored row with the same key, so saving an edited promotion
        // does not add a second copy.
        CommonUtilsKt.promotionInfoDao().insertOrReplace(promotionInfo);
    }

    /** Forgets a promotion the server has deleted. */
    public void removePromotion(PromotionInfo promotionInfo) {
        CommonUtilsKt.promotionInfoDao().delete(promotionInfo);
    }

    public void syncOrderPromotion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb5d885914b161112c6e53fb87c8eb35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb5d885914b161112c6e53fb87c8eb35", new Class[0], Void.TYPE);
            return;
        }
        // Promotion rules come from the shop config, not from the DAO rows that
        // getPromotionInfos() returns.
        List<QueueInfo> queueInfos = QueueDataService.getInstance().getAllInQueueList();
        List<PromotionInfo> promotionInfos = ShopConfigManager.getInstance().getPromotionMap();
        List<PromotionSync> promotionSyncArray = new ArrayList<>();
        for (QueueInfo queueInfo : queueInfos) {
            // Minutes waited, from the add time to the call time, or to now for an order not yet
            // called (call time 0). Integer division rounds down: an order added at 10:00:00 and
            // still uncalled at 10:07:50 gives 470000 ms, which is 7 minutes.
            long time = ((queueInfo.getCallTime() == 0 ? System.currentTimeMillis() : queueInfo.getCallTime())
                    - queueInfo.addTime) / 1000 / 60;
            PromotionSync promotionSync = new PromotionSync();
            promotionSync.setOrderViewId(queueInfo.orderViewId);
            for (PromotionInfo p : promotionInfos) {
                // A promotion applies once the wait reaches its condition. With 7 minutes,
                // conditions 5 and 7 match and 10 does not. Ids are sent as strings.
                if (time >= p.getCondition()) {
                    promotionSync.getPromotionIds().add(String.valueOf(p.getPromotionId()));
                }
            }
            // Orders that earned nothing are left out, and no request is made when no order earned
            // anything. So this method never sends the empty list that would clear
            // promotionSyncList.
            if (promotionSync.getPromotionIds().size() > 0) {
                promotionSyncArray.add(promotionSync);
            }
        }
        if (promotionSyncArray.size() > 0) {
            notifyPromotion(promotionSyncArray);
        }
    }

    public void notifyPromotion(final List<PromotionSync> promotionList) {
        if (PatchProxy.isSupport(new Object[]{promotionList}, this, changeQuickRedirect, false, "57ab978b54d0aab524551c8aa9c1f6fc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionList}, this, changeQuickRedirect, false, "57ab978b54d0aab524551c8aa9c1f6fc", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // An empty list is the only way to clear the record of sent pairs, and it sends nothing.
        if (promotionList.size() == 0) {
            promotionSyncList.clear();
            return;
        }
        final String promotions = convertPromotionSyncString(promotionList);
        // Every pair was already reported, so the encoded array is empty and no request is made.
        if (promotions.equals("[]")) {
            return;
        }
        MApiRequest request = BasicMApiRequest.mapiPost("http://mapi.queue-service.example/mapi/queue/notifypromotion.oqw",
                OQWResponse.DECODER, "promotions", promotions);
        // The record is updated in the callback, not here, so pairs count as sent only after the
        // server answers.
        ServiceKt.mapiService().exec(request, new ModelRequestHandler<OQWResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(MApiRequest<OQWResponse> request, OQWResponse response) {
                if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "833badec53b08db9baf01549d821aa94", 4611686018427387904L, new Class[]{MApiRequest.class, OQWResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "833badec53b08db9baf01549d821aa94", new Class[]{MApiRequest.class, OQWResponse.class}, Void.TYPE);
                } else {
                    // Records every pair in the original list, including the ones the encoded
                    // string left out as already sent; the contains check keeps the record free of
                    // duplicates. On any other status code, and in onRequestFailed, nothing is
                    // recorded, so the same pairs go out on the next sync.
                    if (response.statusCode == 2000) {
                        for (PromotionSync sync : promotionList) {
                            for (String pId : sync.getPromotionIds()) {
                                String value = sync.getOrderViewId() + "-" + pId;
                                if (!promotionSyncList.contains(value)) {
                                    promotionSyncList.add(value);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(MApiRequest<OQWResponse> request, SimpleMsg simpleMsg) {

            }
        });
    }

    public String convertPromotionSyncString(List<PromotionSync> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "25e6fb78600d239f1f58a483aa9e89e2", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "25e6fb78600d239f1f58a483aa9e89e2", new Class[]{List.class}, String.class);
        } else {
            // Builds objects such as {"orderViewId":"A12","promotionIds":["5"]}. Suppose "A12-3"
            // is already recorded and the order earned "3" and "5": only "5" is written. An order
            // whose ids are all recorded gets no entry at all.
            JSONArray arrayData = new JSONArray();
            for (PromotionSync sync : list) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderViewId", sync.getOrderViewId());
                    JSONArray ids = new JSONArray();
                    for (String pId : sync.getPromotionIds()) {
                        String value = sync.getOrderViewId() + "-" + pId;
                        if (!promotionSyncList.contains(value)) {
                            ids.put(pId);
                        }
                    }
                    if (ids.length() != 0) {
                        json.put("promotionIds", ids);
                        arrayData.put(json);
                    }
                } catch (JSONException e) {
                    a.a(e);
                }
            }
            return arrayData.toString();
        }
    }
}
