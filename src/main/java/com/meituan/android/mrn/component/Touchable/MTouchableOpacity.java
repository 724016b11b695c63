package com.meituan.android.mrn.component.Touchable;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.component.list.event.MTouchableInterface;
import com.meituan.android.mrn.component.list.event.ViewToken;

/**
 * A view that dims to its active opacity while pressed and sends "onPress" to JS when a press
 * ends inside it. List and box dispatchers hand it touches through {@link #handleEvent}.
 */
public class MTouchableOpacity extends ReactViewGroup implements MTouchableInterface {

    public static final int TYPE_TOUCHABLE_OPACITY = 0;
    /** React Native's default activeOpacity. */
    public static final float DEFAULT_ACTIVE_OPACITY = 0.2f;

    private float mTouchableOpacity = DEFAULT_ACTIVE_OPACITY;
    private float mRestingAlpha = 1f;
    private boolean mPressed;

    public MTouchableOpacity(Context context) {
        super(context);
    }

    /** The opacity shown while pressed, 0..1. */
    public void setTouchableOpacity(float touchableOpacity) {
        mTouchableOpacity = Math.max(0f, Math.min(1f, touchableOpacity));
    }

    public float getTouchableOpacity() {
        return mTouchableOpacity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressedAlpha(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressedAlpha(false);
                if (ev.getX() >= 0 && ev.getY() >= 0 && ev.getX() <= getWidth() && ev.getY() <= getHeight()) {
                    handleEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressedAlpha(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setPressedAlpha(boolean pressed) {
        if (pressed == mPressed) {
            return;
        }
        if (pressed) {
            mRestingAlpha = getAlpha();
            setAlpha(mTouchableOpacity);
        } else {
            setAlpha(mRestingAlpha);
        }
        mPressed = pressed;
    }

    @Override
    public int getEventId() {
        return getId();
    }

    @Override
    public String getEventName() {
        return MTouchableEvent.EVENT_NAME;
    }

    @Override
    public int getTouchableType() {
        return TYPE_TOUCHABLE_OPACITY;
    }

    /** A view outside a list has no place in one. */
    @Override
    public ViewToken getViewToken() {
        return new ViewToken(-1, -1);
    }

    /** Sends "onPress" for this view to JS; subclasses read their own arguments. */
    @Override
    public void handleEvent(MotionEvent touchEvent, Object... functionParam) {
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        ReactContext reactContext = (ReactContext) getContext();
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        if (uiManager == null) {
            return;
        }
        uiManager.getEventDispatcher().dispatchEvent(new MTouchableEvent(getId(), null, reactContext, false));
    }
}
