/*
 * Routes string messages from Java to a Chromium-side bridge that is loaded by reflection, and
 * handles reports coming back from it. report is the inbound entry point: it switches on a
 * category string to mark the channel connected or disconnected, fire one-shot callbacks, forward
 * data to WebViewReporter, write logs, or record echoed verify tokens. Outbound traffic goes from
 * sendMessage to sendToChromium, which looks up the bridge class on first use and passes it
 * commandFromJava with both strings. On connect, a verify token is sent and checked ten seconds
 * later against channelVerifyList, and queued pendingMessages are flushed under lock; all state is
 * static and shared.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.mtwebkit.internal.Hack;
import com.meituan.mtwebkit.internal.MTWebViewFeatureList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MessageChannelManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1960168277996658195L);
    }

    /**
     * Set by onMojoConnect and cleared by onMojoDisconnect; volatile so other threads see the
     * latest value.
     */
    public static volatile boolean connected = false;
    /**
     * Guarded by lock; onMojoConnect sends every entry in insertion order and then clears the list
     * while holding it.
     */
    public static final List<PendingMessage> pendingMessages = new LinkedList();
    public static final Object lock = new Object();
    /**
     * Keys are category and id joined with no separator, as built in dispatchCallback; each entry
     * is removed after its first delivery, so callbacks fire at most once.
     */
    public static final ConcurrentHashMap<String, MTValueCallback<String>> callbacks = new ConcurrentHashMap();
    /**
     * Appended to each verify token so that successive rounds send distinct tokens, e.g. "channel
     * verify0" then "channel verify1".
     */
    public static int verifyCounter = 0;
    /**
     * Filled by report("channelReport", "channelVerify", token) and read on the executor thread,
     * so a synchronized list is used.
     */
    public static volatile List<String> channelVerifyList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set before the class lookup runs, so a lookup that throws is not retried; later sends then
     * reach the catch block in sendToChromium.
     */
    public static volatile boolean bridgeLoaded = false;
    public static volatile Hack bridge;

    /**
     * One channel/value pair waiting to be sent once the channel connects.
     */
    static class PendingMessage {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String channel;
        public String value;

        public String getChannel() {
            return channel;
        }

        public String getValue() {
            return value;
        }
    }

    // Sends a verify token through the channel and reports a failure if it has not come back after 10 seconds
    private static void scheduleChannelVerify() throws ExecutionException, InterruptedException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 701325)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 701325);
        } else if (MTWebViewFeatureList.checkRemoteIfSupport("feature_mtwebview_message_channel_report")) {
            // Runs only when the remote feature check passes; the counter makes the token unique
            // for this round.
            final String str = "channel verify" + verifyCounter;
            verifyCounter++;
            sendMessage("channelVerify", str);
            // Each verify round creates its own single-thread executor; the finally block shuts it
            // down after the one task runs.
            final ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("MessageChannelManager");
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A token that has not been echoed back within 10 seconds is reported with
                        // status "0".
                        if (!MessageChannelManager.getChannelVerifyList().contains(str)) {
                            WebViewReporter.reportChannelStatus("MTWebViewChannelStatusReport", "0");
                        }
                    } finally {
                        executor.shutdown();
                    }
                }
            }, 10000, TimeUnit.MILLISECONDS);
        }
    }

    public static void dispatchCallback(@NonNull String str, String str2, String str3) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3}, null, changeQuickRedirect, 6526970)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3}, null, changeQuickRedirect, 6526970);
            return;
        }
        // For example, category "netTraffic" and id "42" give key "netTraffic42". The loop stops
        // at the first equal key; if nothing matches, the value is dropped.
        String str4 = str + str2;
        for (Map.Entry<String, MTValueCallback<String>> entry : callbacks.entrySet()) {
            if (str4 != null && str4.equals(entry.getKey())) {
                // The callback runs before its entry is removed.
                entry.getValue().onReceiveValue(str3);
                removeCallback(str4);
                return;
            }
        }
    }

    private static void sendToChromium(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, 9599391)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, 9599391);
            return;
        }
        try {
            // Looks up the bridge class through the WebView class loader on the first send only,
            // then reuses it.
            if (!bridgeLoaded) {
                bridgeLoaded = true;
                bridge = Hack.o("com.meituan.mtwebview.chromium.reporter.MTWebKitMessageChannelBridge", MTWebView.getWebViewClassLoader());
            }
            Logger8.log("MessageChannelManager", "mtwebkitToChromiumChannel 开始调用");
            // Passes the name commandFromJava and both strings, each tagged with String.class, to
            // the bridge.
            bridge.i("commandFromJava", Hack.m(str, String.class), Hack.m(str2, String.class)).q();
        } catch (Throwable th) {
            Logger8.log("MessageChannelManager", "mtwebkitToChromiumChannel 调用失败");
            WebViewReporter.reportChannelStatus("MTWebViewChannelStatusReport", "1");
            th.printStackTrace();
        }
    }

    public static void onMojoConnect() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 616827)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 616827);
            return;
        }
        // Marked connected before verification and the flush, so the flag already holds while
        // queued messages are sent.
        connected = true;
        try {
            // Failures during the verify step are swallowed so that the queued messages are still
            // flushed.
            scheduleChannelVerify();
        } catch (Exception e) {
        }
        // sendMessage runs while lock is held, so each bridge call in the flush happens under the
        // lock.
        synchronized (lock) {
            for (PendingMessage pendingMessage : pendingMessages) {
                Logger8.log("MessageChannelManager", "onMojoConnect " + pendingMessage.channel + " " + pendingMessage.value);
                sendMessage(pendingMessage.getChannel(), pendingMessage.getValue());
            }
            pendingMessages.clear();
        }
    }

    public static void onMojoDisconnect() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8844991)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8844991);
            return;
        }
        // Disconnection is reported as status "4"; the pending queue is left as it is.
        connected = false;
        WebViewReporter.reportChannelStatus("MTWebViewChannelStatusReport", "4");
    }

    private static void removeCallback(@NonNull String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 15719435)) {
            PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 15719435);
            return;
        }
        Logger8.log("MessageChannelManager", "removeFromChannelCallBack: " + str);
        callbacks.remove(str);
    }

    public static void report(String str, String str2, String str3) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3}, null, changeQuickRedirect, 4038116)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3}, null, changeQuickRedirect, 4038116);
            return;
        }
        // Categories that match no branch are logged and otherwise ignored.
        Logger8.log("MessageChannelManager", "Report: " + str + " " + str2 + " " + str3);
        if ("mojoConnect".equals(str)) {
            if ("connect".equals(str2)) {
                onMojoConnect();
            } else if ("disconnect".equals(str2)) {
                onMojoDisconnect();
            }
        } else if ("mtwebviewTest".equals(str) || "netTraffic".equals(str)) {
            dispatchCallback(str, str2, str3);
        } else if ("babel".equals(str)) {
            WebViewReporter.reportBabel(str2, str3);
        } else if ("logan".equals(str)) {
            Logger8.log(str2, str3);
        } else if ("channelReport".equals(str)) {
            // str2 must be non-null for channelReport, because equals is called on it.
            if (str2.equals("channelVerify")) {
                channelVerifyList.add(str3);
            } else {
                WebViewReporter.reportChannelStatus(str2, str3);
            }
        } else if ("netTrafficReport".equals(str)) {
            WebViewReporter.reportNetTraffic(str2, str3);
        } else if ("hyperPluginReport".equals(str)) {
            WebViewReporter.reportHyperPlugin(str2, str3);
        }
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public static List getChannelVerifyList() {
        return channelVerifyList;
    }

    private static void sendMessage(@NonNull String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, 3486015)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, 3486015);
        } else {
            // Sends straight away without checking connected; queuing is left to callers.
            sendToChromium(str, str2);
        }
    }
}
