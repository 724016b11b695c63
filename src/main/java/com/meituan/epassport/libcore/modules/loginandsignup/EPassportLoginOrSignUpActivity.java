/*
 * Screen that hosts the login-or-signup flow: it removes the title bar, sets the register layout
 * and puts a new EPassportLoginOrSignUpFragment into its container.
 */
package com.meituan.epassport.libcore.modules.loginandsignup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.sankuai.meituan.merchant.R;

public class EPassportLoginOrSignUpActivity extends AppCompatActivity {
    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_register);

        //Signup/Login Fragment
        EPassportLoginOrSignUpFragment fragment = EPassportLoginOrSignUpFragment
                .instance();
        // commitNow attaches the fragment before onCreate returns, and the state-loss variant
        // allows the commit even after state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commitNowAllowingStateLoss();

        mRootView = findViewById(R.id.container);
    }
}
