/*
 * Hosts the login fragment in a title-less activity, passes activity results and back presses on,
 * and lifts the content while the soft keyboard is shown. onCreate builds the fragment from the
 * intent extras, or uses defaults when there are none, and places it in R.id.container. It then
 * registers itself as the keyboard observer's listener, so onVisibilityChanged moves containerView
 * by slideOffset.
 */
package com.meituan.epassport.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.ComponentRegistry;
import unnamed.KeyboardVisibilityObserver;
import unnamed.SharedRefs;
import unnamed.ThirdPartyManagerHolder;

public class EPassportLoginActivity extends AppCompatActivity implements KeyboardVisibilityObserver.VisibilityListener {
    static {
        Paladin.record(1813027483421047051L);
    }

    public View containerView;
    public int slideOffset;
    public EPassportLoginFragment loginFragment;
    public String hookKey;

    /**
     * A fragment tagged "sso" gets the result ahead of loginFragment, and only one of the two
     * receives it. ActivityTrace.end runs on both return paths, so each begin is matched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);

        if (getSupportFragmentManager().findFragmentByTag("sso") != null) {
            getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
            ActivityTrace.end();
            return;
        }

        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        // The registry entry for hookKey can take over the back press by returning true; otherwise
        // the normal back action runs.
        if (ComponentRegistry.getOrCreateEntry(hookKey).onBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.resolve(R.layout.epassport_activity_common_layout));
        containerView = findViewById(R.id.container);
        slideOffset = getResources().getDimensionPixelSize(R.dimen.dp_70);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean hideClose = bundle.getBoolean("hide_close");
            hookKey = bundle.getString("epassport_hook");
            // The remember option comes from SharedRefs and the third-party flag from whether
            // ThirdPartyManagerHolder is initialized, not from the intent.
            loginFragment = EPassportLoginFragment.instance(
                    false,
                    SharedRefs.INSTANCE.isRememberPasswordEnabled(),
                    ThirdPartyManagerHolder.isInitialized(),
                    hideClose, hookKey);
        } else {
            // No Default Hook
            loginFragment = EPassportLoginFragment.instance();
        }
        // commitAllowingStateLoss lets the commit go ahead even if state has already been saved,
        // at the cost of losing it on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, loginFragment)
                .commitAllowingStateLoss();
        final KeyboardVisibilityObserver observer = new KeyboardVisibilityObserver();
        observer.registerActivity(this);
        observer.setListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Shows the keyboard by moving up by slideOffset pixels and returns to 0 when it hides,
        // each over 100 ms.
        containerView.animate()
                .translationY(isVisible ? -slideOffset : 0)
                .setDuration(100);
    }
}
