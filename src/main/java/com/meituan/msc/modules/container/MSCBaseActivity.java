package com.meituan.msc.modules.container;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.msc.extern.MSCEnvHelper;

/**
 * Base of the MSC screens: makes sure MSC knows the app before the screen builds its views.
 */
public class MSCBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MSCEnvHelper.setContext(getApplicationContext());
        super.onCreate(savedInstanceState);
    }
}
