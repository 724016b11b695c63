/*
 * A deprecated login screen that hosts EPassportLoginFragment in its container view and slides
 * that container up while the soft keyboard is open. onCreate applies an optional theme, removes
 * the title bar, installs the fragment synchronously and registers the activity with a
 * KeyboardVisibilityHelper, whose callbacks drive onVisibilityChanged.
 */
package com.meituan.epassport.libcore.modules.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class EPassportLoginActivity extends AppCompatActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mRootView;
    private int animateY;

    static {
        PaladinResolver.register("2deda5976bc8e2b2737c5020783754df");
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c57cde4f7e1b016029b83c9b8f469727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c57cde4f7e1b016029b83c9b8f469727");
            return;
        }
        super.onCreate(savedInstanceState);
        // A theme id of -1 means no theme is configured and the declared one stays in effect. A
        // configured theme must be applied before setContentView so the layout inflates with it.
        if (ThemeConfig.getThemeId() != -1) {
            setTheme(ThemeConfig.getThemeId());
        }
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
        // setContentView, or the platform throws.
        supportRequestWindowFeature(1);
        setContentView(com.meituan.android.paladin.PaladinResolver.resolve(R.layout.epassport_activity_login));
        this.mRootView = findViewById(R.id.container);
        this.animateY = getResources().getDimensionPixelSize(R.dimen.dp_70);
        EPassportLoginFragment fragment = EPassportLoginFragment.instance();
        // commitNowAllowingStateLoss runs the transaction at once and does not throw if state has
        // already been saved, so the fragment is in place when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss();
        KeyboardVisibilityHelper mKeyboardHelper = new KeyboardVisibilityHelper();
        mKeyboardHelper.attach((Activity) this);
        mKeyboardHelper.setListener((KeyboardVisibilityHelper.KeyboardVisibilityListener) this);
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        Object[] objArr = {new Byte(isOpen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b7e6edf99070706f6fe09b195a785e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b7e6edf99070706f6fe09b195a785e1");
        } else {
            // translationY is measured from the laid-out position. With an animateY of, say, 210
            // px, opening the keyboard moves the container to -210 and closing it returns the
            // container to 0, each over 100 ms.
            this.mRootView.animate().translationY(isOpen ? (float) (-this.animateY) : 0.0f).setDuration(100);
        }
    }
}
