/*
 * Static logging facade: each public method picks a fixed array of printers, and a private loop
 * calls every printer in order with the same tag and message. e and i reach only LogcatPrinter;
 * logan adds LoganPrinter; babel adds BabelPrinter as well; codeLog adds CodeLogPrinter; report
 * goes to ReportPrinter and CodeLogPrinter. The Throwable overloads first build a 'header=stack
 * trace' string so that BabelPrinter can keep just the trace. The one-argument overloads fill in
 * TAG.
 */
package com.meituan.doraemon.api.log;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class MCLog {
    static {
        a.c(2781896411427715341L);
    }

    /**
     * Label constants for callers; nothing in this class reads them.
     */
    public static final String SDK_LAUNCHER_TYPE = "SDK启动";
    public static final String GRAY_TYPE = "入口灰度";
    public static final String MINIAPP_LAUNCHER_TYPE = "小程序启动";
    public static final String TAG = "doraemon";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared single instances, so every report call from this class goes through one ReportPrinter
     * and its synchronized printError.
     */
    public static final LogcatPrinter logcatPrinter = new LogcatPrinter();
    public static final LoganPrinter loganPrinter = new LoganPrinter();
    public static final BabelPrinter babelPrinter = new BabelPrinter();
    public static final CodeLogPrinter codeLogPrinter = new CodeLogPrinter();
    public static final ReportPrinter reportPrinter = new ReportPrinter();

    /**
     * The order inside each array is the call order, and a printer that throws stops the ones
     * after it.
     */
    public static final IPrinterInfo[] iList = {logcatPrinter};
    //INFO的日志都进入Logan日志
    public static final IPrinterInfo[] loganList = {logcatPrinter, loganPrinter};
    //INFO的日志都传给Babel
    public static final IPrinterInfo[] babelList = {logcatPrinter, loganPrinter, babelPrinter};
    //ERROR的日志都输出到debug
    public static final IPrinterError[] eList = {logcatPrinter};
    /**
     * codeLogList pairs LogcatPrinter with CodeLogPrinter. reportList leaves out LogcatPrinter, so
     * report writes only to the report store and to CodeLog.
     */
    public static final IPrinterError[] codeLogList = {logcatPrinter, codeLogPrinter};
    public static final IPrinterError[] reportList = {reportPrinter, codeLogPrinter};

    private static void printError(IPrinterError[] eList, String tag, String logMessage) {
        Object[] objArr = {eList, tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9263395)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9263395);
            return;
        }

        // A null array throws NullPointerException here; an empty one does nothing.
        for (IPrinterError e : eList) {
            e.printError(tag, logMessage);
        }
    }

    private static void printInfo(IPrinterInfo[] iList, String tag, String logMessage, boolean isRealtime) {
        Object[] objArr = {iList, tag, logMessage, Byte.valueOf(isRealtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6641311)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6641311);
            return;
        }

        // Only BabelPrinter acts on isRealtime; the other printers receive it and ignore it.
        for (IPrinterInfo i : iList) {
            i.printInfo(tag, logMessage, isRealtime);
        }
    }

    /**
     * Same loop as the four-argument overload, but it fixes isRealtime to true. Only BabelPrinter
     * reads that flag, and neither iList nor loganList contains BabelPrinter.
     */
    private static void printInfo(IPrinterInfo[] iList, String tag, String logMessage) {
        Object[] objArr = {iList, tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10249292)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10249292);
            return;
        }

        for (IPrinterInfo i : iList) {
            i.printInfo(tag, logMessage, true);
        }
    }

    //ERROR的日志都输出到debug
    public static void e(String tag, String logMessage) {
        Object[] objArr = {tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12477452)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12477452);
            return;
        }

        printError(eList, tag, logMessage);
    }

    //ERROR的日志都输出到debug
    public static void e(String logMessage) {
        Object[] objArr = {logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11650337)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11650337);
            return;
        }

        e(TAG, logMessage);
    }

    //INFO的日志都输出到debug
    public static void i(String tag, String logMessage) {
        Object[] objArr = {tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14270150)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14270150);
            return;
        }

        printInfo(iList, tag, logMessage);
    }

    //INFO的日志都输出到debug
    public static void i(String logMessage) {
        Object[] objArr = {logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1803642)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1803642);
            return;
        }

        i(TAG, logMessage);
    }

    //INFO的日志都进入Logan日志
    public static void logan(String tag, String logMessage) {
        Object[] objArr = {tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9981726)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9981726);
            return;
        }

        printInfo(loganList, tag, logMessage);
    }

    //INFO的日志都进入Logan日志
    public static void logan(String logMessage) {
        Object[] objArr = {logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5538455)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5538455);
            return;
        }

        logan(TAG, logMessage);
    }

    //日志都进入debug、Babel和logan上传，其中Babel又是唯一的实时上传，可通过isRealtime配置。
    public static void babel(String tag, String logMessage) {
        Object[] objArr = {tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6526701)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6526701);
            return;
        }

        // Defaults to realtime, so BabelPrinter sends info through Babel.logRT rather than
        // Babel.log.
        babel(tag, logMessage, true);
    }

    //ERROR的日志都进入debug和CodeLog上传
    public static void codeLog(String tag, String logMessage) {
        Object[] objArr = {tag, logMessage};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1136235)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1136235);
            return;
        }

        // The message is not altered: CodeLogPrinter forwards it whole, unlike BabelPrinter, which
        // cuts at '='.
        printError(codeLogList, tag, logMessage);
    }

    //日志都进入debug、Babel和logan上传，其中Babel又是唯一的实时上传，可通过isRealtime配置。
    public static void babel(String tag, String logMessage, boolean isRealtime) {
        Object[] objArr = {tag, logMessage, Byte.valueOf(isRealtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10897254)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10897254);
            return;
        }

        // All three babelList printers get the same string: LoganPrinter writes it whole, while
        // BabelPrinter keeps only what follows the first '='.
        printInfo(babelList, tag, logMessage, isRealtime);
    }

    //cause和content以SPLIT_FLAG拼接，交给ReportPrinter和CodeLog
    public static void report(String tag, String cause, String content) {
        Object[] objArr = {tag, cause, content};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15014754)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15014754);
            return;
        }

        // Joining with SPLIT_FLAG lets ReportPrinter split the text back apart. For example, cause
        // 'timeout' and content 'id=3' become 'timeout@@@@id=3', which is stored as cause
        // 'timeout' and content 'id=3'. A null cause or content is concatenated as the text
        // 'null', and CodeLogPrinter receives the joined string.
        printError(reportList, tag, cause + ReportPrinter.SPLIT_FLAG + content);
    }

    //异常日志，堆栈拼在"="之后交给Babel
    public static void babel(String tag, Throwable throwable) {
        Object[] objArr = {tag, throwable};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6929699)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6929699);
            return;
        }
        // With a null throwable the header has no '=', so BabelPrinter turns it into null. An '='
        // inside the tag or the message makes BabelPrinter cut there instead of before the stack
        // trace.
        String errString = String.format("%s throwable:%s ", tag, throwable != null ? throwable.getMessage() : "空");
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            // printStackTrace writes the full trace, including its causes, into the StringWriter;
            // the '=' joins header and trace so that BabelPrinter keeps only the trace.
            throwable.printStackTrace(new PrintWriter(sw));
            errString = errString + "=" + sw.toString();
        }
        // Goes through babel(tag, String), so it is sent in realtime and also reaches
        // LoganPrinter, which keeps the header.
        babel(tag, errString);

    }

    public static void codeLog(String tag, Throwable throwable) {
        Object[] objArr = {tag, throwable};
        ChangeQuickRedirect changeQuickRedirect = MCLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16381743)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16381743);
            return;
        }

        // Unlike babel(tag, Throwable), the header omits the tag. The '=' separator stays in the
        // stored text because CodeLogPrinter does not cut at it.
        String errString = String.format("throwable:%s ", throwable != null ? throwable.getMessage() : "空");
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            errString = errString + "=" + sw.toString();
        }
        codeLog(tag, errString);
    }
}
