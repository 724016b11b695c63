/*
 * Static logging helpers for four levels that all take one path: each call builds a line from the
 * base tag, the caller's tag, the current thread id and the content, and writes it through Logan
 * under the single tag held in tags. The four level methods differ only in their redirect ids and
 * pass no level of their own to Logan. A static flag, set through supportDebugAppTest, gates
 * building a second string that carries a timestamp. Every method first asks PatchProxy whether a
 * redirect exists for its id and, if so, hands the call to it instead of running its body.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 四个级别 d,e,i,w，分别是debug,error,information,warning
 * <p>
 * 输出 logan 打印 BASE_TAG
 */
public class TTSLogger {

    /**
     * Used both in the bracketed prefix of every Logan line and as the only element of tags.
     */
    public static final String BASE_TAG = "ttsFuseLog";
    /**
     * Shared by the PatchProxy check of every method; each method passes its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2232899546094095454L);
    }

    /**
     * Starts as true; public, so it can be written directly as well as through
     * supportDebugAppTest.
     */
    public static boolean isPrintAppTestLog = true;
    /**
     * Passed unchanged as the tag array on every Logan write.
     */
    public static final String[] tags = {BASE_TAG};

    public static void d(String tag, String content) {
        Object[] args = {tag, content};
        // When a redirect handles this id, the call goes there and the local body is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1673500)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1673500);
            return;
        }
        // The Logan write happens whatever the flag says; the flag only gates the second string.
        logan(tag, content);
        if (isPrintAppTestLog) {
            getLogContent(tag, content);
        }
    }

    public static void e(String tag, String content) {
        Object[] args = {tag, content};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6337340)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6337340);
            return;
        }
        logan(tag, content);
        if (isPrintAppTestLog) {
            getLogContent(tag, content);
        }
    }

    public static void i(String tag, String content) {
        Object[] args = {tag, content};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15255956)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15255956);
            return;
        }
        logan(tag, content);
        if (isPrintAppTestLog) {
            getLogContent(tag, content);
        }
    }

    public static void w(String tag, String content) {
        Object[] args = {tag, content};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13957951)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13957951);
            return;
        }
        logan(tag, content);
        if (isPrintAppTestLog) {
            getLogContent(tag, content);
        }
    }

    private static String getLogContent(String tag, String content) {
        Object[] args = {tag, content};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15886300)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15886300);
        }
        // Gives "[millis][t=id] tag content", for example "[123][t=7] Player start".
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(System.currentTimeMillis()).append("]")
                .append("[").append(getThreadId()).append("]").append(" ")
                .append(tag).append(" ").append(content);
        return sb.toString();
    }

    private static String getThreadId() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2307523)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2307523);
        }
        StringBuilder sb = new StringBuilder();
        // For example, a thread whose getId returns 7 gives "t=7".
        sb.append("t=").append(Thread.currentThread().getId());
        return sb.toString();
    }

    private static void logan(String tag, String content) {
        Object[] args = {tag, content};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1412035)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1412035);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // For example, tag "Player", content "start" on thread 7 gives "[ttsFuseLog] [Player]
        // [t=7] start".
        sb.append("[").append(BASE_TAG).append("]")
                .append(" [").append(tag).append("]")
                .append(" [").append(getThreadId()).append("]")
                .append(" ").append(content);
        Logan.w(sb.toString(), 3, tags);
    }

    /**
     * Changes only what later calls do.
     */
    public static void supportDebugAppTest(boolean isDebug) {
        isPrintAppTestLog = isDebug;
    }


}
