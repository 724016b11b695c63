/*
 * Implements a React view group for one list row. It sizes itself to the far edge of its children
 * and reports its position to a listener when a touch ends. When asked, it stores a new position,
 * sends it to JavaScript as an onUpdateItemPosition event and hides itself until told otherwise.
 * The event dispatcher is fetched from UIManagerModule once at construction, so the context must
 * be a ReactContext.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.b;

/**
 * MRN列表项
 */
public class MRNListItemView extends ReactViewGroup {
    static {
        b.a("cbe279735710c6d8dff465a1e4eeee2d");
    }

    public interface OnSelectIndex {
        void onSelect(MRNListItemView itemView, int index);
    }

    public static final String UPDATE_ITEM_POSITION_EVENT_NAME = "onUpdateItemPosition";
    private OnSelectIndex onSelectIndex;
    /**
     * Stays -1 until setPosition is called with needUpdateChild true.
     */
    private int position;
    private int viewType;
    private EventDispatcher eventDispatcher;

    public MRNListItemView(Context context) {
        super(context);
        position = -1;
        eventDispatcher =
                ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;
        // Width and height come from each child's current left or top offset plus measured size
        // and padding. For example, a child at left 10, 100 wide, with 4 and 4 padding gives width
        // 118. The incoming specs are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            width = Math.max(width, v.getLeft() + v.getMeasuredWidth() + v.getPaddingLeft() + v.getPaddingRight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            height = Math.max(height, v.getTop() + v.getMeasuredHeight() + v.getPaddingTop() + v.getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        // Runs after the children have handled the event, on every ACTION_UP, whatever they
        // returned. The index passed is the stored position, which may still be -1.
        if (MotionEvent.ACTION_UP == ev.getAction() && null != onSelectIndex) {
            onSelectIndex.onSelect(this, position);
        }
        return ret;
    }

    public void setOnSelectIndex(OnSelectIndex onSelectIndex) {
        this.onSelectIndex = onSelectIndex;
    }

    public void setPosition(int position, boolean needUpdateChild) {
        // When needUpdateChild is false the call changes nothing.
        if (needUpdateChild) {
            this.position = position;
            // The event is tagged with this view's id, so it reaches this row's handler.
            this.eventDispatcher.dispatchEvent(new UpdateItemPositionEvent(getId(), position));
            //姑且设置item view不可见，等待出上一次view的位置
            setVisibility(INVISIBLE);
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * 更新列表中item的位置信息
     */
    public static class UpdateItemPositionEvent extends Event<UpdateItemPositionEvent> {

        private int position;

        private UpdateItemPositionEvent(int viewTag, int position) {
            super(viewTag);
            this.position = position;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap event = Arguments.createMap();
            event.putInt("position", position);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return UPDATE_ITEM_POSITION_EVENT_NAME;
        }
    }
}
