/*
 * Drives a Bluetooth printer over an RFCOMM socket behind the DPPosPrinterService calls.
 * connectPrinter stores a MAC address and opens the link through needConnect. print then hands
 * this object to each BasePrintInfo of the task, feeds four lines, cuts, and lets endPrint drop
 * the link if the job failed. The device, socket, connect status and PrintResult are static, so
 * all instances share one link and one result, while streams and listeners belong to each
 * instance. Most methods first ask PatchProxy for an installed redirect and, if there is one, hand
 * it the call and skip their own body.
 */
package com.dianping.znct.holy.printer.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.znct.holy.printer.core.PrintOutputStream;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.OnClientSocketCloseFailed;
import com.dianping.znct.holy.printer.core.listener.OnInitResultListener;
import com.dianping.znct.holy.printer.core.listener.PrinterConnectStatusListener;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.PhonePrinterUtils;
import com.dianping.znct.holy.printer.core.utils.QrcodeUtils;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 如果同时一个连接task没有结束，再连接其他设备，结束上一个，重新连接新的
 */
public class CommonPrinter implements DPPosPrinterService {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CommonPrinter";

    /**
     * Size codes that getPrinterSize maps a format value to and that printText dispatches on.
     */
    public static final int LARGE = 1;

    public static final int NORMAL = 0;

    public static final int ONE_TWO = 2;

    public static final int TWO_ONE = 3;

    /**
     * Printer command stream wrapped around mOutPut once the socket connects; the print methods
     * treat a null value here as "no link has been opened".
     */
    private PrintOutputStream mPrintOutPut;

    /**
     * MAC address from the last accepted connectPrinter call; needConnect resolves mDevice from it
     * whenever mDevice has been cleared.
     */
    private String mMacAddress;

    private PrinterConnectStatusListener mListener;

    private OnClientSocketCloseFailed onClientSocketCloseFailed;

    private Context context;


    /**
     * Static, so the resolved device outlives this instance and is shared with any other
     * CommonPrinter; connectPrinter on a new address, endPrint after a failed job and
     * disConnectPrinter clear it so it is looked up again.
     */
    private static BluetoothDevice mDevice;

    /**
     * Service UUID that needConnect uses to create the RFCOMM socket; it is assigned in the
     * constructor only when no patch redirect takes over.
     */
    private String RF_UUID;

    /**
     * Shared static socket; canPrint, getConnectStatus and updateCannotPrintResult all read its
     * isConnected state.
     */
    private static BluetoothSocket mClientSocket;

    private OutputStream mOutPut;

    private InputStream mInput;

    /**
     * Result of the task that print is running or ran last; setErrorInfo writes into it and drops
     * errors while it is still null, so failures raised before the first print call are only
     * logged.
     */
    private static PrintResult printResult;

    static {
        // Sets the starting status to DISCONNECT. The field is declared further down without an
        // initializer, and adding one there would run after this block and replace the value.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e8c683ae5a869c042198831ae3832c27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e8c683ae5a869c042198831ae3832c27", new Class[0], Void.TYPE);
        } else {
            connectStatus = ConnectStatus.DISCONNECT;
        }
    }

    private static ConnectStatus connectStatus;

    public CommonPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de84622b3773ac13399c7e136670fc5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de84622b3773ac13399c7e136670fc5d", new Class[0], Void.TYPE);
            return;
        }
        // Nothing is opened here; the socket is created only when needConnect runs through
        // connectPrinter or startPrint.
        RF_UUID = "00001101-0000-1000-8000-00805f9b34fb";
    }

    /**
     * 设置打印机连接状态监听器
     */
    public void setPrinterConnectStatusListener(PrinterConnectStatusListener listener) {
        // Replaces any earlier listener; null turns notifications off, because each notify method
        // checks for it.
        mListener = listener;
    }

    public void setOnClientSocketCloseFailed(OnClientSocketCloseFailed listener){
        // Read only by disConnectPrinter, when closing a socket it believed connected throws.
        onClientSocketCloseFailed = listener;
    }

    /**
     * 打印机连接中
     */
    public void notifyPrinterConnecting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bff7c696c6e7e801b73466427650510", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bff7c696c6e7e801b73466427650510", new Class[0], Void.TYPE);
            return;
        }
        log("notifyPrinterConnecting");
        if (mListener != null) {
            mListener.onPrinterConnecting();
        }
    }

    /**
     * 打印机连接失败
     */
    public void notifyPrinterConnectFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d05c3030f2b8d7d307cfb5c79976b85d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d05c3030f2b8d7d307cfb5c79976b85d", new Class[0], Void.TYPE);
            return;
        }
        log("notifyPrinterConnectFailed");
        if (mListener != null) {
            mListener.onPrinterConnectFailed();
        }
    }

    /**
     * 打印机连接成功
     */
    public void notifyPrinterConnectSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f557486f9f39dd87fafcf36537f3ffa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f557486f9f39dd87fafcf36537f3ffa", new Class[0], Void.TYPE);
            return;
        }
        log("notifyPrinterConnectSuccess");
        if (mListener != null) {
            mListener.onPrinterConnectSuccess();
        }
    }

    /**
     * 打印机断开链接失败
     */
    public void notifyPrinterDisConnectFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b55649f1a8b174f9f8d4e7594c937e8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b55649f1a8b174f9f8d4e7594c937e8b", new Class[0], Void.TYPE);
            return;
        }
        log("notifyPrinterDisConnectFailed");
        if (mListener != null) {
            mListener.onPrinterDisConnectFailed();
        }
    }

    /**
     * 打印机断开链接成功
     */
    public void notifyPrinterDisConnectSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2c56ff9cd0ba1668971417e0bbac918", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2c56ff9cd0ba1668971417e0bbac918", new Class[0], Void.TYPE);
            return;
        }
        log("notifyPrinterDisConnectSuccess");
        if (mListener != null) {
            mListener.onPrinterDisConnectSuccess();
        }
    }

    /**
     * 打印开始时调用
     */
    public void notifyPrinterStartPrint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "164d909ec9b670486f57de726114335b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "164d909ec9b670486f57de726114335b", new Class[0], Void.TYPE);
            return;
        }
        // Only logs; this class sends the listener no callback for the start of a print.
        log("notifyPrinterStartPrint");
    }

    @Override
    public void initPrint(Context context, OnInitResultListener listener) {
        // Only keeps the context; the listener is not called and no connection is made here.
        this.context = context;
    }

    @Override
    public boolean canPrint() {
        // True only when a socket exists, its output stream was obtained and the socket reports
        // connected; unlike getConnectStatus it sends nothing to the printer.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d408096fe54e009d28df590fddc3c474", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d408096fe54e009d28df590fddc3c474", new Class[0], Boolean.TYPE)).booleanValue() : (mClientSocket == null || mOutPut == null || !mClientSocket.isConnected()) ? false : true;
    }

    @Override
    public DPPosPrinterService startPrint(int bTimeout) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bTimeout)}, this, changeQuickRedirect, false, "92bc249a8eefdd78c9d6db203b4a0732", 4611686018427387904L, new Class[]{Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{new Integer(bTimeout)}, this, changeQuickRedirect, false, "92bc249a8eefdd78c9d6db203b4a0732", new Class[]{Integer.TYPE}, DPPosPrinterService.class);
        }
        // The boolean from needConnect is discarded, so a failed connect shows up only as error
        // code 2000 in printResult and as a null mPrintOutPut that makes later calls return early.
        log("startPrint");
        notifyPrinterStartPrint();
        needConnect();
        return this;
    }

    private boolean needConnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d62ba1b484856067e715f90d5fc5e8a3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d62ba1b484856067e715f90d5fc5e8a3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Resolves the device lazily from the stored MAC address. A malformed address makes
        // getRemoteDevice throw, and a device without a Bluetooth adapter fails here too; both are
        // caught and logged, leaving mDevice null.
        if (mDevice == null) {
            log("[needConnect] mDevice = null");
            try {
                mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMacAddress);
            } catch (Exception e) {
                log("[needConnect] mDevice e", e);
            }
        }
        // Without a device nothing can be connected, so the job is marked failed with 2000, the
        // code this class uses for link problems; 3000 marks write errors.
        if(mDevice == null){
            setPrintFailed(2000,"[needConnect] mDevice = null 2");
            return false;
        }
        // Reuses the open link. getConnectStatus probes the printer when the cached status is
        // CONNECTED, so a printer that stopped answering falls through and is reconnected.
        if (mClientSocket != null && mPrintOutPut != null && getConnectStatus() == ConnectStatus.CONNECTED) {
            log("[needConnect] mClientSocket != null && mPrintOutPut != null && " +
                    "(getConnectStatus() == ConnectStatus.CONNECTED)");
            return true;
        }
        // A new link is built from here. The status reads CONNECTING meanwhile, and
        // closeClientSocket releases the previous socket before the field is replaced.
        connectStatus = ConnectStatus.CONNECTING;
        closeClientSocket();
        try {
            mClientSocket = mDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(RF_UUID));
        } catch (IOException e) {
            setPrintFailed(2000,"[needConnect] mClientSocket IOException",e);
            connectStatus = ConnectStatus.DISCONNECT;
            a.a(e);
            return false;
        }
        if (mClientSocket != null) {
            try {
                // connect blocks until the link is up or fails. The streams are fetched only after
                // it succeeds, and initPrinter has already run by the time the status becomes
                // CONNECTED, so a reused link is always an initialised one.
                mClientSocket.connect();
                mOutPut = mClientSocket.getOutputStream();
                mInput = mClientSocket.getInputStream();
                mPrintOutPut = new PrintOutputStream(mOutPut);
                PhonePrinterUtils.initPrinter(mPrintOutPut);
                connectStatus = ConnectStatus.CONNECTED;
            } catch (Exception e) {
                // Any failure from connect through initPrinter closes the half-open socket and
                // leaves the shared status at DISCONNECT.
                setPrintFailed(2000,"[needConnect] mClientSocket.connect Exception",e);
                closeClientSocket();
                connectStatus = ConnectStatus.DISCONNECT;
                a.a(e);
                return false;
            }
            log("[needConnect] true");
            return true;
        }else {
            // Reached only if socket creation returned null instead of throwing.
            setPrintFailed(2000,"[needConnect] connectStatus = ConnectStatus.DISCONNECT");
        }

        connectStatus = ConnectStatus.DISCONNECT;

        return false;
    }

    @Override
    public DPPosPrinterService printText(String content, int format, PrintAlignment alignOption, boolean bFeedLine) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(format), alignOption, new Byte(bFeedLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c18d6028db119a4f53e0d13440b40e69", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, PrintAlignment.class, Boolean.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{content, new Integer(format), alignOption, new Byte(bFeedLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c18d6028db119a4f53e0d13440b40e69", new Class[]{String.class, Integer.TYPE, PrintAlignment.class, Boolean.TYPE}, DPPosPrinterService.class);
        }
        // Without a stream the text is dropped and only logged; unlike feedPaper and cutPaper, no
        // error is recorded in printResult.
        if(mPrintOutPut == null){
            log("[printText 2] mPrintOutPut == null");
            return this;
        }
        try {
            // Example: format 20 gives NORMAL and printNormalText, 35 gives ONE_TWO and
            // print1x2Text, and 50 gives LARGE and printBigText. The alignment is passed as its
            // enum ordinal.
            if (LARGE == getPrinterSize(format)) {
                PhonePrinterUtils.printBigText(mPrintOutPut, content, alignOption.ordinal());
            } else if (ONE_TWO == getPrinterSize(format)) {
                PhonePrinterUtils.print1x2Text(mPrintOutPut, content, alignOption.ordinal());
            } else {
                PhonePrinterUtils.printNormalText(mPrintOutPut, content, alignOption.ordinal());
            }

        } catch (IOException e) {
            // A write error is recorded with code 3000 and the chain goes on, so later calls still
            // write to the same stream.
            setPrintFailed(3000,"[printText 2] IOException",e);
            a.a(e);
        }
        return this;
    }

    @Override
    public DPPosPrinterService printText(String content, int format, int alignOption) {

        // This overload, with an int alignment, sends nothing to the printer.
        return this;
    }

    @Override
    public DPPosPrinterService feedPaper(int line) {
        if(PatchProxy.isSupport(new Object[]{new Integer(line)}, this, changeQuickRedirect, false, "f8d3d048a46872a61f1954c6f76355f9", 4611686018427387904L, new Class[]{Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{new Integer(line)}, this, changeQuickRedirect, false, "f8d3d048a46872a61f1954c6f76355f9", new Class[]{Integer.TYPE}, DPPosPrinterService.class);
        }
        if(mPrintOutPut == null){
            // Unlike printText, a missing stream here is recorded in printResult as a 2000
            // failure.
            setPrintFailed(2000,"[feedPaper] mPrintOutPut == null");
            return this;
        }
        try {
            PhonePrinterUtils.feedPaper(mPrintOutPut, line);
        } catch (IOException e) {
            setPrintFailed(3000,"[feedPaper] IOException",e);
            a.a(e);
        }
        return this;
    }

    @Override
    public DPPosPrinterService cutPaper() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7fb66449c8de338712c5d73b57c3713", 4611686018427387904L, new Class[0], DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7fb66449c8de338712c5d73b57c3713", new Class[0], DPPosPrinterService.class);
        }
        if(mPrintOutPut == null){
            setPrintFailed(2000,"[cutPaper] mPrintOutPut == null");
            return this;
        }
        try {
                PhonePrinterUtils.cutPaper(mPrintOutPut);
        } catch (IOException e) {
            setPrintFailed(3000,"[cutPaper] IOException",e);
            a.a(e);
        }
        return this;
    }

    @Override
    public DPPosPrinterService submitPrint() {

        // Sends nothing; it returns this so that call chains ending with submitPrint still work.
        return this;
    }

    @Override
    public void endPrint(int TaskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(TaskId)}, this, changeQuickRedirect, false, "92fdfe45be577d4bacea1e891db54965", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(TaskId)}, this, changeQuickRedirect, false, "92fdfe45be577d4bacea1e891db54965", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        log("[endPrint]");
            // Only a failed job tears down the link. Dropping mDevice and mClientSocket forces the
            // next needConnect to resolve the device and open a new socket, while a successful job
            // keeps the socket for the next task. printResult must already be set, which print
            // does before calling here.
            if(!printResult.isSuccess()){
            mDevice = null;
            log("[endPrint] !bSuccess");
            if (mClientSocket != null) {
                try {
                    log("[endPrint] mClientSocket.close()");
                    mClientSocket.close();
                } catch (IOException e) {
                    log("[endPrint] IOException",e);
                    a.a(e);
                }
            }
            // mPrintOutPut and connectStatus are left as they are; getConnectStatus turns a
            // CONNECTED status into DISCONNECT once it sees the null socket.
            mClientSocket = null;
        }
    }

    @Override
    public boolean connectPrinter(String mac) {
        if (PatchProxy.isSupport(new Object[]{mac}, this, changeQuickRedirect, false, "1b4edefc467b43b985986d3814a3096d", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mac}, this, changeQuickRedirect, false, "1b4edefc467b43b985986d3814a3096d", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // A null or empty MAC fails at once and leaves the current link untouched.
        if (mac == null||mac.isEmpty()) {
            setPrintFailed(2000,"[connectPrinter] mac == null || mac.isEmpty()");
            setConnectFailed();
            return false;
        }
        mMacAddress = mac;
        // The listener hears connecting before needConnect runs, and the status shows it unless a
        // link is already connected; setConnectFailed resets the status to DISCONNECT on every
        // failure path.
        if (connectStatus != ConnectStatus.CONNECTED) {
            connectStatus = ConnectStatus.CONNECTING;
        }
        notifyPrinterConnecting();
        // A different address, compared ignoring letter case, means a switch of printer: the old
        // socket is closed and the device cleared so needConnect resolves the new one. The same
        // address keeps the current link.
        if (mDevice != null && !mDevice.getAddress().equalsIgnoreCase(mac)) {
            if (mClientSocket != null && mClientSocket.isConnected()) {
                try {
                    log("[connectPrinter] mClientSocket.close");
                    mClientSocket.close();
                } catch (IOException e) {
                    log("[connectPrinter] mClientSocket.close IOException",e);
                    a.a(e);
                }
            }
            mClientSocket = null;
            mDevice = null;
        }

        // needConnect either reuses a link that still answers or builds a new one; on failure
        // setConnectFailed resets the status and tells the listener.
        if (!needConnect()) {
            setConnectFailed();
            return false;
        }
        notifyPrinterConnectSuccess();
        // the result is reported through the listener; the return value stays false
        return false;
    }

    @Override
    public boolean isConnected() {
       // Delegates to PrinterManager rather than this instance's socket, so it can disagree with
       // canPrint and getConnectStatus.
       return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d02d4fd65956d575efd885bea18d912e", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d02d4fd65956d575efd885bea18d912e", new Class[0], Boolean.TYPE)).booleanValue() : PrinterManager.hasConnectedBluetoothDevice();
    }

    @Override
    public void saveConnectStatus(boolean isSaveToDb) {

    }

    @Override
    public DPPosPrinterService printQRCode(PrintTaskConfig printTaskConfig, String content, int width, int height, int format, int pLevel) {
        if (PatchProxy.isSupport(new Object[]{printTaskConfig, content, new Integer(width), new Integer(height), new Integer(format), new Integer(pLevel)}, this, changeQuickRedirect, false, "98dfff098f8cf78a1522c11e49601598", 4611686018427387904L, new Class[]{PrintTaskConfig.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{printTaskConfig, content, new Integer(width), new Integer(height), new Integer(format), new Integer(pLevel)}, this, changeQuickRedirect, false, "98dfff098f8cf78a1522c11e49601598", new Class[]{PrintTaskConfig.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, DPPosPrinterService.class);
        }
        // A missing stream is recorded as a 2000 failure before any rendering work is done.
        if(mPrintOutPut == null){
            setPrintFailed(2000,"[printQRCode] mPrintOutPut == null");
            return this;
        }
        try {
            // Goes through printText as an empty normal-size line with MIDDLE alignment; an I/O
            // error inside it is recorded by printText and does not reach the catch below.
            printText("",0,PrintAlignment.MIDDLE,false);
            // Brand value 2 passes the raw content to printQRCodeWithUrl. Any other value renders
            // a width by height image with QrcodeUtils and prints it as a bitmap.
            if(printTaskConfig.getBluetoothPrinterBrand() == 2){
                PhonePrinterUtils.printQRCodeWithUrl(mPrintOutPut,content);
            }else {
                PhonePrinterUtils.printQRCode(mPrintOutPut, QrcodeUtils.createQRImage(content, width,
                        height));
            }
        } catch (Exception e) {
            // The broad catch also covers rendering failures and a null printTaskConfig, all
            // recorded with code 3000.
            setPrintFailed(3000,"[printQRCode] Exception",e);
            a.a(e);
        }
        return null;
    }

    @Override
    public DPPosPrinterService printBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "9e146984a0d35119063efc9aece28fea", 4611686018427387904L, new Class[]{Bitmap.class}, DPPosPrinterService.class)) {
            return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "9e146984a0d35119063efc9aece28fea", new Class[]{Bitmap.class}, DPPosPrinterService.class);
        }
        try {
            PhonePrinterUtils.printBitmap(mPrintOutPut, bitmap, 0);
        } catch (IOException e) {
            // A write error is recorded with code 3000.
            setPrintFailed(3000,"[printBitmap] IOException",e);
            a.a(e);
        }
        return null;
    }

    @Override
    public ConnectStatus getConnectStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc5fa6f8310bc53c523a060b97a467ba", 4611686018427387904L, new Class[0], ConnectStatus.class)) {
            return (ConnectStatus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc5fa6f8310bc53c523a060b97a467ba", new Class[0], ConnectStatus.class);
        }
        // Only a cached CONNECTED status is re-checked. A null or disconnected socket turns it
        // into DISCONNECT without any I/O; otherwise checkStatus queries the printer. CONNECTING
        // and DISCONNECT are returned unchanged, so a call here can write to the printer and
        // change the shared status.
        if (connectStatus == ConnectStatus.CONNECTED) {
            connectStatus = (mClientSocket == null || !mClientSocket.isConnected()) ? ConnectStatus.DISCONNECT : checkStatus();
        }
        return connectStatus;
    }

    @Override
    public boolean isPos() {
        return false;
    }

    @Override
    public int getLineMaxTextCount(int FontSize, PrintTaskConfig printTaskConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(FontSize), printTaskConfig}, this, changeQuickRedirect, false, "96775bac7481543593dcfa019ba803a3", 4611686018427387904L, new Class[]{Integer.TYPE, PrintTaskConfig.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(FontSize), printTaskConfig}, this, changeQuickRedirect, false, "96775bac7481543593dcfa019ba803a3", new Class[]{Integer.TYPE, PrintTaskConfig.class}, Integer.TYPE)).intValue();
        }
        // Example: width code 0 with FontSize 30 allows 32 characters and FontSize 50 allows 16;
        // any other width code gives 48 and 24. The 41 cut-off matches the LARGE threshold in
        // getPrinterSize.
        if (printTaskConfig.getPrintPaperWidth() == 0) {
            return FontSize <= 41 ? 32 : 16;

        }
        return FontSize <= 41 ? 48 : 24;
    }

    @Override
    public PrintResult print(int taskId, PrintTaskConfig taskConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), taskConfig}, this, changeQuickRedirect, false, "3e37a746eb7baec35bef7078cf3cc4cd", 4611686018427387904L, new Class[]{Integer.TYPE, PrintTaskConfig.class}, PrintResult.class)) {
            return (PrintResult) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), taskConfig}, this, changeQuickRedirect, false, "3e37a746eb7baec35bef7078cf3cc4cd", new Class[]{Integer.TYPE, PrintTaskConfig.class}, PrintResult.class);
        }
        log("[print] start");
        // Each task starts with a fresh success result. The error helpers write into it during the
        // job, and endPrint reads isSuccess from it.
        printResult = new PrintResult(taskId,true);
        // The link must already be open before print is called. Without it the job stops with the
        // reason from updateCannotPrintResult, and endPrint is skipped.
        if (!canPrint()) {
            updateCannotPrintResult();
            return printResult;
        }
        try {
            startPrint(taskId);
            // Each item receives this object and the task config. The catch only sees exceptions
            // that escape the items, because I/O errors inside printText and the other calls are
            // recorded where they happen.
            for (BasePrintInfo baseInfo : taskConfig.printInfoList) {
                baseInfo.print("1", this, taskConfig);
            }
            feedPaper(4);
            cutPaper();
        } catch (Exception e) {
            setPrintFailed(3000,"print Exception",e);
            a.a(e);
        }
        log("[print] end");
        // Runs after the catch as well, so a job that threw still reaches the teardown check.
        endPrint(taskId);
        return printResult;
    }

    private void updateCannotPrintResult(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a826d5d20dfa2e0c47cded49b3f7fd9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a826d5d20dfa2e0c47cded49b3f7fd9b", new Class[0], Void.TYPE);
            return;
        }
        // Checks in the same order as canPrint and names the first missing piece; for example, a
        // socket that exists but has no output stream gives "mOutPut == null". setErrorInfo is
        // called directly, so the message is neither logged nor given the class prefix.
        String msg = "can not print";
        if(mClientSocket == null){
            msg = "mClientSocket == null";
        }else if(mOutPut == null){
            msg = "mOutPut == null";
        }else if(!mClientSocket.isConnected()){
            msg = "!mClientSocket.isConnected()";
        }
        setErrorInfo(2000,msg);

    }

    private void setPrintFailed(int code,String statusInfo,Exception e){
        if (PatchProxy.isSupport(new Object[]{new Integer(code), statusInfo, e}, this, changeQuickRedirect, false, "564ccb757d5c7f97f183f3541eaebd8a", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), statusInfo, e}, this, changeQuickRedirect, false, "564ccb757d5c7f97f183f3541eaebd8a", new Class[]{Integer.TYPE, String.class, Exception.class}, Void.TYPE);
            return;
        }
        // Appends the exception's stack trace text to the message before recording it.
        setPrintFailed(code,statusInfo+" : " + PrinterUtils.stackTracetoString(e));
    }

    private void setPrintFailed(int code,String statusInfo){
        if (PatchProxy.isSupport(new Object[]{new Integer(code), statusInfo}, this, changeQuickRedirect, false, "43a5fc09cd1ce61088e83e2e477311c4", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), statusInfo}, this, changeQuickRedirect, false, "43a5fc09cd1ce61088e83e2e477311c4", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The log line has no class prefix; the stored message carries it, for example
        // "CommonPrinter [feedPaper] mPrintOutPut == null".
        log(statusInfo);
        setErrorInfo(code,"CommonPrinter "+statusInfo);
    }

    private void setErrorInfo(int code,String msg){
        if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "7996443ff90997e39b03af5f18faf11f", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "7996443ff90997e39b03af5f18faf11f", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if(printResult != null){
            printResult.setErrorInfo(code,msg);
        }
    }

    private void setConnectFailed(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03d8f218fb4e7318736b540151ce54f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03d8f218fb4e7318736b540151ce54f3", new Class[0], Void.TYPE);
            return;
        }
        // Resets the shared status before the listener hears of the failure, so a listener that
        // calls getConnectStatus sees DISCONNECT.
        connectStatus = ConnectStatus.DISCONNECT;
        notifyPrinterConnectFailed();
    }

    private void closeClientSocket() {
        // Close errors are only logged, and the field still references the closed socket
        // afterwards.
        if (mClientSocket != null) {
            try {
                mClientSocket.close();
            } catch (IOException e) {
                log("[closeClientSocket] IOException", e);
            }
        }
    }

    public ConnectStatus checkStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f91611888b5e7b2ccc4a36f28eb283f5", 4611686018427387904L, new Class[0], ConnectStatus.class)) {
            return (ConnectStatus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f91611888b5e7b2ccc4a36f28eb283f5", new Class[0], ConnectStatus.class);
        }
        // Without a stream nothing is probed and the cached status is returned; an I/O error
        // during the probe counts as disconnected.
        if (mPrintOutPut != null) {
            try {
                connectStatus = PhonePrinterUtils.checkStatus(mPrintOutPut) ? ConnectStatus.CONNECTED : ConnectStatus.DISCONNECT;
            } catch (IOException e) {
                connectStatus = ConnectStatus.DISCONNECT;
                a.a(e);
            }
        }
        return connectStatus;
    }

    /**
     * 检查打印机状态，检查失败时通知断开连接
     */
    public DPPosPrinterService keepAlive(){
       if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c14ee3f090f5d1f28a2fed639c31a02", 4611686018427387904L, new Class[0], DPPosPrinterService.class)) {
           return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c14ee3f090f5d1f28a2fed639c31a02", new Class[0], DPPosPrinterService.class);
       }
       // With no stream there is nothing to probe, so it counts as alive and no notice is sent. A
       // false probe or an I/O error leads to notifyPrinterDisConnectSuccess, and after an I/O
       // error the cached status is left unchanged.
       boolean bSuccess = false;
       if (mPrintOutPut != null) {
           try {
               bSuccess = PhonePrinterUtils.checkStatus(mPrintOutPut);
               connectStatus = bSuccess ? ConnectStatus.CONNECTED : ConnectStatus.DISCONNECT;
           } catch (IOException e) {
               a.a(e);
           }
       } else {
           bSuccess = true;
       }
       if (!bSuccess) {
           notifyPrinterDisConnectSuccess();
       }
       return this;
    }

    @Override
    public void disConnectPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfc3e4bf66603f84e73bda5af57ee1a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfc3e4bf66603f84e73bda5af57ee1a1", new Class[0], Void.TYPE);
            return;
        }
        log("[disConnectPrinter]");
        // Cleared first so that a later connect resolves the device from the stored MAC address
        // again.
        mDevice = null;
        // getConnectStatus may probe the printer first. When the status is not CONNECTED, the
        // socket is still closed, listeners get DisConnectFailed, and all references below are
        // cleared.
        if (getConnectStatus() == ConnectStatus.CONNECTED) {
            try {
                log("[disConnectPrinter] mClientSocket.close()");
                // A close error reaches onClientSocketCloseFailed when one is set, yet the
                // listener still hears DisConnectSuccess below.
                mClientSocket.close();
            } catch (IOException e) {
                log("[disConnectPrinter] IOException",e);
                if(onClientSocketCloseFailed != null ){
                    a.a(e);
                    onClientSocketCloseFailed.onFailed("PhonePrinter_disconnectFailed");
                }
                a.a(e);
            }
            notifyPrinterDisConnectSuccess();
        } else {
            closeClientSocket();
            notifyPrinterDisConnectFailed();
        }
        // With mPrintOutPut cleared, printText, feedPaper, cutPaper and printQRCode return early
        // until needConnect builds a new link.
        mPrintOutPut = null;
        mClientSocket = null;
        connectStatus = ConnectStatus.DISCONNECT;


    }

    private int getPrinterSize(int format) {
        if (PatchProxy.isSupport(new Object[]{new Integer(format)}, this, changeQuickRedirect, false, "181bf8f1892df49cb5e8c9f23a9749fa", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(format)}, this, changeQuickRedirect, false, "181bf8f1892df49cb5e8c9f23a9749fa", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Example: format 31 or less gives NORMAL, 32 to 41 gives ONE_TWO, and 42 or more gives
        // LARGE.
        return (format > 31) ? (format > 41 ? LARGE : ONE_TWO) : NORMAL;
    }

    private void log(String content,Exception e) {
        if (PatchProxy.isSupport(new Object[]{content, e}, this, changeQuickRedirect, false, "da233cc2533cc80085c5e881c638959f", 4611686018427387904L, new Class[]{String.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, e}, this, changeQuickRedirect, false, "da233cc2533cc80085c5e881c638959f", new Class[]{String.class, Exception.class}, Void.TYPE);
            return;
        }
        // Appends the exception's stack trace text to the logged line.
        CLog.i(TAG,content+" : "
                + PrinterUtils.stackTracetoString(e));
    }

    private void log(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "f3df14166d85ecfe3bd3b31bf06d8095", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "f3df14166d85ecfe3bd3b31bf06d8095", new Class[]{String.class}, Void.TYPE);
            return;
        }
        CLog.i(TAG,content);
    }
}
