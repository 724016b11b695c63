/*
 * Carries one queue ticket record: its number and sort order, shop, party size, source channel,
 * lifecycle status, print state, QR code data, remark, phone and a set of timestamps. Every field
 * is public, so callers may read and write it directly or through the getters and setters. Both
 * constructors and every long-valued setter start with a PatchProxy check; when the check reports
 * support, the arguments go to accessDispatch and the method returns without touching any field.
 * The int, String and boolean setters, the getters and direct field writes have no such check. The
 * int constants are code values, and nothing in the class checks that stored values match them.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QueueInfo {

    /**
     * Static redirect hook shared by all instances; each guarded constructor and setter passes it
     * to PatchProxy together with its own argument array.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * UNAVAILABLE and PRINT_SUCCESS are both 1, so a stored 1 only has meaning together with the
     * field it sits in. No print constant is 0, so a fresh object's printStatus of 0 matches
     * neither print code.
     */
    public static final int QUEUE_INFO_AVAILABLE = 0;//有效
    public static final int QUEUE_INFO_UNAVAILABLE = 1;//无效
    public static final int QUEUE_PRINT_SUCCESS = 1;//打印成功
    public static final int QUEUE_PRINT_FAIL = 2;//打印失败

    /**
     * Source codes run from 1 to 8 with no gap; 0, which is the value of source on a fresh object,
     * is none of them.
     */
    public final static int LOCAL_SOURCE = 1;
    public final static int WEIXIN_SOURCE = 2;
    public final static int DIANPING_SOURCE = 3;
    public final static int MEITUAN_SOURCE = 4;
    public final static int DIANPING_XCX_SOURCE = 5;
    public final static int GONGZHONGHAO_SOURCE = 6;
    public final static int DIANPING_NEW_SOURCE = 7;
    public final static int DIANPING_GZH_SOURCE = 8;

    /**
     * Status codes run from 1 to 9; status and lastStatus both start at 0, which matches none of
     * them until something assigns a code.
     */
    public final static int IN_TAKE_NUM = 1;
    public final static int TAKE_NUM_FAILURE = 2;
    public final static int IN_QUEUE = 3;
    public final static int IN_CALL = 4;
    public final static int REPAST = 5;
    public final static int SKIP_NUM = 6;
    public final static int IN_CANCEL = 7;
    public final static int CANCEL = 8; // 弃号
    public final static int FAILURE = 9;

    /**
     * id is a boxed Long and can be null, unlike the primitive fields, which default to 0 or
     * false.
     */
    public Long id;
    public String orderViewId;
    public String tableTypeName;
    public int num;
    /**
     * This initializer runs before any constructor body, so sortNum is 0 even when a constructor
     * returns early after dispatch.
     */
    public int sortNum = 0;
    public int shopId;
    public String flag;
    public int peopleCount;
    public int source;
    public int status;
    public int lastStatus;
    public int available;
    /**
     * The time fields are plain longs that start at 0; the class stores whatever unit callers pass
     * and never converts or compares them.
     */
    public long updateTime;
    public long passTime;
    public long mealTime;
    public long invokeTime;
    public long addTime;
    public int tableType;
    public int printStatus;
    public int printErrorCode;
    public String phoneNo;
    public int keepQueue;
    public int ignoreQueue;
    public int scannedQrcode;
    public int callTimes;
    public String orderRemark;
    public String qrCodeUuid;
    public String qrCodeUrl;
    public long printTime;
    public long printNoteTime;
    public boolean isInCallForTv;

    public long callTime; //叫号时间
    /**
     * totalTime is never derived here from callTime, mealTime or any other timestamp; it holds
     * only what the constructor, setTotalTime or a direct write supplies.
     */
    public long totalTime; // 用餐时长
    public int rePrintCount;
    public int isUpdate;   //桌位桌号修改标识
    public int isSave;

    //是否为会员
    public int isMember;

    /**
     * With no redirect this body is empty, so every field keeps its default: null references, 0
     * numbers (sortNum included), false for isInCallForTv.
     */
    public QueueInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d80b5bc1c1e1a6452d5f64ce660be569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d80b5bc1c1e1a6452d5f64ce660be569");
            return;
        }
    }

    /**
     * Copies each argument into the field of the same name. The parameters follow the field
     * declaration order except rePrintCount, which is declared before isUpdate but comes last
     * here, so positional callers must put it at the end.
     */
    public QueueInfo(Long id, String orderViewId, String tableTypeName, int num, int sortNum
            , int shopId, String flag, int peopleCount, int source, int status, int lastStatus, int available
            , long updateTime, long passTime, long mealTime, long invokeTime, long addTime, int tableType
            , int printStatus, int printErrorCode, String phoneNo, int keepQueue, int ignoreQueue, int scannedQrcode
            , int callTimes, String orderRemark, String qrCodeUuid, String qrCodeUrl, long printTime, long printNoteTime
            , boolean isInCallForTv, long callTime, long totalTime, int isUpdate, int isSave, int isMember, int rePrintCount) {
        // The argument array boxes each primitive, but isInCallForTv is passed as a byte, 1 for
        // true and 0 for false, rather than as a Boolean. The same array is built again for
        // accessDispatch.
        if (PatchProxy.isSupport(new Object[]{id, orderViewId, tableTypeName, num, sortNum, shopId, flag, peopleCount, source, status, lastStatus, available, updateTime, passTime, mealTime, invokeTime, addTime, tableType, printStatus, printErrorCode, phoneNo, keepQueue, ignoreQueue, scannedQrcode, callTimes, orderRemark, qrCodeUuid, qrCodeUrl, printTime, printNoteTime, (byte) (isInCallForTv ? 1 : 0), callTime, totalTime, isUpdate, isSave, isMember, rePrintCount}, this, changeQuickRedirect, false, "a74f741898643b1e75a3da4b9406dbf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, orderViewId, tableTypeName, num, sortNum, shopId, flag, peopleCount, source, status, lastStatus, available, updateTime, passTime, mealTime, invokeTime, addTime, tableType, printStatus, printErrorCode, phoneNo, keepQueue, ignoreQueue, scannedQrcode, callTimes, orderRemark, qrCodeUuid, qrCodeUrl, printTime, printNoteTime, (byte) (isInCallForTv ? 1 : 0), callTime, totalTime, isUpdate, isSave, isMember, rePrintCount}, this, changeQuickRedirect, false, "a74f741898643b1e75a3da4b9406dbf4");
            return;
        }
        // sortNum is first reset to 0 and then replaced by the argument a few lines below, so the
        // argument is what remains; passing 5 leaves sortNum at 5.
        this.sortNum = 0;
        this.id = id;
        this.orderViewId = orderViewId;
        this.tableTypeName = tableTypeName;
        this.num = num;
        this.sortNum = sortNum;
        this.shopId = shopId;
        this.flag = flag;
        this.peopleCount = peopleCount;
        this.source = source;
        this.status = status;
        this.lastStatus = lastStatus;
        this.available = available;
        this.updateTime = updateTime;
        this.passTime = passTime;
        this.mealTime = mealTime;
        this.invokeTime = invokeTime;
        this.addTime = addTime;
        this.tableType = tableType;
        this.printStatus = printStatus;
        this.printErrorCode = printErrorCode;
        this.phoneNo = phoneNo;
        this.keepQueue = keepQueue;
        this.ignoreQueue = ignoreQueue;
        this.scannedQrcode = scannedQrcode;
        this.callTimes = callTimes;
        this.orderRemark = orderRemark;
        this.qrCodeUuid = qrCodeUuid;
        this.qrCodeUrl = qrCodeUrl;
        this.printTime = printTime;
        this.printNoteTime = printNoteTime;
        this.isInCallForTv = isInCallForTv;
        this.callTime = callTime;
        this.totalTime = totalTime;
        this.isUpdate = isUpdate;
        this.isSave = isSave;
        this.isMember = isMember;
        this.rePrintCount = rePrintCount;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderViewId() {
        return this.orderViewId;
    }

    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public String getTableTypeName() {
        return this.tableTypeName;
    }

    public void setTableTypeName(String tableTypeName) {
        this.tableTypeName = tableTypeName;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getShopId() {
        return this.shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getPeopleCount() {
        return this.peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAvailable() {
        return this.available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * When the PatchProxy check reports support, the field is not written here, so a following
     * getUpdateTime may still return the old value. The long-valued setters below all follow this
     * same pattern.
     */
    public void setUpdateTime(long updateTime) {
        if (PatchProxy.isSupport(new Object[]{updateTime}, this, changeQuickRedirect, false, "964fbd723df1012d5a789420e9222a1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{updateTime}, this, changeQuickRedirect, false, "964fbd723df1012d5a789420e9222a1b");
            return;
        }
        this.updateTime = updateTime;
    }

    public long getPassTime() {
        return this.passTime;
    }

    /**
     * passTime is stored as given; no ordering against addTime or updateTime is checked.
     */
    public void setPassTime(long passTime) {
        if (PatchProxy.isSupport(new Object[]{passTime}, this, changeQuickRedirect, false, "532acc397ada2360ee3ea2d82e910549", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{passTime}, this, changeQuickRedirect, false, "532acc397ada2360ee3ea2d82e910549");
            return;
        }
        this.passTime = passTime;
    }

    public long getMealTime() {
        return this.mealTime;
    }

    /**
     * mealTime is set independently of totalTime; changing it does not recompute the stored
     * duration.
     */
    public void setMealTime(long mealTime) {
        if (PatchProxy.isSupport(new Object[]{mealTime}, this, changeQuickRedirect, false, "ef2f69a27f78fc2bc9bed2fbdf492d0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mealTime}, this, changeQuickRedirect, false, "ef2f69a27f78fc2bc9bed2fbdf492d0f");
            return;
        }
        this.mealTime = mealTime;
    }

    public long getInvokeTime() {
        return this.invokeTime;
    }

    public void setInvokeTime(long invokeTime) {
        if (PatchProxy.isSupport(new Object[]{invokeTime}, this, changeQuickRedirect, false, "d0cd25425969911271cd3ad5328e2109", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{invokeTime}, this, changeQuickRedirect, false, "d0cd25425969911271cd3ad5328e2109");
            return;
        }
        this.invokeTime = invokeTime;
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * addTime is never filled in automatically; a fresh object keeps 0 until this setter, the full
     * constructor or a direct write sets it.
     */
    public void setAddTime(long addTime) {
        if (PatchProxy.isSupport(new Object[]{addTime}, this, changeQuickRedirect, false, "9bc35245419c6c2deb58785a1603d2f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addTime}, this, changeQuickRedirect, false, "9bc35245419c6c2deb58785a1603d2f9");
            return;
        }
        this.addTime = addTime;
    }

    public int getTableType() {
        return this.tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public int getPrintStatus() {
        return this.printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getKeepQueue() {
        return this.keepQueue;
    }

    public void setKeepQueue(int keepQueue) {
        this.keepQueue = keepQueue;
    }

    public int getIgnoreQueue() {
        return this.ignoreQueue;
    }

    public void setIgnoreQueue(int ignoreQueue) {
        this.ignoreQueue = ignoreQueue;
    }

    public int getScannedQrcode() {
        return this.scannedQrcode;
    }

    public void setScannedQrcode(int scannedQrcode) {
        this.scannedQrcode = scannedQrcode;
    }

    public int getCallTimes() {
        return this.callTimes;
    }

    public void setCallTimes(int callTimes) {
        this.callTimes = callTimes;
    }

    public String getOrderRemark() {
        return this.orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getQrCodeUuid() {
        return this.qrCodeUuid;
    }

    public void setQrCodeUuid(String qrCodeUuid) {
        this.qrCodeUuid = qrCodeUuid;
    }

    public String getQrCodeUrl() {
        return this.qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public long getPrintTime() {
        return this.printTime;
    }

    /**
     * printTime and printStatus are separate fields; setting a print time does not change
     * printStatus or rePrintCount.
     */
    public void setPrintTime(long printTime) {
        if (PatchProxy.isSupport(new Object[]{printTime}, this, changeQuickRedirect, false, "b1974a98eb2d6648422722abfdefdb48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{printTime}, this, changeQuickRedirect, false, "b1974a98eb2d6648422722abfdefdb48");
            return;
        }
        this.printTime = printTime;
    }

    public long getPrintNoteTime() {
        return this.printNoteTime;
    }

    /**
     * Guarded like the other long setters; printNoteTime is unrelated to printTime in this class,
     * and each must be set on its own.
     */
    public void setPrintNoteTime(long printNoteTime) {
        if (PatchProxy.isSupport(new Object[]{printNoteTime}, this, changeQuickRedirect, false, "b06ea6cba187eedea2c889ace18bf25b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{printNoteTime}, this, changeQuickRedirect, false, "b06ea6cba187eedea2c889ace18bf25b");
            return;
        }
        this.printNoteTime = printNoteTime;
    }

    /**
     * Named with a get prefix rather than is, and returns the field unchanged with no PatchProxy
     * check.
     */
    public boolean getIsInCallForTv() {
        return this.isInCallForTv;
    }

    public void setIsInCallForTv(boolean isInCallForTv) {
        this.isInCallForTv = isInCallForTv;
    }

    public long getCallTime() {
        return callTime;
    }

    /**
     * callTime is not tied to callTimes: recording a call time does not increase the call counter.
     */
    public void setCallTime(long callTime) {
        if (PatchProxy.isSupport(new Object[]{callTime}, this, changeQuickRedirect, false, "3b9f44227f150cec4c2b785c38e2407f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callTime}, this, changeQuickRedirect, false, "3b9f44227f150cec4c2b785c38e2407f");
            return;
        }
        this.callTime = callTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Guarded like the other long setters, so under a redirect the stored total may differ from
     * the value passed.
     */
    public void setTotalTime(long totalTime) {
        if (PatchProxy.isSupport(new Object[]{totalTime}, this, changeQuickRedirect, false, "f469b1d9492db7f4f7d91a2b3c720be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{totalTime}, this, changeQuickRedirect, false, "f469b1d9492db7f4f7d91a2b3c720be0");
            return;
        }
        this.totalTime = totalTime;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    /**
     * No constants are defined for printErrorCode, and nothing links it to printStatus; a failed
     * printStatus can sit beside an error code of 0.
     */
    public int getPrintErrorCode() {
        return printErrorCode;
    }

    public void setPrintErrorCode(int printErrorCode) {
        this.printErrorCode = printErrorCode;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    /**
     * setStatus does not copy the old status into lastStatus, so callers that need the previous
     * value must set this field themselves.
     */
    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public int getRePrintCount() {
        return rePrintCount;
    }

    /**
     * The class never increments rePrintCount or callTimes; callers read the current value, add to
     * it and write the result back.
     */
    public void setRePrintCount(int rePrintCount) {
        this.rePrintCount = rePrintCount;
    }
}
