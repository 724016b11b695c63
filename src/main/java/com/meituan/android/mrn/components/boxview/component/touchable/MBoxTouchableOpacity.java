/*
 * A touchable opacity view that passes matching touch events to a registered handler as a click
 * followed by a click report. handleEvent needs a JSON payload and an optional target view id, and
 * it forwards nothing until registerClickHandler has set a handler.
 */
package com.meituan.android.mrn.components.boxview.component.touchable;

import android.content.Context;
import android.view.MotionEvent;

import com.meituan.android.mrn.component.Touchable.MTouchableOpacity;
import com.meituan.android.mrn.components.boxview.event.IBoxEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MBoxTouchableOpacity extends MTouchableOpacity implements MBoxTouchableInterface {

    public static final String TAG_CLICKABLE = "clickUrl";
    public static final String TAG_CLICKREPORT = "clickLxReport";
    public static final String TAG_VIEWREPORT = "viewLxReport";
    public static final int TYPE_BOX_VIEW_TOUCHABLEOPACITY = 1;

    public MBoxTouchableOpacity(Context context) {
        super(context);
    }

    private IBoxEventHandler mClickHandler;


    @Override
    public void handleEvent(MotionEvent event, Object... arguments) {
        // Index 0 must hold the JSONObject payload and index 1 the target id, so shorter argument
        // arrays are dropped.
        if (arguments == null || arguments.length < 2)
            return;

        // An Integer target id that differs from this view's id drops the event; for example, id 5
        // with target 7 returns here. A non-Integer target lets the event through.
        if( arguments[1] instanceof Integer &&  getId() != Integer.valueOf((int)arguments[1])){
            return;
        }

        if (mClickHandler != null) {

            JSONObject object = (JSONObject)  arguments[0];

            try {
                // JSONObject.get throws JSONException for an absent key, so a missing click URL
                // also skips the click report.
                mClickHandler.onClick(this, object.get(TAG_CLICKABLE));
                mClickHandler.onClickReport(this, object.get(TAG_CLICKREPORT));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理点击事件
     */
    public void registerClickHandler( IBoxEventHandler eventHandler) {
        mClickHandler = eventHandler;
    }

    @Override
    public int getTouchableType() {
        // Reports this view as touchable type 1.
        return TYPE_BOX_VIEW_TOUCHABLEOPACITY;
    }
}
