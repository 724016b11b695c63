/*
 * Keeps an ordered list of message receivers for each business id and hands out the one added most
 * recently. Registration and removal do not edit the map directly: each wraps its change in a
 * Runnable passed to the controller's cancelTask, and the change happens when that Runnable runs.
 * Lookups read the shared concurrent map directly, while the lists stored in it are plain
 * ArrayLists. All three public methods ignore an empty business id.
 */
package com.dianping.sdk.pike.agg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigHolder;
import unnamed.PikeLiveLog;
import unnamed.PikeMonitor;
import unnamed.PlaybackController3;
import unnamed.StringUtils2;

public class ReceiverManager {
    /**
     * Only the map is a concurrent type; each list it holds is an ArrayList.
     */
    public static final Map<String, List<AggMessage.MessageReceiver>> receiversMap = new ConcurrentHashMap<>();

    /**
     * Returns the last receiver in the list, which is the newest registration still present. It
     * returns null for an empty id, an unknown id or an empty list. Example: register A, then B,
     * and B is returned; unregister B, and A is returned.
     */
    public static AggMessage.MessageReceiver getLatestReceiver(String bizId) {
        if (!StringUtils2.isEmpty(bizId)) {
            List<AggMessage.MessageReceiver> receivers = ReceiverManager.getReceiverMap().get(bizId);
            if (receivers != null && !receivers.isEmpty()) {
                PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "handleAggMessageFetched - getBizLatestAggMessageReceiver: " + receivers.size());
                return receivers.get(receivers.size() - 1);
            }
        }

        PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "getBizLatestAggMessageReceiver Receiver is null: bizId - " + bizId);
        return null;

    }

    // The receiver list is changed only inside tasks handed to the client.
    public static void registerReceiver(final PlaybackController3 controller, final String bizId, final String channel, final AggMessage.MessageReceiver receiver) {
        if (StringUtils2.isEmpty(bizId)) return;

        controller.cancelTask(new Runnable() {
            @Override
            public void run() {
                List<AggMessage.MessageReceiver> receivers = null;
                // An existing list is reused and the receiver appended to it, so earlier receivers
                // stay in place.
                if (ReceiverManager.getReceiverMap().containsKey(bizId)) {
                    PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "bizId: " + bizId + " agg receiver registered, do overwrite the previous.");

                    receivers = ReceiverManager.getReceiverMap().get(bizId);
                    PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "receivers get/Thread-ID:" + getThreadName() + describeReceivers(controller, receivers));
                } else {
                    // A first registration stores the new list in the map before adding the
                    // receiver to it.
                    receivers = new ArrayList<>();
                    ReceiverManager.getReceiverMap().put(bizId, receivers);
                }
                // containsKey and get are separate reads, so the entry can be removed between
                // them; that case is reported to the monitor and no receiver is added.
                if (receivers == null) {
                    PikeMonitor.getInstance().report("0", "receivers is null", channel, getThreadName());
                }
                PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "receivers contains/Thread-ID:" + getThreadName() + describeReceivers(controller, receivers) + "/isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable());
                // A receiver already in the list is skipped, so registering it again keeps one
                // entry at its original position.
                if (receivers != null && !receivers.contains(receiver)) {
                    receivers.add(receiver);
                    PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "receivers add/Thread-ID:" + getThreadName() + describeReceivers(controller, receivers));
                }
            }

        });
    }

    public static void unregisterReceiver(final PlaybackController3 controller, final String bizId, final AggMessage.MessageReceiver receiver) {
        if (StringUtils2.isEmpty(bizId)) return;

        controller.cancelTask(new Runnable() {
            @Override
            public void run() {
                List<AggMessage.MessageReceiver> receivers = ReceiverManager.getReceiverMap().get(bizId);
                if (receivers != null) {
                    // Removal goes by equals and drops the first match; registration never adds
                    // the same receiver twice.
                    receivers.remove(receiver);
                    PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "receivers remove-ing/Thread-ID:" + getThreadName() + describeReceivers(controller, receivers));

                    // An emptied list is removed from the map, so getLatestReceiver finds no entry
                    // and the next registration starts a new list.
                    if (receivers.isEmpty()) {
                        ReceiverManager.getReceiverMap().remove(bizId);
                    }
                }
                // receivers is null here when the id had no list; string concatenation prints it
                // as "null".
                PikeLiveLog.logWarnIfDebug("PikeAggReceiverManager", "receivers remove-end/Thread-ID:" + getThreadName() + describeReceivers(controller, receivers));
            }

        });
    }

    private static Map<String, List<AggMessage.MessageReceiver>> getReceiverMap() {
        return receiversMap;
    }

    private static String getThreadName() {
        return currentThreadLabel();
    }

    private static String describeReceivers(PlaybackController3 controller, List<AggMessage.MessageReceiver> receivers) {
        return formatReceivers(controller, receivers);
    }

    private static String formatReceivers(PlaybackController3 controller, List<AggMessage.MessageReceiver> receivers) {
        // The controller's hashCode tells apart which controller ran the change.
        return "/receivers is:" + receivers + "/baseClient:" + controller.hashCode();
    }

    private static String currentThreadLabel() {
        return Thread.currentThread().getName() + "-" + Thread.currentThread().getId();
    }
}
