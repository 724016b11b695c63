/*
 * Base class for resource tasks: it holds the owning ResService, a status that starts at IDLE, and
 * a list of listeners with no duplicates. setStatus records the new status and posts it to a
 * Handler on the main looper. Listeners are therefore notified on the main thread, in the order
 * they were added, with the value passed to that call even if the status changes again before
 * delivery.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.resservice.ResService;
import com.dianping.resservice.ResTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseResTask implements ResTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResService service;
    public List<ResTask.StatusListener> listeners;
    public ResTask.TaskStatus status;
    public boolean ready;
    public Handler handler;

    public BaseResTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4058154)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4058154);
            return;
        }
        this.ready = false;
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                // 在主线程通知所有监听者当前状态
                for (ResTask.StatusListener listener : BaseResTask.this.listeners) {
                    // The status carried by the message, as it was when setStatus was called.
                    listener.onTaskStatusChanged(BaseResTask.this, (ResTask.TaskStatus) message.obj);
                }
            }
        };
        this.listeners = new ArrayList();
        this.status = ResTask.TaskStatus.IDLE;
    }

    public void addListener(ResTask.StatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 4027189)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 4027189);
            return;
        }
        // Null listeners and listeners already present, as judged by equals, are ignored, so each
        // listener is notified once per status change.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void setStatus(ResTask.TaskStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, 7612053)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, 7612053);
            return;
        }
        this.status = status;
        // The status goes in the message's obj field, and the handler reads it from there rather
        // than from the status field.
        this.handler.sendMessage(this.handler.obtainMessage(1, status));
    }

    public void setService(ResService service) {
        this.service = service;
    }
}
