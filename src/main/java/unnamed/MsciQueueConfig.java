/*
 * Supplies the three message queue threads a JS bridge asks for. The UI queue is built on the
 * main-thread spec with the stored exception handler, while the native-modules and JS queues are
 * DefaultMessageQueueThread instances. Nothing is cached, so every getter call creates a new queue
 * object, and destroy releases nothing.
 */
package unnamed;

import com.meituan.msc.jse.bridge.queue.MessageQueueThread;
import com.meituan.msc.jse.bridge.queue.MessageQueueThreadImpl;
import com.meituan.msc.jse.bridge.queue.MessageQueueThreadSpec;
import com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsciQueueConfig implements ReactQueueConfiguration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and passed only to the UI queue; the other two queues are built
     * without it.
     */
    public QueueThreadExceptionHandler exceptionHandler;

    static {
        com.meituan.android.paladin.a.c(4618389389276422270L);
    }

    /**
     * When a patch redirect handles construction, the handler field stays null.
     */
    public MsciQueueConfig(QueueThreadExceptionHandler queueThreadExceptionHandler) {
        Object[] objArr = {queueThreadExceptionHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8952683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8952683);
        } else {
            this.exceptionHandler = queueThreadExceptionHandler;
        }
    }

    @Override // com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration
    public MessageQueueThread getUIQueueThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 197758)) {
            return (MessageQueueThread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 197758);
        }
        // A new MessageQueueThreadImpl is created on each call, so a caller that needs one UI
        // queue across uses must keep the returned object.
        return MessageQueueThreadImpl.create(MessageQueueThreadSpec.mainThreadSpec(), this.exceptionHandler);
    }

    @Override // com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration
    public MessageQueueThread getNativeModulesQueueThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8335426)) {
            return (MessageQueueThread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8335426);
        }
        // Returns a fresh object on each call, so the native-modules and JS queues are never the
        // same instance.
        return new DefaultMessageQueueThread();
    }

    @Override // com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration
    public MessageQueueThread getJSQueueThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 643322)) {
            return (MessageQueueThread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 643322);
        }
        return new DefaultMessageQueueThread();
    }

    @Override // com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration
    public void destroy() {
    }
}
