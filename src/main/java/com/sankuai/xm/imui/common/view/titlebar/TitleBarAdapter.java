package com.sankuai.xm.imui.common.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.imui.theme.Theme;

/**
 * The title bar of an IM UI screen. The screen attaches it, has it create its view inside the
 * given container, and passes theme changes on to it.
 */
public interface TitleBarAdapter {
    void onAttach(Activity activity);

    View createView(Context context, ViewGroup container);

    void onThemeChanged(Theme theme);

    void setTitle(CharSequence title);

    void setTitle(int titleRes);

    void setOnBackListener(View.OnClickListener listener);
}
