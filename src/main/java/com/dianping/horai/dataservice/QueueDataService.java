/*
 * Holds the in-memory state of a waiting queue behind a shared instance: a list of queue entries,
 * a second list of entries marked unavailable, a map from orderViewId to entry used for index
 * reports, and a promotion list. Callers load entries with updateQueueData, read filtered and
 * sorted views of them (waiting entries have available 0 and status 3; history entries have status
 * 5, 6 or 8), and change single entries by orderViewId. Several changes set an entry's isSave flag
 * to 0 and post an UpdateQueueEvent on the default EventBus. updateQueueDatabase later writes the
 * entries still at isSave 0 through the queue DAO on SingleBackService and sets the flag back to
 * 1. Number allocation, JSON index snapshots, whole-queue reset and search by number or phone all
 * work over the same list, and most methods first let PatchProxy take the call before running
 * their own body.
 */
package com.dianping.horai.dataservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.horai.SyncManager;
import com.dianping.horai.constants.UpdateQueueEvent;
import com.dianping.horai.manager.SingleBackService;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.sound.QueueVoicePlayerManager;
import com.dianping.horai.utils.BusinessUtilKt;
import com.dianping.horai.utils.CommonUtilsKt;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only three places take a lock, all on QueueDataService.class: the add in insertQueue, the scan
 * in updateQueueDatabase and the lookup in queryQueueInfo. Every other read or write of the lists
 * and the map runs without one.
 */
public class QueueDataService {

    /**
     * Static slot that PatchProxy.isSupport checks at the top of most methods. When isSupport
     * reports true, the method returns whatever accessDispatch gives and skips its own body. The
     * anonymous Runnable and Comparator classes below each carry their own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A CopyOnWriteArrayList, so every for-each loop here walks a snapshot. An entry added by
     * insertQueue during a scan is missed by that scan but raises no
     * ConcurrentModificationException. The QueueInfo objects themselves are shared and mutable, so
     * a field change made through any view is visible at once to every holder.
     */
    private List<QueueInfo> queueList;

    /**
     * A plain ArrayList at first. It can be replaced by the caller's own list in
     * updateUnAvailableQueueList.
     */
    private List<QueueInfo> unAvailableQueueList;

    /**
     * Keyed by orderViewId. updateQueueIndexListByType fills it, changeQueueStatus and
     * clearQueueIndexList prune it, and getQueueIndexListByType serializes it.
     */
    private Map<String, QueueInfo> queueIndexList;

    private List<PromotionInfo> promotionList;

    private static QueueDataService instance;

    /**
     * Set to the current time in milliseconds by getQueueIndexListByType and
     * updateQueueIndexListByType. Nothing in this class reads it back.
     */
    public long lastRecordIndexTime;

    /**
     * Creates the instance on the first call and returns the same one afterwards. The constructor
     * is public, so an object built with new has its own separate lists.
     */
    public static QueueDataService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "93d9c2e8512c2fe287b9b3b8a35e5dfc", 4611686018427387904L, new Class[0], QueueDataService.class)) {
            return (QueueDataService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "93d9c2e8512c2fe287b9b3b8a35e5dfc", new Class[0], QueueDataService.class);
        }
        if (instance == null) {
            instance = new QueueDataService();
        }
        return instance;
    }

    public QueueDataService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fda26386db129a38d34b51b8342894e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fda26386db129a38d34b51b8342894e8", new Class[0], Void.TYPE);
            return;
        }
        // Only queueList is copy-on-write. The unavailable list, the index map and the promotion
        // list are plain collections.
        this.queueList = new CopyOnWriteArrayList();
        this.unAvailableQueueList = new ArrayList();
        this.queueIndexList = new HashMap();
        this.promotionList = new ArrayList();
        this.lastRecordIndexTime = 0L;
    }

    /**
     * Replaces the contents of the existing list rather than swapping in a new list, so a list
     * obtained earlier from getAllAvailableList sees the new entries. A null argument leaves the
     * current entries untouched.
     */
    public void updateQueueData(List<QueueInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "d582ff3384d5e4dfb98b9b59fd45931a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "d582ff3384d5e4dfb98b9b59fd45931a", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            this.queueList.clear();
            this.queueList.addAll(list);
        }
    }

    public void updateUnAvailableQueueList(List<QueueInfo> list) {
        if (list != null) {
            // Stores the caller's list itself, not a copy. Later changes made to it by either side
            // are shared, including the clear in getUnAvailableQueueList.
            this.unAvailableQueueList = list;
        }
    }

    /**
     * Returns a new list of the unavailable entries whose isUpdate is 0. That is the value
     * updateQueueInfo and changeQueueStatus give an entry after a local change.
     */
    public List<QueueInfo> getUnAvailableQueueList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c951b83860520c809d38011f01919fca", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c951b83860520c809d38011f01919fca", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        if (this.unAvailableQueueList.size() > 0) {
            for (QueueInfo queueInfo : this.unAvailableQueueList) {
                if (queueInfo.isUpdate == 0) {
                    arrayList.add(queueInfo);
                }
            }
        }
        // When no entry is still pending, the stored list is emptied. Because the list may be the
        // one handed to updateUnAvailableQueueList, the caller's list is emptied too.
        if (arrayList.size() == 0) {
            this.unAvailableQueueList.clear();
        }
        return arrayList;
    }

    /**
     * Returns a new list of the entries in queueList whose isUpdate is 0, in list order. An empty
     * queue gives an empty list, never null.
     */
    public List<QueueInfo> getSyncQueueList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48d7180c6d22285c45e6a627d297eb33", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48d7180c6d22285c45e6a627d297eb33", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        if (this.queueList.size() > 0) {
            for (QueueInfo queueInfo : this.queueList) {
                if (queueInfo.isUpdate == 0) {
                    arrayList.add(queueInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * An empty queueList returns at once without queuing any work. Otherwise the scan and the
     * write both happen later on SingleBackService, so entries changed before that task runs are
     * included.
     */
    public void updateQueueDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df8fd555600e54e25232f84c292bf022", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df8fd555600e54e25232f84c292bf022", new Class[0], Void.TYPE);
        } else if (this.queueList.size() == 0) {
        } else {
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5801135083d7549e97ae900d6bd71e31", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5801135083d7549e97ae900d6bd71e31", new Class[0], Void.TYPE);
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    if (QueueDataService.this.queueList.size() > 0) {
                        // The lock keeps this scan from running at the same time as the add in
                        // insertQueue or the lookup in queryQueueInfo.
                        synchronized (QueueDataService.class) {
                            for (QueueInfo queueInfo : QueueDataService.this.queueList) {
                                if (queueInfo.isSave == 0) {
                                    arrayList.add(queueInfo);
                                    // The flag is flipped during the same pass that selects the
                                    // entry. A second task queued before this one writes therefore
                                    // finds isSave 1 and does not include the entry again.
                                    queueInfo.isSave = 1;
                                }
                            }
                        }
                    }
                    // Only the entries that were at isSave 0 go to updateInTx, in one transaction.
                    // If nothing was pending, the DAO is not called.
                    if (arrayList.size() > 0) {
                        CommonUtilsKt.queueInfoDao().updateInTx(arrayList);
                    }
                }
            });
        }
    }

    /**
     * Writes the whole queueList through updateInTx on the calling thread, whatever each entry's
     * isSave value is, and leaves the flags as they are. Any exception from the DAO is caught and
     * dropped, so callers cannot tell whether the write happened.
     */
    public void updateAllInQueueList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a64b00fdf252ebf1146b6dc0f97b9022", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a64b00fdf252ebf1146b6dc0f97b9022", new Class[0], Void.TYPE);
            return;
        }
        try {
            if (this.queueList == null || this.queueList.size() <= 0) {
                return;
            }
            CommonUtilsKt.queueInfoDao().updateInTx(this.queueList);
        } catch (Exception unused) {
        }
    }

    /**
     * Same flow as updateQueueDatabase but over unAvailableQueueList, and the scan in the queued
     * task takes no lock.
     */
    public void updateUnAvailableQueueDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f29252629c01777ba4568ba660ea741f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f29252629c01777ba4568ba660ea741f", new Class[0], Void.TYPE);
        } else if (this.unAvailableQueueList.size() == 0) {
        } else {
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0a6f2298c27604b074488824fb2b886", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0a6f2298c27604b074488824fb2b886", new Class[0], Void.TYPE);
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    if (QueueDataService.this.unAvailableQueueList.size() > 0) {
                        for (QueueInfo queueInfo : QueueDataService.this.unAvailableQueueList) {
                            if (queueInfo.isSave == 0) {
                                arrayList.add(queueInfo);
                                queueInfo.isSave = 1;
                            }
                        }
                    }
                    if (arrayList.size() > 0) {
                        CommonUtilsKt.queueInfoDao().updateInTx(arrayList);
                    }
                }
            });
        }
    }

    /**
     * Looks up str by orderViewId, ignoring case. On the first match it sets isUpdate to i,
     * isMember to i2 and isSave to 0. queueList is searched first, then the unavailable list.
     */
    public void updateQueueOrderStatus(String str, int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "a3eede3fc7fc83380a42b149a554a4c6", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "a3eede3fc7fc83380a42b149a554a4c6", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        List<QueueInfo> list = this.queueList;
        if (list != null && list.size() > 0) {
            Iterator<QueueInfo> it = this.queueList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                QueueInfo next = it.next();
                if (next.orderViewId.equalsIgnoreCase(str)) {
                    next.isUpdate = i;
                    next.isMember = i2;
                    next.isSave = 0;
                    // A match ends the method without posting any event. The change only reaches
                    // the database once updateQueueDatabase or updateUnAvailableQueueDatabase
                    // runs.
                    return;
                }
            }
        }
        List<QueueInfo> list2 = this.unAvailableQueueList;
        if (list2 != null && list2.size() > 0) {
            Iterator<QueueInfo> it2 = this.unAvailableQueueList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                QueueInfo next2 = it2.next();
                if (next2.orderViewId.equalsIgnoreCase(str)) {
                    next2.isUpdate = i;
                    next2.isMember = i2;
                    next2.isSave = 0;
                    return;
                }
            }
        }
        // Reached only when neither list holds str. An UpdateQueueEvent is then posted only when
        // i2 is 1; any other value returns silently.
        if (i2 != 1) {
            return;
        }
        EventBus.getDefault().post(new UpdateQueueEvent(true));
    }

    /**
     * Collects waiting entries (available 0, status 3) of every table type into a new list.
     */
    public List<QueueInfo> getAllInQueueList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4502c5689ed6f8c1cbf6f041906fb044", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4502c5689ed6f8c1cbf6f041906fb044", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        List<QueueInfo> list = this.queueList;
        if (list != null && list.size() != 0) {
            for (QueueInfo queueInfo : this.queueList) {
                if (queueInfo.available == 0 && queueInfo.status == 3) {
                    arrayList.add(queueInfo);
                }
            }
            // With skipCallNum 0 the result is ordered by BusinessUtilKt.sortQueueListByAddTime;
            // with any other value it is ordered by sortNum. filterQueueListByType makes the same
            // choice.
            if (ShopConfigManager.getInstance().getConfigDetail().skipCallNum == 0) {
                return BusinessUtilKt.sortQueueListByAddTime(arrayList);
            }
            return BusinessUtilKt.sortQueueListBySortNum(arrayList);
        }
        return arrayList;
    }

    public List<QueueInfo> getAllAvailableList() {
        // Returns the live queueList, not a copy. Changes made through it go straight into this
        // service's state, and clear() later replaces the field, leaving older holders with the
        // old list.
        return this.queueList;
    }

    /**
     * History entries are those with status 5, 6 or 8, whatever their available flag or table
     * type.
     */
    public List<QueueInfo> getHistoryQueueList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "074df568d95403b28f42bb012e2bfab4", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "074df568d95403b28f42bb012e2bfab4", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        List<QueueInfo> list = this.queueList;
        if (list != null && list.size() != 0) {
            for (QueueInfo queueInfo : this.queueList) {
                if (queueInfo.status == 5 || queueInfo.status == 8 || queueInfo.status == 6) {
                    arrayList.add(queueInfo);
                }
            }
            // Most recently updated first
            Collections.sort(arrayList, new Comparator<QueueInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(QueueInfo queueInfo2, QueueInfo queueInfo3) {
                    if (PatchProxy.isSupport(new Object[]{queueInfo2, queueInfo3}, this, changeQuickRedirect, false, "4a616c484e2260a13b96afa27b111ce0", 4611686018427387904L, new Class[]{QueueInfo.class, QueueInfo.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{queueInfo2, queueInfo3}, this, changeQuickRedirect, false, "4a616c484e2260a13b96afa27b111ce0", new Class[]{QueueInfo.class, QueueInfo.class}, Integer.TYPE)).intValue();
                    }
                    // Orders by updateTime, larger first. With times 200 and 100 the first entry
                    // gets -1 and stays ahead; equal times give 0. Collections.sort is stable, so
                    // ties keep the order in which they were filtered from queueList.
                    long j = queueInfo2.updateTime;
                    long j2 = queueInfo3.updateTime;
                    if (j != j2) {
                        return queueInfo2.updateTime > j2 ? -1 : 1;
                    }
                    return 0;
                }
            });
            return arrayList;
        }
        return arrayList;
    }

    /**
     * Finds the first entry with the same orderViewId and sets its status to 5. isSave is left as
     * it was, so updateQueueDatabase writes the change only if the entry was already at isSave 0.
     */
    public void repast(QueueInfo queueInfo) {
        if (PatchProxy.isSupport(new Object[]{queueInfo}, this, changeQuickRedirect, false, "43547d087c6ef1c6db2efada16d48190", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo}, this, changeQuickRedirect, false, "43547d087c6ef1c6db2efada16d48190", new Class[]{QueueInfo.class}, Void.TYPE);
        } else if (queueInfo == null) {
        } else {
            List<QueueInfo> list = this.queueList;
            if (list == null || list.size() == 0) {
                return;
            }
            for (QueueInfo queueInfo2 : this.queueList) {
                // TextUtils.equals is case-sensitive and accepts nulls. This differs from the
                // equalsIgnoreCase matching used by updateQueueInfo and checkQueueOrder.
                if (TextUtils.equals(queueInfo2.orderViewId, queueInfo.orderViewId)) {
                    queueInfo2.status = 5;
                    break;
                }
            }
            // Posted whether or not a matching entry was found.
            EventBus.getDefault().post(new UpdateQueueEvent(true));
        }
    }

    /**
     * Same lookup as repast but sets status 6. It also leaves isSave untouched and posts the event
     * even without a match.
     */
    public void skipNumber(QueueInfo queueInfo) {
        if (PatchProxy.isSupport(new Object[]{queueInfo}, this, changeQuickRedirect, false, "6ad38ef6db07c971de774c263924972f", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo}, this, changeQuickRedirect, false, "6ad38ef6db07c971de774c263924972f", new Class[]{QueueInfo.class}, Void.TYPE);
        } else if (queueInfo == null) {
        } else {
            List<QueueInfo> list = this.queueList;
            if (list == null || list.size() == 0) {
                return;
            }
            for (QueueInfo queueInfo2 : this.queueList) {
                if (TextUtils.equals(queueInfo2.orderViewId, queueInfo.orderViewId)) {
                    queueInfo2.status = 6;
                    break;
                }
            }
            EventBus.getDefault().post(new UpdateQueueEvent(true));
        }
    }

    /**
     * Adds one to callTimes on the first entry with the same orderViewId, then posts the event.
     * Status and isSave are not changed.
     */
    public void callNumber(QueueInfo queueInfo) {
        if (PatchProxy.isSupport(new Object[]{queueInfo}, this, changeQuickRedirect, false, "17efd7f8393fd7777e19fe894a4a91ec", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo}, this, changeQuickRedirect, false, "17efd7f8393fd7777e19fe894a4a91ec", new Class[]{QueueInfo.class}, Void.TYPE);
        } else if (queueInfo == null) {
        } else {
            List<QueueInfo> list = this.queueList;
            if (list == null || list.size() == 0) {
                return;
            }
            for (QueueInfo queueInfo2 : this.queueList) {
                if (TextUtils.equals(queueInfo2.orderViewId, queueInfo.orderViewId)) {
                    queueInfo2.callTimes++;
                    break;
                }
            }
            EventBus.getDefault().post(new UpdateQueueEvent(true));
        }
    }

    /**
     * Copies only orderRemark, peopleCount, ignoreQueue, keepQueue, isUpdate and status from the
     * given object onto the stored entry with the same orderViewId. isSave is not reset, and the
     * event is posted even without a match.
     */
    public void updateInfoByDialog(QueueInfo queueInfo) {
        if (PatchProxy.isSupport(new Object[]{queueInfo}, this, changeQuickRedirect, false, "df547ddb46ed2ad2fbd7664789e4d962", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo}, this, changeQuickRedirect, false, "df547ddb46ed2ad2fbd7664789e4d962", new Class[]{QueueInfo.class}, Void.TYPE);
        } else if (queueInfo == null) {
        } else {
            List<QueueInfo> list = this.queueList;
            if (list == null || list.size() == 0) {
                return;
            }
            for (QueueInfo queueInfo2 : this.queueList) {
                if (TextUtils.equals(queueInfo2.orderViewId, queueInfo.orderViewId)) {
                    queueInfo2.orderRemark = queueInfo.orderRemark;
                    queueInfo2.peopleCount = queueInfo.peopleCount;
                    queueInfo2.ignoreQueue = queueInfo.ignoreQueue;
                    queueInfo2.keepQueue = queueInfo.keepQueue;
                    queueInfo2.isUpdate = queueInfo.isUpdate;
                    queueInfo2.status = queueInfo.status;
                    break;
                }
            }
            EventBus.getDefault().post(new UpdateQueueEvent(true));
        }
    }

    public List<QueueInfo> query(int i) {
        // Identical to queryInQueue: both return filterQueueListByType(i) unless PatchProxy takes
        // the call.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "96c8d053034a83543ce724eeb51cdbb5", 4611686018427387904L, new Class[]{Integer.TYPE}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "96c8d053034a83543ce724eeb51cdbb5", new Class[]{Integer.TYPE}, List.class) : filterQueueListByType(i);
    }

    public List<QueueInfo> queryInQueue(int i) {
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "1e2b7d68d45faf04d5162d6c8a19c12d", 4611686018427387904L, new Class[]{Integer.TYPE}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "1e2b7d68d45faf04d5162d6c8a19c12d", new Class[]{Integer.TYPE}, List.class) : filterQueueListByType(i);
    }

    /**
     * Runs synchronously on the calling thread: the filtered list is built first, then handed to
     * onQueueInfoChange before this method returns. A null observer still costs the filtering but
     * gets nothing.
     */
    public void queryAsync(QueueDataObserver queueDataObserver, int i) {
        if (PatchProxy.isSupport(new Object[]{queueDataObserver, new Integer(i)}, this, changeQuickRedirect, false, "1b8de6456b6efadaedddd8d78c97e960", 4611686018427387904L, new Class[]{QueueDataObserver.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueDataObserver, new Integer(i)}, this, changeQuickRedirect, false, "1b8de6456b6efadaedddd8d78c97e960", new Class[]{QueueDataObserver.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        List<QueueInfo> filterQueueListByType = filterQueueListByType(i);
        if (queueDataObserver == null) {
            return;
        }
        queueDataObserver.onQueueInfoChange(filterQueueListByType);
    }

    /**
     * Returns a new list of waiting entries (available 0, status 3) whose tableType equals i,
     * sorted as in getAllInQueueList. A type with no waiting entries gives an empty list.
     */
    private List<QueueInfo> filterQueueListByType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fffa5263aa8297b020ae8db2226e9999", 4611686018427387904L, new Class[]{Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fffa5263aa8297b020ae8db2226e9999", new Class[]{Integer.TYPE}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        List<QueueInfo> list = this.queueList;
        if (list != null && list.size() != 0) {
            for (QueueInfo queueInfo : this.queueList) {
                // Null entries are skipped here, unlike most other scans in this class, which read
                // fields without a null check.
                if (queueInfo != null && queueInfo.tableType == i && queueInfo.available == 0 && queueInfo.status == 3) {
                    arrayList.add(queueInfo);
                }
            }
            if (ShopConfigManager.getInstance().getConfigDetail().skipCallNum == 0) {
                return BusinessUtilKt.sortQueueListByAddTime(arrayList);
            }
            return BusinessUtilKt.sortQueueListBySortNum(arrayList);
        }
        return arrayList;
    }

    /**
     * True if any entry in queueList has this orderViewId, ignoring case. Availability and status
     * are not checked, so finished or reset-pending entries still count.
     */
    public boolean checkQueueOrder(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2f6e44476941a21a81c24dec7255dbc8", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2f6e44476941a21a81c24dec7255dbc8", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Iterator<QueueInfo> it = this.queueList.iterator();
        while (it.hasNext()) {
            if (it.next().orderViewId.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * queueInfo must not be null, since its orderViewId is read at once. A known orderViewId is
     * merged into the stored entry through updateQueueInfo, which also posts the event. A new one
     * is appended to queueList under the class lock without posting any event.
     */
    public void insertQueue(final QueueInfo queueInfo) {
        if (PatchProxy.isSupport(new Object[]{queueInfo}, this, changeQuickRedirect, false, "39b414993bda9986dfb699d86deb8a97", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo}, this, changeQuickRedirect, false, "39b414993bda9986dfb699d86deb8a97", new Class[]{QueueInfo.class}, Void.TYPE);
            return;
        }
        if (checkQueueOrder(queueInfo.orderViewId)) {
            updateQueueInfo(queueInfo);
        } else {
            synchronized (QueueDataService.class) {
                this.queueList.add(queueInfo);
            }
        }
        // Only the passed object is marked saved. In the merge case the stored entry keeps the
        // isSave 0 that updateQueueInfo gave it, so updateQueueDatabase writes it once more later.
        queueInfo.isSave = 1;
        // The database write is posted to the main looper, so it runs after this method returns.
        // It writes the passed object with insertOrReplace, not the stored entry.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbe5b2739e307fc6f2a027267758f119", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbe5b2739e307fc6f2a027267758f119", new Class[0], Void.TYPE);
                } else {
                    CommonUtilsKt.queueInfoDao().insertOrReplace(queueInfo);
                }
            }
        });
    }

    /**
     * Sets the order's status (e.g. 8 when it is deleted) and stores it as updateQueueInfo does.
     */
    public void updateStatus(QueueInfo queueInfo, int status) {
        if (queueInfo == null) {
            return;
        }
        // The status is set on the caller's object first. updateQueueInfo then copies it onto the
        // stored entry with the same orderViewId; if no such entry exists, only the passed object
        // changes and no database write is queued here.
        queueInfo.status = status;
        updateQueueInfo(queueInfo);
    }

    /**
     * Merges by orderViewId, ignoring case, and copies the listed fields from queueInfo onto the
     * first stored match. available, isMember, flag and orderViewId are not among the copied
     * fields.
     */
    public void updateQueueInfo(QueueInfo queueInfo) {
        if (PatchProxy.isSupport(new Object[]{queueInfo}, this, changeQuickRedirect, false, "0adb5daf795fca07cf1e8df9ca0b056c", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo}, this, changeQuickRedirect, false, "0adb5daf795fca07cf1e8df9ca0b056c", new Class[]{QueueInfo.class}, Void.TYPE);
        } else if (queueInfo == null) {
        } else {
            List<QueueInfo> list = this.queueList;
            if (list == null || list.size() == 0) {
                return;
            }
            for (QueueInfo queueInfo2 : this.queueList) {
                if (queueInfo2.orderViewId.equalsIgnoreCase(queueInfo.orderViewId)) {
                    // Both flags drop to 0. The entry then shows up in getSyncQueueList and is
                    // picked up by the next updateQueueDatabase run.
                    queueInfo2.isUpdate = 0;
                    queueInfo2.isSave = 0;
                    queueInfo2.status = queueInfo.status;
                    queueInfo2.callTime = queueInfo.callTime;
                    queueInfo2.callTimes = queueInfo.callTimes;
                    queueInfo2.orderRemark = queueInfo.orderRemark;
                    queueInfo2.printStatus = queueInfo.printStatus;
                    queueInfo2.printTime = queueInfo.printTime;
                    queueInfo2.printNoteTime = queueInfo.printNoteTime;
                    queueInfo2.peopleCount = queueInfo.peopleCount;
                    queueInfo2.phoneNo = queueInfo.phoneNo;
                    queueInfo2.addTime = queueInfo.addTime;
                    queueInfo2.updateTime = queueInfo.updateTime;
                    queueInfo2.invokeTime = queueInfo.invokeTime;
                    queueInfo2.mealTime = queueInfo.mealTime;
                    queueInfo2.scannedQrcode = queueInfo.scannedQrcode;
                    queueInfo2.sortNum = queueInfo.sortNum;
                    queueInfo2.isInCallForTv = queueInfo.isInCallForTv;
                    queueInfo2.keepQueue = queueInfo.keepQueue;
                    queueInfo2.ignoreQueue = queueInfo.ignoreQueue;
                    queueInfo2.totalTime = queueInfo.totalTime;
                    queueInfo2.qrCodeUrl = queueInfo.qrCodeUrl;
                    queueInfo2.qrCodeUuid = queueInfo.qrCodeUuid;
                    queueInfo2.passTime = queueInfo.passTime;
                    queueInfo2.tableTypeName = queueInfo.tableTypeName;
                    queueInfo2.tableType = queueInfo.tableType;
                    queueInfo2.source = queueInfo.source;
                    queueInfo2.num = queueInfo.num;
                    queueInfo2.rePrintCount = queueInfo.rePrintCount;
                    break;
                }
            }
            // Both the event and SyncManager's last-operate time are set after the loop, even when
            // no stored entry matched. An empty queueList returns earlier and sets neither.
            EventBus.getDefault().post(new UpdateQueueEvent(true));
            SyncManager.INSTANCE.setLastOperateTime(System.currentTimeMillis());
        }
    }

    /**
     * Serializes the whole index map, not one table type, into a JSON array string of objects
     * carrying orderViewId, tableType and index (the entry's sortNum). Calling it also stamps
     * lastRecordIndexTime. An empty map gives "[]".
     */
    public String getQueueIndexListByType() {
        String jSONArray;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18fab8358be436afef66361e4d96a95c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18fab8358be436afef66361e4d96a95c", new Class[0], String.class);
        }
        this.lastRecordIndexTime = System.currentTimeMillis();
        JSONArray jSONArray2 = new JSONArray();
        Map<String, QueueInfo> map = this.queueIndexList;
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, QueueInfo> entry : this.queueIndexList.entrySet()) {
                // The map can still hold entries that have left the queue, since
                // updateQueueIndexListByType only adds. This status 3 check keeps them out of the
                // output. For example, a waiting entry with tableType 2 and sortNum 4 yields
                // "tableType":2 and "index":4.
                if (entry != null && entry.getValue() != null && entry.getValue().status == 3) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("orderViewId", entry.getKey());
                        jSONObject.put("tableType", entry.getValue().tableType);
                        jSONObject.put("index", entry.getValue().sortNum);
                    } catch (JSONException e) {
                        // If a put fails, the exception goes to a.a and the object is still
                        // appended, holding whatever keys were set before the failure.
                        a.a(e);
                    }
                    jSONArray2.put(jSONObject);
                }
            }
            jSONArray = jSONArray2.toString();
        } else {
            jSONArray = jSONArray2.toString();
        }
        return jSONArray;
    }

    public void clearQueueIndexList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8c20615b21d9c5ae400336b7c0b3520", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8c20615b21d9c5ae400336b7c0b3520", new Class[0], Void.TYPE);
        } else {
            // Clears the map in place; lastRecordIndexTime is not touched.
            this.queueIndexList.clear();
        }
    }

    /**
     * Adds or overwrites the map entries for every waiting entry of type i and stamps
     * lastRecordIndexTime. Entries of that type already in the map that are no longer waiting are
     * not removed here.
     */
    public void updateQueueIndexListByType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "404b6ef47660e7c5f0deab9e1b3bbd19", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "404b6ef47660e7c5f0deab9e1b3bbd19", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.lastRecordIndexTime = System.currentTimeMillis();
        List<QueueInfo> filterQueueListByType = filterQueueListByType(i);
        for (QueueInfo queueInfo : filterQueueListByType) {
            this.queueIndexList.put(queueInfo.orderViewId, queueInfo);
        }
    }

    /**
     * Counts waiting entries (available 0, status 3) whose tableType is i. This equals the size of
     * filterQueueListByType(i) without building or sorting a list.
     */
    public int getWaitNum(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a4382ca2c700003d4e86dba573d868ac", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a4382ca2c700003d4e86dba573d868ac", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int i2 = 0;
        for (QueueInfo queueInfo : this.queueList) {
            if (queueInfo.tableType == i && queueInfo.available == 0 && queueInfo.status == 3) {
                i2++;
            }
        }
        return i2;
    }

    /**
     * Returns false while any available entry is waiting (status 3) or has status 1 and was added
     * less than 2000 ms ago. An empty queue returns true.
     */
    public boolean checkCanReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b17514bfdc48675db6f26b26de6ebb71", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b17514bfdc48675db6f26b26de6ebb71", new Class[0], Boolean.TYPE)).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        for (QueueInfo queueInfo : this.queueList) {
            // Example: an entry with status 1 and addTime equal to now minus 1500 gives addTime +
            // 2000 = now + 500, which is greater than now, so a reset is refused. At now minus
            // 2500 it no longer blocks.
            if (queueInfo.available == 0 && (queueInfo.status == 3 || (queueInfo.status == 1 && queueInfo.addTime + 2000 > currentTimeMillis))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the calling thread. It marks every entry unavailable and saved, writes them all,
     * records the reset time, calls BusinessUtilKt.clearQueueOrder, posts a QueueDataEvent and an
     * UpdateQueueEvent, and finally empties queueList.
     */
    public void resetQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b79be21bba8dbac3c2ae37bd2354c75a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b79be21bba8dbac3c2ae37bd2354c75a", new Class[0], Void.TYPE);
            return;
        }
        for (QueueInfo queueInfo : this.queueList) {
            if (queueInfo.available != 1) {
                queueInfo.available = 1;
            }
            queueInfo.isSave = 1;
        }
        // The write comes before the clear at the end, so updateInTx still receives every entry,
        // now carrying available 1.
        CommonUtilsKt.queueInfoDao().updateInTx(this.queueList);
        ShopConfigManager.getInstance().setLastResetTime(System.currentTimeMillis());
        BusinessUtilKt.clearQueueOrder();
        EventBus.getDefault().post(new QueueDataEvent());
        EventBus.getDefault().post(new UpdateQueueEvent(true));
        // The list is cleared in place, so lists obtained earlier from getAllAvailableList become
        // empty too. unAvailableQueueList and the index map are left as they were.
        this.queueList.clear();
    }

    /**
     * Picks the next queue number for table type i. It starts from queueStartNum - 1, takes the
     * largest num among available entries of that type with status 1, 3, 5, 6 or 8, and adds one.
     */
    public int getQueueNum(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7bcfe84dec2cceec5b24e6d586d44fa1", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7bcfe84dec2cceec5b24e6d586d44fa1", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Example: queueStartNum 1 with available entries numbered 3 and 7 gives a candidate of 8.
        // With no such entries the candidate is queueStartNum itself.
        int i2 = ShopConfigManager.getInstance().getConfigDetail().queueStartNum - 1;
        for (QueueInfo queueInfo : this.queueList) {
            if (queueInfo.available == 0 && queueInfo.tableType == i && (queueInfo.status == 1 || queueInfo.status == 3 || queueInfo.status == 5 || queueInfo.status == 6 || queueInfo.status == 8)) {
                i2 = Math.max(i2, queueInfo.num);
            }
        }
        String valueOf = String.valueOf(ShopConfigManager.getInstance().getConfigDetail().queueSkipNum);
        String valueOf2 = String.valueOf(i2 + 1);
        int indexOf = valueOf2.indexOf(valueOf);
        // If the candidate's text does not contain queueSkipNum's text it is returned as is. With
        // queueSkipNum 8 the candidate 8 matches at index 0 and becomes 9 in the loop below.
        if (indexOf < 0) {
            return Integer.parseInt(valueOf2);
        }
        // Step past the skipped number by bumping the digit where it first occurs
        int parseInt = Integer.parseInt(valueOf2);
        // Skip step: if the next number's decimal text contains queueSkipNum, add 10 raised to the
        // number of digits after the first match. With skip 4, next 14 gives 14 + 10^0 = 15; next
        // 42 gives 42 + 10^1 = 52; with skip 13, next 113 gives 113 + 10^1 = 123. The step is
        // repeated until the number no longer contains queueSkipNum.
        while (indexOf >= 0) {
            double length = (valueOf2.length() - indexOf) - 1;
            parseInt += (int) Math.pow(10.0d, length);
            valueOf2 = String.valueOf(parseInt);
            indexOf = valueOf2.indexOf(valueOf);
        }
        return parseInt;
    }

    /**
     * Returns one more than the largest sortNum among waiting entries of type i. No waiting
     * entries gives 1; sortNums 1, 2 and 5 give 6.
     */
    public int getQueueSortNum(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3ccae0c498607cd3d927f0368b6f8b57", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3ccae0c498607cd3d927f0368b6f8b57", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int i2 = 0;
        for (QueueInfo queueInfo : this.queueList) {
            if (queueInfo.available == 0 && queueInfo.tableType == i && queueInfo.status == 3) {
                i2 = Math.max(i2, queueInfo.sortNum);
            }
        }
        return i2 + 1;
    }

    /**
     * Returns the first non-null entry whose orderViewId matches str, ignoring case, or null when
     * none does. It holds the class lock for the scan.
     */
    public QueueInfo queryQueueInfo(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "591fa0077e5b228d9e45777dac706155", 4611686018427387904L, new Class[]{String.class}, QueueInfo.class)) {
            return (QueueInfo) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "591fa0077e5b228d9e45777dac706155", new Class[]{String.class}, QueueInfo.class);
        }
        synchronized (QueueDataService.class) {
            for (QueueInfo queueInfo : this.queueList) {
                if (queueInfo != null && queueInfo.orderViewId.equalsIgnoreCase(str)) {
                    return queueInfo;
                }
            }
            return null;
        }
    }

    /**
     * queueInfo must not be null, since its tableType and orderViewId are read at once. The
     * filtered list is already sorted the way getAllInQueueList sorts, so the renumbering below
     * follows the displayed order.
     */
    public void changeQueueStatus(QueueInfo queueInfo, int i) {
        if (PatchProxy.isSupport(new Object[]{queueInfo, new Integer(i)}, this, changeQuickRedirect, false, "5ff63a3498bdc5570bba17dea1c5de8f", 4611686018427387904L, new Class[]{QueueInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueInfo, new Integer(i)}, this, changeQuickRedirect, false, "5ff63a3498bdc5570bba17dea1c5de8f", new Class[]{QueueInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        List<QueueInfo> filterQueueListByType = filterQueueListByType(queueInfo.tableType);
        if (i == 6 || i == 5 || i == 8) {
            // Renumber the waiting entries, closing the gap left by the one leaving the queue
            boolean z = false;
            // Example: waiting A, B, C with B leaving. A gets 1, B gets 2 and is found, then C
            // (index 2) gets 2, so the numbers close up to 1, 2. If the target is not among the
            // waiting entries, they are numbered 1..n and all marked unsaved.
            for (int i2 = 0; i2 < filterQueueListByType.size(); i2++) {
                if (z) {
                    filterQueueListByType.get(i2).sortNum = i2;
                } else {
                    filterQueueListByType.get(i2).sortNum = i2 + 1;
                    if (queueInfo.orderViewId.equalsIgnoreCase(filterQueueListByType.get(i2).orderViewId)) {
                        // From here on the stored list entry is changed instead of the caller's
                        // object. For statuses other than 5, 6 and 8 no lookup happens, and the
                        // caller's object is changed directly.
                        queueInfo = filterQueueListByType.get(i2);
                        z = true;
                    }
                }
                filterQueueListByType.get(i2).isSave = 0;
            }
        }
        // The id is captured after the swap, so updateQueueStatus receives the stored entry's
        // spelling of orderViewId.
        String str = queueInfo.orderViewId;
        queueInfo.status = i;
        queueInfo.isUpdate = 0;
        queueInfo.isSave = 0;
        long currentTimeMillis = System.currentTimeMillis();
        // Only status 6 stamps passTime and only status 5 stamps mealTime. Every status change
        // stamps updateTime with the same instant.
        if (i == 6) {
            queueInfo.passTime = currentTimeMillis;
        } else if (i == 5) {
            queueInfo.mealTime = currentTimeMillis;
        }
        queueInfo.updateTime = currentTimeMillis;
        queueInfo.isInCallForTv = false;
        // Builds a key suffix that puts "!" around each character of the formatted number. If
        // numberFormat returned "12", the suffix would be "!1!2!", and the voice item removed is
        // flag followed by that suffix.
        String numberFormat = BusinessUtilKt.numberFormat(queueInfo.num);
        StringBuilder sb = new StringBuilder();
        sb.append("!");
        for (int i3 = 0; i3 < numberFormat.length(); i3++) {
            sb.append(numberFormat.charAt(i3));
            sb.append("!");
        }
        // The entry is removed from the index map, then waiting entries of its type are re-added.
        // Unless the new status is 3, the entry does not come back, and the remaining waiting
        // entries are stored with their new sortNums.
        this.queueIndexList.remove(queueInfo.orderViewId);
        updateQueueIndexListByType(queueInfo.tableType);
        QueueVoicePlayerManager.getInstance().remove(queueInfo.flag + sb);
        // The status change and time are handed to BusinessUtilKt.updateQueueStatus before the
        // UpdateQueueEvent is posted.
        BusinessUtilKt.updateQueueStatus(str, i, currentTimeMillis);
        EventBus.getDefault().post(new UpdateQueueEvent(true));
    }

    /**
     * str must not be null. It is compared, ignoring case, with numberFormat(num) of every entry,
     * whatever its status or availability, so results can include finished entries.
     */
    public List<QueueInfo> searchQueueInfoWithNum(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a1035839092fdf5b22ec9df10b217c3a", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a1035839092fdf5b22ec9df10b217c3a", new Class[]{String.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        for (QueueInfo queueInfo : this.queueList) {
            if (str.equalsIgnoreCase(BusinessUtilKt.numberFormat(queueInfo.num))) {
                arrayList.add(queueInfo);
            }
        }
        return arrayList;
    }

    public List<QueueInfo> searchQueueInfoWithPhone(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9739c5b9e29369aa716d93a61c694abf", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9739c5b9e29369aa716d93a61c694abf", new Class[]{String.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        for (QueueInfo queueInfo : this.queueList) {
            // Substring match on phoneNo, skipping entries with no phone number. An empty search
            // string matches every entry that has one.
            if (!TextUtils.isEmpty(queueInfo.phoneNo) && queueInfo.phoneNo.contains(str)) {
                arrayList.add(queueInfo);
            }
        }
        return arrayList;
    }

    public void updatePromotion(List<PromotionInfo> list) {
        // Stores the given reference without a null check. A null argument makes getPromotionList
        // return null until the next update or clear().
        this.promotionList = list;
    }

    public List<PromotionInfo> getPromotionList() {
        return this.promotionList;
    }

    /**
     * Deletes the given entries from the database in one transaction. Entries that are still in
     * memory stay there; a null or empty list does nothing.
     */
    public void deleteQueueInfos(List<QueueInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        CommonUtilsKt.queueInfoDao().deleteInTx(list);
    }

    /**
     * Swaps in new empty containers rather than clearing the old ones. Lists handed out earlier
     * keep their old contents, and neither the database nor lastRecordIndexTime is touched.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6704dec5f078e0b25f31295634e44219", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6704dec5f078e0b25f31295634e44219", new Class[0], Void.TYPE);
            return;
        }
        this.queueList = new CopyOnWriteArrayList();
        this.promotionList = new ArrayList();
        this.queueIndexList = new HashMap();
        this.unAvailableQueueList = new ArrayList();
    }
}
