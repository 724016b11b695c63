/*
 * Plain data holder for one recorded touch event: its position, given both as x/y and as
 * percentX/percentY, its action, button state, device, time, the XPath of the touched view and the
 * pointers down at that moment.
 */
package com.meituan.android.hplus.overwatch.track.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class RecordMotionEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String xPath;

    public float x;

    public float y;

    public float percentX;

    public float percentY;

    public int action;

    /**
     * A bitfield indicating which buttons are pressed.
     */
    public int buttonState;

    public int deviceId;

    public long eventTime;

    public List<RecordPointer> pointers;

    static {
        Paladin.record(2160646645184201838L);
    }
}
