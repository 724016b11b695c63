/*
 * A FrameLayout base for native views hosted in React Native. It keeps the ReactContext it was
 * created with and uses it to send named events to JavaScript. sendMessageToJs wraps a message
 * name and payload in a ViewMessageEvent tagged with this view's id and hands it to the
 * UIManager's event dispatcher. The dispatcher later calls dispatch to emit the event to the JS
 * side. requestLayout is overridden to also post an explicit measure and layout pass at the view's
 * current bounds.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger15;

@SuppressLint("ViewConstructor")
public class EdfuBaseMRNView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-2221799461496912684L);
    }

    /**
     * Set in the constructor and read by sendMessageToJs. If it is null, no event is sent.
     */
    public ReactContext reactContext;

    public EdfuBaseMRNView(ReactContext context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = EdfuBaseMRNView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4570049)) {
            PatchProxy.accessDispatch(args, this, redirect, 4570049);
            return;
        }
        reactContext = context;
    }

    public void sendMessageToJs(final String message, WritableMap params) {
        Object[] args = {message, params};
        ChangeQuickRedirect redirect = EdfuBaseMRNView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11528262)) {
            PatchProxy.accessDispatch(args, this, redirect, 11528262);
            return;
        }
        // With no context there is no bridge to send through, so the message is dropped without
        // any log.
        if (reactContext != null) {
            // Any exception from looking up the UIManager module or from dispatching is caught and
            // printed, so a failed send never reaches the caller. The debug log line runs only
            // when dispatch returned normally.
            try {
                // In React Native a view's id is its React tag, which the JS side uses to route
                // the event to the component that owns this view.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(ViewMessageEvent.obtain(getId(), message, params));
                Logger15.d("ElsaMRN_", "EdfuBaseMRNView",  "sendMessageToJs: message = " + message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void requestLayout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EdfuBaseMRNView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4566638)) {
            PatchProxy.accessDispatch(args, this, redirect, 4566638);
            return;
        }
        // Besides the normal request, a runnable is posted to measure and lay out this view again
        // at its current size on the UI thread. For example, at 720x400 it measures with EXACTLY
        // 720 and EXACTLY 400, then lays out at the same left, top, right and bottom. Children get
        // a fresh layout while the view's own bounds stay unchanged.
        super.requestLayout();

        post(new Runnable() {
            @Override
            public void run() {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));

                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }

    /**
     * A React Native event carrying the target view tag, the event name and a map payload. The
     * event name is also the name returned to the dispatcher by getEventName.
     */
    static class ViewMessageEvent extends Event<ViewMessageEvent> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int viewTag;
        public String eventName;
        public WritableMap eventData;

        public ViewMessageEvent(final int viewTag, final String eventName, final WritableMap eventData) {
            Object[] args = {Integer.valueOf(viewTag), eventName, eventData};
            ChangeQuickRedirect redirect = ViewMessageEvent.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5198618)) {
                PatchProxy.accessDispatch(args, this, redirect, 5198618);
                return;
            }
            this.viewTag = viewTag;
            this.eventName = eventName;
            this.eventData = eventData;
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        public static ViewMessageEvent obtain(final int viewTag, final String eventName, final WritableMap eventData) {
            Object[] args = {Integer.valueOf(viewTag), eventName, eventData};
            ChangeQuickRedirect redirect = ViewMessageEvent.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 16194345)) {
                return (ViewMessageEvent) PatchProxy.accessDispatch(args, null, redirect, 16194345);
            }
            ViewMessageEvent event = new ViewMessageEvent(viewTag, eventName, eventData);
            // init(viewTag) initialises the Event base class for this view tag, which the
            // dispatcher relies on once the event is handed over.
            event.init(viewTag);
            return event;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] args = {rctEventEmitter};
            ChangeQuickRedirect redirect = ViewMessageEvent.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1372546)) {
                PatchProxy.accessDispatch(args, this, redirect, 1372546);
                return;
            }
            // Emits the payload to JS under eventName for the view identified by viewTag.
            rctEventEmitter.receiveEvent(viewTag, eventName, eventData);
        }
    }
}
