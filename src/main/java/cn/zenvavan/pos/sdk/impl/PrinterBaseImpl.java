/*
 * Shared base for printer wrappers. It binds an IPrintService looked up through the subclass's
 * getServiceName, rebinds it before each call when the binder has died, and sends errors and
 * service events to a single listener. Local checks, failed calls and the remote IEventCallback
 * all go through reportError, which posts a Message to a main-looper Handler whose handleMessage
 * calls the listener. printImage also shrinks images that are too wide, converts them to grayscale
 * and sends them as PNG.
 */
package cn.zenvavan.pos.sdk.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.print.IEventCallback;
import cn.zenvavan.service.print.IPrintService;

import java.io.ByteArrayOutputStream;

public abstract class PrinterBaseImpl implements Handler.Callback, IPrint {
    /**
     * 内部类，IEventCallback的具体实现
     */
    public class IEventCallbackImpl extends IEventCallback.Stub {

        IEventCallbackImpl() {
        }

        @Override
        public void onEvent(int code, String msg) throws RemoteException {
            // The remote service calls this method, which for a binder stub means it runs on a
            // binder thread; reportError moves the event to the main thread.
            reportError(code, msg);
        }
    }

    IPrintService printService;
    /**
     * The Handler is recreated on every successful bind, replacing the previous one.
     */
    private Handler handler = null;
    private IPrint.OnEventListener listener;
    /**
     * One callback object exists per wrapper. After a rebind, the new service only receives it
     * when setOnEventListener is called again.
     */
    private IEventCallbackImpl eventCallback = new IEventCallbackImpl();
    WeiposConnector context = WeiposConnector.getInstance();

    abstract String getServiceName();

    protected PrinterBaseImpl() throws DeviceStatusException {

        if (context.ensureConnected())
            bindService();
    }

    /**
     * 设置响应事件
     *
     * @see IPrint.OnEventListener
     */
    @Override
    public void setOnEventListener(IPrint.OnEventListener listener) {
        this.listener = listener;

        reconnectService();
        if (printService != null) {
            try {
                printService.setEventCallback(eventCallback);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新连接远程服务
     */
    void reconnectService() {
        // Without a connection to the main service there is nothing to rebind, so printService is
        // left as it is.
        if (!(context.ensureConnected()))
            return;

        // 防止服务被其他应用程序所“杀”
        if (printService != null) {
            IBinder service = printService.asBinder();
            // A proxy whose binder is alive and answers a ping is reused; any other proxy is
            // dropped and looked up again.
            if (service.isBinderAlive() && service.pingBinder())
                return;
        }

        printService = null;
        bindService();

        if (printService == null) {
            context.logMissingService(getClass().getName());
        }
    }

    @Override
    public void printImage(byte[] imgData, IPrint.Gravity gravity) {
        if (imgData == null) {
            reportError(0, "打印内容为空！ ");
            return;
        }
        reconnectService();
        if (printService != null) {
            try {
                final int MAX_WIDTH = 384;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // decodeByteArray returns null for data it cannot decode; the getWidth call that
                // follows then throws, and the generic catch reports the failure.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0,
                        imgData.length, options);
                if (bitmap.getWidth() > MAX_WIDTH) {
                    // 打印的图片超过了打印头的最大宽度，需要进行缩放
                    int newHeight = bitmap.getHeight() * MAX_WIDTH / bitmap.getWidth();
                    // newHeight keeps the aspect ratio using integer math, multiplying before
                    // dividing. For example, a 500x333 image gives 333*384/500 = 255 (255.744
                    // truncated), so it becomes 384x255.
                    Bitmap newBitmap = scaleBitmap(bitmap, MAX_WIDTH, newHeight);
                    bitmap.recycle();
                    // 将原图所占的内存释放
                    bitmap = newBitmap;
                }

                // Grayscale conversion runs after scaling, so it handles at most 384 pixels of
                // width. The scaled or original bitmap is recycled right away because only gray is
                // used after this point.
                Bitmap gray = toGrayscale(bitmap);
                bitmap.recycle();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                gray.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] imageData = bos.toByteArray();
                bos.close();
                // Gravity is sent as its enum ordinal, so the order of its constants is part of
                // the call.
                printService.printImage(imageData, gravity.ordinal());

            } catch (DeadObjectException e) {
                e.printStackTrace();
                reportError(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reportError(0, "调用函数printImage异常！ " + e.getMessage());
            }
        }
    }

    /**
     * 缩放Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    /**
     * 转为白底灰度图
     */
    private static Bitmap toGrayscale(Bitmap bitmap) {
        int height = bitmap.getHeight();
        Bitmap bmpGrayscale = Bitmap.createBitmap(bitmap.getWidth(), height,
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 makes the color matrix map each pixel to its luminance, which removes
        // all color.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // Filling the canvas with white before drawing means any transparent source pixels blend
        // onto white rather than black.
        c.drawColor(Color.WHITE);
        c.drawBitmap(bitmap, 0, 0, paint);

        return bmpGrayscale;
    }

    @Override
    public void cutting() {
        reconnectService();
        if (printService != null) {
            try {
                printService.cutting();
            } catch (RemoteException e) {
                e.printStackTrace();
                reportError(0, "调用函数cutting异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void feed(int lines) {
        // A zero or negative count returns before any reconnect and raises no error event.
        if (lines <= 0) {
            return;
        }

        reconnectService();
        if (printService != null) {
            try {
                printService.feed(lines);
            } catch (RemoteException e) {
                e.printStackTrace();
                reportError(0, "调用函数feed异常！ " + e.getMessage());
            }
        }
    }

    /**
     * 绑定远程服务
     *
     * @throws DeviceStatusException
     */
    private void bindService() throws DeviceStatusException {
        IWeiposService weiposService = context.getWeiposService();
        try {
            IBinder binder = weiposService.getService(getServiceName());
            if (binder != null) {
                printService = IPrintService.Stub.asInterface(binder);
                if (printService != null)
                    printService.connect(context.getPackageName());

                handler = null;
                // The Handler is built on the main looper, so listener callbacks run on the main
                // thread no matter which thread reported the error.
                handler = new Handler(Looper.getMainLooper(), this);

            } else {
                if (WeiposConnector.isChineseLocale(context.getContext()))
                    context.showError(String.format("不支持 %s能力！", "Printer"));
                else
                    context.showError(String.format(
                            "Does not support the ability to %1$s !", "Printer"));

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.showError(e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (listener != null) {
            listener.onEvent(msg.arg1, (String) msg.obj);
        }
        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // does nothing there.
        return false;
    }

    void reportError(int code, String msg) {
        // handler is null until a bind succeeds, so errors reported before that, such as the
        // null-content checks, are dropped.
        if (handler != null) {
            Message mes = handler.obtainMessage();
            mes.arg1 = code;
            mes.obj = msg;
            handler.sendMessage(mes);
        }
    }
}
