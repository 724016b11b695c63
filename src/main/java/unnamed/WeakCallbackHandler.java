/*
 * Android Handler that forwards each message to a Handler.Callback held only through a
 * WeakReference. The handler does not keep the callback reachable, so the callback can be
 * garbage-collected while messages for it are still queued on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 一个使用弱引用的 Handler 回调封装类。
 *
 * 通过内部持有一个弱引用 {@link WeakReference}，使得 Handler 不直接持有目标回调对象。
 *
 * @param <T> 目标回调类型，必须实现 {@link android.os.Handler.Callback} 接口
 */
public class WeakCallbackHandler<T extends Handler.Callback> extends Handler {
    static {
        com.meituan.android.paladin.a.c(2626929291922099926L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by the garbage collector once nothing else refers to the callback; after that, get
     * returns null.
     */
    public WeakReference<T> callbackRef;

    /**
     * 构造一个 {@code WeakCallbackHandler} 实例。
     *
     * @param callback 要封装的回调实例，该回调被以弱引用方式持有
     */
    public WeakCallbackHandler(T callback) {
        super(Looper.getMainLooper()); //指定最终执行回调的线程--》主线程handler
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = WeakCallbackHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7005340)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7005340);
        } else {
            callbackRef = new WeakReference<>(callback);
        }
    }

    /**
     * 重写消息处理方法，在该封装 Handler 内部将消息分发到真正的回调中处理。
     * <p>
     * 如果回调对象已被回收（弱引用为空），则不会执行处理逻辑。
     *
     * @param msg 接收到的消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect = WeakCallbackHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14054039)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14054039);
        } else {
            // Read into a local once, so the callback cannot be collected between the null check
            // and the call.
            Handler.Callback callback = callbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
