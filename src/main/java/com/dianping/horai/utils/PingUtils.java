/*
 * Measures how reachable a host is by running the system ping command, then parses packet loss and
 * average round-trip time out of its summary into a PingResult. ping runs the command
 * synchronously and fills the result through formatInformation. pingAsync calls ping on a fresh
 * thread for a fixed host, hands complete results to an IPing callback and to EventBus, and
 * chooses the shared time gap in BusinessUtilKt from the loss. Callbacks and events therefore come
 * from that worker thread, not the caller's.
 */
package com.dianping.horai.utils;

import android.text.TextUtils;

import com.dianping.horai.model.PingResult;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class PingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PingUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5aba7243716511759c46dc3cfb62107f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5aba7243716511759c46dc3cfb62107f", new Class[0], Void.TYPE);
            return;
        }
    }

    public static void pingAsync(final IPing iPing) {
        if (PatchProxy.isSupport(new Object[]{iPing}, null, changeQuickRedirect, true, "a40f240ba744390d95f42cf5662a8616", 4611686018427387904L, new Class[]{IPing.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iPing}, null, changeQuickRedirect, true, "a40f240ba744390d95f42cf5662a8616", new Class[]{IPing.class}, Void.TYPE);
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f528dc28ebe050a59a7f43c0d2783b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f528dc28ebe050a59a7f43c0d2783b8", new Class[0], Void.TYPE);
                } else {
                    PingResult pingResult = PingUtils.ping("api.example");
                    // A result missing either the average or the loss is dropped, so no callback,
                    // event or time-gap change happens for it.
                    if (iPing != null && pingResult != null && !TextUtils.isEmpty(pingResult.getAvg()) && !TextUtils.isEmpty(pingResult.getPackageLoss())) {
                        // An exception from any step, including onResult itself, is swallowed and
                        // ends the remaining steps, so the event post and the time-gap update are
                        // then skipped.
                        try {
                            iPing.onResult(pingResult);
                            EventBus.getDefault().post(pingResult);
                            // A loss of 80 or more switches to the error time gap; anything lower
                            // restores the normal one.
                            if (pingResult.getFormatLoss() >= 80) {
                                BusinessUtilKt.setTimeGap(BusinessUtilKt.getTimeGapError());
                            } else {
                                BusinessUtilKt.setTimeGap(BusinessUtilKt.getTimeGapNormal());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread until the five-packet ping finishes, which is why pingAsync runs
     * it on its own thread.
     */
    public static PingResult ping(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "8f62067b34f34bac46aaf4ab12206280", 4611686018427387904L, new Class[]{String.class}, PingResult.class)) {
            return (PingResult) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "8f62067b34f34bac46aaf4ab12206280", new Class[]{String.class}, PingResult.class);
        }
        PingResult pingResult = new PingResult();
        pingResult.setUrl(str);
        Process exec = null;
        BufferedReader bufferedReader = null;
        try {
            exec = Runtime.getRuntime().exec(new String[]{"ping", "-c", "5", str});
            // The exit code is taken before any output is read, so the reader is opened only after
            // the process has ended.
            int waitFor = exec.waitFor();
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            // Kept lines are joined with no separator, so the parser works on the whole summary as
            // one string.
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // skip the per-packet reply lines, keep only the summary
                    if (!readLine.startsWith("64")) {
                        stringBuffer.append(readLine);
                    }
                } else {
                    // Loss and average are parsed whatever the exit code, and success is decided
                    // by the code alone: 0 means success.
                    formatInformation(pingResult, stringBuffer.toString());
                    if (waitFor == 0) {
                        pingResult.setSuccess(true);
                        pingResult.setInfo("ping " + str + " success " + stringBuffer.toString());
                    } else {
                        pingResult.setSuccess(false);
                        pingResult.setInfo("ping " + str + " failed " + stringBuffer.toString());
                    }
                    pingResult.setInfo(stringBuffer.toString());
                    return pingResult;
                }
            }
        } catch (Exception e) {
            // On any failure the result comes back with success false and the exception text as
            // info, without loss or average set here.
            a.a(e);
            pingResult.setSuccess(false);
            pingResult.setInfo("ping " + str + " exception " + e.toString());
            return pingResult;
        } finally {
            // Runs on every path, closing the reader and destroying the process.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
            }
            if (exec != null) {
                exec.destroy();
            }
        }
    }

    // Extracts packet loss and average round-trip time from the ping summary output
    private static void formatInformation(PingResult pingResult, String str) {
        if (PatchProxy.isSupport(new Object[]{pingResult, str}, null, changeQuickRedirect, true, "a5a2391fe49ac495c508855b0e52eef4", 4611686018427387904L, new Class[]{PingResult.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pingResult, str}, null, changeQuickRedirect, true, "a5a2391fe49ac495c508855b0e52eef4", new Class[]{PingResult.class, String.class}, Void.TYPE);
        } else if (pingResult != null && !TextUtils.isEmpty(str)) {
            // For a summary such as "5 packets transmitted, 5 received, 0% packet loss", the text
            // between "received," and the first "%" is " 0", stored after trimming as "0".
            int indexOf = str.indexOf("received,");
            int indexOf2 = str.indexOf("%");
            String substring = str.substring("received,".length() + indexOf, indexOf2);
            // When the summary carries an error count, as in "3 received, +2 errors, 40% packet
            // loss", the first slice is " +2 errors, 40", so it is cut again after "errors," to
            // give "40".
            if (substring.contains("errors,")) {
                indexOf = str.indexOf("errors,");
                indexOf2 = str.indexOf("%");
                substring = str.substring(indexOf + "errors,".length(), indexOf2);
            }
            pingResult.setPackageLoss(substring.trim());
            // With "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", splitting on "/" puts the
            // labels at indexes 0 to 3 and 12.3, the average, at index 4; a summary without "avg"
            // records "0".
            if (str.contains("avg")) {
                pingResult.setAvg(str.split("/")[4]);
            } else {
                pingResult.setAvg("0");
            }
        }
    }

    /**
     * Receives results from pingAsync; onResult is called on the worker thread, never the
     * caller's.
     */
    public interface IPing {
        void onResult(PingResult pingResult);
    }
}
