/*
 * Deprecated registration screen that shows EPassportRegisterFragment in a container and lifts
 * that container while the soft keyboard is visible. onCreate installs the fragment, attaches a
 * KeyboardVisibilityHelper with this activity as its listener, and then caches the lift distance
 * and the container view. onVisibilityChanged animates the container using those two cached
 * values, so it relies on onCreate having set them.
 */
package com.meituan.epassport.libcore.modules.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class EPassportRegisterActivity extends AppCompatActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("681f76e10ad0dabf9e3c0edf35a0d940");
    }

    /**
     * The fragment container, which onVisibilityChanged moves up and down.
     */
    private View mRootView;

    /**
     * Lift distance in pixels. It is read from the dp_84 dimension, so it scales with screen
     * density.
     */
    private int animateY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "623997c84029f05950441a61a3139d16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "623997c84029f05950441a61a3139d16"); return;
        }
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_activity_register));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportRegisterFragment.instance()).commitNowAllowingStateLoss();
        // 监听软键盘的变化
        KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper();
        helper.attach((Activity) this);
        helper.setListener(this);
        animateY = getResources().getDimensionPixelSize(R.dimen.dp_84);
        mRootView = findViewById(R.id.container);
    }

    @Override
    public void onVisibilityChanged(boolean isShowing) {
        // If a patch is registered, the boolean is boxed as a Byte of 1 or 0 and the call goes to
        // the patch instead.
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "becb8183058090089209aa93b0e13f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "becb8183058090089209aa93b0e13f22"); return;
        }
        // Shown keyboard moves the container up by animateY pixels, and a hidden one returns it to
        // 0. translationY is absolute, so repeated calls with the same flag do not add up. The 100
        // ms animation starts by itself without start().
        mRootView.animate().translationY(isShowing ? -animateY : 0.0F).setDuration(100L);
    }

}
