/*
 * Builds Android state selectors in code: a StateListDrawable from drawable resource ids and a
 * ColorStateList from three colors, each matching states in the order they are listed.
 */
package com.meituan.epassport.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorUtil {

    /**
     * Passing -1 for any id leaves that state's drawable null. Entries are matched first to last,
     * so an enabled pressed view gets the pressed drawable even when focused. The plain enabled
     * entry catches every other enabled view, leaving the later focused and window-focused entries
     * for disabled views.
     */
    public static StateListDrawable newDrawableSelector(Context context, int normal, int pressed, int focused, int windowFocused) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normalDrawable = normal == -1 ? null : context.getResources().getDrawable(normal);
        Drawable pressedDrawable = pressed == -1 ? null : context.getResources().getDrawable(pressed);
        Drawable focusedDrawable = focused == -1 ? null : context.getResources().getDrawable(focused);
        Drawable unFocusedDrawable = windowFocused == -1 ? null : context.getResources().getDrawable(windowFocused);
        //注意该两项的顺序
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedDrawable);
        //默认背景
        bg.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        bg.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        bg.addState(new int[]{android.R.attr.state_window_focused}, unFocusedDrawable);
        bg.addState(new int[]{}, normalDrawable);
        return bg;
    }

    public static ColorStateList newPwCircleTextSelector(int normal, int selected, int tapped) {
        // colors[i] pairs with states[i]: activated plus selected gives selected, selected alone
        // gives tapped, and anything else falls through to normal via the empty set.
        int[] colors = new int[]{selected, tapped, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_activated, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[0];
        return new ColorStateList(states, colors);
    }
}
