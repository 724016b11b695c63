package com.meituan.passport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The passport screens' activity: before its views are made it lets the screen set its theme
 * ({@link #setTheme()}); a screen that keeps the manifest's theme leaves that hook alone.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme();
        super.onCreate(savedInstanceState);
    }

    public void setTheme() {
    }
}
