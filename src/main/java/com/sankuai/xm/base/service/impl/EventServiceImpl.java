/*
 * Routes events from dispatchers to subscribers by an event name, which is the fully qualified
 * class name whenever a Class or an event object is given. Each dispatcher or subscriber call
 * returns a new builder, and its channel, sync, main-thread and context settings live only in that
 * object. Builders share no state with each other except the ListenerService they fetch from
 * ServiceManager when they dispatch, subscribe or unsubscribe. Dispatching asks that service for a
 * notifier for the name and hands the event to each listener it yields, while subscribing
 * registers a listener under the same name. Most methods first ask PatchProxy; when it reports
 * support for the method's id, the redirected result is returned and the method's own body is
 * skipped.
 */
package com.sankuai.xm.base.service.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.base.service.AbstractService;
import com.sankuai.xm.base.service.EventService;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;

public class EventServiceImpl extends AbstractService implements EventService {
    /**
     * Consulted by every PatchProxy check in this outer class; the nested builders each have their
     * own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-228171034862442018L);
    }

    @Override
    @NonNull
    public <T> Dispatcher<T> dispatcher(Class<T> eventClass) {
        if (PatchProxy.isSupport(new Object[]{eventClass}, this,
                changeQuickRedirect, 11126073)) {
            return (Dispatcher<T>) PatchProxy.accessDispatch(new Object[]{eventClass}, this,
                    changeQuickRedirect, 11126073);
        }
        // Goes through the String overload, so a redirect on that overload also covers this call;
        // getName gives for example "pkg.Outer$Inner" for a nested class.
        return dispatcher(eventClass.getName());
    }

    @Override
    @NonNull
    public <T> ConditionSubscriber<T> subscriber(Class<T> eventClass) {
        if (PatchProxy.isSupport(new Object[]{eventClass}, this,
                changeQuickRedirect, 13695076)) {
            return (ConditionSubscriber<T>) PatchProxy.accessDispatch(new Object[]{eventClass}, this,
                    changeQuickRedirect, 13695076);
        }
        return subscriber(eventClass.getName());
    }

    @Override
    @NonNull
    public <T> Dispatcher<T> dispatcher(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this,
                changeQuickRedirect, 127872)) {
            return (Dispatcher<T>) PatchProxy.accessDispatch(new Object[]{eventName}, this,
                    changeQuickRedirect, 127872);
        }
        return new DispatcherImpl<T>(eventName);
    }

    @Override
    @NonNull
    public <T> ConditionSubscriber<T> subscriber(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this,
                changeQuickRedirect, 12636907)) {
            return (ConditionSubscriber<T>) PatchProxy.accessDispatch(new Object[]{eventName}, this,
                    changeQuickRedirect, 12636907);
        }
        return new ConditionSubscriberImpl<T>(eventName);
    }

    @Override
    public <T> void dispatch(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this,
                changeQuickRedirect, 10806003)) {
            PatchProxy.accessDispatch(new Object[]{t}, this,
                    changeQuickRedirect, 10806003);
            return;
        }
        if (t == null) return;
        // Uses the runtime class, so dispatching an instance of a subclass reaches only
        // subscribers of the subclass name, not of its parent type; a null event is silently
        // dropped.
        dispatcher(t.getClass().getName()).dispatch(t);
    }

    @Override
    @NonNull
    public <T> ConditionDispatcher<T> dispatcherWithCondition(Class<T> eventClass) {
        if (PatchProxy.isSupport(new Object[]{eventClass}, this,
                changeQuickRedirect, 4496257)) {
            return (ConditionDispatcher<T>) PatchProxy.accessDispatch(new Object[]{eventClass}, this,
                    changeQuickRedirect, 4496257);
        }
        // Builds the dispatcher directly instead of calling dispatcher(String), so a redirect on
        // that overload is not reached here; the ConditionDispatcher type exposes channel and
        // sync.
        return new DispatcherImpl<T>(eventClass.getName());
    }

    private static final class DispatcherImpl<T> implements ConditionDispatcher<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String mEventName;
        public short mChannel;
        public boolean mSync;

        private DispatcherImpl(String eventName) {
            if (PatchProxy.isSupport(new Object[]{eventName}, this,
                    changeQuickRedirect, 13198561)) {
                PatchProxy.accessDispatch(new Object[]{eventName}, this,
                        changeQuickRedirect, 13198561);
                return;
            }
            // Defaults are channel -1 and non-sync delivery; unlike the subscriber's -2, this
            // value is passed to channels unchanged when channel() is never called.
            mChannel = -1;
            mSync = false;
            mEventName = eventName;
        }

        @Override
        public ConditionDispatcher<T> channel(short channel) {
            // channel and sync only set a field and return this for chaining, so they must come
            // before dispatch; they have no PatchProxy check.
            mChannel =  channel;
            return this;
        }

        @Override
        public ConditionDispatcher<T> sync() {
            mSync = true;
            return this;
        }

        @Override
        public void dispatch(final T event) {

            if (PatchProxy.isSupport(new Object[]{event}, this,
                    changeQuickRedirect, 6607921)) {
                PatchProxy.accessDispatch(new Object[]{event}, this,
                        changeQuickRedirect, 6607921);
                return;
            }

            // The service and its notifier are looked up again on every dispatch.
            ListenerService.ConditionNotifiable notifiable = ServiceManager.getService(ListenerService.class).notifier(mEventName);
            // sync() is applied to the notifier only when this builder asked for it.
            notifiable = mSync ? notifiable.sync() : notifiable;
            // Null listeners are skipped, and the callback returns false for every listener.
            notifiable.channels(mChannel).notifyListeners(new CollectionUtils.EachCallback<OnEventListener<T>>() {
                @Override
                public boolean run(OnEventListener<T> listener) {
                    if (listener != null) {
                        listener.onEvent(event);
                    }
                    return false;
                }
            });
        }
    }

    private static final class ConditionSubscriberImpl<T> implements ConditionSubscriber<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String mEventName;
        public short mChannel;
        public Context mContext;
        public boolean mMainThread;

        private ConditionSubscriberImpl(String eventName) {
            if (PatchProxy.isSupport(new Object[]{eventName}, this,
                    changeQuickRedirect, 4700881)) {
                PatchProxy.accessDispatch(new Object[]{eventName}, this,
                        changeQuickRedirect, 4700881);
                return;
            }
            mMainThread = false;
            // -2 marks that no channel was chosen and differs from the dispatcher's -1 default;
            // mainThread stays off unless mainThread() is called.
            mChannel = -2;
            mEventName = eventName;
        }

        @Override
        public boolean hasSubscriber() {
            if (PatchProxy.isSupport(new Object[]{}, this,
                    changeQuickRedirect, 14823919)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this,
                        changeQuickRedirect, 14823919);
            }
            // Looks up listeners by event name only, ignoring any channel set on this builder.
            return ServiceManager.getService(ListenerService.class).get(mEventName).hasListener();
        }

        @Override
        public ConditionSubscriber<T> channel(short channel) {
            mChannel = channel;
            return this;
        }

        @Override
        public ConditionSubscriber<T> mainThread() {
            mMainThread = true;
            return this;
        }

        @Override
        public ConditionSubscriber<T> with(Context context) {
            mContext = context;
            return this;
        }

        @Override
        public void subscribe(OnEventListener<T> listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this,
                    changeQuickRedirect, 1451860)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 1451860);
                return;
            }
            ListenerService.ConditionListenable listenable = ServiceManager.getService(ListenerService.class).get(mEventName);
            listenable = mMainThread ? listenable.mainThread() : listenable;
            // -2 means no channel was chosen
            listenable = (mChannel == -2) ? listenable : listenable.channel(mChannel);
            // mContext is still null here if with() was never called, and it is passed on as it
            // is.
            listenable.with(mContext).listen(listener);
        }

        @Override
        public void unsubscribe(OnEventListener<T> listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 15981214)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 15981214);
                return;
            }
            // Removal uses only the event name, so this builder's channel, main-thread and context
            // settings do not affect which registration is removed.
            ServiceManager.getService(ListenerService.class).get(mEventName).remove(listener);
        }
    }
}
