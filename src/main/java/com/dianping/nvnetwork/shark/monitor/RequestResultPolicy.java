/*
 * Feeds each request result code into a sliding window of the last 8 codes and, after every
 * result, decides whether the network should be reported as offline or bad. RequestResultPolicy
 * owns the window and the listener, while ResultList keeps running counts of timeout codes,
 * negative codes and the current run of unconnected codes, so the checks need no rescan.
 * recordResult updates the window first and then tests offline before bad. reset empties the
 * window and all counts together.
 */
package com.dianping.nvnetwork.shark.monitor;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.util.NetLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

/**
 * 用于接收请求结果,并根据策略来判断实时网络状态是Bad还是OFFLINE.
 */
public class RequestResultPolicy {
    /**
     * Robust redirect: in each method that checks it, when PatchProxy.isSupport returns true the
     * call goes to accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResultList results;
    public NetMonitorListener listener;

    static {
        com.meituan.android.paladin.b.a(3154012499566830823L);
    }

    public RequestResultPolicy(@NonNull NetMonitorListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = RequestResultPolicy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5867591)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5867591);
            return;
        }
        // The window size 8 matches the literal 8 in isOffline, which keeps the all-negative test
        // reachable.
        results = new ResultList(8);
        this.listener = listener;
    }

    /**
     * Returns true exactly when a status was sent. Offline wins over bad when both hold. No
     * earlier status is remembered, so the listener is called again on every result while a
     * condition lasts. For example, the results -102, -102, -102 give unconnectedCount 3, so the
     * third call reports OFFLINE.
     */
    public boolean recordResult(int result) {
        Object[] args = {new Integer(result)};
        ChangeQuickRedirect changeQuickRedirect = RequestResultPolicy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11888935)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11888935);
        }
        results.update(result);

        if (results.isOffline()) {
            NetLogger.log("RequestResultPolicy", "network is offline");
            listener.onNetworkStatusChanged(NetMonitorStatus.OFFLINE, new NetErrorInfo(4));
            return true;
        } else if (results.isBad()) {
            NetLogger.log("RequestResultPolicy", "network is Bad");
            listener.onNetworkStatusChanged(NetMonitorStatus.BAD, new NetErrorInfo(4));
            return true;
        } else {
            return false;
        }
    }

    public void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RequestResultPolicy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3921415)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3921415);
            return;
        }
        // Goes through ResultList.clear so the three counters reset along with the list; clearing
        // only the list would leave stale counts that could report a status on the next result.
        results.clear();
    }

    /**
     * Bounded FIFO of result codes. timeOutCount and errorCount mirror the held entries, while
     * unconnectedCount tracks only the trailing run of unconnected codes.
     */
    static class ResultList extends LinkedList<Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int limit;

        public volatile int timeOutCount; //超时错误在result中的数量
        public volatile int errorCount; //负数错误码在result中的数量
        public volatile int unconnectedCount;// Socket未连接的连续次数

        public ResultList(int limit) {
            Object[] args = {new Integer(limit)};
            ChangeQuickRedirect changeQuickRedirect = ResultList.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 629586)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 629586);
                return;
            }
            this.limit = limit;
        }

        @Override
        public void clear() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ResultList.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12299252)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12299252);
                return;
            }
            super.clear();
            this.timeOutCount = 0;
            this.errorCount = 0;
            this.unconnectedCount = 0;
        }

        public boolean update(Integer i) {
            Object[] args = {i};
            ChangeQuickRedirect changeQuickRedirect = ResultList.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1707783)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1707783);
            }
            // Once 8 results are held, the oldest is dropped and its counts are taken back before
            // the new one is added. The > 0 guards keep the counts from going below zero; the
            // unconnected run shrinks only when it spans the whole window.
            if (this.size() == limit) {
                int removed = this.poll();
                if (timeOutCount > 0 && isTimeOutCode(removed)) {
                    timeOutCount--;
                } else if (unconnectedCount > this.size() && isUnconnectedCode(removed)) {
                    unconnectedCount--;
                }
                if (errorCount > 0 && isErrorCodeByNetwork(removed)) {
                    errorCount--;
                }
            }
            // LinkedList.offer always returns true, so the counters below are updated for every
            // added code.
            boolean result = this.offer(i);
            if (result) {
                if (isTimeOutCode(i)) {
                    timeOutCount++;
                }
                // 收到非未连接的结果就重置未连接计数
                if (isUnconnectedCode(i)) {
                    unconnectedCount++;
                } else {
                    // For example, -102, -102, 200, -102 leaves the count at 1, not 3.
                    unconnectedCount = 0;
                }
                if (isErrorCodeByNetwork(i)) {
                    errorCount++;
                }
            }
            return result;
        }

        /**
         * 是否处于Bad网络
         */
        public boolean isBad() {
            // Three timeout codes anywhere among the last 8 make the network bad; they need not be
            // consecutive, and each one counts until it leaves the window.
            return timeOutCount >= 3;
        }

        /**
         * 是否处于Offline网络
         */
        public boolean isOffline() {
            // errorCount == 8 means every held result is negative, which needs a full window.
            // unconnectedCount >= 3 needs three -102 codes in a row at the tail.
            return errorCount == 8 || unconnectedCount >= 3;
        }

        private boolean isErrorCodeByNetwork(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = ResultList.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14334634)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14334634);
            }
            // Any negative code counts as a network error, including timeout and unconnected
            // codes, so those raise two counters at once.
            return i < 0 ? true : false;
        }

        private boolean isTimeOutCode(int i) {
            // Codes are matched as exact values. -102 is not listed, so timeout and unconnected
            // codes never overlap, and the else-if in update never skips a decrement that was due.
            switch (i) {
                case -172:
                case -153:
                case -151:
                case -104:
                case -103:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Socket未连接的错误码判断
         */
        private boolean isUnconnectedCode(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = ResultList.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6780147)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6780147);
            }
            return i == -102;
        }
    }

}
