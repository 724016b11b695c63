package com.dianping.gcmrnmodule.wrapperviews;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A wrapper view of an MRN module page: a React view whose tag (MRNModule, a section, a cell, a header, ...)
 * describes a piece of the module to the Shield module that renders it. It holds that description, its info
 * ({@link #getInfo()}, made by {@link #createViewInfo()} and brought up to date by {@link #updateViewInfo()}),
 * and sends the module's events back to JS under its own tag.
 *
 * @param <T> the type of the info it describes
 */
public abstract class MRNModuleBaseWrapperView<T> extends ReactViewGroup {
    /** The tag an info carries when no MRN view is attached to it. */
    private static final int NO_VIEW_REACT_TAG = -1;

    protected T info;

    public MRNModuleBaseWrapperView(ReactContext reactContext) {
        super(reactContext);
    }

    /** A new, empty info of this wrapper's kind. */
    public abstract T createViewInfo();

    /** This wrapper's info, made on first use. */
    public T getInfo() {
        if (info == null) {
            info = createViewInfo();
        }
        return info;
    }

    /** Brings the info up to date with the wrapper (its props and children); subclasses add their parts. */
    public void updateViewInfo() {
        getInfo();
    }

    /** Sends the event to JS through the React context's event dispatcher; without one the event is dropped. */
    public void postEvent(Event<?> event) {
        if (event == null || !(getContext() instanceof ReactContext)) {
            return;
        }
        ReactContext reactContext = (ReactContext) getContext();
        if (!reactContext.hasActiveCatalystInstance()) {
            return;
        }
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            uiManager.getEventDispatcher().dispatchEvent(event);
        }
    }

    /** The same as {@link #postEvent} (the short name part of the callers use). */
    public void p(Event<?> event) {
        postEvent(event);
    }

    /** The tag an info carries when no MRN view is attached to it. */
    public static int defaultViewReactTag() {
        return NO_VIEW_REACT_TAG;
    }
}
