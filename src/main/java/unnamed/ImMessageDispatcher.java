/*
 * Fans chat-message events out to registered listeners through one process-wide instance that is
 * reached by getInstance. Listeners are kept without duplicates through addListener and
 * removeListener. Each notify method forwards one event type (receive, read, refresh or state
 * sync) to every listener registered at the moment of the call. The constructor and each instance
 * method first check PatchProxy and, when a redirect is present, dispatch there instead of running
 * their own body.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.models.ImMessageData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Vector;

public class ImMessageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    static {
        com.meituan.android.paladin.a.c(1763781570553879629L);
        TAG = ImMessageDispatcher.class.getSimpleName();
    }

    /**
     * In the holder idiom, instance is created when InstanceHolder is first touched, which happens
     * on the first getInstance call, and JVM class initialization makes that creation happen
     * exactly once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ImMessageDispatcher instance = new ImMessageDispatcher();

        public InstanceHolder() {
        }
    }

    /**
     * Shared by all notify methods, each of which iterates a copy of it rather than the live list.
     */
    public Vector<ImMessageListener> listeners;

    public ImMessageDispatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14913101)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14913101);
        } else {
            this.listeners = new Vector<>();
        }
    }

    /**
     * 收到消息,通知监听器
     */
    public void notifyReceive(ImMessageData imMessageData) {
        if (PatchProxy.isSupport(new Object[]{imMessageData}, this, changeQuickRedirect, 2833664)) {
            PatchProxy.accessDispatch(new Object[]{imMessageData}, this, changeQuickRedirect, 2833664);
        } else if (this.listeners.size() != 0) {
            // Iterating a fresh copy lets a listener add or remove listeners from inside onReceive
            // without a ConcurrentModificationException; listeners added during the loop are not
            // called in this round.
            for (ImMessageListener imMessageListener : new Vector<>(this.listeners)) {
                imMessageListener.onReceive(imMessageData);
            }
        }
    }

    /**
     * 已读状态更新
     */
    public void notifyRead(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 3344281)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 3344281);
        } else if (this.listeners.size() != 0) {
            for (ImMessageListener imMessageListener : new Vector<>(this.listeners)) {
                imMessageListener.onRead(str);
            }
        }
    }

    /**
     * 消息刷新
     */
    public void notifyRefresh(ImMessageData imMessageData) {
        if (PatchProxy.isSupport(new Object[]{imMessageData}, this, changeQuickRedirect, 10109990)) {
            PatchProxy.accessDispatch(new Object[]{imMessageData}, this, changeQuickRedirect, 10109990);
        } else if (this.listeners.size() != 0) {
            for (ImMessageListener imMessageListener : new Vector<>(this.listeners)) {
                imMessageListener.onRefresh(imMessageData);
            }
        }
    }

    /**
     * 添加消息监听器
     */
    public void addListener(ImMessageListener imMessageListener) {
        if (PatchProxy.isSupport(new Object[]{imMessageListener}, this, changeQuickRedirect, 7556718)) {
            PatchProxy.accessDispatch(new Object[]{imMessageListener}, this, changeQuickRedirect, 7556718);
        } else if (!this.listeners.contains(imMessageListener)) {
            this.listeners.add(imMessageListener);
        }
    }

    /**
     * 状态同步
     */
    public void notifyStateSync(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 3914724)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 3914724);
        } else if (!TextUtils.isEmpty(str)) {
            for (ImMessageListener imMessageListener : new Vector<>(this.listeners)) {
                imMessageListener.onStateSync(str);
            }
        }
    }

    /**
     * 删除消息监听器
     */
    public void removeListener(ImMessageListener imMessageListener) {
        if (PatchProxy.isSupport(new Object[]{imMessageListener}, this, changeQuickRedirect, 10703249)) {
            PatchProxy.accessDispatch(new Object[]{imMessageListener}, this, changeQuickRedirect, 10703249);
        } else if (this.listeners.contains(imMessageListener)) {
            this.listeners.remove(imMessageListener);
        }
    }

    public static ImMessageDispatcher getInstance() {
        return InstanceHolder.instance;
    }
}
