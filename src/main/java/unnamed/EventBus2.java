/*
 * A single shared event stream: emit pushes any object into one subject, and observe returns only
 * the events of a given class, while count follows how many of those streams are subscribed right
 * now. getInstance builds the one bus lazily. Each method first offers the call to an installed
 * Robust patch through PatchProxy and runs its own body only when no patch takes it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus2 {
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a reference
     * before construction has finished.
     */
    public static volatile EventBus2 instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Subject subject;
    /** How many subscriptions observe() has handed out. */
    public final java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();

    static {
        com.meituan.android.paladin.a.c(3663192508574336090L);
    }

    public EventBus2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7804191)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7804191);
        } else {
            // PublishSubject delivers only events emitted after a subscriber joins, and the
            // SerializedSubject wrapper lets emit be called from several threads at once.
            this.subject = new SerializedSubject<>(PublishSubject.create());
        }
    }

    public static EventBus2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 395370)) {
            return (EventBus2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 395370);
        }
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }

    public void emit(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 11022591)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 11022591);
        } else {
            this.subject.onNext(obj);
        }
    }

    public <T> Observable<T> observe(Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, 6161942)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, 6161942);
        }
        // Each subscription increments count and each unsubscription decrements it, so count is
        // the number live at this moment. onBackpressureBuffer keeps events for a slow subscriber
        // instead of failing it.
        return this.subject.ofType(cls).onBackpressureBuffer().doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                count.incrementAndGet();
            }
        }).doOnUnsubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                count.decrementAndGet();
            }
        });
    }

    /** How many subscribers are listening now; the bus's users subscribe when they start. */
    public int getCount() {
        return count.get();
    }

}
