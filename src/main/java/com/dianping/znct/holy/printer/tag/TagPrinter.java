/*
 * Drives a label printer over a Bluetooth RFCOMM socket as one implementation of
 * DPPosPrinterService. connectPrinter stores the MAC address and calls needConnect, which resolves
 * the device, opens the socket, wraps its output in a PrintOutputStream and sends the init
 * commands; listener callbacks report the outcome. print then builds a fresh PrintResult, checks
 * canPrint, walks the task's items so that each calls back into printText and the paper methods,
 * flushes with submitPrint and ends with endPrint, which tears the link down only after a failure.
 * The device, socket, connect status and current PrintResult are static and so shared by every
 * instance, while streams and listeners belong to one instance.
 */
package com.dianping.znct.holy.printer.tag;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.znct.holy.printer.core.PrintOutputStream;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.exception.PrinterNotSupportedException;
import com.dianping.znct.holy.printer.core.listener.OnClientSocketCloseFailed;
import com.dianping.znct.holy.printer.core.listener.OnInitResultListener;
import com.dianping.znct.holy.printer.core.listener.PrinterConnectStatusListener;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.ComplexTextPrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;
import com.dianping.znct.holy.printer.core.utils.BlueToothPrinterUtils;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.PhonePrinterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TagPrinter implements DPPosPrinterService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size codes handed to BlueToothPrinterUtils.printText; getPrinterSize picks NORMAL for font
     * sizes up to 31 and LARGE above, so 24 gives 1 and 48 gives 2.
     */
    public static final int NORMAL = 1;//普通打印
    public static final int LARGE = 2;// 倍高 倍宽打印
    /**
     * Serial Port Profile service UUID, used for both the secure and the insecure RFCOMM socket in
     * needConnect.
     */
    private String RF_UUID = "00001101-0000-1000-8000-00805f9b34fb";
    private String mMacAddress;
    private PrinterConnectStatusListener mListener;
    /**
     * Static, so every instance sees one status. needConnect, connectPrinter, getConnectStatus,
     * checkStatus, keepAlive and disConnectPrinter rewrite it, and printText and submitPrint set
     * it to DISCONNECT when a write throws an IOException.
     */
    private static DPPosPrinterService.ConnectStatus connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;

    /**
     * Static like connectStatus; endPrint (after a failure), connectPrinter (on a MAC change) and
     * disConnectPrinter clear the device, so the next needConnect resolves it again from
     * mMacAddress.
     */
    private static BluetoothDevice mDevice;
    private static BluetoothSocket mClientSocket;
    /**
     * mOutPut is the raw socket stream that canPrint checks, and mPrintOutPut wraps it for every
     * write method. Both belong to this instance, unlike the socket; disConnectPrinter clears
     * mPrintOutPut but leaves mOutPut set.
     */
    private OutputStream mOutPut;
    private PrintOutputStream mPrintOutPut;

    private InputStream mInput;

    /**
     * Result of the current print call. print replaces it on each run, and setErrorInfo writes
     * into it only when it is non-null, so a failure before the first print is logged but recorded
     * nowhere.
     */
    private static PrintResult printResult;

    /**
     * Optional; told when a print ends unsuccessfully in endPrint and when closing a connected
     * socket throws in disConnectPrinter.
     */
    private OnClientSocketCloseFailed onClientSocketCloseFailed;

    public TagPrinter() {

    }

    /**
     * 提供手动调用的方法
     * @param listener
     */
    public void setPrinterConnectStatusListener (PrinterConnectStatusListener listener) {
        // Receives the notify callbacks below; without a listener those methods only log.
        mListener = listener;
    }

    public void setOnClientSocketCloseFailed(OnClientSocketCloseFailed listener) {
        onClientSocketCloseFailed = listener;
    }


    /**
     * Nothing is prepared here and the listener is not called; connection work happens in
     * connectPrinter and needConnect.
     */
    @Override
    public void initPrint(Context context, OnInitResultListener listener) {
    }

    /**
     * The notify methods share one shape: log the event name, then forward to mListener when one
     * is set.
     */
    public void notifyPrinterConnecting () {
        log("notifyPrinterConnecting");
        if (null != mListener) {
            mListener.onPrinterConnecting();
        }
    }

    public void notifyPrinterConnectFailed () {
        log("notifyPrinterConnectFailed");
        if (null != mListener) {
            mListener.onPrinterConnectFailed();
        }
    }

    public void notifyPrinterConnectSuccess () {
        log("notifyPrinterConnectSuccess");
        if (null != mListener) {
            mListener.onPrinterConnectSuccess();
        }
    }

    public void notifyPrinterDisConnectFailed () {
        log("notifyPrinterDisConnectFailed");
        if (null != mListener) {
            mListener.onPrinterDisConnectFailed();
        }
    }

    public void notifyPrinterDisConnectSuccess () {
        log("notifyPrinterDisConnectSuccess");
        if (null != mListener) {
            mListener.onPrinterDisConnectSuccess();
        }
    }

    /**
     * Only logs; unlike the other notify methods it has no listener callback.
     */
    public void notifyPrinterStartPrint () {
        log("notifyPrinterStartPrint");
    }

    /**
     * Looks only at the static socket and this instance's mOutPut, without consulting
     * connectStatus or querying the printer. print uses it as a gate, so no print runs before a
     * socket and stream exist.
     */
    @Override
    public boolean canPrint() {
        // When PatchProxy reports a redirect for this method, the call goes through accessDispatch
        // and that result is returned in place of the body; the same guard opens most methods in
        // this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9e6f5842ad3f46ac5f8462f6d30dfda", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9e6f5842ad3f46ac5f8462f6d30dfda", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (mClientSocket == null ||
                mOutPut == null ||
                !mClientSocket.isConnected()) {
            return false;
        }
        return true;
    }

    @Override
    public DPPosPrinterService startPrint(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, "c8ab21eb300ae38b663f25c286260a39", 4611686018427387904L, new Class[]{Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, "c8ab21eb300ae38b663f25c286260a39", new Class[]{Integer.TYPE}, DPPosPrinterService.class);
        }
        // needConnect's boolean is dropped here, so a failed connect is visible only through the
        // error it writes into printResult.
        log("startPrint");
        notifyPrinterStartPrint();
        needConnect();

        return this;
    }

    /**
     * Reuses the link when the socket and stream exist and getConnectStatus reports CONNECTED;
     * otherwise marks CONNECTING, replaces the socket, connects, takes the streams and runs both
     * init sequences, ending CONNECTED or DISCONNECT. Because getConnectStatus runs checkStatus on
     * a CONNECTED link, even the reuse test can send a status query through the stream.
     */
    private boolean needConnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d245054748c953d4d2eb2e7f8c0d3fd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d245054748c953d4d2eb2e7f8c0d3fd", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // getDefaultAdapter returns null on a device without Bluetooth and getRemoteDevice throws
        // on a malformed address; both land in this catch and then in the 2000 failure below.
        if (mDevice == null) {
            log("[needConnect] mDevice = null");
            try {
                mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMacAddress);
            } catch (Exception e) {
                log("[needConnect] mDevice e", e);
            }
        }
        if (mDevice == null) {
            setPrintFailed(2000, "[needConnect] mDevice = null 2");
            return false;
        }
        if (mClientSocket != null
                && mPrintOutPut != null
                && (getConnectStatus() == DPPosPrinterService.ConnectStatus.CONNECTED)) {
            log("[needConnect] mClientSocket != null && mPrintOutPut != null && (getConnectStatus() == ConnectStatus.CONNECTED)");
            return true;
        }
        connectStatus = DPPosPrinterService.ConnectStatus.CONNECTING;
        // A socket that is not reused is closed before a new one replaces it.
        if (mClientSocket != null) {
            try {
                mClientSocket.close();
            } catch (IOException e) {
                log("[needConnect] mClientSocket.close IOException", e);
            }
        }
        try {
            // API level 10 and up get the insecure socket, which does not require an
            // authenticated, encrypted link; older releases only offer the secure variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                mClientSocket = mDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(RF_UUID));
            } else {
                mClientSocket = mDevice.createRfcommSocketToServiceRecord(UUID.fromString(RF_UUID));
            }
        } catch (IOException e2) {
            setPrintFailed(3000, "[needConnect] mClientSocket IOException", e2);
            connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
            e2.printStackTrace();
            return false;
        }
        if (mClientSocket != null) {
            try {
                // connect blocks until the link is up or fails. Streams are taken only after it
                // succeeds, and the PhonePrinterUtils init runs before the BlueToothPrinterUtils
                // one. Because both writes sit inside this try, an init write that throws is
                // handled as a connect failure and the status never reaches CONNECTED.
                mClientSocket.connect();
                mOutPut = mClientSocket.getOutputStream();
                mInput = mClientSocket.getInputStream();
                mPrintOutPut = new PrintOutputStream(mOutPut);
                PhonePrinterUtils.initPrinter(mPrintOutPut);
                BlueToothPrinterUtils.init(mPrintOutPut);
                connectStatus = DPPosPrinterService.ConnectStatus.CONNECTED;
            } catch (IOException e3) {
                setPrintFailed(3000, "[needConnect] mClientSocket.connect IOException", e3);
                connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
                // The socket that failed to connect is closed here, so the next call starts with a
                // fresh one.
                try {
                    mClientSocket.close();
                } catch (IOException e4) {
                    log("[needConnect] mClientSocket.close IOException", e4);
                }
                e3.printStackTrace();
                return false;
            }
            log("[needConnect] true");
            return true;
        }
        setPrintFailed(2000, "[needConnect] connectStatus = ConnectStatus.DISCONNECT");
        connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
        return false;
    }

    /**
     * Writes nothing and records nothing; text reaches the printer only through the alignType
     * overload below.
     */
    @Override
    public DPPosPrinterService printText(String message, int fontSize, PrintAlignment align, boolean bold) {
        return this;
    }

    /**
     * An alignType outside 0 to 8 is dropped, and a missing stream only logs; neither writes an
     * error into printResult. An IOException records 3000 and marks the link DISCONNECT. The font
     * size is folded into NORMAL or LARGE by getPrinterSize before the write.
     */
    @Override
    public DPPosPrinterService printText(String message, int fontSize, int alignType) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(fontSize), new Integer(alignType)}, this, changeQuickRedirect, false, "9211211a8eda725e8c868eacc4e202d5", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{message, new Integer(fontSize), new Integer(alignType)}, this, changeQuickRedirect, false, "9211211a8eda725e8c868eacc4e202d5", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, DPPosPrinterService.class);
        } else if (alignType < 0 || alignType > 8) {
            return this;
        } else {
            if (mPrintOutPut == null) {
                log("[printText] mPrintOutPut == null");
                return this;
            }
            try {
                BlueToothPrinterUtils.printText(mPrintOutPut, message, getPrinterSize(fontSize), alignType);
            } catch (IOException e) {
                setPrintFailed(3000, "[printText] IOException", e);
                connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
                e.printStackTrace();
            }
            return this;
        }
    }

    @Override
    public DPPosPrinterService printQRCode(PrintTaskConfig printTaskConfig, String message, int gravity, int fontSize, int spanCount, int lineSpace) {
        // Output here is text only; both image paths throw instead of writing.
        throw new PrinterNotSupportedException("Tag does not support printQRCode");
    }

    @Override
    public DPPosPrinterService printBitmap(Bitmap bitmap) {
        throw new PrinterNotSupportedException("Tag does not support printBitmap");
    }

    @Override
    public DPPosPrinterService feedPaper(int leg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(leg)}, this, changeQuickRedirect, false, "40fd39de28b961d9ef10d27c13832d0c", 4611686018427387904L, new Class[]{Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{new Integer(leg)}, this, changeQuickRedirect, false, "40fd39de28b961d9ef10d27c13832d0c", new Class[]{Integer.TYPE}, DPPosPrinterService.class);
        } else if (mPrintOutPut == null) {
            setPrintFailed(2000, "[feedPaper] mPrintOutPut == null");
            return this;
        } else {
            try {
                PhonePrinterUtils.feedPaper(mPrintOutPut, leg);
            } catch (IOException e) {
                setPrintFailed(3000, "[feedPaper] IOException", e);
                e.printStackTrace();
            }
            return this;
        }
    }

    @Override
    public DPPosPrinterService cutPaper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e111631b551dc2b502926c139c50171b", 4611686018427387904L, new Class[0], DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e111631b551dc2b502926c139c50171b", new Class[0], DPPosPrinterService.class);
        } else if (mPrintOutPut == null) {
            setPrintFailed(2000, "[cutPaper] mPrintOutPut == null");
            return this;
        } else {
            try {
                PhonePrinterUtils.cutPaper(mPrintOutPut);
            } catch (IOException e) {
                setPrintFailed(3000, "[cutPaper] IOException", e);
                e.printStackTrace();
            }
            return this;
        }
    }

    @Override
    public DPPosPrinterService submitPrint() {
        // Hands the stream to BlueToothPrinterUtils.doPrint after print has written every item.
        // With no stream it returns without recording anything. An IOException records 3000 and
        // marks DISCONNECT.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06b8a831b211f7da00a55e5a784e55e9", 4611686018427387904L, new Class[0], DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06b8a831b211f7da00a55e5a784e55e9", new Class[0], DPPosPrinterService.class);
        }
        log("[submitPrint]");
        if (mPrintOutPut != null) {
            try {
                BlueToothPrinterUtils.doPrint(mPrintOutPut);
            } catch (IOException e) {
                setPrintFailed(3000, "[submitPrint] IOException", e);
                connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * After a successful print the link stays open, so the next needConnect can take its reuse
     * path. After a failure it tells onClientSocketCloseFailed, closes the socket and clears
     * device and socket, forcing a full reconnect. printResult is read without a null check, so
     * print must have set it first.
     */
    @Override
    public void endPrint(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, "de04498a93c1546e74b05877414f02cc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, "de04498a93c1546e74b05877414f02cc", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        log("[endPrint]");
        if (printResult.isSuccess()) {
            return;
        }
        if (null != onClientSocketCloseFailed) {
            onClientSocketCloseFailed.onFailed("TagPrinter print failed");
        }
        mDevice = null;
        log("[endPrint] !bSuccess");
        if (mClientSocket != null) {
            try {
                log("[endPrint] mClientSocket.close()");
                mClientSocket.close();
            } catch (IOException e) {
                log("[endPrint] IOException", e);
                e.printStackTrace();
            }
        }
        mClientSocket = null;
    }

    /**
     * The return value is false on every path, including a successful connect. An empty or null
     * MAC fails at once through setConnectFailed.
     */
    @Override
    public boolean connectPrinter(String mac) {
        if (PatchProxy.isSupport(new Object[]{mac}, this, changeQuickRedirect, false, "ab55f4f0e6ad5d43435d247561fba1ae", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mac}, this, changeQuickRedirect, false, "ab55f4f0e6ad5d43435d247561fba1ae", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (mac == null || mac.isEmpty()) {
            log("[connectPrinter] mac == null || mac.isEmpty()");
            setConnectFailed();
            return false;
        } else {
            mMacAddress = mac;
            // An existing CONNECTED status is kept, so needConnect can still reuse the link when
            // the same printer is connected again.
            if (connectStatus != DPPosPrinterService.ConnectStatus.CONNECTED) {
                connectStatus = DPPosPrinterService.ConnectStatus.CONNECTING;
            }
            notifyPrinterConnecting();
            // A different MAC drops the old socket and device so needConnect resolves the new
            // address and opens a fresh socket; the same MAC in any letter case keeps both.
            if (mDevice != null &&
                    !mDevice.getAddress().equalsIgnoreCase(mac)) {
                if (mClientSocket != null &&
                        mClientSocket.isConnected()) {
                    try {
                        log("[connectPrinter] mClientSocket.close");
                        mClientSocket.close();
                    } catch (IOException e) {
                        log("[connectPrinter] mClientSocket.close IOException", e);
                        e.printStackTrace();
                    }
                }
                mClientSocket = null;
                mDevice = null;
            }
            // the connection result is reported through the listener
            if (needConnect()) {
                notifyPrinterConnectSuccess();
            } else {
                setConnectFailed();
            }
            return false;
        }
    }

    /**
     * Asks PrinterManager about a connected Bluetooth device rather than checking this socket, so
     * the answer can differ from getConnectStatus.
     */
    @Override
    public boolean isConnected () {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18c51251b9d39adc04c1a89e221fce72", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18c51251b9d39adc04c1a89e221fce72", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return PrinterManager.hasConnectedBluetoothDevice();
    }

    /**
     * Status lives in the static connectStatus; nothing is stored from here.
     */
    @Override
    public void saveConnectStatus(boolean isConnected) {
    }

    @Override
    public boolean isPos() {
        return false;
    }

    /**
     * Any status other than CONNECTED is returned as stored. A CONNECTED status is first checked
     * against the socket, then confirmed by checkStatus through the print stream, so calling this
     * can cost printer I/O and can downgrade the status to DISCONNECT.
     */
    @Override
    public ConnectStatus getConnectStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca7e109d57f97f68fb27eec87e3b529b", 4611686018427387904L, new Class[0], DPPosPrinterService.ConnectStatus.class)) {
            return (DPPosPrinterService.ConnectStatus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca7e109d57f97f68fb27eec87e3b529b", new Class[0], DPPosPrinterService.ConnectStatus.class);
        }
        if (connectStatus != DPPosPrinterService.ConnectStatus.CONNECTED) {
            return connectStatus;
        }
        if (mClientSocket == null || !mClientSocket.isConnected()) {
            connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
            return connectStatus;
        }
        return checkStatus();
    }

    /**
     * Steps run in a fixed order: reset printResult, gate on canPrint, set the Bluetooth printer
     * type, connect through startPrint, print each item, submit, then endPrint. Since canPrint
     * needs an existing socket and stream, connectPrinter must have succeeded before the first
     * print.
     */
    @Override
    public PrintResult print(int taskId, PrintTaskConfig printTaskConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), printTaskConfig}, this, changeQuickRedirect, false, "0b457c3f980abaead06705d32e80e91d", 4611686018427387904L, new Class[]{Integer.TYPE, PrintTaskConfig.class}, PrintResult.class)) {
            return (PrintResult) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), printTaskConfig}, this, changeQuickRedirect, false, "0b457c3f980abaead06705d32e80e91d", new Class[]{Integer.TYPE, PrintTaskConfig.class}, PrintResult.class);
        }
        log("[print] start");
        // Starts as a success; the failure helpers below write their codes into this object, and
        // endPrint reads it to decide whether to tear down.
        printResult = new PrintResult(taskId, true);
        if (!canPrint()) {
            // Returns before endPrint, so a failed gate leaves the device and socket as they were.
            updateCannotPrintResult();
            return printResult;
        }

        PrinterManager.setBluetoothPrinterType("2");
        try {
            startPrint(taskId);
            // Running line position. Each positioned item is placed at the current value and then
            // advances it, e.g. a 2-line text item at 0 moves it to 2, an empty block of 3 moves
            // it to 5, then a wrap item is placed at 5 and moves it to 6.
            int lineNumber = 0;
            for (BasePrintInfo it : printTaskConfig.printInfoList) {
                // Type 0 is text, 1 an empty block, 2 wrapped text and 3 complex text; other codes
                // except -2 are skipped. Empty blocks print nothing here and only advance
                // lineNumber.
                switch (it.getType()) {
                    case 0:
                        BasePrintInfo info = (TextPrintInfo) it;
                        log("[print] textPrintInfo");
                        ((TextPrintInfo) info).setPosition(lineNumber);
                        info.print("2", this, printTaskConfig);
                        lineNumber += ((TextPrintInfo) info).getLineNumber("2", printTaskConfig);
                        break;
                    case 1:
                        info = (EmptyLinePrintInfo) it;
                        log("[print] emptyLinePrintInfo");
                        lineNumber += ((EmptyLinePrintInfo) info).getLineCount();
                        break;
                    case 2:
                        info = (WrapTextPrintInfo) it;
                        log("[print] wrapTextPrintInfo");
                        ((WrapTextPrintInfo) info).setPosition(lineNumber);
                        info.print("2", this, printTaskConfig);
                        // A wrap item always counts as exactly one line, whatever it printed.
                        lineNumber++;
                        break;
                    case 3:
                        info = (ComplexTextPrintInfo) it;
                        log("[print] complexTextPrintInfo");
                        ((ComplexTextPrintInfo) info).setPosition(lineNumber);
                        info.print("2", this, printTaskConfig);
                        lineNumber += ((ComplexTextPrintInfo) info).getLineNumber();
                        break;
                    // These items print as they are but neither take a position nor advance
                    // lineNumber.
                    case -2:
                        it.print("2", this, printTaskConfig);
                        break;
                    default:
                        break;
                }
            }
            submitPrint();
        } catch (Exception e) {
            setPrintFailed(3000, "print Exception", e);
            e.printStackTrace();
        }
        log("[print] end");
        endPrint(taskId);
        return printResult;
    }

    /**
     * Checks canPrint's conditions in the same order and names the first that fails, so the error
     * text tells socket, stream and link state apart; the fallback text stays only when none
     * holds.
     */
    private void updateCannotPrintResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c627deb5e5d56976a05d976e52f7b65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c627deb5e5d56976a05d976e52f7b65", new Class[0], Void.TYPE);
            return;
        }
        String errorInfo = "can not print";
        if (mClientSocket == null) {
            errorInfo = "mClientSocket == null";
        } else if (mOutPut == null) {
            errorInfo = "mOutPut == null";
        } else if (!mClientSocket.isConnected()) {
            errorInfo = "!mClientSocket.isConnected()";
        }
        setErrorInfo(2000, errorInfo);
    }

    /**
     * Shares the 31 threshold with getPrinterSize: sizes up to 31 fit 26 characters a line, larger
     * sizes 13, half as many.
     */
    @Override
    public int getLineMaxTextCount(int fontSize, PrintTaskConfig printTaskConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fontSize), printTaskConfig}, this, changeQuickRedirect, false, "694bdca2b131d379ec9a139981f81146", 4611686018427387904L, new Class[]{Integer.TYPE, PrintTaskConfig.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(fontSize), printTaskConfig}, this, changeQuickRedirect, false, "694bdca2b131d379ec9a139981f81146", new Class[]{Integer.TYPE, PrintTaskConfig.class}, Integer.TYPE)).intValue();
        } else if (fontSize <= 31) {
            log("getLineMaxTextCount : 26");
            return 26;
        } else {
            log("getLineMaxTextCount : 13");
            return 13;
        }
    }

    /**
     * Appends the exception's stack trace text to the tag before recording, e.g. "[feedPaper]
     * IOException : " followed by the trace.
     */
    private void setPrintFailed (int errorCode, String tag, Exception e) {
        setPrintFailed(errorCode, tag + " : " + PrinterUtils.stackTracetoString(e));
    }

    private void setPrintFailed (int errorCode, String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorInfo}, this, changeQuickRedirect, false, "093d42db585e70462f1ffc16757a1d90", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorInfo}, this, changeQuickRedirect, false, "093d42db585e70462f1ffc16757a1d90", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        log(errorInfo);
        setErrorInfo(errorCode, errorInfo);
    }

    /**
     * Stores the code with the text prefixed by "TagPrinter ". Because printResult is static and
     * outlives print, a failure in a later connectPrinter call is written into the last print's
     * result.
     */
    private void setErrorInfo(int errorCode, String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorInfo}, this, changeQuickRedirect, false, "c274152b22864e3ac1865a7c4315b22d", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorInfo}, this, changeQuickRedirect, false, "c274152b22864e3ac1865a7c4315b22d", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (printResult != null) {
            printResult.setErrorInfo(errorCode, "TagPrinter " + errorInfo);
        }
    }

    /**
     * Used by connectPrinter for both an empty MAC and a failed needConnect; forces DISCONNECT
     * before the listener hears of the failure.
     */
    private void setConnectFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f246645c2726cef3c54f7ca9590d05c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f246645c2726cef3c54f7ca9590d05c1", new Class[0], Void.TYPE);
            return;
        }
        connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
        notifyPrinterConnectFailed();
    }

    /**
     * Without a stream, connectStatus is returned unchanged; otherwise the printer's answer picks
     * CONNECTED or DISCONNECT, and an IOException gives DISCONNECT.
     */
    public DPPosPrinterService.ConnectStatus checkStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edfd8af454f445af79454d5bfacd2f57", 4611686018427387904L, new Class[0], DPPosPrinterService.ConnectStatus.class)) {
            return (DPPosPrinterService.ConnectStatus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edfd8af454f445af79454d5bfacd2f57", new Class[0], DPPosPrinterService.ConnectStatus.class);
        }
        if (mPrintOutPut != null) {
            try {
                if (PhonePrinterUtils.checkStatus(mPrintOutPut)) {
                    connectStatus = DPPosPrinterService.ConnectStatus.CONNECTED;
                } else {
                    connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
                }
            } catch (IOException e) {
                connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
                e.printStackTrace();
            }
        }
        return connectStatus;
    }

    /**
     * Probes the printer the same way as checkStatus, but a dead link is reported to the listener
     * as onPrinterDisConnectSuccess. On an IOException only that callback fires and connectStatus
     * keeps its old value; without a stream nothing happens at all.
     */
    public DPPosPrinterService keepAlive() {
        boolean isAlive = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1fdaebb44a1c2b41396b6c0a69f816e", 4611686018427387904L, new Class[0], DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1fdaebb44a1c2b41396b6c0a69f816e", new Class[0], DPPosPrinterService.class);
        }
        if (mPrintOutPut != null) {
            try {
                if (PhonePrinterUtils.checkStatus(mPrintOutPut)) {
                    connectStatus = DPPosPrinterService.ConnectStatus.CONNECTED;
                } else {
                    connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
                    isAlive = false;
                }
            } catch (IOException e) {
                isAlive = false;
                e.printStackTrace();
            }
        }
        if (!isAlive) {
            notifyPrinterDisConnectSuccess();
        }
        return this;
    }

    @Override
    public void disConnectPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23fe5afba71ea90a8c00ec807da30887", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23fe5afba71ea90a8c00ec807da30887", new Class[0], Void.TYPE);
            return;
        }
        // Clearing the device first means a later needConnect resolves mMacAddress again whichever
        // branch runs below.
        log("[disConnectPrinter]");
        mDevice = null;
        // Only a CONNECTED link reports a successful disconnect. Otherwise the listener hears a
        // failed disconnect, but any socket is still closed, the socket and stream dropped and
        // the status forced to DISCONNECT.
        if (getConnectStatus() == DPPosPrinterService.ConnectStatus.CONNECTED) {
            try {
                log("[disConnectPrinter] mClientSocket.close()");
                // getConnectStatus returns CONNECTED only after seeing a non-null, connected
                // socket, so close here never runs on a null socket.
                mClientSocket.close();
            } catch (IOException e) {
                log("[disConnectPrinter] IOException", e);
                // A failed close still ends in a reported successful disconnect; this callback is
                // the only sign of the failure.
                if (null != onClientSocketCloseFailed) {
                    onClientSocketCloseFailed.onFailed("PhonePrinter_disconnectFailed");
                }
                e.printStackTrace();
            }
            notifyPrinterDisConnectSuccess();
        } else {
            if (mClientSocket != null) {
                try {
                    mClientSocket.close();
                } catch (IOException e) {
                    log("[disConnectPrinter] IOException", e);
                }
            }
            notifyPrinterDisConnectFailed();
        }
        // With the socket null, canPrint fails afterwards even though mOutPut still holds the old
        // stream.
        mPrintOutPut = null;
        mClientSocket = null;
        connectStatus = DPPosPrinterService.ConnectStatus.DISCONNECT;
    }

    private int getPrinterSize (int fontSize) {
        return fontSize <= 31 ? NORMAL : LARGE;
    }

    /**
     * Every log line in this class uses the tag "TagPrinter"; this variant appends the exception's
     * stack trace text.
     */
    private void log (String str, Exception e) {
        if (PatchProxy.isSupport(new Object[]{str, e}, this, changeQuickRedirect, false, "53adead3101348270a10e799168ccb79", 4611686018427387904L, new Class[]{String.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, e}, this, changeQuickRedirect, false, "53adead3101348270a10e799168ccb79", new Class[]{String.class, Exception.class}, Void.TYPE);
        } else {
            CLog.i("TagPrinter", str + " : " + PrinterUtils.stackTracetoString(e));
        }
    }

    private void log (String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "634d9a1c3390acc6d49fb877b881fa91", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "634d9a1c3390acc6d49fb877b881fa91", new Class[]{String.class}, Void.TYPE);
        } else {
            CLog.i("TagPrinter", str);
        }
    }

}
