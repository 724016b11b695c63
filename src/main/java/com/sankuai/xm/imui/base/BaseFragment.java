/*
 * Fragment base that posts work to a Handler made in onCreate and cleared in onDestroy, and
 * records screen width on attach. It finishes its activity when the IM UI manager has not finished
 * init. It also applies the theme for the current session's channel through onThemeChanged, which
 * subclasses override.
 */
package com.sankuai.xm.imui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;

public class BaseFragment extends Fragment implements ThemeManager.IThemeListener {

    public static int phoneWidth;

    public Handler mHandler;

    public BaseFragment() {
        mHandler = null;
    }


    @Override
    public void onThemeChanged(Theme theme) {
    }


    /**
     * Runnables posted before onCreate are dropped, since mHandler is still null.
     */
    public void postTask(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    public void postTask(Runnable runnable, int delay) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    public void cancelTask(Runnable runnable) {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            return;
        }
        // Static, so the most recently attached fragment sets the width for every instance.
        phoneWidth = UiUtils.getScreenWidth(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!IMUIManager.getInstance().initFinished() && getActivity() != null) {
            getActivity().finish();
        }
        // Created even when the activity is finishing, so onDestroy can clear it without a null
        // check.
        mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so delayed tasks never run
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        ThemeManager.getInstance().unregisterListener(this);
    }


    public void initTheme() {
        Theme theme = ThemeManager.getInstance().getTheme(getChannel());
        if (theme == null) {
            return;
        }
        onThemeChanged(theme);
    }

    public short getChannel() {
        return SessionCenter.getInstance().getSessionId().getChannel();
    }
}
