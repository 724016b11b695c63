/*
 * Hosts the login screen. onCreate inflates the layout, places an EPassportLoginFragmentV2 into
 * the container, and registers the activity as the keyboard-visibility listener. When the keyboard
 * opens, the root container slides up by the dp_70 dimension, and it slides back when the keyboard
 * closes. Activity results are forwarded to the hosted fragment so that flows started inside it
 * receive their results.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.utils.KeyboardVisibilityHelper.KeyboardVisibilityListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportLoginActivityV2 extends AppCompatActivity implements KeyboardVisibilityListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mRootView;
    private int animateY;
    /**
     * Public field holding the hosted fragment; onActivityResult forwards results through it.
     */
    public EPassportLoginFragmentV2 loginFragment;

    static {
        PaladinResolver.register("7a15a8dd87e540605d5d274680f056ad");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7addb26df91a490923fa6bfdb5108e74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7addb26df91a490923fa6bfdb5108e74");
            return;
        }
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolve(R.layout.epassport_activity_login_layout_v2));
        mRootView = findViewById(R.id.container);
        // Distance in pixels that the container moves up while the keyboard is shown.
        animateY = getResources().getDimensionPixelSize(R.dimen.dp_70);

        loginFragment = EPassportLoginFragmentV2.instance();
        // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
        // attached before onCreate continues, and it does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, loginFragment)
                .commitNowAllowingStateLoss();
        //键盘隐藏显示监听，控制界面滚动
        KeyboardVisibilityHelper visibilityHelper = new KeyboardVisibilityHelper();
        visibilityHelper.bindActivity(this);
        visibilityHelper.setListener(this);
    }


    @Override
    public void onVisibilityChanged(boolean isOpen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5755ddbd880775c42513b160cd1221ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5755ddbd880775c42513b160cd1221ed");
            return;
        }
        // Animates over 100 ms to -animateY when the keyboard is open and to 0 when it is closed;
        // with animateY at 210 px, for example, the container moves to -210.
        mRootView.animate().translationY(isOpen ? -animateY : 0).setDuration(100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "b37ce77a9bfdf6722a8f0fb43eec9605", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "b37ce77a9bfdf6722a8f0fb43eec9605");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (loginFragment != null) {
            // Passes the result to the fragment held in loginFragment, skipped while that field is
            // null.
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
