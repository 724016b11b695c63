/*
 * Base for the authorization screens. If SsoManager holds a config with a theme id other than -1,
 * that theme is applied before the activity is created. Otherwise the activity's own theme is
 * kept.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.SsoManager;

public class BaseActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5253437333992513345L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6464816)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6464816);
            return;
        }
        // 配置了主题时使用配置的主题
        if (SsoManager.getInstance().getConfig() == null || SsoManager.getInstance().getConfig().getThemeId() == -1) {
        } else {
            // setTheme runs before super.onCreate so the theme applies when the window and views
            // are created. Calling it later would leave the default theme in place.
            setTheme(SsoManager.getInstance().getConfig().getThemeId());
        }
        super.onCreate(savedInstanceState);
    }
}
