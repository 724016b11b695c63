/*
 * Runs work on the Android main thread through one shared Handler bound to the main Looper. Every
 * path ends in postDelayed: a positive delay is queued, while zero or less runs the task at once
 * if the caller is already on the main thread and queues it otherwise. post and the three notify
 * methods use a zero delay, and each notify method wraps its callback in a Runnable that skips a
 * null callback, so results reach listeners on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 主线程帮助类
 */
public class MainThreadPoster3 {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-2189548592591271719L);
    }
    public static volatile MainThreadPoster3 instance;
    /**
     * Bound to the main Looper in the constructor, so queued tasks run on the main thread
     * whichever thread created the instance.
     */
    public Handler handler;

    public MainThreadPoster3() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11386447)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11386447);
            return;
        }
        handler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadPoster3 getInstance() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4759671)){
            return (MainThreadPoster3) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4759671);
        }
        // Double-checked locking on the volatile instance: only one poster and one Handler are
        // created, however many threads call this first.
        if (instance == null) {
            synchronized (MainThreadPoster3.class) {
                if (instance == null) {
                    instance = new MainThreadPoster3();
                }
            }
        }
        return instance;
    }

    /**
     * @see Handler#postDelayed(Runnable, long)
     * delay 大于 0 时延迟投递到主线程；否则在主线程上直接执行，在其他线程上投递到主线程
     *
     * @param r             delay 的 Runnable 任务
     * @param delayMillis   需要 delay 的间隔时间
     */
    public void postDelayed(Runnable r, long delayMillis) {
        if(PatchProxy.isSupport(new Object[]{r, new Long(delayMillis)}, this, changeQuickRedirect, 11425749)){
            PatchProxy.accessDispatch(new Object[]{r, new Long(delayMillis)}, this, changeQuickRedirect, 11425749);
            return;
        }
        if (delayMillis > 0) {
            handler.postDelayed(r, delayMillis);
        } else {
            // Comparing loopers tells whether the caller is on the main thread; running inline
            // there skips the queue, so a main-thread caller sees the task finish before
            // postDelayed returns.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                r.run();
            } else {
                handler.post(r);
            }
        }
    }

    /**
     * 回调失败消息
     *
     * @param callback 用于回调的 callback
     * @param code     错误码
     * @param message  错误信息
     */
    public void notifyFailed(ResultCallback31 callback, int code, String message) {
        if(PatchProxy.isSupport(new Object[]{callback, new Integer(code), message}, this, changeQuickRedirect, 1925449)){
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(code), message}, this, changeQuickRedirect, 1925449);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the task, on the main thread, so a null callback is
                // dropped silently instead of throwing.
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        });
    }

    /**
     * 回调消息
     *
     * @param listener 用于回调的监听器
     * @param messages 回调数据
     */
    public void notifyMessage(MessageNotifyListener listener, Map<String, Boolean> messages) {
        if(PatchProxy.isSupport(new Object[]{listener, messages}, this, changeQuickRedirect, 12045706)){
            PatchProxy.accessDispatch(new Object[]{listener, messages}, this, changeQuickRedirect, 12045706);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMessageNotify(messages);
                }
            }
        });
    }

    /**
     * 回调成功消息
     *
     * @param callback 用于回调的 callback
     * @param data     回调数据
     */
    public void notifySuccess(ResultCallback31 callback, String data) {
        if(PatchProxy.isSupport(new Object[]{callback, data}, this, changeQuickRedirect, 3055732)){
            PatchProxy.accessDispatch(new Object[]{callback, data}, this, changeQuickRedirect, 3055732);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * @see Handler#post(Runnable)
     *
     * @param r             需要直接执行的 Runnable 任务
     */
    public void post(Runnable r) {
        if(PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, 16583922)){
            PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, 16583922);
            return;
        }
        // Zero delay, so from the main thread the task runs synchronously instead of after the
        // current message as Handler.post would.
        postDelayed(r, 0);
    }

}
