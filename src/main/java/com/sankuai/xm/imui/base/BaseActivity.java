package com.sankuai.xm.imui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;

/**
 * Base of the IM UI's screens. It follows the theme set for the channel of the session being
 * shown (initTheme applies it once; later changes arrive through onThemeChanged while the
 * screen lives), and hands activity results to one callback a fragment or plugin may set.
 */
public class BaseActivity extends FragmentActivity implements ThemeManager.IThemeListener {

    /** Receives the activity results of this screen. */
    public interface ActivityResultCallBack {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private ActivityResultCallBack mActivityResultCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        ThemeManager.getInstance().unregisterListener(this);
        mActivityResultCallBack = null;
        super.onDestroy();
    }

    /** Applies the theme of this screen's channel, if one is set. */
    public void initTheme() {
        Theme theme = ThemeManager.getInstance().getTheme(getChannel());
        if (theme != null) {
            onThemeChanged(theme);
        }
    }

    /** The channel of the session shown, or the SDK's own channel without one. */
    public short getChannel() {
        SessionId sessionId = IMClient.getInstance().getCurrentSession();
        return sessionId != null ? sessionId.getChannel() : IMClient.getInstance().getChannel();
    }

    @Override
    public void onThemeChanged(Theme theme) {
    }

    /** The root of the layout set with setContentView, which the theme's page colours go on. */
    public View getActivityContentView() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    /** Only one callback is held; a new one replaces the previous. */
    public void setActivityResultCallBack(ActivityResultCallBack activityResultCallBack) {
        mActivityResultCallBack = activityResultCallBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultCallBack != null) {
            mActivityResultCallBack.onActivityResult(requestCode, resultCode, data);
        }
    }
}
