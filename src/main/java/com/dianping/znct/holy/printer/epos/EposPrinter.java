/*
 * Adapts a POS printer library to the DPPosPrinterService interface, turning a list of print items
 * into one print job and blocking until that job reports back. print() resets the shared static
 * PrintResult and checks the connection flag. It then calls startPrint() to build a print service
 * and a one-count latch, passes this service to each BasePrintInfo item's print method under type
 * "5", and appends four empty lines. endPrint() submits the queued content and waits on the latch
 * until the library's success or exception callback has filled in the result. Connection state is
 * a Boolean cached in memory and mirrored into preferences under one key. Most methods first offer
 * their call to PatchProxy, and the body below runs only when that check does not take the
 * dispatch.
 */
package com.dianping.znct.holy.printer.epos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.znct.holy.printer.core.PrinterAutoDetectUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.OnInitResultListener;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.dianping.znct.holy.printer.core.utils.PrinterTextUtils;
import com.dianping.znct.holy.printer.core.utils.QrcodeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.zcm.posprinter.PrinterException;
import com.sankuai.zcm.posprinter.b;
import com.sankuai.zcm.posprinter.content.PrinterImage;
import com.sankuai.zcm.posprinter.formatter.a;
import com.sankuai.zcm.posprinter.printer.g;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public class EposPrinter implements DPPosPrinterService {
    /**
     * Redirect holder that each PatchProxy.isSupport check in this class is given before the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by initPrint and used by canPrint, startPrint and the preference reads and writes, so
     * initPrint has to run before any of them.
     */
    private Context context;
    /**
     * Created fresh with a count of one in each startPrint call; a print callback counts it down
     * and endPrint waits on it, so each job must go through startPrint before endPrint.
     */
    private CountDownLatch doneSignal;
    /**
     * Static, so it is shared by every instance; print() replaces it at the start of each job, and
     * the callbacks and error helpers write into whichever result is current.
     */
    private static PrintResult printResult;

    public EposPrinter() {
        // When PatchProxy reports a dispatch is available the call is forwarded; otherwise
        // construction does nothing further.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a0065cbb9a47a5bfd34029f1565ba8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a0065cbb9a47a5bfd34029f1565ba8a", new Class[0], Void.TYPE);
        }
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public void initPrint(Context context, OnInitResultListener onInitResultListener) {
        // Only the context is kept; the listener is never called here, so callers get no init
        // result from this class.
        this.context = context;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public boolean canPrint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23680ea0cef85e4cfb8f31ec572dfef5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23680ea0cef85e4cfb8f31ec572dfef5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Printing needs API level 21 or higher, a host for which
        // PrinterAutoDetectUtils.isT1HostPACM() is false, and a non-null result from g.a for the
        // stored context; all three must hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PrinterAutoDetectUtils.isT1HostPACM() && g.a(this.context) != null;
    }

    /**
     * Set by startPrint and used by every content method and endPrint; calling those before
     * startPrint would dereference null.
     */
    private b printService;
    /**
     * Null means the flag has not yet been loaded; isConnected fills it from preferences on first
     * use, and connectPrinter and disConnectPrinter overwrite it.
     */
    private Boolean connected;

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService startPrint(final int mPrintIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mPrintIndex)}, this, changeQuickRedirect, false, "2d01375817806cc28c83374e5c933644", 4611686018427387904L, new Class[]{Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{new Integer(mPrintIndex)}, this, changeQuickRedirect, false, "2d01375817806cc28c83374e5c933644", new Class[]{Integer.TYPE}, DPPosPrinterService.class);
        } else {
            log("startPrint", "mPrintIndex = " + mPrintIndex);
            // A new latch for each job keeps a callback from an earlier job from releasing the
            // wait of a later one.
            doneSignal = new CountDownLatch(1);
            // The print service is built with a callback object; its success and exception
            // handlers are the only places that count down the latch endPrint waits on.
            printService = b.a(this.context, false).a(new b.a() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.zcm.posprinter.b.a
                public void onPrePrint() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48b13ca9f97b9d376020f4d56a8f0980", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48b13ca9f97b9d376020f4d56a8f0980", new Class[0], Void.TYPE);
                    } else {
                        // Only logs; no result field changes before printing starts.
                        EposPrinter.this.log("startPrint", "mPrintIndex = " + mPrintIndex + " onPrePrint");
                    }
                }

                @Override // com.sankuai.zcm.posprinter.b.a
                public void onPrintSuccess() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51ee49f87e87bc397fc8448a3b79f421", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51ee49f87e87bc397fc8448a3b79f421", new Class[0], Void.TYPE);
                        return;
                    }
                    EposPrinter.this.log("startPrint", "mPrintIndex = " + mPrintIndex + " onPrintSuccess");
                    // The static result may already have been replaced by another print() call;
                    // the null check keeps the callback from failing if none exists yet.
                    if (EposPrinter.printResult != null) {
                        EposPrinter.printResult.setSuccess(true);
                    }
                    // Releases the thread blocked in endPrint after the result has been marked
                    // successful, so the caller sees the final state.
                    EposPrinter.this.doneSignal.countDown();
                }

                @Override // com.sankuai.zcm.posprinter.b.a
                public void onPrintException(PrinterException printerException) {
                    if (PatchProxy.isSupport(new Object[]{printerException}, this, changeQuickRedirect, false, "c13238cc11315a17225575bae0b8a940", 4611686018427387904L, new Class[]{PrinterException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{printerException}, this, changeQuickRedirect, false, "c13238cc11315a17225575bae0b8a940", new Class[]{PrinterException.class}, Void.TYPE);
                        return;
                    }
                    // Map the printer's error message to a result code
                    int i = 3000;
                    // The index is kept in the log text so entries from different jobs can be told
                    // apart.
                    String str = "mPrintIndex = " + mPrintIndex + " onPrintException";
                    if (!TextUtils.isEmpty(printerException.getMessage())) {
                        // Each known message maps to its own code, for example the out-of-paper
                        // text gives 3001 and the cannot-connect text gives 1001; any change in
                        // the library's wording falls through to 3000.
                        if (printerException.getMessage().equals("电量过低无法打印，请充一会电后重试！")) {
                            i = 3002;
                        } else if (printerException.getMessage().equals("打印机缺纸，请添加打印纸")) {
                            i = 3001;
                        } else if (printerException.getMessage().equals("卡纸了，请检查打印机")) {
                            i = 3007;
                        } else if (printerException.getMessage().equals("打印机硬件错误，请稍后重试")) {
                            i = 3008;
                        } else if (printerException.getMessage().equals("打印机过热，请稍后重试")) {
                            i = 3003;
                        } else if (printerException.getMessage().equals("打印机正在工作，请稍后重试")) {
                            i = 3009;
                        } else if (printerException.getMessage().equals("无法连接到打印机，请稍后重试")) {
                            i = 1001;
                        } else if (printerException.getMessage().equals("未知错误，请稍后重试")) {
                            i = 4000;
                        } else if (printerException.getMessage().equals("打印内容异常")) {
                            i = 3010;
                        }
                    }
                    // The error is recorded before the latch is released, so endPrint returns with
                    // the failure code already set.
                    EposPrinter.this.setPrintFailed(i, "startPrint", str, printerException);
                    EposPrinter.this.doneSignal.countDown();
                }
            });
            return this;
        }
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService printText(String msg, int ratio, PrintAlignment align, boolean isTitle) {
        if (PatchProxy.isSupport(new Object[]{msg, new Integer(ratio), align, new Byte(isTitle ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "05a1d78fc13d6ec008684bee5d0587d9", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, PrintAlignment.class, Boolean.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{msg, new Integer(ratio), align, new Byte(isTitle ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "05a1d78fc13d6ec008684bee5d0587d9", new Class[]{String.class, Integer.TYPE, PrintAlignment.class, Boolean.TYPE}, DPPosPrinterService.class);
        } else {
            // LEFT uses a.a, MIDDLE uses a.c, and every other value, including null, goes to a.b;
            // each gets a font type and scale derived from the same ratio.
            if (align == PrintAlignment.LEFT) {
                // For ratio 50, getPrinterFontType gives 2 and getPrinterFontScale gives 5, so
                // both values passed here depend only on ratio.
                this.printService.a(a.a(msg, getPrinterFontType(ratio), getPrinterFontScale(ratio)));
            } else if (align == PrintAlignment.MIDDLE) {
                this.printService.a(a.c(msg, getPrinterFontType(ratio), getPrinterFontScale(ratio)));
            } else {
                this.printService.a(a.b(msg, getPrinterFontType(ratio), getPrinterFontScale(ratio)));
            }
            return this;
        }
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService printText(String str, int i, int i2) {
        // Returns at once without queuing anything for this overload.
        return this;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService feedPaper(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "f194d1701ead99d3592a3ee3826b1777", 4611686018427387904L, new Class[]{Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "f194d1701ead99d3592a3ee3826b1777", new Class[]{Integer.TYPE}, DPPosPrinterService.class);
        } else {
            // The count goes straight to the formatter as one feed item; nothing is checked here,
            // so zero or negative counts are left to the library.
            this.printService.a(a.a(count));
            return this;
        }
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService cutPaper() {
        // No cut is queued; the job's end spacing comes from the empty lines print() appends.
        return this;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService submitPrint() {
        // Submission happens in endPrint through printService.a(), so this call only keeps the
        // chain going.
        return this;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public void endPrint(int mPrintIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mPrintIndex)}, this, changeQuickRedirect, false, "f4d77fde0ce90409aa4c68b69dad271c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mPrintIndex)}, this, changeQuickRedirect, false, "f4d77fde0ce90409aa4c68b69dad271c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        log("endPrint", "mPrintIndex = " + mPrintIndex);
        // Starts the print of everything queued since startPrint; the callbacks fire after this,
        // which is why the wait comes next.
        this.printService.a();
        try {
            // await has no timeout, so this thread stays blocked until a callback counts the latch
            // down or the thread is interrupted.
            this.doneSignal.await();
        } catch (InterruptedException e) {
            loge("endPrint", "mPrintIndex = " + mPrintIndex + " InterruptedException ", e);
            // An interrupt is recorded as code 3000 with its stack trace; the success flag is left
            // as it was.
            setErrorInfo(3000, "[endPrint] InterruptedException : " + PrinterUtils.stackTracetoString(e));
            e.printStackTrace();
        }
        log("endPrint", "mPrintIndex = " + mPrintIndex + " printResult = " + printResult);
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public boolean connectPrinter(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "da63ffd70fe3d4422c267dff88ae2472", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "da63ffd70fe3d4422c267dff88ae2472", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Only a passing canPrint sets the flag to true and persists it; otherwise the earlier
        // cached or stored value is what gets returned.
        if (canPrint()) {
            this.connected = true;
            saveConnectStatus(true);
        }
        return isConnected();
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cc7cfa60377d77dd0cfe58bf1caf325", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cc7cfa60377d77dd0cfe58bf1caf325", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.connected == null) {
            // On first read the flag comes from preferences; when nothing is stored the default is
            // true only if PrinterManager reports printer type "5".
            this.connected = Boolean.valueOf(PrinterPreferencesUtils.getBoolean(this.context, getConnectStatusKey(), PrinterManager.getPrinterType().equals("5")));
        }
        return this.connected.booleanValue();
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public void saveConnectStatus(boolean isConnected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isConnected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2c85f1c5a3abf813786894a2c165b992", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isConnected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2c85f1c5a3abf813786894a2c165b992", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Writes through to preferences so the state survives a new instance; the in-memory
            // flag is set by the caller, not here.
            PrinterPreferencesUtils.putBoolean(this.context, getConnectStatusKey(), isConnected);
        }
    }

    private String getConnectStatusKey() {
        // One fixed key, so every instance reads and writes the same stored connection state.
        return "connect_5";
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService printQRCode(PrintTaskConfig config, String str, int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{config, str, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "e9a98fc8505e27de7010f2991e8d184d", 4611686018427387904L, new Class[]{PrintTaskConfig.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{config, str, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "e9a98fc8505e27de7010f2991e8d184d", new Class[]{PrintTaskConfig.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, DPPosPrinterService.class);
        }
        try {
            // A QR bitmap is built from the text with i and i2 and queued as a PrinterImage with
            // 40 as its first argument.
            this.printService.a(new PrinterImage(40, QrcodeUtils.createQRImage(str, i, i2)));
        } catch (Exception e) {
            // A failure to build or queue the image is recorded as 3000 and swallowed, so the
            // remaining items in the job still print.
            setPrintFailed(3000, "EposPrinter printQRCode", "Exception", e);
            e.printStackTrace();
        }
        return this;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService printBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "b2757d4df1d0b262624c889ee76d3c1a", 4611686018427387904L, new Class[]{Bitmap.class}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "b2757d4df1d0b262624c889ee76d3c1a", new Class[]{Bitmap.class}, DPPosPrinterService.class);
        } else {
            // Queued the same way as the QR image, with the same first constructor argument.
            this.printService.a(new PrinterImage(40, bitmap));
            return null;
        }
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public DPPosPrinterService.ConnectStatus getConnectStatus() {
        return null;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public boolean isPos() {
        // Always reports this printer as a POS device.
        return true;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public int getLineMaxTextCount(int interval, PrintTaskConfig printTaskConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interval), printTaskConfig}, this, changeQuickRedirect, false, "21a1804a5f3a26305eda4d23ab457488", 4611686018427387904L, new Class[]{Integer.TYPE, PrintTaskConfig.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(interval), printTaskConfig}, this, changeQuickRedirect, false, "21a1804a5f3a26305eda4d23ab457488", new Class[]{Integer.TYPE, PrintTaskConfig.class}, Integer.TYPE)).intValue();
        }
        // Traced values: interval 20 gives 48, interval 35 gives 32, interval 50 gives 16 and
        // interval 80 gives 16.
        if (interval <= 20) {
            return 48;
        }
        // Both tests together reduce to interval greater than 41, and either branch of the ternary
        // yields 16.
        if (interval > 31 && interval > 41) {
            return interval <= 60 ? 16 : 16;
        }
        // Reached for intervals from 21 through 41.
        return 32;
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public PrintResult print(int mPrintIndex, PrintTaskConfig config) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mPrintIndex), config}, this, changeQuickRedirect, false, "dc5eb691b768e651dfb3d4709cb07662", 4611686018427387904L, new Class[]{Integer.TYPE, PrintTaskConfig.class}, PrintResult.class)) {
            return (PrintResult) PatchProxy.accessDispatch(new Object[]{new Integer(mPrintIndex), config}, this, changeQuickRedirect, false, "dc5eb691b768e651dfb3d4709cb07662", new Class[]{Integer.TYPE, PrintTaskConfig.class}, PrintResult.class);
        } else {
            log("print", "mPrintIndex = " + mPrintIndex + " start");
            // A new result that starts as unsuccessful; it stays that way unless the success
            // callback runs.
            printResult = new PrintResult(mPrintIndex, false);
            if (!isConnected()) {
                // Code 1000 is returned without starting a job, so no print service or latch is
                // created.
                setErrorInfo(1000, "epos printer not connected");
                return printResult;
            }
            try {
                startPrint(mPrintIndex);
                // The item list is merged by PrinterTextUtils.mergeNoFeedPaperText before
                // printing, so content is queued in the merged order, not item by item as
                // supplied.
                Iterator<BasePrintInfo> it = PrinterTextUtils.mergeNoFeedPaperText(config.printInfoList).iterator();
                while (it.hasNext()) {
                    // Type "5" is passed with this service and the config, letting each item queue
                    // its content through this object.
                    it.next().print("5", this, config);
                }
                // Four empty lines are added after the items, before submission.
                new EmptyLinePrintInfo(4).print("5", this, config);
                log("print", "mPrintIndex = " + mPrintIndex + " end");
                // Blocks until the job's callback arrives; print() returns only after that,
                // carrying the result the callback set.
                endPrint(mPrintIndex);
            } catch (Exception e) {
                // An exception from startPrint or an item skips endPrint, so there is no wait; the
                // result is returned with code 3000 and the logged stack trace.
                setPrintFailed(3000, "print", "Exception", e);
                e.printStackTrace();
            }
            return printResult;
        }
    }

    private void setErrorInfo(int errorCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, "d2ac4dd28e944e9ab41d0df581335f19", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, "d2ac4dd28e944e9ab41d0df581335f19", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (printResult != null) {
            // The "EposPrinter " prefix lets callers tell which printer produced the message.
            printResult.setErrorInfo(errorCode, "EposPrinter " + msg);
        }
    }

    @Override // com.dianping.znct.holy.printer.core.DPPosPrinterService
    public void disConnectPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df359c8b3d132c24289c8c389c027697", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df359c8b3d132c24289c8c389c027697", new Class[0], Void.TYPE);
            return;
        }
        // Clears the cached flag and the stored one, so later isConnected calls return false until
        // connectPrinter succeeds.
        this.connected = false;
        saveConnectStatus(false);
    }

    private int getPrinterFontType(int ratio) {
        // Ratios up to 20 use font type 1 and all larger ratios use type 2.
        return ratio <= 20 ? 1 : 2;
    }

    private int getPrinterFontScale(int ratio) {
        if (PatchProxy.isSupport(new Object[]{new Integer(ratio)}, this, changeQuickRedirect, false, "cd20e8327dcacb8bfe5d178052069ad9", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(ratio)}, this, changeQuickRedirect, false, "cd20e8327dcacb8bfe5d178052069ad9", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Scale steps: up to 31 gives 1, 32 to 41 gives 2, 42 to 60 gives 5, and above 60 gives 6;
        // for example ratio 45 gives scale 5.
        if (ratio <= 31) {
            return 1;
        }
        return ratio <= 41 ? 2 : ratio <= 60 ? 5 : 6;
    }

    private void setPrintFailed(int errorCode, String funcName, String msg, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), funcName, msg, e}, this, changeQuickRedirect, false, "1857fefe04a5c7db26a2b52feea16eb6", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), funcName, msg, e}, this, changeQuickRedirect, false, "1857fefe04a5c7db26a2b52feea16eb6", new Class[]{Integer.TYPE, String.class, String.class, Exception.class}, Void.TYPE);
            return;
        }
        // The failure is logged at info level with its stack trace and then stored on the current
        // result under the given code.
        log(funcName, msg, e);
        // The stored message has the form "[funcName] msg : stack trace", the same layout the log
        // line uses.
        setErrorInfo(errorCode, "[" + funcName + "] " + msg + " : " + PrinterUtils.stackTracetoString(e));
    }

    private void log(String funcName, String msg, Exception e) {
        if (PatchProxy.isSupport(new Object[]{funcName, msg, e}, this, changeQuickRedirect, false, "3e85f08d2ccefe8dd7cfa79e13bdbca9", 4611686018427387904L, new Class[]{String.class, String.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{funcName, msg, e}, this, changeQuickRedirect, false, "3e85f08d2ccefe8dd7cfa79e13bdbca9", new Class[]{String.class, String.class, Exception.class}, Void.TYPE);
        } else {
            // The stack trace text comes from PrinterUtils.stackTracetoString and is appended
            // after the message.
            CLog.i("EposPrinter", "[" + funcName + "] " + msg + " : " + PrinterUtils.stackTracetoString(e));
        }
    }

    private void loge(String funcName, String msg, Exception e) {
        if (PatchProxy.isSupport(new Object[]{funcName, msg, e}, this, changeQuickRedirect, false, "d24c8b5d55692db9b38fb8d0eda55990", 4611686018427387904L, new Class[]{String.class, String.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{funcName, msg, e}, this, changeQuickRedirect, false, "d24c8b5d55692db9b38fb8d0eda55990", new Class[]{String.class, String.class, Exception.class}, Void.TYPE);
        } else {
            // Same layout as the info variant, written at error level; endPrint uses it for
            // interrupts.
            CLog.e("EposPrinter", "[" + funcName + "] " + msg + " : " + PrinterUtils.stackTracetoString(e));
        }
    }

    private void log(String funcName, String msg) {
        if (PatchProxy.isSupport(new Object[]{funcName, msg}, this, changeQuickRedirect, false, "bed693f20d314b191188e759657abd27", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{funcName, msg}, this, changeQuickRedirect, false, "bed693f20d314b191188e759657abd27", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Info-level line tagged "EposPrinter" with the method name in brackets, used for the
            // start and end markers of each job.
            CLog.i("EposPrinter", "[" + funcName + "] " + msg);
        }
    }
}
