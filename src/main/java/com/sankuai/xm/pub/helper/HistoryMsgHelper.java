/*
 * Starts server pulls of history and broadcast messages, and turns the pulled message lists into
 * stored and reported messages. Each pull method only builds a task with the given range and posts
 * it to AsyncExecutor. The on... handlers take lists of PubMsgInfo and drop any whose msgUuid is
 * already in the message table. They then set status and local cache path fields on the rest in
 * place, post a batch insert and a result callback to PubWorker, and may hand the list to the
 * manager's download. All methods share the one PubMgr given at construction and the DBService
 * singleton's message table; history results go to CBOnQueryMessageResTask and broadcast results
 * to CBOnQueryBCMessageResTask.
 */
package com.sankuai.xm.pub.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBBatchAddMsgTask;
import com.sankuai.xm.pub.http.task.PullBCMsgByMsgIdTask;
import com.sankuai.xm.pub.http.task.PullBCMsgByTimeTask;
import com.sankuai.xm.pub.http.task.PullHistoryMsgByTimeTask;
import com.sankuai.xm.pub.http.task.PullHistoryMsgsByMsgIdTask;
import com.sankuai.xm.pub.http.task.PullSingleBCMsgTask;
import com.sankuai.xm.pub.task.CBOnQueryBCMessageResTask;
import com.sankuai.xm.pub.task.CBOnQueryMessageResTask;
import com.sankuai.xm.pub.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class HistoryMsgHelper {
    /**
     * Static hook read by the PatchProxy.isSupport guard at the top of every method except the
     * constructor; when isSupport returns true for a method's number, that method calls
     * accessDispatch with the same arguments and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor; passed into every pull task and queried for the own uid, the
     * cache folder and the auto-download flag, and it receives chat list updates and download
     * requests.
     */
    private PubMgr mPubMgr = null;

    public HistoryMsgHelper(PubMgr mgr) {
        mPubMgr = mgr;
    }

    public void pullHistoryMsg(long sender, final long receiver, long serverUri, final short dir, final String token, final long start, int limit) {
        if (PatchProxy.isSupport(new Object[]{new Long(sender), new Long(receiver), new Long(serverUri), new Short(dir), token, new Long(start), new Integer(limit)}, this, changeQuickRedirect, false, 7266, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Short.TYPE, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sender), new Long(receiver), new Long(serverUri), new Short(dir), token, new Long(start), new Integer(limit)}, this, changeQuickRedirect, false, 7266, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Short.TYPE, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only this pull caps its limit: a request for 250 is logged as an error and sent as 100,
        // while values up to 100, including zero or negative ones, pass unchanged.
        if (limit > 100) {
            PubLog.error("HistoryMsgHelper.pullHistoryMsg, query too much msgs, limit=" + limit);
            limit = 100;
        }
        // The task takes start before sender and receiver, unlike this method's parameter order,
        // so a change to either signature has to keep the mapping straight.
        PullHistoryMsgByTimeTask task = new PullHistoryMsgByTimeTask(mPubMgr, serverUri, dir, start, sender, receiver, limit, token);
        // post returns at once, so the caller gets neither result nor error from this method.
        AsyncExecutor.getInstance().post(task);
    }

    public void pullBCMsgByTime(long serverUri, short dir, String token, ArrayList<Long> camIds, long start, int limit, int offset) {
        if (PatchProxy.isSupport(new Object[]{new Long(serverUri), new Short(dir), token, camIds, new Long(start), new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, 7267, new Class[]{Long.TYPE, Short.TYPE, String.class, ArrayList.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(serverUri), new Short(dir), token, camIds, new Long(start), new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, 7267, new Class[]{Long.TYPE, Short.TYPE, String.class, ArrayList.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // The task receives offset before limit, the reverse of this method's parameters; neither
        // value is range-checked here, and camIds is passed through as given.
        PullBCMsgByTimeTask task = new PullBCMsgByTimeTask(mPubMgr, serverUri, dir, start, offset, limit, token, camIds);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullHistoryMsgByMsgId(long sender, final long receiver, long serverUri, final short dir, final String token, final long msgId, int limit) {
        if (PatchProxy.isSupport(new Object[]{new Long(sender), new Long(receiver), new Long(serverUri), new Short(dir), token, new Long(msgId), new Integer(limit)}, this, changeQuickRedirect, false, 7268, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Short.TYPE, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sender), new Long(receiver), new Long(serverUri), new Short(dir), token, new Long(msgId), new Integer(limit)}, this, changeQuickRedirect, false, 7268, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Short.TYPE, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // 0 means: start from the newest message
        long lastmsg = msgId;
        // Long.MAX_VALUE is the largest long, so no real message id lies above it; any other id,
        // including a negative one, is sent as is.
        if (lastmsg == 0) {
            lastmsg = Long.MAX_VALUE;
        }
        // No cap is applied to limit on this path, unlike pullHistoryMsg.
        PullHistoryMsgsByMsgIdTask task = new PullHistoryMsgsByMsgIdTask(mPubMgr, serverUri, dir, lastmsg, sender, receiver, limit, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullBCMsgByMsgId(long serverUri, short dir, String token, ArrayList<Long> camIds, long start, int limit, int offset) {
        if (PatchProxy.isSupport(new Object[]{new Long(serverUri), new Short(dir), token, camIds, new Long(start), new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, 7269, new Class[]{Long.TYPE, Short.TYPE, String.class, ArrayList.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(serverUri), new Short(dir), token, camIds, new Long(start), new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, 7269, new Class[]{Long.TYPE, Short.TYPE, String.class, ArrayList.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // 0 means: start from the newest message
        long lastmsg = start;
        // Here the start parameter is used as a message id, not a time, and gets the same 0 rule
        // as pullHistoryMsgByMsgId.
        if (lastmsg == 0) {
            lastmsg = Long.MAX_VALUE;
        }
        // As in pullBCMsgByTime, offset precedes limit in the task's arguments.
        PullBCMsgByMsgIdTask task = new PullBCMsgByMsgIdTask(mPubMgr, serverUri, dir, lastmsg, offset, limit, token, camIds);
        AsyncExecutor.getInstance().post(task);
    }

    public void pullBCMsgSingle(long serverUri, short dir, String token, long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(serverUri), new Short(dir), token, new Long(msgId)}, this, changeQuickRedirect, false, 7270, new Class[]{Long.TYPE, Short.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(serverUri), new Short(dir), token, new Long(msgId)}, this, changeQuickRedirect, false, 7270, new Class[]{Long.TYPE, Short.TYPE, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Fetches one broadcast message by id; no range, offset or limit is involved.
        PullSingleBCMsgTask task = new PullSingleBCMsgTask(mPubMgr, serverUri, dir, token, msgId);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * Handles a pulled history page in one of three ways: a non-zero result reports code 1 with no
     * list, a null or empty list reports code 0 with no list, and otherwise the new messages are
     * stored, the newest updates the chat list, and all of them are reported and possibly
     * downloaded. Each of the three branches posts one CBOnQueryMessageResTask.
     */
    public void onPullHistoryMsg(int result, ArrayList<PubMsgInfo> arr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result), arr}, this, changeQuickRedirect, false, 7271, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result), arr}, this, changeQuickRedirect, false, 7271, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
        } else if (result != 0) {
            // Any non-zero result is reduced to code 1; the original value is not passed on.
            CBOnQueryMessageResTask task = new CBOnQueryMessageResTask(mPubMgr, 1, null);
            PubWorker.getInstance().post(task);
        } else if (arr != null && !arr.isEmpty()) {
            PubLog.log("HistoryMsgHelper.onPullHistoryMsg, len=" + arr.size());
            // Messages found in the table by msgUuid are left out of everything below. If every
            // message is already stored, this list stays empty and the rest still runs, reporting
            // an empty list rather than null.
            ArrayList<PubMsgInfo> msgArr = new ArrayList<>();
            Iterator<PubMsgInfo> inputIter = arr.iterator();
            while (true) {
                if (inputIter.hasNext()) {
                    PubMsgInfo info = inputIter.next();
                    // Each lookup queries the message table for one msgUuid and waits for the
                    // answer, so a page of N messages costs N queries on the calling thread.
                    if (DBService.getInstance().getMsgTable().getMsg(info.msgUuid) == null) {
                        // Status is set only for messages from other senders; own messages keep
                        // the status they arrived with. Type 2 gets 11, every other type 9.
                        if (info.sender != mPubMgr.getMyUid()) {
                            if (info.msgtype == 2) {
                                info.msgStatus = 11;
                            } else {
                                info.msgStatus = 9;
                            }
                        }
                        msgArr.add(info);
                    }
                } else {
                    // Second pass writes fields in place on the kept objects, which are the same
                    // instances that arr holds.
                    Iterator<PubMsgInfo> pathIter = msgArr.iterator();
                    while (true) {
                        if (pathIter.hasNext()) {
                            PubMsgInfo info2 = pathIter.next();
                            // These two values are set on every kept message, whatever its type,
                            // before any type-specific path is filled in.
                            info2.fileStatus = 11;
                            info2.flag = 4095;
                            // A local path is the manager's folder joined with a cache name
                            // derived from one remote field, chosen by msgtype; types other than
                            // 2, 3, 4 and 8 get no path.
                            String folder = mPubMgr.getPubFolder();
                            switch (info2.msgtype) {
                                case 2:
                                    info2.content = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    continue;
                                case 3:
                                    // Type 3 gets two local paths, from content and from
                                    // content_reserve1; break here only leaves the switch, so the
                                    // loop goes on just as after the continue of the other cases.
                                    info2.content_reserve2 = folder + FileUtils.getCacheFileName(info2.content);
                                    info2.content_reserve3 = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    break;
                                case 4:
                                    info2.reserve_string1 = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    // reserve32_1 picks the image source for the size: 4 reads
                                    // width and height from content_reserve3, any other value from
                                    // content_reserve1, and the results go to reserve32_2 and
                                    // reserve32_3.
                                    int i = info2.reserve32_1;
                                    if (4 == i) {
                                        info2.reserve32_2 = ImageUtils.getImageWidthFromUrl(info2.content_reserve3);
                                    } else {
                                        info2.reserve32_2 = ImageUtils.getImageWidthFromUrl(info2.content_reserve1);
                                    }
                                    if (4 == i) {
                                        info2.reserve32_3 = ImageUtils.getImageHeightFromUrl(info2.content_reserve3);
                                    } else {
                                        info2.reserve32_3 = ImageUtils.getImageHeightFromUrl(info2.content_reserve1);
                                    }
                                    continue;
                                case 8:
                                    // Type 8 takes its path from content_reserve3 and overwrites
                                    // content with it.
                                    info2.content = folder + FileUtils.getCacheFileName(info2.content_reserve3);
                                    continue;
                            }
                        } else {
                            // newest message, used to update the chat list
                            PubMsgInfo msgInfo = null;
                            Iterator<PubMsgInfo> latestIter = msgArr.iterator();
                            while (true) {
                                if (latestIter.hasNext()) {
                                    PubMsgInfo info3 = latestIter.next();
                                    // Strict less-than keeps the first of equal stamps: for sstamp
                                    // 5, 9, 9 the first message with 9 wins. An empty list leaves
                                    // msgInfo null, which skips the chat list update below.
                                    if (msgInfo == null || msgInfo.sstamp < info3.sstamp) {
                                        msgInfo = info3;
                                    }
                                } else {
                                    // The insert is posted to PubWorker rather than run here, and
                                    // the steps below do not wait for it.
                                    DBBatchAddMsgTask task2 = new DBBatchAddMsgTask(msgArr, null, false);
                                    PubWorker.getInstance().post(task2);
                                    if (msgInfo != null) {
                                        mPubMgr.updateChatList(msgInfo);
                                    }
                                    // Converts each kept message with msgInfo2IMMessage, keeping
                                    // msgArr order; the callback gets this converted list.
                                    ArrayList<PubMessage> msgArray2 = new ArrayList<>();
                                    Iterator<PubMsgInfo> convertIter = msgArr.iterator();
                                    while (true) {
                                        if (convertIter.hasNext()) {
                                            msgArray2.add(PubMsgHelper.msgInfo2IMMessage(convertIter.next()));
                                        } else {
                                            CBOnQueryMessageResTask task = new CBOnQueryMessageResTask(mPubMgr, 0, msgArray2);
                                            PubWorker.getInstance().post(task);
                                            // Download gets the raw PubMsgInfo list, not the
                                            // converted one, and is only started after the
                                            // callback has been posted.
                                            if (mPubMgr.getAutoDownload()) {
                                                mPubMgr.download(msgArr);
                                                return;
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Success with nothing to report: code 0 and a null list, unlike the all-stored case
            // above, which reports an empty list.
            CBOnQueryMessageResTask task3 = new CBOnQueryMessageResTask(mPubMgr, 0, null);
            PubWorker.getInstance().post(task3);
        }
    }

    /**
     * Handles broadcast messages fetched one by one; it filters and marks them like onPullBCMsg
     * but makes no chat list update and does not sort or trim the reported list.
     */
    public void onSingleBCMsg(ArrayList<PubMsgInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 7272, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 7272, new Class[]{ArrayList.class}, Void.TYPE);
        } else if (list != null && !list.isEmpty()) {
            PubLog.log("ImMgr.onHistoryMsgs, len=" + list.size());
            ArrayList<PubMsgInfo> arr = new ArrayList<>();
            Iterator<PubMsgInfo> inputIter = list.iterator();
            while (true) {
                if (inputIter.hasNext()) {
                    PubMsgInfo info = inputIter.next();
                    if (DBService.getInstance().getMsgTable().getMsg(info.msgUuid) == null) {
                        // Here direction decides: only dir 1 messages get a status, 11 for type 2
                        // and 9 otherwise, instead of the sender check used for history.
                        if (info.dir == 1) {
                            if (info.msgtype == 2) {
                                info.msgStatus = 11;
                            } else {
                                info.msgStatus = 9;
                            }
                        }
                        arr.add(info);
                    }
                } else {
                    // Becomes true only if a kept message has type 2 or 4, the two types given a
                    // local path here; fileStatus and flag are not touched on this path.
                    boolean needDownload = false;
                    Iterator<PubMsgInfo> pathIter = arr.iterator();
                    while (true) {
                        if (pathIter.hasNext()) {
                            PubMsgInfo info2 = pathIter.next();
                            String folder = mPubMgr.getPubFolder();
                            switch (info2.msgtype) {
                                case 2:
                                    info2.content = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    needDownload = true;
                                    continue;
                                // Same size rule as in onPullHistoryMsg: reserve32_1 equal to 4
                                // takes the size from content_reserve3, otherwise from
                                // content_reserve1.
                                case 4:
                                    info2.reserve_string1 = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    int i = info2.reserve32_1;
                                    if (4 == i) {
                                        info2.reserve32_2 = ImageUtils.getImageWidthFromUrl(info2.content_reserve3);
                                    } else {
                                        info2.reserve32_2 = ImageUtils.getImageWidthFromUrl(info2.content_reserve1);
                                    }
                                    if (4 == i) {
                                        info2.reserve32_3 = ImageUtils.getImageHeightFromUrl(info2.content_reserve3);
                                    } else {
                                        info2.reserve32_3 = ImageUtils.getImageHeightFromUrl(info2.content_reserve1);
                                    }
                                    needDownload = true;
                                    break;
                            }
                        } else {
                            // Kept messages are stored and reported without any updateChatList
                            // call.
                            DBBatchAddMsgTask task = new DBBatchAddMsgTask(arr, null, false);
                            PubWorker.getInstance().post(task);
                            ArrayList<PubMessage> msgArray = new ArrayList<>();
                            Iterator<PubMsgInfo> convertIter = arr.iterator();
                            while (true) {
                                if (convertIter.hasNext()) {
                                    msgArray.add(PubMsgHelper.msgInfo2IMMessage(convertIter.next()));
                                } else {
                                    CBOnQueryBCMessageResTask task2 = new CBOnQueryBCMessageResTask(mPubMgr, 0, msgArray);
                                    PubWorker.getInstance().post(task2);
                                    // Download needs both the manager flag and at least one type 2
                                    // or 4 message; it then gets the whole kept list, including
                                    // other types.
                                    if (mPubMgr.getAutoDownload() && needDownload) {
                                        mPubMgr.download(arr);
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a pulled broadcast page: it filters and marks like onSingleBCMsg, stores all kept
     * messages, updates the chat list with each one and reports at most the 20 newest. A null or
     * empty page reports code 0 with a null list.
     */
    public void onPullBCMsg(ArrayList<PubMsgInfo> arr) {
        if (PatchProxy.isSupport(new Object[]{arr}, this, changeQuickRedirect, false, 7273, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arr}, this, changeQuickRedirect, false, 7273, new Class[]{ArrayList.class}, Void.TYPE);
        } else if (arr != null && !arr.isEmpty()) {
            PubLog.log("ImMgr.onPullBCMsg, len=" + arr.size());
            ArrayList<PubMsgInfo> msgArr = new ArrayList<>();
            Iterator<PubMsgInfo> inputIter = arr.iterator();
            while (true) {
                if (inputIter.hasNext()) {
                    PubMsgInfo info = inputIter.next();
                    if (DBService.getInstance().getMsgTable().getMsg(info.msgUuid) == null) {
                        // Status is set by direction, as in onSingleBCMsg: dir 1 gets 11 for type
                        // 2 and 9 otherwise.
                        if (info.dir == 1) {
                            if (info.msgtype == 2) {
                                info.msgStatus = 11;
                            } else {
                                info.msgStatus = 9;
                            }
                        }
                        msgArr.add(info);
                    }
                } else {
                    boolean needDownload = false;
                    Iterator<PubMsgInfo> pathIter = msgArr.iterator();
                    while (true) {
                        if (pathIter.hasNext()) {
                            PubMsgInfo info2 = pathIter.next();
                            String folder = mPubMgr.getPubFolder();
                            switch (info2.msgtype) {
                                case 2:
                                    info2.content = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    needDownload = true;
                                    continue;
                                case 4:
                                    info2.reserve_string1 = folder + FileUtils.getCacheFileName(info2.content_reserve1);
                                    int i = info2.reserve32_1;
                                    if (4 == i) {
                                        info2.reserve32_2 = ImageUtils.getImageWidthFromUrl(info2.content_reserve3);
                                    } else {
                                        info2.reserve32_2 = ImageUtils.getImageWidthFromUrl(info2.content_reserve1);
                                    }
                                    if (4 == i) {
                                        info2.reserve32_3 = ImageUtils.getImageHeightFromUrl(info2.content_reserve3);
                                    } else {
                                        info2.reserve32_3 = ImageUtils.getImageHeightFromUrl(info2.content_reserve1);
                                    }
                                    needDownload = true;
                                    break;
                            }
                        } else {
                            DBBatchAddMsgTask task = new DBBatchAddMsgTask(msgArr, null, false);
                            PubWorker.getInstance().post(task);
                            // Every kept message goes to updateChatList in list order, not just
                            // the newest as in onPullHistoryMsg, so the last call is for whichever
                            // message comes last in the page.
                            Iterator<PubMsgInfo> chatListIter = msgArr.iterator();
                            while (true) {
                                if (chatListIter.hasNext()) {
                                    mPubMgr.updateChatList(chatListIter.next());
                                } else {
                                    ArrayList<PubMessage> msgArray = new ArrayList<>();
                                    Iterator<PubMsgInfo> convertIter = msgArr.iterator();
                                    while (true) {
                                        if (convertIter.hasNext()) {
                                            msgArray.add(PubMsgHelper.msgInfo2IMMessage(convertIter.next()));
                                        } else {
                                            // messageSort sorts msgArray in place, so its return
                                            // value is not needed here.
                                            messageSort(msgArray);
                                            // only the 20 newest messages are reported
                                            ArrayList<PubMessage> sortMsg = new ArrayList<>();
                                            // Example: of 35 kept messages, all are stored and may
                                            // be downloaded, but only the first 20 after sorting,
                                            // those with the largest stamps, are reported; with 7
                                            // kept, all 7 are reported.
                                            int cnt = msgArray.size() > 20 ? 20 : msgArray.size();
                                            for (int i2 = 0; i2 < cnt; i2++) {
                                                sortMsg.add(msgArray.get(i2));
                                            }
                                            CBOnQueryBCMessageResTask task2 = new CBOnQueryBCMessageResTask(mPubMgr, 0, sortMsg);
                                            PubWorker.getInstance().post(task2);
                                            // Download still gets every kept PubMsgInfo, not only
                                            // the 20 reported.
                                            if (mPubMgr.getAutoDownload() && needDownload) {
                                                mPubMgr.download(msgArr);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Code 0 with a null list, the same answer as onPullHistoryMsg gives for an empty
            // page.
            CBOnQueryBCMessageResTask task3 = new CBOnQueryBCMessageResTask(mPubMgr, 0, null);
            PubWorker.getInstance().post(task3);
        }
    }

    /**
     * Sorts by stamp, largest first, and returns the same list object; a null argument yields a
     * new empty list instead. Collections.sort is stable, so messages with equal stamps keep their
     * input order.
     */
    private ArrayList<PubMessage> messageSort(ArrayList<PubMessage> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 7274, new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 7274, new Class[]{ArrayList.class}, ArrayList.class);
        }
        ArrayList<PubMessage> msgList = list;
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        // newest first
        Collections.sort(msgList, new Comparator<PubMessage>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(PubMessage lhs, PubMessage rhs) {
                // Returning 1 when lhs is older puts it after rhs, which gives descending stamp
                // order; comparing rather than subtracting avoids overflow on long stamps.
                if (lhs.stamp < rhs.stamp) {
                    return 1;
                }
                if (lhs.stamp == rhs.stamp) {
                    return 0;
                }
                return -1;
            }
        });
        return msgList;
    }
}
