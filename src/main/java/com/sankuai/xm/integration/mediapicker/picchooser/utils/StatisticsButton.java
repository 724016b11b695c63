/*
 * A Button that measures how long each press lasts: the touch handler stamps the time when the
 * finger goes down, turns the elapsed milliseconds into a click duration when it comes up, and
 * then passes every event on to the normal Button handling so clicks still fire. Callers read the
 * result through getClickDuration, which from a click listener reflects the press just finished,
 * because the up event is measured before the superclass handles it.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用来统计点击事件持续时间
 *
 */
public class StatisticsButton extends Button {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("249bc1d925ac739b3af37c5ec8204fae");
    }

    public StatisticsButton(Context context) {
        super(context);
        // In each constructor and method, when a patch redirect reports support, the call goes to
        // it and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e42f7aeb390360498ba1b5ca40d361be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e42f7aeb390360498ba1b5ca40d361be");
            return;
        }
    }

    public StatisticsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42de8e8b99049d5b3ae6ea2e47d3921c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42de8e8b99049d5b3ae6ea2e47d3921c");
            return;
        }
    }

    public StatisticsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "75fa82af2887b97623268bd58c9e0621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "75fa82af2887b97623268bd58c9e0621");
            return;
        }
    }

    /**
     * Length of the last completed press in milliseconds; reset to 0 on each finger down, so it
     * reads 0 while a press is still in progress.
     */
    private int mClickDuration;

    /**
     * Wall-clock time of the last finger down, or 0 once the matching up has been handled.
     */
    private long mDownTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "a999357c6340cc3d49b7b02a25c53ac1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "a999357c6340cc3d49b7b02a25c53ac1");
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mClickDuration = 0;
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Measures only when a down was seen and no duration is recorded yet; for example,
                // a down at 1000 ms and an up at 1250 ms give 250, while an up with no preceding
                // down (mDownTime 0) gives 0.
                if (mDownTime > 0 && mClickDuration == 0) {
                    mClickDuration = (int) (System.currentTimeMillis() - mDownTime);
                } else {
                    mClickDuration = 0;
                }
                // Clearing the stamp means a second up without a new down cannot produce a
                // duration.
                mDownTime = 0;
            // ACTION_UP falls through to here and just breaks; moves and other actions leave both
            // fields untouched, so a press that ends without an up keeps its down stamp until the
            // next down resets it.
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public int getClickDuration() {
        return mClickDuration;
    }

}
